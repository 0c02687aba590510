package com.ixdenia.app.TimeTrainer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixdenia.app.TimeTrainer.metronome.MetronomeController;
import com.ixdenia.app.TimeTrainer.metronome.types.PlaybackMode;
import com.ixdenia.app.TimeTrainer.metronome.util.TempoMath;
import com.ixdenia.app.TimeTrainer.ticker.BeatEvent;
import com.ixdenia.app.TimeTrainer.ticker.ConstantTicker;
import com.ixdenia.app.TimeTrainer.ticker.Ticker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays metronome sounds, writing a chunk of audio every 100 milliseconds.
 */
public final class MetronomePlayer {

    /**
     * Number of chunks played per second.
     */
    private final int tickCount = 10;
    /**
     * Size of one chunk of audio, in bytes.
     */
    private final int chunkSize = 8820;
    /**
     * Parent object that creates the MetronomePlayer.  The reference (back-reference) is for callbacks.
     */
    private final MetronomeController controller;
    /**
     * Single-threaded scheduler object which runs regular ('ticks') to schedule metronome beats.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Builds the chunks of audio data from the click sounds.
     */
    LoopBuffer loop;
    /**
     * Audio track the chunks are written to.
     */
    private AudioTrack track;
    /**
     * Volume levels for normal and accented beats, respectively. The volume variable is used to restore
     * gain to the metronome's output volume when muting is enabled and then turned off.
     */
    private float clickGain = 0.5f, accentGain = 1.0f, volume;
    /**
     * Indicates whether metronome is currently playing audio.
     */
    private AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Current playback position within the beat.
     */
    private volatile int position = 0;
    /**
     * Indicates whether metronome is in a 'muted' state.  Modifies the volume gain setting at runtime.
     */
    private boolean muted;
    /**
     * Tempo-generating sequence object, emits BeatEvent objects that specify whether the sound should be playing and
     * what tempo value gets set for the metronome object.
     */
    private volatile Ticker pattern;
    /**
     * Counts the beats played, used to find the accented beats.
     */
    private volatile int beatIndex = 0;
    /**
     * Every this many beats one beat is accented; 0 turns accents off.
     */
    private int accentEvery = 4;
    /**
     * Tempo the audio is currently played at.
     */
    private int activeBpm;
    /**
     * Sends zeros to the buffer when no beat or other sound is to be output.
     */
    final byte[] silence;
    /**
     * Requested tempo, applied when the next beat is prepared.
     */
    private int bpm;
    /**
     * True once the current beat has been prepared, False otherwise.
     */
    private volatile boolean beatPending = false;
    /**
     * Stores the type of event to inform play mode for the next beat.
     */
    private volatile PlaybackMode mode;

    /**
     * @param initialTempo Initial tempo in BPM
     */
    public MetronomePlayer(final MetronomeController controller, final int initialTempo) {
        this.pattern = new ConstantTicker(initialTempo);
        this.controller = controller;
        this.bpm = initialTempo;
        this.activeBpm = initialTempo;

        // The buffer is the minimum size for 44.1 kHz 16-bit mono, which matches the chunk format.
        final int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        loop = new LoopBuffer(activeBpm);
        silence = new byte[chunkSize];

        // The scheduler starts at once and runs every 100 ms whether playing or stopped, so the
        // track keeps getting data.
        scheduler.scheduleAtFixedRate(new TickTask(this), 0, 100L, TimeUnit.MILLISECONDS);
    }

    private void applyVolume(float volume) {
        track.setStereoVolume(volume, volume);
    }

