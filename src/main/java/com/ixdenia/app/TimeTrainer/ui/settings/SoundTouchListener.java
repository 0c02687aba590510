/*
 * Selects the sound kit held in a checkbox's tag whenever the checkbox is touched.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import android.view.MotionEvent;
import android.view.View;

import com.ixdenia.app.TimeTrainer.metronome.types.SoundKit;

final class SoundTouchListener implements View.OnTouchListener {
	final SoundAdapter adapter;
	
	SoundTouchListener(SoundAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.adapter.settingsDialog.selectSound((SoundKit)view.getTag());
		// Consuming the event stops the checkbox from toggling itself; selectSound sets its state
		// instead.
		return true;
	}
	
}
