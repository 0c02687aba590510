package com.ixdenia.app.TimeTrainer.ticker;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs on RandomDropTicker's scheduler thread, raising currentLevel by 0.01 per tick and finishing
 * once the level reaches the target.
 */
final class GainRampTask implements Runnable {

    final RandomDropTicker ticker;
    /**
     * The scheduler this task runs on; a later ramp's scheduler is never touched.
     */
    final ScheduledExecutorService scheduler;

    GainRampTask(final RandomDropTicker ticker, final ScheduledExecutorService scheduler) {
        this.ticker = ticker;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        try {
            // While paused, the tick is skipped, so the ramp stretches by the paused time.
            if (!scheduler.isShutdown() && !ticker.paused.get()) {
                if (ticker.currentLevel < ticker.targetLevel) {
                    // Float steps can overshoot the target slightly; the next tick then finishes.
                    ticker.currentLevel += 0.01f;
                } else {
                    // Target reached: the next beat returns STOP.
                    ticker.finished.set(true);
                    ticker.started.set(false);
                    scheduler.shutdown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
