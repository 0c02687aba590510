/*
 * Full-screen editor for the speed-upper trainer, with start tempo, end tempo and practice
 * duration. The editors get their defaults only on the first attach, so later showings keep the
 * user's edits: 60 and 90 for the tempos and 5 for the duration. After the settings are applied,
 * the Resettable passed in is reset; TrainersDialog passes itself so that its row colours are
 * refreshed.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.app.Dialog;
import android.content.Context;

import com.ixdenia.app.TimeTrainer.R;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.ModeCallbacks;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.Resettable;
import com.ixdenia.app.TimeTrainer.ui.common.DurationEditor;
import com.ixdenia.app.TimeTrainer.ui.common.TempoEditor;

public final class SpeedUpperDialog extends Dialog {
	TempoEditor startTempo;
	TempoEditor endTempo;
	DurationEditor duration;

	boolean initialized = false;

	private int defaultStartTempo = 60;
	private int defaultEndTempo = 90;
	
	/**
	 * Reset by SpeedUpperDoneListener after applySetting.
	 */
	final Resettable callback;
	final ModeCallbacks listener;

	public SpeedUpperDialog(Context ctx, ModeCallbacks listener, Resettable callback) {
		super(ctx, R.style.DialogFullscreen);
		this.listener = listener;
		this.callback = callback;
		setContentView(R.layout.speed_upper_dialog);
	}
	
	@Override
	public final void onAttachedToWindow () {
		if(!initialized) {
			super.onAttachedToWindow();
			
			startTempo = this.findViewById(R.id.speed_upper_start_tempo);
			startTempo.setTempo(defaultStartTempo);
			startTempo.setLabel("START TEMPO");
			endTempo = this.findViewById(R.id.speed_upper_end_tempo);
			endTempo.setTempo(defaultEndTempo);
			endTempo.setLabel("END TEMPO");
			duration = this.findViewById(R.id.speed_upper_duration);
			duration.setLabel("PRACTICE DURATION");
			duration.setDuration(5);

			this.findViewById(R.id.speed_upper_done_button).setOnClickListener(new SpeedUpperDoneListener(this));
			
			initialized = true;
		}
	}
	
}
