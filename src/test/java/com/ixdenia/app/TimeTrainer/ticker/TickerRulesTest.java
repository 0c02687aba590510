/*
 * Tests three Ticker implementations by pulling beats from nextBeat and checking each beat's kind
 * and tempo. The beats helper turns a run of beats into one string, so a whole sequence can be
 * compared at once. Each test applies a config, often resets, and then samples beats. Passing
 * another ticker's config type to applyConfig is expected to return false. Time-driven ramps are
 * tested by sleeping 50 ms between beats so that real time passes.
 */
package com.ixdenia.app.TimeTrainer.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixdenia.app.TimeTrainer.metronome.types.PlaybackMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TickerRulesTest {

    /** The next beats as S (sound), - (silent) or X (stop). */
    private static String beats(Ticker ticker, int count) {
        String kinds = "";
        for (int i = 0; i < count; i++) {
            PlaybackMode kind = ticker.nextBeat().getKind();
            // Any kind other than SOUND or SILENT is written as X.
            kinds += kind == PlaybackMode.SOUND ? "S" : kind == PlaybackMode.SILENT ? "-" : "X";
        }
        return kinds;
    }

    @Test
    public void barBreaksFollowCountsBarLengthRandomMuteAndPause() {
        PatternTicker ticker = new PatternTicker(120);
        assertTrue(ticker.applyConfig(new BarBreaksConfig(1, 1, 2, false, 0f)));
        ticker.setBeatsPerBar(2);
        assertEquals("SSSS----SS----SS", beats(ticker, 16));

        ticker.reset();
        // After reset the pattern starts again from its first beat.
        assertEquals("SS", beats(ticker, 2));
        ticker.setPaused(true);
        // Paused beats are silent and do not move the pattern on: two beats of SSSS----SS were
        // played, and after unpausing the next eight are SS----SS, which are beats three to ten.
        assertEquals("---", beats(ticker, 3));
        ticker.setPaused(false);
        assertEquals("SS----SS", beats(ticker, 8));

        // accent 0: every beat is a bar
        ticker.applyConfig(new BarBreaksConfig(2, 1, 1, false, 0f));
        ticker.setBeatsPerBar(0);
        ticker.reset();
        assertEquals("SSS-S-", beats(ticker, 6));

        ticker.setBeatsPerBar(1);
        ticker.applyConfig(new BarBreaksConfig(1, 1, 1, true, 1f));
        ticker.reset();
        // With the last two arguments set to true and 1f, only the first beat sounds.
        assertEquals("S-----", beats(ticker, 6));
        // A speed config is rejected by the pattern ticker.
        assertFalse(ticker.applyConfig(new SpeedUpperConfig(60, 90, 300)));
    }

    @Test
    public void randomDropMutesTheChosenShareAndStopsWhenTheRampEnds() throws Exception {
        RandomDropTicker ticker = new RandomDropTicker(120);
        ticker.applyConfig(new RandomDropConfig(0.7f, false, 60));
        String dropped = beats(ticker, 4000).replace("S", "");
        // Removing S leaves the silent beats; over 4000 beats their share must be within 0.04 of
        // 0.7.
        assertEquals(0.7f, dropped.length() / 4000f, 0.04f);

        // 3 steps of 0.01, one every 333 ms
        assertTrue(ticker.applyConfig(new RandomDropConfig(0.03f, true, 1)));
        ticker.reset();
        assertEquals("S", beats(ticker, 1));
        String kinds = "";
        // Polls one beat every 50 ms, for at most 100 polls, and stops at the first X.
        for (int i = 0; i < 100 && !kinds.endsWith("X"); i++) {
            Thread.sleep(50);
            kinds += beats(ticker, 1);
        }
        // More than ten polls means at least 550 ms passed before the stop.
        assertTrue(kinds.length() > 10 && kinds.endsWith("X"));
        ticker.reset();
        // Reset restarts the ramp, so the next beat is not a stop.
        assertNotEquals("X", beats(ticker, 1));
        assertFalse(ticker.applyConfig(new BarBreaksConfig(4, 3, 1, false, 0f)));
    }

    @Test
    public void speedRampStepsDownToTheEndTempoAndHoldsEqualTemposForTheDuration() throws Exception {
        SpeedRampTicker down = new SpeedRampTicker();
        down.applyConfig(new SpeedUpperConfig(62, 60, 1));
        down.reset();
        SpeedRampTicker equal = new SpeedRampTicker();
        equal.applyConfig(new SpeedUpperConfig(100, 100, 1));
        equal.reset();

        List<Integer> tempos = new ArrayList<>();
        BeatEvent beat = down.nextBeat();
        BeatEvent held = equal.nextBeat();
        // Both tickers advance together until the downward ramp stops or 100 polls pass.
        for (int i = 0; i < 100 && beat.getKind() != PlaybackMode.STOP; i++) {
            // A tempo is recorded only when it differs from the last one, so each step appears
            // once.
            if (tempos.isEmpty() || tempos.get(tempos.size() - 1) != beat.getTempo()) {
                tempos.add(beat.getTempo());
            }
            assertEquals(100, held.getTempo());
            Thread.sleep(50);
            beat = down.nextBeat();
            held = equal.nextBeat();
        }
        assertEquals("[62, 61, 60]", tempos.toString());
        // The stop beat still carries the end tempo.
        assertEquals(60, beat.getTempo());
        // Keeps polling the equal-tempo ticker for up to 40 more polls, about 2 seconds, until it
        // stops.
        for (int i = 0; i < 40 && held.getKind() != PlaybackMode.STOP; i++) {
            Thread.sleep(50);
            held = equal.nextBeat();
        }
        assertEquals(PlaybackMode.STOP, held.getKind());
        assertEquals(100, held.getTempo());
    }
}
