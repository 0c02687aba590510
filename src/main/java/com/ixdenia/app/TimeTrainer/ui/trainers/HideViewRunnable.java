/*
 * Runnable that removes the dialog's error display from view and from layout, using GONE.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final TrainersDialog owner;

    HideViewRunnable(TrainersDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.errorDisplay.setVisibility(View.GONE);
    }
}
