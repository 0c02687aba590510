/*
 * Mutable volume setting with a fixed label; the value is the seek-bar position that
 * SettingsDialog divides by 100.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

public final class VolumeOption {
	public final String label;
	
	private int volume;
	
	public VolumeOption(String label, int volume) {
		this.label = label;
		this.volume = volume;
	}
	
	public final int getVolume() {
		return volume;
	}
	
	public final void setVolume(int volume) {
		this.volume = volume;
	}
}
