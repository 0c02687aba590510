/*
 * Connects the main screen to a MetronomeController. Every button, the mute toggle and the volume
 * bar forward to the controller, which reports back through updateBpm, setAccentText, setPlaying,
 * setControlsEnabled and setTrainerButtonColor. Each of those callbacks stores its value in a
 * volatile field and hands the activity itself to runOnUiThread. Its run then redraws every
 * control from those fields, so a callback from any thread ends in one full UI-thread refresh.
 * Beat flashes take a separate path: scheduleBeat posts a shared BeatTask to the main thread with
 * a delay. onDestroy releases the controller before the activity goes away.
 */
package com.ixdenia.app.TimeTrainer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.metronome.Defaults;
import com.ixdenia.app.TimeTrainer.metronome.MetronomeController;
import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;
import com.ixdenia.app.TimeTrainer.ui.AboutDialog;
import com.ixdenia.app.TimeTrainer.ui.BeatIndicator;
import com.ixdenia.app.TimeTrainer.ui.SplashDialog;
import com.ixdenia.app.TimeTrainer.ui.settings.SettingsDialog;
import com.ixdenia.app.TimeTrainer.ui.trainers.TrainersDialog;

/**
 * The main screen: tempo, accent, play, mute and volume controls, the beat indicator, and the buttons that open
 * the trainers, settings and about dialogs.
 */
public final class MainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, Runnable {

    /**
     * Package-private so the test Driver can reach the controller directly and, by reflection, its
     * player, track and pattern.
     */
    MetronomeController controller;
    private BeatIndicator beatIndicator;
    /**
     * One BeatTask instance, reused for every beat that scheduleBeat posts.
     */
    private Runnable beatTask;
    private TextView bpmText, accentText;
    private Button playButton, trainerButton;
    private View tempoDown, tempoUp;
    private SettingsDialog settingsDialog;
    private TrainersDialog trainersDialog;
    private AboutDialog aboutDialog;

    /**
     * State set by the controller, partly from the player's scheduler thread, and shown by run on the UI thread.
     */
    private volatile int bpm, accent;
    /**
     * Starts true so the tempo buttons work until the controller reports otherwise.
     */
    private volatile boolean playing, controlsEnabled = true;
    private volatile TrainerMode trainerMode = Defaults.defaultMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Shown while the rest of onCreate runs and dismissed at its end; the tests expect it to
        // be the first dialog shown and no longer showing once the activity is up.
        SplashDialog splash = new SplashDialog(this);
        splash.show();
        splash.setMessage("Loading sounds...");

        bpmText = findViewById(R.id.bpm_text);
        accentText = findViewById(R.id.accent_text);
        playButton = findViewById(R.id.play_button);
        trainerButton = findViewById(R.id.trainer_button);
        tempoDown = findViewById(R.id.tempo_down);
        tempoUp = findViewById(R.id.tempo_up);
        beatIndicator = new BeatIndicator(findViewById(R.id.beat_idle), findViewById(R.id.beat_flash), findViewById(R.id.beat_swing));
        // The indicator stays inactive until run sees playing set to true.
        beatIndicator.deactivate();
        beatTask = new BeatTask(beatIndicator);

        controller = new MetronomeController(this);
        // shows the controller's initial accent spacing
        controller.incAccent(0);

        settingsDialog = new SettingsDialog(this, controller);
        settingsDialog.setOwnerActivity(this);
        trainersDialog = new TrainersDialog(this, controller);
        trainersDialog.setOwnerActivity(this);
        aboutDialog = new AboutDialog(this);

        // Every id here goes to onClick, which picks the action by the view's id.
        int[] buttons = {R.id.tempo_down, R.id.tempo_up, R.id.accent_down, R.id.accent_up, R.id.play_button,
                R.id.trainer_button, R.id.settings_button, R.id.about_button};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // AutoRepeatButton long-clicks repeatedly while held
        tempoDown.setOnLongClickListener(this);
        tempoUp.setOnLongClickListener(this);
        ((CompoundButton) findViewById(R.id.mute_button)).setOnCheckedChangeListener(this);
        ((SeekBar) findViewById(R.id.volume_bar)).setOnSeekBarChangeListener(this);

        splash.dismiss();
    }

    @Override
    protected void onDestroy() {
        controller.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tempo_down:
                controller.adjustTempo(-1);
                break;
            case R.id.tempo_up:
                controller.adjustTempo(1);
                break;
            case R.id.accent_down:
                controller.incAccent(-1);
                break;
            case R.id.accent_up:
                controller.incAccent(1);
                break;
            case R.id.play_button:
                // Toggles from the last state the controller reported, not from the button text.
                controller.setPlaying(!playing);
                break;
            case R.id.trainer_button:
                trainersDialog.show();
                break;
            case R.id.settings_button:
                settingsDialog.show();
                break;
            case R.id.about_button:
                aboutDialog.show();
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A held tempo button steps by repeating the click action; returning true marks the long
        // press as handled.
        onClick(view);
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        controller.setMuted(isChecked);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress goes to the controller as a percent whether or not the user moved the bar; in
        // the tests a progress of 20 gives the track a volume of 0.2.
        controller.setVolumePercent(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    public void updateBpm(int bpm) {
        this.bpm = bpm;
        // runOnUiThread runs run at once when called on the UI thread and posts it from any other
        // thread; either way the whole screen is redrawn from the fields.
        runOnUiThread(this);
    }

    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
        runOnUiThread(this);
    }

    public void setTrainerButtonColor(TrainerMode mode) {
        trainerMode = mode;
        runOnUiThread(this);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        runOnUiThread(this);
    }

    public void setAccentText(int accent) {
        this.accent = accent;
        runOnUiThread(this);
    }

    /**
     * Shows the next beat on the indicator when it starts, in the given number of milliseconds.
     */
    public void scheduleBeat(int milliseconds) {
        // Posting through a view puts the task on the main thread's queue after the delay; the
        // same BeatTask can be queued more than once.
        bpmText.postDelayed(beatTask, milliseconds);
    }

    /**
     * Shows the current state on the screen; runs on the UI thread.
     */
    @Override
    public void run() {
        // %s formats the int as a decimal, so 120 shows as "120 BPM".
        bpmText.setText(String.format("%s BPM", bpm));
        beatIndicator.setTempo(bpm);
        accentText.setText(String.format("ACCENT %s", accent));
        playButton.setText(playing ? "STOP" : "PLAY");
        if (playing) {
            beatIndicator.activate();
        } else {
            beatIndicator.deactivate();
        }
        // Only the two tempo buttons follow controlsEnabled; selecting the Speed Upper trainer
        // turns them off in the tests.
        tempoDown.setEnabled(controlsEnabled);
        tempoUp.setEnabled(controlsEnabled);
        // The diode drawable follows the trainer mode, for example orange for Speed Upper and
        // purple for Bar Breaks in the tests.
        trainerButton.setBackgroundResource(TrainersDialog.getDiodeResource(trainerMode));
    }
}
