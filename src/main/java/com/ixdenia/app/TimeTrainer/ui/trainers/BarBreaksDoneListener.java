/*
 * Packs every bar-breaks editor value, hidden ones included, into a BarBreaksConfig, applies it
 * and closes the dialog.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.view.View;

import com.ixdenia.app.TimeTrainer.ticker.BarBreaksConfig;

final class BarBreaksDoneListener implements View.OnClickListener {
	final BarBreaksDialog dialog;
	
	BarBreaksDoneListener(BarBreaksDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.listener.applySetting(new BarBreaksConfig(
			dialog.barsSolidAtStart.getCount(),
			dialog.barsSolid.getCount(),
			dialog.barsMuted.getCount(),
			dialog.randomMute.isChecked(),
			dialog.mutePercentage.getFraction()
		));

		// Dismissing keeps the dialog object, so its values remain when TrainersDialog shows it
		// again.
		dialog.dismiss();
	}
	
}
