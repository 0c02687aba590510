/*
 * Row holder for a volume row; it keeps the listener so that it is attached only once.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import android.widget.SeekBar;
import android.widget.TextView;

final class VolumeItemHolder {
	TextView label;
	SeekBar.OnSeekBarChangeListener listener;
	SeekBar seekBar;
}
