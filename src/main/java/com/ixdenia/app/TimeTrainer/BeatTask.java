package com.ixdenia.app.TimeTrainer;

import com.ixdenia.app.TimeTrainer.ui.BeatIndicator;

/**
 * Shows one beat on the indicator; MainActivity.scheduleBeat posts it for the time the beat starts.
 */
final class BeatTask implements Runnable {

    final BeatIndicator indicator;

    BeatTask(final BeatIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Runs on the UI thread, since MainActivity posts it through a view.
     */
    public void run() {
        indicator.onBeat();
    }
}
