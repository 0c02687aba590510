/*
 * Builds a RandomDropConfig from the percentage fraction, the gradual flag and the interval,
 * applies it through ModeCallbacks and closes the dialog; the interval is sent even when gradual
 * is off.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.view.View;

import com.ixdenia.app.TimeTrainer.ticker.RandomDropConfig;

final class RandomBeatDropDoneListener implements View.OnClickListener {
	final RandomBeatDropDialog dialog;
	
	RandomBeatDropDoneListener(RandomBeatDropDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.listener.applySetting(new RandomDropConfig(
			dialog.beatDropPercentage.getFraction(),
			dialog.gradual.isChecked(),
			dialog.interval.getDuration()
		));
		dialog.dismiss();
	}
	
}
