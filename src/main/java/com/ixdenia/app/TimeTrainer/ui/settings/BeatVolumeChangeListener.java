/*
 * Copies the beat row's seek-bar position into the dialog's volume model and re-applies both
 * volumes, but only once the user lets go of the bar.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import android.widget.SeekBar;

final class BeatVolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
	final VolumeAdapter adapter;
	
	BeatVolumeChangeListener(VolumeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Index 0 is the beat option, the first one SettingsDialog adds.
		adapter.settingsDialog.volumeOptions.get(0).setVolume(seekBar.getProgress());
		adapter.settingsDialog.applyVolumes();
	}
	
}
