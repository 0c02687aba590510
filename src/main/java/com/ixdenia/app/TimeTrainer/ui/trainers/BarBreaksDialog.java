/*
 * Full-screen editor for the bar-breaks trainer: a count of solid bars at the start, then either a
 * fixed pattern of solid and muted bars or a random mute percentage. The editors are looked up and
 * given defaults on the first attach only, so values survive between showings. Toggling the random
 * switch changes which editors are visible. The done button hands all values to ModeCallbacks
 * through BarBreaksDoneListener.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.ixdenia.app.TimeTrainer.R;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.ModeCallbacks;
import com.ixdenia.app.TimeTrainer.ui.common.BooleanEditor;
import com.ixdenia.app.TimeTrainer.ui.common.CountEditor;
import com.ixdenia.app.TimeTrainer.ui.common.PercentageEditor;

public final class BarBreaksDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
	CountEditor barsSolidAtStart;
	BooleanEditor randomMute;
	CountEditor barsSolid;
	CountEditor barsMuted;
	PercentageEditor mutePercentage;
	
	boolean initialized = false;
	final ModeCallbacks listener;

	public BarBreaksDialog(Context context, ModeCallbacks listener) {
		super(context, R.style.DialogFullscreen);
		this.listener = listener;
		setContentView(R.layout.bar_breaks_dialog);
	}
	
	@Override
	public final void onAttachedToWindow () {
		if(!initialized) {
			super.onAttachedToWindow();
			
			barsSolidAtStart = this.findViewById(R.id.bar_breaks_bars_solid_at_start);
			barsSolidAtStart.setCount(4);
			barsSolidAtStart.setLabel("BARS SOLID AT START");
			randomMute = this.findViewById(R.id.bar_breaks_random);
			randomMute.reset();
			randomMute.setLabel("RANDOM BAR MUTE");
			randomMute.setCheckListener(this);
			barsSolid = this.findViewById(R.id.bar_breaks_bars_solid);
			barsSolid.setCount(3);
			barsSolid.setLabel("BARS SOLID");
			barsMuted = this.findViewById(R.id.bar_breaks_bars_muted);
			barsMuted.setLabel("BARS MUTED");
			barsMuted.setCount(1);
			mutePercentage = this.findViewById(R.id.bar_breaks_percentage);
			mutePercentage.setLabel("RANDOM BAR MUTE %");
			mutePercentage.setPercent(30);

			this.findViewById(R.id.bar_breaks_done_button).setOnClickListener(new BarBreaksDoneListener(this));
			
			initialized = true;
		}
	}


	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When checked, only the percentage editor shows; when unchecked, only the solid and muted
		// counts show. The hidden editors still supply their values in BarBreaksDoneListener.
		int percentageVisibility = isChecked ? View.VISIBLE : View.GONE;
		int countsVisibility = isChecked ? View.GONE : View.VISIBLE;
		
		barsSolid.setVisibility(countsVisibility);
		barsMuted.setVisibility(countsVisibility);
		mutePercentage.setVisibility(percentageVisibility);
	}

}
