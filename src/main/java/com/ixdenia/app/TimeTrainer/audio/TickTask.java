package com.ixdenia.app.TimeTrainer.audio;

/**
 * Thread wrapper for a call to MetronomePlayer's tick function, handles exceptions so our scheduler doesn't die.
 */
final class TickTask implements Runnable {

    final MetronomePlayer player;

    TickTask(MetronomePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            // An uncaught exception would stop the fixed-rate schedule for good. Catching it here
            // keeps the ticks running.
            player.tick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
