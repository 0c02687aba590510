package com.ixdenia.app.TimeTrainer.ticker;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs on RandomDropTicker's scheduler thread, raising currentLevel by 0.01 per tick and finishing
 * once the level reaches the target.
 */
final class GainRampTask implements Runnable {

    final RandomDropTicker random_beat_drop;
    /**
     * The scheduler this task runs on; a later ramp's scheduler is never touched.
     */
    final ScheduledExecutorService scheduler;

    GainRampTask(final RandomDropTicker random_beat_drop, final ScheduledExecutorService scheduler) {
        this.random_beat_drop = random_beat_drop;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        try {
            // While paused, the tick is skipped, so the ramp stretches by the paused time.
            if (!scheduler.isShutdown() && !random_beat_drop.paused.get()) {
                if (random_beat_drop.currentLevel < random_beat_drop.targetLevel) {
                    // Float steps can overshoot the target slightly; the next tick then finishes.
                    random_beat_drop.currentLevel += 0.01f;
                } else {
                    // Target reached: the next beat returns STOP.
                    random_beat_drop.finished.set(true);
                    random_beat_drop.started.set(false);
                    scheduler.shutdown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
