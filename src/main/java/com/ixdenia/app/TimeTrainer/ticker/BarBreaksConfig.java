/*
 * Immutable settings for the bar-break mode, reported as BAR_BREAKS by getMode.
 * PatternTicker.applyConfig copies all five fields: the bars before muting begins, the play and
 * silence cycle lengths, and the per-bar silence probability used when randomized.
 */
package com.ixdenia.app.TimeTrainer.ticker;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

public final class BarBreaksConfig implements PatternConfig {

    public final int startCount;
    public final int playCount;
    public final int silenceCount;
    public final boolean randomized;
    /**
     * This is compared with a nextFloat draw in [0, 1), so 0 never mutes a bar and 1 always does.
     */
    public final float silenceChance;

    public BarBreaksConfig(
            final int startCount,
            final int playCount,
            final int silenceCount,
            final boolean randomized,
            final float silenceChance) {
        this.startCount = startCount;
        this.playCount = playCount;
        this.silenceCount = silenceCount;
        this.randomized = randomized;
        this.silenceChance = silenceChance;
    }

    @Override
    public TrainerMode getMode() {
        return TrainerMode.BAR_BREAKS;
    }
}
