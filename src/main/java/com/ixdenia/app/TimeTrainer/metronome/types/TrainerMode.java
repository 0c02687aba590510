package com.ixdenia.app.TimeTrainer.metronome.types;

/**
 * Trainer modes the metronome can run in.
 */
public enum TrainerMode {

    /**
     * Trainer feature is disabled, the metronome plays as normal.
     */
    TRAINER_OFF,

    /**
     * The order of these modes matters only where ordinals are used; the controller maps modes by
     * key.
     */
    BAR_BREAKS,

    RANDOM_BEAT_DROP,

    SPEED_UPPER;

}
