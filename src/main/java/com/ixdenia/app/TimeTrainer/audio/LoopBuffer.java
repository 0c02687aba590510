package com.ixdenia.app.TimeTrainer.audio;

import com.ixdenia.app.TimeTrainer.metronome.util.TempoMath;

import java.util.Arrays;

/**
 * Builds chunks of audio from a normal and an accented click sound, each beat padded with silence to the beat length.
 */
public final class LoopBuffer {

    /**
     * Reused between calls, so each returned chunk is overwritten by the next call.
     */
    byte[] output;

    /**
     * The tempo in beats per minute, which determines the length of a beat.
     */
    volatile int tempo;
    /**
     * Bytes of audio per second, used to compute the length of a beat.
     */
    private final int bytesPerSecond = 88200;
    /**
     * Current read offset within the beat.
     */
    volatile int readPos = 0;
    /**
     * PCM data for the normal (as opposed to accented) beat.
     */
    volatile byte[] primaryData;
    /**
     * PCM data for the accent beats.
     */
    volatile byte[] accentData;
    /**
     * Array of zeroes copied into the output wherever no sound plays.
     */
    volatile byte[] silence;

    /**
     * Initializes a new metronome PCM buffer with a tempo argument.
     * @param initialTempo Initial metronome tempo
     */
    public LoopBuffer(int initialTempo) {
        tempo = initialTempo;
        // Size is constant, starts fully zeroed out
        silence = new byte[bytesPerSecond];
        Arrays.fill(silence, (byte)0);
    }

    /**
     * Updates this LoopBuffer's tempo to some new value, changing the read position if applicable.
     * When the tempo goes up and the read position lies past the end of the new, shorter beat, the read position
     * is moved back by the difference in beat length.
     * @param newTempo Tempo value to use for the metronome's beats-per-minute setting
     */
    public void setTempo(int newTempo) {
        // calculate length of one beat
        int newBeatLength = TempoMath.bytesPerBeat(bytesPerSecond, newTempo);
        // readPos is adjusted only when the tempo rises. When it falls, the beat gets longer and
        // readPos stays valid.
        if (newTempo > this.tempo) {
            if (readPos > newBeatLength) {
                // The beat got shorter, so move the read position back by the difference
                int oldBeatLength = TempoMath.bytesPerBeat(bytesPerSecond, this.tempo);
                // For example, going from 120 to 240 BPM shortens the beat from 44100 to 22050, so
                // readPos 30000 becomes 7950.
                readPos -= (oldBeatLength - newBeatLength);
            }
        }
        this.tempo = newTempo;
    }

    /**
     * Builds the next chunk of 8820 bytes of audio, starting at the buffer's current read position, so that
     * consecutive chunks join without gaps.
     * @param accent Indicates whether the sound for the next beat should be taken from the accent data
     * @return Array of bytes representing audio data for metronome playback.
     */
    public byte[] nextChunk(boolean accent) {
        // 8820 bytes is 100 ms of 16-bit mono audio at 44.1 kHz, which matches one scheduler tick.
        if (output == null || output.length != 8820) {
            output = new byte[8820];
        }
        Arrays.fill(output, (byte)0);

        int beatLength = TempoMath.bytesPerBeat(bytesPerSecond, this.tempo);

        byte[] sourceArray;
        if (accent) {
            sourceArray = accentData;
        } else {
            sourceArray = primaryData;
        }

        // The source array must have been set through setSounds before the first call, or this
        // throws.
        int sourceLength = sourceArray.length;

        // Copy source buffers into the temp buffer, handling the various inclusions and overlaps
        if (readPos + 8820 <= beatLength) {
            // the chunk lies within the current beat

            if (readPos < sourceLength) {
                // fill part of the chunk with the rest of the sound
                int beatPartLength = sourceLength - readPos;
                // This copy assumes the rest of the sound fits within one 8820-byte chunk; if it
                // did not, the copy would fail.
                System.arraycopy(sourceArray, readPos, output, 0, beatPartLength);
                // fill the remainder with silence
                System.arraycopy(silence, 0, output, beatPartLength, 8820 - beatPartLength);
            } else {
                // the sound has already been played, the chunk is all silence
                System.arraycopy(silence, 0, output, 0, 8820);
            }
            // Increment the internal read position and wrap as necessary
            readPos += 8820;
            // A reset happens only on an exact hit. Beat lengths are even, and each step is 8820
            // bytes.
            if (readPos == beatLength) {
                readPos = 0;
            }
        } else {
            // the chunk crosses the end of the current beat
            if (readPos < sourceLength) {
                int beatPartLength = sourceLength - readPos;
                // The silence length below assumes the sound ends before the beat does.
                System.arraycopy(sourceArray, readPos, output, 0, beatPartLength);
                // Have to fill silence between this part and next part
                System.arraycopy(silence, 0, output, beatPartLength, beatLength - readPos - beatPartLength);
                // Handle overflow
                int remainingBufferSize = beatLength - readPos;
                // Checks whether the next beat's sound is at least as long as the part of the
                // chunk after the beat boundary.
                if (8820 - remainingBufferSize <= sourceLength) {
                    // the next sound fills the rest of the chunk
                    System.arraycopy(sourceArray, 0, output, remainingBufferSize, 8820 - remainingBufferSize);
                    // reset readPos to position within buffer
                    readPos = 8820 - remainingBufferSize;
                } else {
                    // the next sound ends within the chunk, fill the rest with silence
                    System.arraycopy(sourceArray, 0, output, remainingBufferSize, sourceLength);
                    System.arraycopy(silence, 0, output, remainingBufferSize + sourceLength, 8820 - remainingBufferSize - sourceLength);
                    // reset readPos to position within buffer
                    readPos = 8820 - remainingBufferSize;
                }
            } else {
                // the previous sound is over: silence until the beat ends
                int remainingBufferSize = beatLength - readPos;
                // Covers the rest of the current beat before the next sound starts.
                System.arraycopy(silence, 0, output, 0, remainingBufferSize);
                // Need to backfill with top of source, fill rest with silence
                if (8820 - remainingBufferSize <= sourceLength) {
                    // the next sound fills the rest of the chunk
                    System.arraycopy(sourceArray, 0, output, remainingBufferSize, 8820 - remainingBufferSize);
                    // Reset readPos to position within buffer
                    readPos = 8820 - remainingBufferSize;
                } else {
                    // the next sound ends within the chunk, fill the rest with silence
                    System.arraycopy(sourceArray, 0, output, remainingBufferSize, sourceLength);
                    System.arraycopy(silence, 0, output, remainingBufferSize + sourceLength, 8820 - remainingBufferSize - sourceLength);
                    // Reset readPos to position within buffer
                    readPos = 8820 - (remainingBufferSize + sourceLength);
                    // After this step, readPos equals the offset past the beat boundary, 8820
                    // minus remainingBufferSize.
                    readPos += sourceLength;
                }
            }
        }
        return output;
    } // nextChunk

}// LoopBuffer
