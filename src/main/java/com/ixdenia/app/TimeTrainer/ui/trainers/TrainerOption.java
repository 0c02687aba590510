/*
 * List entry for one trainer mode: its display name, whether it has a settings dialog, and a
 * mutable selected flag that TrainersDialog sets.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

public final class TrainerOption {
	public final String name;
	public final TrainerMode trainer;
	public final boolean hasSettings;
	
	private boolean selected;

	public TrainerOption(String name, TrainerMode trainer, boolean hasSettings) {
		this.name = name;
		this.trainer = trainer;
		this.hasSettings = hasSettings;
	}
	
	public final void setSelected(boolean b) {
		selected = b;
	}
	
	public final boolean getSelected() {
		return selected;
	}
}
