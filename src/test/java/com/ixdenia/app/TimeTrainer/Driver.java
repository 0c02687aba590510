package com.ixdenia.app.TimeTrainer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.metronome.MetronomeController;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Starts MainActivity and records what its player writes to its own AudioTrack.
 */
final class Driver implements ShadowAudioTrack.OnAudioDataWrittenListener {
    final MainActivity activity;
    final AudioTrack track;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    Driver() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The player's own track, read by reflection. Only writes to it are recorded.
        track = ReflectionHelpers.getField(player(), "track");
        ShadowAudioTrack.addAudioDataListener(this);
    }

    MetronomeController controller() {
        return activity.controller;
    }

    Object player() {
        return ReflectionHelpers.getField(activity.controller, "player");
    }

    Object pattern() {
        return ReflectionHelpers.getField(player(), "pattern");
    }

    /**
     * Called on the player's thread. It is synchronized with clear, size and await, which the test
     * thread calls.
     */
    @Override
    public synchronized void onAudioDataWritten(AudioTrack audioTrack, byte[] data, AudioFormat format) {
        // Audio data listeners are global to the shadow, so writes to any other track are dropped.
        if (audioTrack == track) {
            written.write(data, 0, data.length);
        }
    }

    /** Drops what was written so far. */
    synchronized void clear() {
        written.reset();
    }

    /** Waits until at least the given number of bytes was written since clear, runs the UI thread, returns them. */
    byte[] await(int bytes) throws InterruptedException {
        // Polls for at most 200 × 50 ms, ten seconds. If too little was written, the assertion
        // below fails.
        for (int i = 0; i < 200 && size() < bytes; i++) {
            Thread.sleep(50);
        }
        // Runs what the player posted to the UI thread, so views read afterwards show current
        // state.
        idle();
        synchronized (this) {
            assertTrue("player wrote too little", written.size() >= bytes);
            return written.toByteArray();
        }
    }

    /** Presses play and returns at least the given number of bytes written from then on. */
    byte[] play(int bytes) throws InterruptedException {
        // Cleared before the press, so the returned bytes start at or after it.
        clear();
        click(R.id.play_button, 1);
        return await(bytes);
    }

    private synchronized int size() {
        return written.size();
    }

    float volume() {
        // The left-channel volume last set on the track.
        return ReflectionHelpers.getField(track, "mLeftVolume");
    }

    static void idle() {
        // Posts to the main looper run only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    String text(int id) {
        idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button and returns the dialog it shows. */
    Dialog open(int id) {
        click(id, 1);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the trainers dialog and closes it with Done. */
    void selectTrainer(int row) {
        Dialog dialog = open(R.id.trainer_button);
        ((ListView) dialog.findViewById(R.id.trainersListView)).getChildAt(row).performClick();
        dialog.findViewById(R.id.trainersDoneButton).performClick();
        idle();
    }

    /** Taps a row of the trainers dialog and opens that trainer's settings dialog. */
    Dialog editTrainer(int row) {
        View item = ((ListView) open(R.id.trainer_button).findViewById(R.id.trainersListView)).getChildAt(row);
        item.performClick();
        // The row is selected before its edit button is pressed.
        item.findViewById(R.id.trainerItemEditButton).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Polls the UI until the play button shows the given text, or about ten seconds passed. */
    void awaitPlayText(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.equals(text(R.id.play_button)); i++) {
            Thread.sleep(100);
        }
    }

    /** A raw sound as the player writes it at the given gain, each 16-bit little-endian sample scaled. */
    static byte[] sound(int rawId, float gain) throws IOException {
        InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getResources().openRawResource(rawId);
        byte[] data = in.readAllBytes();
        for (int i = 0; i + 1 < data.length; i += 2) {
            // Reads each little-endian pair as a signed short, scales it and truncates toward
            // zero. For example, 0x10 0x80 is -32752, and at gain 0.5 it becomes -16376. An odd
            // trailing byte is left as is.
            int sample = (int) (gain * (short) ((data[i] & 0xff) | (data[i + 1] << 8)));
            data[i] = (byte) sample;
            data[i + 1] = (byte) (sample >> 8);
        }
        return data;
    }

    static boolean at(byte[] audio, int offset, byte[] sound) {
        // Bounds are checked first, so an offset past either end gives false instead of throwing.
        return offset >= 0 && offset + sound.length <= audio.length
                && Arrays.equals(audio, offset, offset + sound.length, sound, 0, sound.length);
    }

    static int find(byte[] audio, byte[] sound) {
        // Steps two bytes to stay on sample boundaries. Returns the first match, or -1.
        for (int i = 0; i + sound.length <= audio.length; i += 2) {
            if (at(audio, i, sound)) {
                return i;
            }
        }
        return -1;
    }
}
