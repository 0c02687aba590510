/*
 * Immutable settings for the speed-up mode, reported as SPEED_UPPER; SpeedRampTicker.applyConfig
 * copies the start tempo, end tempo and ramp length.
 */
package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

/**
 * Immutable config carrying the speed-upper settings.
 */
public final class SpeedUpperConfig implements PatternConfig {

    public final int startTempo;
    public final int endTempo;
    /**
     * Spread evenly over |end − start| + 1 steps; 60 to 90 bpm over 300 s gives 300000 / 31 = 9677
     * ms per step.
     */
    public final int durationSeconds;

    public SpeedUpperConfig(
            final int startTempo,
            final int endTempo,
            final int durationSeconds) {
        this.startTempo = startTempo;
        this.endTempo = endTempo;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public TrainerMode getMode() {
        return TrainerMode.SPEED_UPPER;
    }
}
