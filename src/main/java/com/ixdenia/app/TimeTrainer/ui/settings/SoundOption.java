/*
 * Pairs a display name with the sound kit it selects; the selected flag comes from SelectableItem.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import com.ixdenia.app.TimeTrainer.metronome.types.SoundKit;
import com.ixdenia.app.TimeTrainer.ui.common.SelectableItem;

public final class SoundOption extends SelectableItem {
	public final SoundKit sound;

	public SoundOption(String name, SoundKit sound) {
		super(name);
		this.sound = sound;
	}
	
}
