package com.ixdenia.app.TimeTrainer.metronome.callbacks;

import com.ixdenia.app.TimeTrainer.metronome.types.SoundKit;

/**
 * Receives the sound settings of the metronome.
 */
public interface AudioSink {

    /**
     * Sets the volume at which normal beats and accented beats are played.
     * @param volume Volume at which normal beats are played
     * @param accentVolume Volume at which accent beats are played
     */
    void setVolume(float volume, float accentVolume);

    /**
     * Sets the user-selectable sound kit used for playback.
     * @param soundKit Enumerated sound kit identifier
     */
    void setSoundKit(SoundKit soundKit);

}
