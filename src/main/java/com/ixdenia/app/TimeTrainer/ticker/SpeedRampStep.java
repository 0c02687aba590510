/*
 * Repeated step of a SpeedRampTicker ramp, run on the ticker's scheduler thread; unless paused, it
 * moves tempo by step toward endTempo.
 */
package com.ixdenia.app.TimeTrainer.ticker;

final class SpeedRampStep implements Runnable {

    final SpeedRampTicker ticker;

    SpeedRampStep(SpeedRampTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        if (!ticker.scheduler.isShutdown()) {
            try {
                if (!ticker.paused) {
                    // The check comes before the step, so arrival is noticed one period after
                    // tempo reaches endTempo; when start equals end, the first run finishes the
                    // ramp.
                    if (ticker.tempo == ticker.endTempo) {
                        ticker.finished = true;
                        ticker.scheduler.shutdownNow();
                    } else {
                        ticker.tempo += ticker.step;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
