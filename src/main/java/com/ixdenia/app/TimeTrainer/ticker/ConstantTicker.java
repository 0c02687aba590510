/*
 * Plain metronome ticker: each nextBeat returns a SOUND event at the current tempo, with no
 * schedule, counters or configuration.
 */
package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.PlaybackMode;

final public class ConstantTicker implements Ticker {
    /**
     * Volatile, so a tempo set from another thread is seen by the next nextBeat call.
     */
    protected volatile int tempo;

    protected volatile boolean paused;

    public ConstantTicker(int tempo) {
        this.tempo = tempo;
    }

    @Override
    public BeatEvent nextBeat() {
        return new BeatEvent(PlaybackMode.SOUND, tempo);
    }

    @Override
    public void setTempo(final int tempo) {
        this.tempo = tempo;
    }

    @Override
    public void setPaused(final boolean paused) {
        this.paused = paused;
    }

    /**
     * Any config, including null, is accepted without being read, so switching to this mode never
     * reports failure.
     */
    @Override
    public boolean applyConfig(final PatternConfig config) {
        // Constant tickers have no schedule behavior to configure.
        return true;
    }

    @Override
    public void reset() {
        // Stateless beyond tempo / paused.
    }

    @Override
    public void setBeatsPerBar(final int beatsPerBar) {
        // Constant interval — beat-per-bar not consulted.
    }
}
