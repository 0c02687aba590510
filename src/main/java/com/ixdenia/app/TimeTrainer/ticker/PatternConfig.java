package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

/**
 * Mode-specific practice schedule configuration.
 *
 * <p>{@link Ticker#applyConfig(PatternConfig)}
 * implementations dispatch via {@code instanceof} and copy the fields they care about.
 */
public interface PatternConfig {
    /**
     * The trainer mode this config belongs to.
     */
    TrainerMode getMode();
}
