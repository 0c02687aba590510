package com.ixdenia.app.TimeTrainer.metronome.callbacks;

/**
 * Marker interface without members.
 */
public interface Marker {
}
