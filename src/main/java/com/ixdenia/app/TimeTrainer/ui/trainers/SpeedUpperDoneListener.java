/*
 * Applies a SpeedUpperConfig of start tempo, end tempo and duration, then resets the callback and
 * closes the dialog.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.view.View;

import com.ixdenia.app.TimeTrainer.ticker.SpeedUpperConfig;

final class SpeedUpperDoneListener implements View.OnClickListener {
	final SpeedUpperDialog dialog;
	
	SpeedUpperDoneListener(SpeedUpperDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.listener.applySetting(new SpeedUpperConfig(
			dialog.startTempo.getTempo(),
			dialog.endTempo.getTempo(),
			dialog.duration.getDuration()
		));
		
		// Reset comes after applySetting, so the callback reads the updated mode state.
		dialog.callback.reset();
		dialog.dismiss();
	}
	
}
