package com.ixdenia.app.TimeTrainer.metronome;

import com.ixdenia.app.TimeTrainer.MainActivity;
import com.ixdenia.app.TimeTrainer.R;
import com.ixdenia.app.TimeTrainer.metronome.types.SoundKit;
import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.AudioSink;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.ModeCallbacks;
import com.ixdenia.app.TimeTrainer.audio.MetronomePlayer;
import com.ixdenia.app.TimeTrainer.ticker.ConstantTicker;
import com.ixdenia.app.TimeTrainer.ticker.PatternConfig;
import com.ixdenia.app.TimeTrainer.ticker.PatternTicker;
import com.ixdenia.app.TimeTrainer.ticker.RandomDropTicker;
import com.ixdenia.app.TimeTrainer.ticker.SpeedRampTicker;
import com.ixdenia.app.TimeTrainer.ticker.Ticker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Central object connecting the metronome user interface with the audio player.
 */
public final class MetronomeController implements AudioSink, ModeCallbacks {
    /**
     * The main activity window.
     */
    private MainActivity activity;
    /**
     * The metronome's tempo.
     */
    private final AtomicInteger tempo = new AtomicInteger(120);
    /**
     * Every this many beats one beat is accented.
     */
    private int accent = 4;
    /**
     * Indicates whether the metronome is running, or stopped.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * The player that actually renders the metronome sounds into digital audio and sends them to the audio playback system.
     */
    private MetronomePlayer player;
    /**
     * Raw resource ids of the sounds, a normal and an accented sound for each kit.
     */
    int[] soundResIds = {R.raw.defa, R.raw.defa_a, R.raw.mpc, R.raw.mpc_a, R.raw.cowbell, R.raw.cowbell_a, R.raw.more_cowbell, R.raw.more_cowbell_a, R.raw.wood, R.raw.wood_a};
    /**
     * Sound sample data, load from the soundResIds array.
     */
    private ArrayList<byte[]> soundData = new ArrayList<>();

    /**
     * Handlers for different Trainer modes, pattern generators.
     */
    private HashMap<TrainerMode, Ticker> modeHandlers = new HashMap<>();
    /**
     * Indicates whether a mode in modeHandlers is currently enabled.
     */
    private HashMap<TrainerMode, Boolean> modeEnabled = new HashMap<>();
    /**
     * Output volume level for the metronome, in percent.
     */
    private int volume = 50;


    /**
     * Sounds must be loaded before the player is created, because setSoundKit reads soundData by
     * index.
     */
    public MetronomeController(MainActivity activity) {
        this.activity = activity;

        loadSounds();

        // initialize metronome element
        this.player = new MetronomePlayer(this, tempo.get());
        setSoundKit(Defaults.defaultKit);

        // update UI
        activity.updateBpm(tempo.get());
        player.setBpm(tempo.get());

        // initialize trainer modes
        modeHandlers.put(TrainerMode.TRAINER_OFF, new ConstantTicker(tempo.get()));
        // All tickers start at the initial tempo, which is 120 unless changed.
        modeHandlers.put(TrainerMode.BAR_BREAKS, new PatternTicker(tempo.get()));
        modeHandlers.put(TrainerMode.RANDOM_BEAT_DROP, new RandomDropTicker(tempo.get()));
        // The speed ramp ticker is created without a tempo.
        modeHandlers.put(TrainerMode.SPEED_UPPER, new SpeedRampTicker());

        // all modes currently enabled
        modeEnabled.put(TrainerMode.TRAINER_OFF, true);
        modeEnabled.put(TrainerMode.BAR_BREAKS, true);
        modeEnabled.put(TrainerMode.RANDOM_BEAT_DROP, true);
        modeEnabled.put(TrainerMode.SPEED_UPPER, true);

        // Installing the default mode's ticker replaces the ConstantTicker the player created for
        // itself.
        player.setPattern(modeHandlers.get(Defaults.defaultMode));
        player.setVolume(volume / 100f);
    } // constructor


    /**
     * Loads sound sample data from resources and stores them in byte arrays.
     */
    private void loadSounds() {
        // The loop adds one entry per id, in order, so a kit's normal sound sits at index 2k and
        // its accent at 2k+1.
        for (int id : soundResIds) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream is = activity.getResources().openRawResource(id);
            int in;
            try {
                while ((in = is.read()) != -1) {
                    baos.write(in);
                }
                soundData.add(baos.toByteArray());
                is.close();
            } catch (IOException e) {
                // A failed read adds no entry to soundData, which shifts every later kit's
                // indices.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVolume(float volume, float accentVolume) {
        player.setGains(volume, accentVolume);
    }

    public void adjustTempo(int adjustmentAmount) {
        // The tempo is clamped to the range 40 to 400 BPM. For example, 395 plus 10 gives 400.
        tempo.set(Math.max(Math.min(400, tempo.addAndGet(adjustmentAmount)), 40));
        activity.updateBpm(tempo.get());
        player.setBpm(tempo.get());
    }

    @Override
    public void setSoundKit(SoundKit soundKit) {
        // Uses the ordinal, so SoundKit order must match the pairs in soundResIds. For example,
        // COWBELL (ordinal 2) reads indices 4 and 5.
        player.setSounds(soundData.get(soundKit.ordinal() * 2), soundData.get(soundKit.ordinal() * 2 + 1));
    }

    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    @Override
    public boolean toggleMode(TrainerMode mode) {
        // Unboxing throws if the mode was never put into modeEnabled.
        if (modeEnabled.get(mode)) {
            // Tempo controls are disabled only for SPEED_UPPER.
            activity.setControlsEnabled(mode != TrainerMode.SPEED_UPPER);
            activity.setTrainerButtonColor(mode);
            player.setPattern(modeHandlers.get(mode));
        }
        return modeEnabled.get(mode);
    }

    @Override
    public boolean applySetting(PatternConfig config) {
        Ticker ticker = modeHandlers.get(config.getMode());
        boolean result = ticker.applyConfig(config);
        // The outcome of applying the configuration becomes the mode's enabled flag, so a rejected
        // config disables that mode.
        modeEnabled.put(config.getMode(), result);
        return result;
    }

    public void setTempo(int newTempo) {
        // Uses the same 40 to 400 clamp as adjustTempo.
        tempo.set(Math.max(Math.min(400, newTempo), 40));
        activity.updateBpm(tempo.get());
        player.setBpm(tempo.get());
    }

    public void setPlaying(boolean playState) {
        running.set(playState);
        if (running.get()) {
            player.start();
            activity.setPlaying(true);
        } else {
            player.stop();
            activity.setPlaying(false);
        }
    }

    @Override
    public boolean isModeEnabled(TrainerMode mode) {
        return modeEnabled.get(mode);
    }

    public void showCountdown(int remainingMilliseconds) {
        activity.scheduleBeat(remainingMilliseconds);
    }

    public void setVolumePercent(int percent) {
        if (this.volume != percent) {
            this.volume = percent;
            player.setVolume(percent / 100f);
        }
    }

    public void incAccent(int change) {
        // Clamped to the range 0 to 16. A value of 0 turns accents off in the player.
        accent = Math.max(0, Math.min(16, accent + change));
        player.setAccentEvery(accent);
        activity.setAccentText(accent);
    }

    /**
     * Releases the player when the activity is destroyed.
     */
    public void release() {
        player.release();
    }
}