    protected void tick() {
        if (playing.get()) {
            // The beat index counts up from 0, so with accentEvery 4, beats 0, 4, 8 and so on are
            // accented.
            boolean accent = (accentEvery != 0 && (beatIndex % accentEvery) == 0);

            // generate the next chunk of audio
            byte[] chunk = loop.nextChunk(accent);
            int beatLength = TempoMath.bytesPerBeat(88200, activeBpm);
            // For example, at 120 BPM, 44100-byte beats, the position steps 8820, 17640, ... and
            // wraps to 0 after 5 chunks.
            position = (position + chunkSize) % beatLength;
            // The position must be more than 1000 bytes into a beat, and this runs once per beat,
            // guarded by beatPending.
            if (position > 1000 && !beatPending) {
                // prepare the next beat, once per beat
                beatIndex++;
                BeatEvent beatInfo = pattern.nextBeat();
                if (beatInfo.getTempo() != activeBpm) {
                    // change detected from controller mode
                    bpm = beatInfo.getTempo();
                    // Sends the ticker's tempo back through the controller so the UI shows it. The
                    // controller clamps the value and calls setBpm.
                    controller.setTempo(bpm);
                }
                // remember what to play for this beat
                mode = beatInfo.getKind();
                if (mode == PlaybackMode.STOP) {
                    controller.setPlaying(false);
                    // STOP halts playback and rewinds the pattern for the next start.
                    pattern.reset();
                }
                // apply a pending tempo change
                if (activeBpm != bpm) {
                    activeBpm = bpm;
                    loop.setTempo(activeBpm);
                    // The loop and pattern both get the new tempo at a beat preparation point, not
                    // in the middle of a chunk.
                    pattern.setTempo(activeBpm);
                    // refresh beat length for the new tempo
                    beatLength = TempoMath.bytesPerBeat(88200, activeBpm);
                }
                beatPending = true;
            } // new beat prep, called only once per beat

            // Report the time left when the beat ends within the next two chunks, but not within this one
            if ((position + chunkSize * 2) >= beatLength && (position + chunkSize < beatLength)) {
                // Convert from bytes to milliseconds
                int msShow = (int) ((1000f * (beatLength - position)) / 88200f);
                // For example, with a 44100-byte beat and position 26460, the beat ends in 17640
                // bytes, which is 200 ms.
                controller.showCountdown(msShow);
            }

            // the beat ends within this chunk: allow the next beat to be prepared
            if ((position + chunkSize) >= beatLength) {
                // Re-arms beat preparation for the next beat.
                beatPending = false;
            }

            // apply the gain of normal or accented beats to each 16-bit little-endian sample
            for (int i = 0; i + 1 < chunk.length; i += 2) {
                final int sample = (int) ((accent ? accentGain : clickGain) * (short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8)));
                chunk[i] = (byte) sample;
                chunk[i + 1] = (byte) (sample >> 8);
            }

            // mode is null until the first beat is prepared, so early chunks are written as
            // silence.
            if (mode == PlaybackMode.SOUND) {
                track.write(chunk, 0, chunk.length);
            } else {
                track.write(silence, 0, chunkSize);
            }

        } // if running
        else {
            // While stopped, keep writing silence
            track.write(silence, 0, silence.length);
        }
    } // void tick

    /**
     * The volume is stored so that unmuting can restore it.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (!muted) {
            applyVolume(this.volume);
        }
    }

    public void setGains(float clickGain, float accentGain) {
        this.clickGain = clickGain;
        this.accentGain = accentGain;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
        pattern.setTempo(bpm);
    }

    /**
     * A new pattern starts from its initial state at the start of a beat, with accent counting
     * starting again.
     */
    public void setPattern(Ticker pattern) {
        this.pattern = pattern;
        this.pattern.reset();
        // hand on what the player already holds: tempo, bar length and paused state
        this.pattern.setTempo(bpm);
        this.pattern.setBeatsPerBar(accentEvery);
        this.pattern.setPaused(!playing.get());
        this.beatIndex = 0;
        this.position = 0;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        this.applyVolume(this.muted ? 0f : this.volume);
    }

    public void setSounds(byte[] primary, byte[] accent) {
        loop.primaryData = primary;
        loop.accentData = accent;
    }

    public void stop() {
        if (!muted) {
            // Silences the output straight away, without changing the stored volume.
            applyVolume(0);
        }
        this.playing.set(false);
        this.pattern.setPaused(true);
        // the next run starts at the beginning of a beat
        this.position = 0;
    }

    public void setAccentEvery(int beats) {
        accentEvery = beats;
        // The ticker's bar length follows the accent spacing, and 0 is passed through too.
        pattern.setBeatsPerBar(beats);
    }

    /**
     * The loop and player positions both restart at the beginning of a beat.
     */
    public void start() {
        // restart the loop at the beginning of a beat
        loop.readPos = 0;
        if (!muted) {
            setVolume(volume);
        }
        playing.set(true);
        // Drops queued silence so the first beat plays without delay.
        track.flush();
        track.play();
        // resume the pattern
        pattern.setPaused(false);

        // Ensure that indicators get reset
        controller.showCountdown(0);
        // let the next beat be prepared
        beatPending = false;
    }

    /**
     * Stops the scheduler and frees the audio track; the player is not used again.
     */
    public void release() {
        scheduler.shutdownNow();
        track.release();
    }
}
