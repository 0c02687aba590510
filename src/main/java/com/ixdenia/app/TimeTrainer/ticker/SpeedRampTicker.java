package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.PlaybackMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Speed-ramp ticker.
 *
 * <p>Holds a private {@link ScheduledExecutorService} that fires the {@link SpeedRampStep}
 * Runnable at a fixed interval, incrementing or decrementing {@link #tempo} until it
 * reaches {@link #endTempo}. After arrival it cancels the scheduler and emits
 * {@link PlaybackMode#STOP} on the next beat. If the start and end tempo are equal it runs
 * for {@link #durationSeconds} instead and stops without touching tempo.
 *
 * <p>{@link #setTempo(int)} is ignored; the ramp keeps its own {@link #tempo}.
 *
 * <h3>Reset behavior</h3>
 * {@link #reset()} shuts down the current scheduler and allocates a new one, then
 * restores {@link #tempo} to {@link #startTempo}. The next {@link #nextBeat()} call
 * schedules a fresh ramp from {@link #startTempo} to {@link #endTempo}.
 */
public final class SpeedRampTicker implements Ticker {

    /**
     * Replaced in reset. SpeedRampStep reads this field each run, so the step checks whichever
     * scheduler is current.
     */
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private boolean started = false;

    /**
     * Fields shared with the scheduler thread.
     */
    volatile boolean paused = false;

    volatile int step;

    volatile int endTempo = 90;
    volatile int tempo = 60;
    private int startTempo = 60;
    private int durationSeconds = 300;
    volatile boolean finished = false;

    @Override
    public BeatEvent nextBeat() {

        BeatEvent beatEvent;

        if (!started) {
            started = true;

            final int scheduledExecutionDelay;
            if (endTempo == startTempo) {
                // Equal tempos schedule a single tick after durationSeconds. On that tick, tempo
                // already equals endTempo, so it finishes.
                scheduledExecutionDelay = durationSeconds * 1000;
            } else {
                // The +1 counts the final tick that detects arrival. For example, 60 to 90 over
                // 300 s gives 31 ticks, about 9677 ms apart.
                final float tempoStepsToBeDone = Math.abs(endTempo - startTempo) + 1;
                scheduledExecutionDelay = (int) ((durationSeconds * 1000f) / tempoStepsToBeDone);
                step = endTempo > startTempo ? 1 : -1;
            }

            scheduler.scheduleAtFixedRate(
                    new SpeedRampStep(this),
                    scheduledExecutionDelay,
                    scheduledExecutionDelay,
                    TimeUnit.MILLISECONDS);
        }

        // The tempo changes only on scheduler ticks. Before the first reset, tempo is the field
        // default, not startTempo.
        beatEvent = !finished
                ? new BeatEvent(PlaybackMode.SOUND, tempo)
                : new BeatEvent(PlaybackMode.STOP, tempo);

        return beatEvent;
    }

    @Override
    public void setTempo(int tempo) {
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean applyConfig(PatternConfig config) {
        if (config instanceof SpeedUpperConfig) {
            final SpeedUpperConfig speedUpperConfig = (SpeedUpperConfig) config;
            this.startTempo = speedUpperConfig.startTempo;
            this.endTempo = speedUpperConfig.endTempo;
            this.durationSeconds = speedUpperConfig.durationSeconds;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Clearing started makes the next nextBeat schedule a fresh ramp.
        started = false;
        finished = false;
        // Restart scheduler — current scheduler may still have a pending step
        // scheduled, and we want a clean ramp from startTempo.
        scheduler.shutdownNow();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        tempo = startTempo;
    }

    @Override
    public void setBeatsPerBar(int beatsPerBar) {
        // SpeedUpper uses clock-tick scheduler, not beat count.
    }
}
