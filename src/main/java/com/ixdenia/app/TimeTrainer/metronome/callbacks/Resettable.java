package com.ixdenia.app.TimeTrainer.metronome.callbacks;

/**
 * An object that can be returned to its initial state.
 */
public interface Resettable {

    /**
     * Returns the object to its initial state.
     */
    public void reset();
}
