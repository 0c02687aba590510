/*
 * Row holder recording which sound kit a row shows, beside the inherited label and checkbox.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import com.ixdenia.app.TimeTrainer.metronome.types.SoundKit;
import com.ixdenia.app.TimeTrainer.ui.common.EditorViews;

final class SoundItemHolder extends EditorViews {
	SoundKit sound;
}
