package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.PlaybackMode;

import java.util.Random;

/**
 * Bar-based muting ticker.
 *
 * <p>Decides at each bar boundary whether the following bar is silent. Once
 * {@code startCount} bars have passed, bars either cycle through {@code playCount}
 * sounding bars and {@code silenceCount} silent bars, or, when randomized, are muted
 * with probability {@code silenceChance}.
 *
 * <p>While paused every beat is silent and the counters do not advance.
 */
public final class PatternTicker implements Ticker {

    private boolean paused;
    private int tempo;

    private boolean randomized;
    private float silenceChance;

    private int startCount = 4;
    private int playCount = 3;
    private int silenceCount = 1;

    private int beatsPerBar = 4;
    private int beatIndex = 0;
    private int barCount = 0;
    /**
     * Applies to the bar after the boundary where it was set, so the first startCount bars always
     * sound.
     */
    private boolean inSilence;

    private Random random = new Random();

    public PatternTicker(final int tempo) {
        this.tempo = tempo;
    }

    @Override
    public BeatEvent nextBeat() {

        final BeatEvent beatEvent;

        if (paused) {
            beatEvent = new BeatEvent(PlaybackMode.SILENT, tempo);
        } else {

            // The event is built from the state left by the previous beat, before the counters
            // advance, so a new silence value takes effect from the next beat.
            beatEvent = inSilence
                    ? new BeatEvent(PlaybackMode.SILENT, tempo)
                    : new BeatEvent(PlaybackMode.SOUND, tempo);

            if (beatsPerBar > 0) {
                // The check for beatsPerBar greater than 0 avoids division by zero in the modulo.
                beatIndex = (beatIndex + 1) % beatsPerBar;
            }
            // With 0 or 1 beats per bar, every beat counts as a bar boundary.
            if (beatIndex == 0 || beatsPerBar == 0 || beatsPerBar == 1) {
                barCount++;
                if (barCount >= startCount) {
                    if (!randomized) {
                        // Position inside one play/silence cycle; the tail of the cycle is silent.
                        inSilence = (barCount - startCount) % (playCount + silenceCount) >= playCount;
                    } else {
                        inSilence = random.nextFloat() < silenceChance;
                    }
                }
            }
        }

        return beatEvent;
    }

    @Override
    public void setTempo(final int tempo) {
        this.tempo = tempo;
    }

    @Override
    public void setPaused(final boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean applyConfig(final PatternConfig config) {
        if (config instanceof BarBreaksConfig) {
            final BarBreaksConfig barBreaksConfig = (BarBreaksConfig) config;
            this.silenceChance = barBreaksConfig.silenceChance;
            this.randomized = barBreaksConfig.randomized;
            this.playCount = barBreaksConfig.playCount;
            this.startCount = barBreaksConfig.startCount;
            this.silenceCount = barBreaksConfig.silenceCount;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        beatIndex = 0;
        barCount = 0;
        inSilence = false;
    }

    @Override
    public void setBeatsPerBar(final int beatsPerBar) {
        this.beatsPerBar = beatsPerBar;
    }
}
