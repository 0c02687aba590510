package com.ixdenia.app.TimeTrainer.metronome.types;

/**
 * User-selectable sound banks the metronome can use.
 */
public enum SoundKit {
    /**
     * The order of these constants must match the sound pairs in MetronomeController.soundResIds.
     */
    DEFAULT, MPC, COWBELL, MORE_COWBELL, WOOD;
}
