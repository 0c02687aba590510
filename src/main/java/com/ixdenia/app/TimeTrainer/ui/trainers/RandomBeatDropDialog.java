/*
 * Full-screen editor for the random beat drop trainer: a drop percentage, a gradual switch and an
 * interval used when gradual is on. Defaults are set only on the first attach, so edits persist
 * between showings. The switch controls whether the interval row is shown. The done button passes
 * the values to ModeCallbacks through RandomBeatDropDoneListener.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.ixdenia.app.TimeTrainer.R;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.ModeCallbacks;
import com.ixdenia.app.TimeTrainer.ui.common.BooleanEditor;
import com.ixdenia.app.TimeTrainer.ui.common.DurationEditor;
import com.ixdenia.app.TimeTrainer.ui.common.PercentageEditor;

public final class RandomBeatDropDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
	PercentageEditor beatDropPercentage;
	BooleanEditor gradual;
	DurationEditor interval;
	
	boolean initialized = false;
	final ModeCallbacks listener;
	
	public RandomBeatDropDialog(Context context, ModeCallbacks listener) {
		super(context, R.style.DialogFullscreen);
		this.listener = listener;
		setContentView(R.layout.random_beat_drop_dialog);
	}
	
	@Override
	public final void onAttachedToWindow () {
		if(!initialized) {
			super.onAttachedToWindow();
			
			beatDropPercentage = this.findViewById(R.id.random_beat_drop_percentage);
			beatDropPercentage.setLabel("RANDOM BEAT DROP %");
			beatDropPercentage.setPercent(30);
			gradual = this.findViewById(R.id.random_beat_drop_gradual);
			gradual.reset();
			gradual.setLabel("GRADUAL");
			gradual.setCheckListener(this);
			interval = this.findViewById(R.id.random_beat_drop_interval);
			interval.setLabel("GRADUAL INTERVAL");
			interval.setDuration(5);

			this.findViewById(R.id.random_beat_drop_done_button).setOnClickListener(new RandomBeatDropDoneListener(this));
			
			initialized = true;
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		interval.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		// With the interval hidden, the switch row is the last visible row, so it takes the
		// bottom-rounded background; otherwise it uses the plain row style.
		gradual.setBackgroundResource(isChecked ? R.drawable.row_standard : R.drawable.row_bottom_rounded);
	}
	
}
