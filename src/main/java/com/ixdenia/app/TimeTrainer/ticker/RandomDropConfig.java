/*
 * Immutable settings for the random beat-drop mode, reported as RANDOM_BEAT_DROP.
 * RandomDropTicker.applyConfig copies the drop probability, the flag that makes it ramp up from
 * zero, and the ramp length.
 */
package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

/**
 * Immutable config carrying the random-drop / ramp settings.
 */
public final class RandomDropConfig implements PatternConfig {

    /**
     * Chance in [0, 1] that a beat is muted.
     */
    public final float targetLevel;
    public final boolean rampEnabled;
    public final int rampDurationSeconds;

    public RandomDropConfig(
            final float targetLevel,
            final boolean rampEnabled,
            final int rampDurationSeconds) {
        this.targetLevel = targetLevel;
        this.rampEnabled = rampEnabled;
        this.rampDurationSeconds = rampDurationSeconds;
    }

    @Override
    public TrainerMode getMode() {
        return TrainerMode.RANDOM_BEAT_DROP;
    }
}
