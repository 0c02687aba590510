package com.ixdenia.app.TimeTrainer.metronome.types;

/**
 * What the metronome does for a beat, as delivered by the pattern generator of a trainer mode.
 */
public enum PlaybackMode {
    /**
     * The beat is played with sound.
     */
    SOUND,

    /**
     * The metronome plays silence during the beat.
     */
    SILENT,

    /**
     * The metronome stops playing.
     */
    STOP;
}
