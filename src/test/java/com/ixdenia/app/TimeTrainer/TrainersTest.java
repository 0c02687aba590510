/*
 * Drives the trainers dialog and each trainer's settings dialog through Driver, then checks the
 * player's pattern type, the main screen's controls and the written audio. Some tests call
 * controller().applySetting directly to set short ramps or a refused mode without going through
 * the editors. Beat offsets use 88200 bytes a second, so one beat is 44100 bytes at 120 BPM, 35280
 * at 150 and 13230 at 400. Each playing test stops playback before it ends.
 */
package com.ixdenia.app.TimeTrainer;

import static com.ixdenia.app.TimeTrainer.Driver.at;
import static com.ixdenia.app.TimeTrainer.Driver.find;
import static com.ixdenia.app.TimeTrainer.Driver.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;
import com.ixdenia.app.TimeTrainer.ticker.PatternTicker;
import com.ixdenia.app.TimeTrainer.ticker.RandomDropConfig;
import com.ixdenia.app.TimeTrainer.ticker.SpeedRampTicker;
import com.ixdenia.app.TimeTrainer.ticker.SpeedUpperConfig;
import com.ixdenia.app.TimeTrainer.ui.common.BooleanEditor;
import com.ixdenia.app.TimeTrainer.ui.common.PercentageEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainersTest {

    /** Bytes of one beat at 400 BPM. */
    private static final int BEAT_400 = 13230;

    /**
     * Four rows in order, with Off selected and the only row without an edit button.
     */
    @Test
    public void trainersDialogSelectsTheModeAndItsColour() {
        Driver app = new Driver();
        Dialog dialog = app.open(R.id.trainer_button);
        ListView rows = dialog.findViewById(R.id.trainersListView);
        String[] names = {"Off", "Bar Breaks", "Random Beat Drop", "Speed Upper"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.trainerItemLabel)).getText());
            assertEquals(i == 0, check(rows, i).isChecked());
            assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, rows.getChildAt(i).findViewById(R.id.trainerItemEditButton).getVisibility());
        }

        // Choosing Speed Upper swaps in a SpeedRampTicker, disables the tempo buttons and turns
        // the diode orange.
        rows.getChildAt(3).performClick();
        Driver.idle();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 3, check(rows, i).isChecked());
        }
        assertTrue(app.pattern() instanceof SpeedRampTicker);
        assertFalse(app.activity.findViewById(R.id.tempo_up).isEnabled());
        assertEquals(R.drawable.on_off_diode_orange, trainerColour(app));

        // touching a row's diode selects it too
        long now = SystemClock.uptimeMillis();
        check(rows, 1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Driver.idle();
        assertTrue(check(rows, 1).isChecked());
        assertTrue(app.pattern() instanceof PatternTicker);
        assertTrue(app.activity.findViewById(R.id.tempo_down).isEnabled());
        assertEquals(R.drawable.on_off_diode_purple, trainerColour(app));

        // Done only closes the dialog; the last selection stays in effect.
        dialog.findViewById(R.id.trainersDoneButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(app.pattern() instanceof PatternTicker);

        // a mode whose setting was refused is disabled: selecting it shows the error line for 2 s
        assertFalse(app.controller().applySetting(() -> TrainerMode.RANDOM_BEAT_DROP));
        // The same dialog reopens, so rows and dialog found earlier still refer to its views.
        app.open(R.id.trainer_button);
        assertEquals(0xFFFFFF00, ((TextView) rows.getChildAt(2).findViewById(R.id.trainerItemLabel)).getCurrentTextColor());
        rows.getChildAt(2).performClick();
        View error = dialog.findViewById(R.id.trainers_error_display);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The refused row does not take the selection, and the pattern stays the Bar Breaks one.
        assertTrue(check(rows, 1).isChecked());
        assertTrue(app.pattern() instanceof PatternTicker);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void barBreaksSoundsSolidBarsThenMutesEveryFourthBar() throws Exception {
        Driver app = new Driver();
        // 280 presses from 120 reach the 400 BPM limit, so 12 beats fit in a short capture.
        app.click(R.id.tempo_up, 280);
        // one beat a bar, set before the trainer is chosen
        app.click(R.id.accent_down, 3);
        Dialog dialog = app.editTrainer(1);
        // Defaults: four solid bars at start, then three solid and one muted.
        assertEquals("4", display(dialog, R.id.bar_breaks_bars_solid_at_start, R.id.count_editor_display));
        assertEquals("3", display(dialog, R.id.bar_breaks_bars_solid, R.id.count_editor_display));
        assertEquals("1", display(dialog, R.id.bar_breaks_bars_muted, R.id.count_editor_display));
        BooleanEditor random = dialog.findViewById(R.id.bar_breaks_random);
        assertFalse(random.isChecked());
        View percentage = dialog.findViewById(R.id.bar_breaks_percentage);
        assertEquals(View.GONE, percentage.getVisibility());
        ((CheckBox) random.findViewById(R.id.boolean_editor_check)).setChecked(true);
        assertEquals(View.VISIBLE, percentage.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.bar_breaks_bars_solid).getVisibility());
        ((CheckBox) random.findViewById(R.id.boolean_editor_check)).setChecked(false);
        dialog.findViewById(R.id.bar_breaks_done_button).performClick();
        assertFalse(dialog.isShowing());
        app.selectTrainer(1);

        // Fourteen beats cover a first click anywhere in the first beat plus the twelve beats bars
        // reads.
        byte[] audio = app.play(14 * BEAT_400);
        app.click(R.id.play_button, 1);
        byte[] click = sound(R.raw.defa_a, 1f);
        // Four solid at start, then three solid and one muted twice: beats 7 and 11 are muted.
        assertEquals("SSSSSSSMSSSM", bars(audio, click));

        // random bar mute at 100 %: every bar after the solid ones is muted
        dialog = app.editTrainer(1);
        ((CheckBox) random.findViewById(R.id.boolean_editor_check)).setChecked(true);
        ((PercentageEditor) percentage).setPercent(100);
        dialog.findViewById(R.id.bar_breaks_done_button).performClick();
        app.selectTrainer(1);
        audio = app.play(14 * BEAT_400);
        app.click(R.id.play_button, 1);
        // After the four solid bars at start, a 100 % chance mutes every bar.
        assertEquals("SSSSMMMMMMMM", bars(audio, click));
    }

    /** Whether each of 12 beats from the first click sounds (S) or is muted (M), at 400 BPM. */
    private static String bars(byte[] audio, byte[] click) {
        // Steps exactly one beat at a time from the first accented click.
        int first = find(audio, click);
        assertTrue(first >= 0 && first < BEAT_400);
        String bars = "";
        for (int beat = 0; beat < 12; beat++) {
            bars += at(audio, first + beat * BEAT_400, click) ? "S" : "M";
        }
        return bars;
    }

    @Test
    public void switchingTrainersKeepsTempoAndPlaying() throws Exception {
        Driver app = new Driver();
        // 30 presses from 120 give 150 BPM, where one beat is 35280 bytes.
        app.click(R.id.tempo_up, 30);
        app.play(2 * 8820);
        app.click(R.id.play_button, 1);
        app.selectTrainer(1);
        app.play(3 * 35280);
        assertEquals("150 BPM", app.text(R.id.bpm_text));
        app.click(R.id.play_button, 1);

        // Bar Breaks is chosen here while playing, after Off, and clicks still follow.
        app.selectTrainer(0);
        app.click(R.id.play_button, 1);
        app.selectTrainer(1);
        app.clear();
        assertTrue(find(app.await(3 * 35280), sound(R.raw.defa, 0.5f)) >= 0);
        app.click(R.id.play_button, 1);
        // The Bar Breaks pattern is still in place after the switch.
        assertTrue(app.pattern() instanceof PatternTicker);
    }

    @Test
    public void randomBeatDropMutesTheChosenShareAndStopsAfterTheGradualRamp() throws Exception {
        Driver app = new Driver();
        Dialog dialog = app.editTrainer(2);
        PercentageEditor share = dialog.findViewById(R.id.random_beat_drop_percentage);
        // Defaults: 30 % of beats dropped, not gradual, with the interval editor hidden until
        // gradual is checked.
        assertEquals("30 %", display(dialog, R.id.random_beat_drop_percentage, R.id.percentage_editor_display));
        BooleanEditor gradual = dialog.findViewById(R.id.random_beat_drop_gradual);
        View interval = dialog.findViewById(R.id.random_beat_drop_interval);
        assertFalse(gradual.isChecked());
        assertEquals(View.GONE, interval.getVisibility());
        ((CheckBox) gradual.findViewById(R.id.boolean_editor_check)).setChecked(true);
        assertEquals(View.VISIBLE, interval.getVisibility());
        assertEquals("5 min", display(dialog, R.id.random_beat_drop_interval, R.id.duration_editor_display));
        ((CheckBox) gradual.findViewById(R.id.boolean_editor_check)).setChecked(false);
        // At 100 % every beat is dropped, so three 120-BPM beats of output are all zeros.
        share.setPercent(100);
        dialog.findViewById(R.id.random_beat_drop_done_button).performClick();
        app.selectTrainer(2);

        for (byte b : app.play(3 * 44100)) {
            assertEquals(0, b);
        }
        app.click(R.id.play_button, 1);

        // a ramp of a few seconds: starts at no drops, rises to 3 %, then playback stops
        app.controller().applySetting(new RandomDropConfig(0.03f, true, 1));
        byte[] audio = app.play(2 * 44100);
        // Early in the ramp at least one click, accented or plain, is still heard.
        assertTrue(find(audio, sound(R.raw.defa_a, 1f)) >= 0 || find(audio, sound(R.raw.defa, 0.5f)) >= 0);
        // Waits up to about ten seconds for the ramp to stop playback on its own.
        app.awaitPlayText("PLAY");
        assertEquals("PLAY", app.text(R.id.play_button));

        // choosing the trainer again ends a running ramp: with the ramp turned off, playback goes on
        app.play(2 * 8820);
        app.click(R.id.play_button, 1);
        app.selectTrainer(2);
        app.controller().applySetting(new RandomDropConfig(0.03f, false, 1));
        app.play(3 * 44100);
        // With gradual off, playback is still going after three beats.
        assertEquals("STOP", app.text(R.id.play_button));
        app.click(R.id.play_button, 1);
    }

    @Test
    public void speedUpperRampsTheShownTempoThenStops() throws Exception {
        Driver app = new Driver();
        Dialog dialog = app.editTrainer(3);
        // Defaults: from 60 to 90 BPM over 5 min.
        assertEquals("60 BPM", display(dialog, R.id.speed_upper_start_tempo, R.id.tempo_editor_display));
        assertEquals("90 BPM", display(dialog, R.id.speed_upper_end_tempo, R.id.tempo_editor_display));
        assertEquals("5 min", display(dialog, R.id.speed_upper_duration, R.id.duration_editor_display));
        dialog.findViewById(R.id.speed_upper_done_button).performClick();
        app.selectTrainer(3);

        app.play(2 * 8820);
        // Playback starts at the start tempo.
        assertEquals("60 BPM", app.text(R.id.bpm_text));
        app.click(R.id.play_button, 1);

        // a ramp of a few seconds, from 60 to 62 BPM
        app.controller().applySetting(new SpeedUpperConfig(60, 62, 2));
        // Choosing the trainer again picks up the short ramp just set.
        app.selectTrainer(3);
        app.click(R.id.play_button, 1);
        List<String> shown = new ArrayList<>();
        // Samples the shown tempo every 100 ms, for about ten seconds at most, and keeps each
        // change once while playing.
        for (int i = 0; i < 100 && "STOP".equals(app.text(R.id.play_button)); i++) {
            String bpm = app.text(R.id.bpm_text);
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(bpm)) {
                shown.add(bpm);
            }
            Thread.sleep(100);
        }
        // The shown tempo rises one BPM at a time from 60 to 62, and playback then stops by
        // itself.
        assertEquals("[60 BPM, 61 BPM, 62 BPM]", shown.toString());
        assertEquals("PLAY", app.text(R.id.play_button));
    }

    private static CheckBox check(ListView rows, int row) {
        return rows.getChildAt(row).findViewById(R.id.trainerItemChecked);
    }

    private static int trainerColour(Driver app) {
        // The shadow gives the drawable resource the background was made from.
        return shadowOf(app.activity.findViewById(R.id.trainer_button).getBackground()).getCreatedFromResId();
    }

    private static String display(Dialog dialog, int editor, int display) {
        return ((TextView) dialog.findViewById(editor).findViewById(display)).getText().toString();
    }
}
