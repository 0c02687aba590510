/*
 * Holds the sound kit and trainer mode that the controller applies when it is constructed.
 */
package com.ixdenia.app.TimeTrainer.metronome;

import com.ixdenia.app.TimeTrainer.metronome.types.SoundKit;
import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

public final class Defaults {
    /**
     * Its ordinal times two indexes the normal sound, and the next index holds the accented one.
     */
    public static final SoundKit defaultKit = SoundKit.DEFAULT;
    public static final TrainerMode defaultMode = TrainerMode.TRAINER_OFF;
}
