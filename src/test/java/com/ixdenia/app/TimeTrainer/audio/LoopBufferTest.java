/*
 * Checks that LoopBuffer places each click exactly one beat apart in its output, including beats
 * that start partway into a chunk and sounds that run past a chunk's end.
 */
package com.ixdenia.app.TimeTrainer.audio;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoopBufferTest {

    @Test
    public void clicksStayOneBeatApartWhenBeatsCrossChunks() {
        // 123 BPM: 43024 bytes a beat, so beats start inside chunks and sounds run over chunk ends
        LoopBuffer loop = new LoopBuffer(123);
        // The same 3000-byte click serves as both sounds, so accents cannot change the output.
        byte[] click = new byte[3000];
        Arrays.fill(click, (byte) 7);
        loop.primaryData = click;
        loop.accentData = click;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 30; i++) {
            // Only the first 8820 bytes of each chunk are kept; 30 chunks give 264600 bytes.
            out.write(loop.nextChunk(false), 0, 8820);
        }

        byte[] expected = new byte[30 * 8820];
        // Beats start at 0, 43024, up to 258144; the last click still fits before the 264600-byte
        // end.
        for (int beat = 0; beat * 43024 < expected.length; beat++) {
            Arrays.fill(expected, beat * 43024, Math.min(expected.length, beat * 43024 + 3000), (byte) 7);
        }
        assertArrayEquals(expected, out.toByteArray());
    }
}
