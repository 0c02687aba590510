package com.ixdenia.app.TimeTrainer.metronome.util;

import android.util.FloatMath;

/**
 * Utility functions for manipulating playback timing.
 */
public final class TempoMath {

    /**
     * Calculates the length of one beat in bytes of audio, given the bytes per second and a beats-per-minute
     * setting. An odd length is rounded up to the next even number.
     * @param bytesPerSecond Number of bytes of audio per second
     * @param bpm Beats-per-minute (tempo) to use in calculating the length of a beat
     * @return The length of a single beat at the given tempo.
     */
    public static int bytesPerBeat(int bytesPerSecond, int bpm) {
        // With 88200 bytes per second at 120 BPM, the result is floor(88200*60/120) = 44100.
        int beatLength = (int) FloatMath.floor(bytesPerSecond * 60f / bpm);
        // Force an even sample count
        if (beatLength % 2 != 0) {
            // Keeps 16-bit samples whole. For example, 88200 bytes at 7 BPM gives 755,999, which
            // becomes 756,000.
            beatLength++;
        }
        return beatLength;
    }
}
