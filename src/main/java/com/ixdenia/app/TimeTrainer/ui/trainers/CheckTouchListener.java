/*
 * Routes touches on a trainer row's check box to the dialog, selecting the trainer stored in the
 * box's tag.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.view.MotionEvent;
import android.view.View;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

final class CheckTouchListener implements View.OnTouchListener {
    final TrainerItemAdapter adapter;

    CheckTouchListener(TrainerItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        adapter.owner.selectTrainer((TrainerMode)v.getTag());
        // Consuming the event keeps the box from toggling itself.
        return true;
    }
}
