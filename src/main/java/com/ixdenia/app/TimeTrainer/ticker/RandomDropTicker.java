package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.PlaybackMode;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Random beat-drop ticker.
 *
 * <p>Each beat is muted when {@link Random#nextFloat()} is at most {@link #currentLevel}.
 * When {@code rampEnabled} is true, the first beat after a reset resets the level to 0
 * and starts a scheduled {@link GainRampTask} that raises it in steps of {@code 0.01}
 * until it reaches {@code targetLevel}, taking about {@code rampDurationSeconds}.
 *
 * <p>The {@code started} flag gates scheduler creation; the {@code finished} flag is set
 * by {@link GainRampTask} once the target is reached, after which each beat returns
 * {@link PlaybackMode#STOP}.
 */
public final class RandomDropTicker implements Ticker {

    /**
     * Accessed from GainRampTask on the scheduler thread, hence atomic.
     */
    final AtomicBoolean started = new AtomicBoolean();
    final AtomicBoolean paused = new AtomicBoolean();
    final AtomicBoolean finished = new AtomicBoolean();

    private int tempo;
    private Random random;

    ScheduledExecutorService scheduler;
    private Runnable rampTask;

    private int rampDurationSeconds;

    /**
     * Probability of silence on each beat, in {@code [0, 1]}.
     * Starts at {@code 0.3} and is set to {@link #targetLevel} by {@link #applyConfig(PatternConfig)};
     * when the ramp is enabled it restarts at {@code 0} and
     * {@link GainRampTask} raises it until it reaches {@link #targetLevel}.
     */
    volatile float currentLevel;
    /**
     * Level at which the ramp ends.
     * Set by {@link #applyConfig(PatternConfig)} from
     * {@link RandomDropConfig#targetLevel}.
     */
    volatile float targetLevel;
    private boolean rampEnabled;

    public RandomDropTicker(final int tempo) {
        random = new Random();
        this.tempo = tempo;
        currentLevel = 0.3f;
        rampEnabled = false;
    }

    @Override
    public BeatEvent nextBeat() {

        final BeatEvent beatEvent;

        // Once the ramp has finished, STOP is returned on every beat until reset.
        if (finished.get()) {
            beatEvent = new BeatEvent(PlaybackMode.STOP, tempo);
        } else {

            // Start the ramp on the first beat after a reset.
            if (rampEnabled && !started.get()) {
                // Any earlier ramp is shut down so that two tasks never raise the level at once.
                if (scheduler != null) {
                    scheduler.shutdownNow();
                    scheduler = null;
                }
                currentLevel = 0.0f;
                scheduler = Executors.newSingleThreadScheduledExecutor();
                rampTask = new GainRampTask(this, scheduler);
                // The level climbs targetLevel/0.01 steps within rampDurationSeconds. For example,
                // 60 seconds and target 0.5 give 60000/50 = 1200 ms per step.
                final int stepMillis = (int) (1000f * rampDurationSeconds / (100f * targetLevel));
                scheduler.scheduleAtFixedRate(rampTask, stepMillis, stepMillis, TimeUnit.MILLISECONDS);
                started.set(true);
            }

            // With a level of 0, a nextFloat of exactly 0.0 still mutes.
            final boolean muted = random.nextFloat() <= currentLevel;

            beatEvent = muted
                    ? new BeatEvent(PlaybackMode.SILENT, tempo)
                    : new BeatEvent(PlaybackMode.SOUND, tempo);
        }

        return beatEvent;
    }

    @Override
    public void setTempo(final int tempo) {
        this.tempo = tempo;
    }

    @Override
    public void setPaused(final boolean newPaused) {
        this.paused.set(newPaused);
    }

    @Override
    public boolean applyConfig(final PatternConfig config) {
        if (config instanceof RandomDropConfig) {
            final RandomDropConfig c = (RandomDropConfig) config;
            rampEnabled = c.rampEnabled;
            targetLevel = c.targetLevel;
            // without the ramp, beats drop at the chosen level; the ramp restarts from 0
            currentLevel = c.targetLevel;
            rampDurationSeconds = c.rampDurationSeconds;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // a running ramp ends here, so it cannot finish the run that follows
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        started.set(false);
        finished.set(false);
    }

    @Override
    public void setBeatsPerBar(final int beatsPerBar) {
        // RandomDrop is per-beat probabilistic — beat-per-bar not used.
    }
}
