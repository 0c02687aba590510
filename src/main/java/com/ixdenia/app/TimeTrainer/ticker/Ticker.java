package com.ixdenia.app.TimeTrainer.ticker;

/**
 * Produces the beat sequence for one trainer mode. Callers pull one BeatEvent per beat through
 * nextBeat.
 */
public interface Ticker {

    BeatEvent nextBeat();

    void setTempo(final int tempo);

    void setPaused(final boolean paused);

    /**
     * Returns true if the config was accepted by this ticker.
     */
    boolean applyConfig(final PatternConfig config);

    /**
     * Reset any per-mode state counters (beat index, bar count, etc.).
     */
    void reset();

    /**
     * Informs bar-aware tickers how many beats form one bar (time signature numerator).
     */
    void setBeatsPerBar(int beatsPerBar);
}
