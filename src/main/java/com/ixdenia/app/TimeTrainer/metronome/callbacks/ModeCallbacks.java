package com.ixdenia.app.TimeTrainer.metronome.callbacks;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;
import com.ixdenia.app.TimeTrainer.ticker.PatternConfig;

/**
 * Interface for trainer mode functions.
 */
public interface ModeCallbacks {

    /**
     * Switches to the requested trainer mode if that mode is enabled.
     * @param mode Requested mode
     * @return Whether the requested mode is enabled.
     */
    public boolean toggleMode(TrainerMode mode);

    /**
     * Applies a configuration to the trainer mode it belongs to.
     * @param config Tick-generator configuration used for playback
     * @return Whether the configured mode is enabled afterwards.
     */
    public boolean applySetting(PatternConfig config);

    /**
     * Tells whether a trainer mode is enabled.
     * @param mode Requested mode
     * @return Boolean value indicating whether the requested mode is enabled.
     */
    public boolean isModeEnabled(TrainerMode mode);

}
