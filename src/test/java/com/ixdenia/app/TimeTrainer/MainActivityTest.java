/*
 * Drives MainActivity through Driver under Robolectric and checks both the shown text and the
 * bytes the player writes to its AudioTrack. Audio checks find the first accented click and then
 * test for exact copies of the scaled raw sounds at whole-beat offsets. Playback tests press play
 * again at the end so the player stops before the next test. Looper time is advanced by hand where
 * UI timing matters, while audio checks wait on real time.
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
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.ixdenia.app.TimeTrainer.ui.SplashDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * At 120 BPM a beat lasts half a second, so 44100 bytes a beat means the stream carries 88200
     * bytes a second.
     */
    private static final int BEAT_120 = 44100;

    /**
     * Defaults are 120 BPM with an accent on every fourth beat.
     */
    @Test
    public void startShowsDefaultsAfterSplash() {
        Driver app = new Driver();
        assertEquals("120 BPM", app.text(R.id.bpm_text));
        assertEquals("ACCENT 4", app.text(R.id.accent_text));
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertTrue(splash instanceof SplashDialog);
        assertFalse(splash.isShowing());
    }

    @Test
    public void playWritesClicksEveryBeatAndStopWritesSilence() throws Exception {
        Driver app = new Driver();
        // keeps the swing animation from moving the clock while the UI thread runs
        ShadowChoreographer.setPaused(true);
        // Clearing first keeps audio written before play out of the capture.
        app.clear();
        app.click(R.id.play_button, 1);
        View flash = app.activity.findViewById(R.id.beat_flash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        // Advancing the main looper 150 ms shows that the flash goes out on its own while playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.INVISIBLE, flash.getVisibility());

        // Four beats are awaited so that a first click starting anywhere in the first beat still
        // has two whole beats after it.
        byte[] audio = app.await(4 * BEAT_120);
        int first = find(audio, sound(R.raw.defa_a, 1f));
        // With accent 4 the first click is the accent sound at full gain, and beats two and three
        // are plain clicks at half gain.
        assertTrue(first >= 0 && first < BEAT_120);
        assertTrue(at(audio, first + BEAT_120, sound(R.raw.defa, 0.5f)));
        assertTrue(at(audio, first + 2 * BEAT_120, sound(R.raw.defa, 0.5f)));
        assertEquals("STOP", app.text(R.id.play_button));

        app.click(R.id.play_button, 1);
        assertEquals("PLAY", app.text(R.id.play_button));
        // The pause lets audio still queued from playing drain before the capture is cleared.
        Thread.sleep(200);
        app.clear();
        // Three 8820-byte chunks of zeros show that the player keeps writing silence after stop.
        for (byte b : app.await(3 * 8820)) {
            assertEquals(0, b);
        }
    }

    /**
     * Tempo steps by 1 and clamps: 300 more presses from 123 stop at 400, and 400 presses down
     * stop at 40.
     */
    @Test
    public void tempoButtonsStepOneBpmWithinLimitsAndRepeatWhenHeld() {
        Driver app = new Driver();
        app.click(R.id.tempo_up, 3);
        assertEquals("123 BPM", app.text(R.id.bpm_text));
        app.click(R.id.tempo_up, 300);
        assertEquals("400 BPM", app.text(R.id.bpm_text));
        app.click(R.id.tempo_down, 400);
        assertEquals("40 BPM", app.text(R.id.bpm_text));

        View up = app.activity.findViewById(R.id.tempo_up);
        long now = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holding for 1600 ms of looper time repeats three steps, 40 to 43.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("43 BPM", app.text(R.id.bpm_text));

        // a cancelled hold, as when a parent takes the touch, stops repeating and does not click
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The cancelled hold still repeated three steps, 43 to 46, and the extra 1600 ms after
        // cancel added none.
        assertEquals("46 BPM", app.text(R.id.bpm_text));
    }

    @Test
    public void accentButtonsSetEveryNthClickWithinLimits() throws Exception {
        Driver app = new Driver();
        app.click(R.id.accent_down, 1);
        assertEquals("ACCENT 3", app.text(R.id.accent_text));
        // With accent 3, beats 0 and 3 after the first click are accented and beats 1 and 2 are
        // plain.
        byte[] audio = app.play(5 * BEAT_120);
        byte[] accent = sound(R.raw.defa_a, 1f);
        byte[] normal = sound(R.raw.defa, 0.5f);
        int first = find(audio, accent);
        assertTrue(first >= 0 && first < BEAT_120);
        assertTrue(at(audio, first + BEAT_120, normal));
        assertTrue(at(audio, first + 2 * BEAT_120, normal));
        assertTrue(at(audio, first + 3 * BEAT_120, accent));

        // Ten presses down clamp at 0, which turns accents off while playback goes on.
        app.click(R.id.accent_down, 10);
        assertEquals("ACCENT 0", app.text(R.id.accent_text));
        app.clear();
        audio = app.await(3 * BEAT_120);
        assertEquals(-1, find(audio, accent));
        assertTrue(find(audio, normal) >= 0);
        app.click(R.id.play_button, 1);

        // Twenty presses up clamp at 16.
        app.click(R.id.accent_up, 20);
        assertEquals("ACCENT 16", app.text(R.id.accent_text));
    }

    @Test
    public void muteSilencesTheTrackWhileClicksGoOn() throws Exception {
        Driver app = new Driver();
        app.click(R.id.play_button, 1);
        // The track starts at half volume; muting zeroes the track volume, yet plain clicks are
        // still written.
        assertEquals(0.5f, app.volume(), 0f);
        app.click(R.id.mute_button, 1);
        assertEquals(0f, app.volume(), 0f);
        app.clear();
        assertTrue(find(app.await(2 * BEAT_120), sound(R.raw.defa, 0.5f)) >= 0);
        app.click(R.id.mute_button, 1);
        assertEquals(0.5f, app.volume(), 0f);
        app.click(R.id.play_button, 1);
    }

    @Test
    public void volumeBarSetsTheTrackVolume() {
        Driver app = new Driver();
        app.click(R.id.play_button, 1);
        ((SeekBar) app.activity.findViewById(R.id.volume_bar)).setProgress(20);
        // A progress of 20 becomes a track volume of 0.2.
        assertEquals(0.2f, app.volume(), 0f);
        app.click(R.id.play_button, 1);
    }

    @Test
    public void settingsPickTheKitAndTheBeatAndAccentVolumes() throws Exception {
        Driver app = new Driver();
        Dialog dialog = app.open(R.id.settings_button);
        ListView sounds = dialog.findViewById(R.id.settingsSoundListView);
        ListView volumes = dialog.findViewById(R.id.settingsVolumeListView);
        // Five kits, the first selected, with beat volume 50 and accent volume 100 by default.
        assertEquals(5, sounds.getChildCount());
        assertTrue(checkBox(sounds, 0).isChecked());
        assertEquals(50, seekBar(volumes, 0).getProgress());
        assertEquals(100, seekBar(volumes, 1).getProgress());

        sounds.getChildAt(2).performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 2, checkBox(sounds, i).isChecked());
        }
        // Beat volume 20 scales plain clicks to 0.2 gain; the accent stays at full gain.
        release(seekBar(volumes, 0), 20);
        byte[] audio = app.play(3 * BEAT_120);
        int first = find(audio, sound(R.raw.cowbell_a, 1f));
        assertTrue(first >= 0);
        assertTrue(at(audio, first + BEAT_120, sound(R.raw.cowbell, 0.2f)));

        // touching a row's check box selects that kit too
        CheckBox wood = checkBox(sounds, 4);
        long now = SystemClock.uptimeMillis();
        wood.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(wood.isChecked());
        assertFalse(checkBox(sounds, 2).isChecked());
        // Changing the kit and the accent volume while playing is heard in the next capture, five
        // beats long to be sure both sounds appear.
        release(seekBar(volumes, 1), 40);
        app.clear();
        audio = app.await(5 * BEAT_120);
        assertTrue(find(audio, sound(R.raw.wood_a, 0.4f)) >= 0);
        assertTrue(find(audio, sound(R.raw.wood, 0.2f)) >= 0);
        app.click(R.id.play_button, 1);
    }

    @Test
    public void aboutShowsTheAboutHtml() {
        Driver app = new Driver();
        Dialog dialog = app.open(R.id.about_button);
        WebView web = dialog.findViewById(R.id.about_content);
        // The \A delimiter makes Scanner return the whole stream as one token.
        String html = new Scanner(app.activity.getResources().openRawResource(R.raw.about)).useDelimiter("\\A").next();
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    private static CheckBox checkBox(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.text_item_checked);
    }

    private static SeekBar seekBar(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.volumeSeekBar);
    }

    /** Moves a slider and lets go of it, as a drag ends. */
    private static void release(SeekBar bar, int progress) {
        // setProgress alone does not call onStopTrackingTouch, so it is called by hand for the
        // settings listener to act on the new value.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }
}
