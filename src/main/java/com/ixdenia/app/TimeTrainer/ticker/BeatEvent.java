/*
 * Immutable value that a Ticker returns for each beat: whether the beat sounds, stays silent or
 * stops playback, and the tempo in force at that beat.
 */
package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.PlaybackMode;

public final class BeatEvent {

    private final PlaybackMode kind;
    private final int tempo;

    public BeatEvent(final PlaybackMode kind, final int tempo) {
        this.kind = kind;
        this.tempo = tempo;
    }

    public int getTempo() {
        return tempo;
    }

    public PlaybackMode getKind() {
        return kind;
    }
}
