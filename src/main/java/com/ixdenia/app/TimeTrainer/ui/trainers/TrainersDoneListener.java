/*
 * Closing the trainer list passes the last accepted mode to toggleMode, ignoring its result, and
 * then dismisses the dialog.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.view.View;

final class TrainersDoneListener implements View.OnClickListener {
	final TrainersDialog trainersDialog;

	TrainersDoneListener(TrainersDialog trainersDialog) {
		this.trainersDialog = trainersDialog;
	}

	@Override
	public final void onClick(View view) {
		trainersDialog.listener.toggleMode(trainersDialog.trainer);
		trainersDialog.dismiss();
	}
	
}
