/*
 * Delayed task from BeatIndicator.onBeat that ends the beat flash by showing the idle image and
 * hiding the beat image.
 */
package com.ixdenia.app.TimeTrainer.ui;

import android.view.View;

final class BeatIndicatorHider implements Runnable {

    final BeatIndicator owner;

    BeatIndicatorHider(final BeatIndicator owner) {
        this.owner = owner;
    }

    public void run() {
        owner.idleImage.setVisibility(View.VISIBLE);
        owner.beatImage.setVisibility(View.INVISIBLE);
    }
}
