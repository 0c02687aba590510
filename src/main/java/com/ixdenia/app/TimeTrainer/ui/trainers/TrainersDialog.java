/*
 * Full-screen list of trainer modes where the user enables one mode or opens a mode's own settings
 * dialog. The option list and adapter are built on the first attach. Row text colours are
 * refreshed on every attach and whenever the speed-upper dialog resets this one. A tap on a Button
 * whose tag is a TrainerMode opens that mode's settings dialog, which is created on first use and
 * reused. Other row taps go to selectTrainer, which asks ModeCallbacks to toggle the mode and then
 * either updates the checkmarks or briefly shows an error.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.R;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.ModeCallbacks;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.Resettable;
import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

import java.util.ArrayList;
import java.util.HashMap;

public final class TrainersDialog extends Dialog implements View.OnClickListener, Resettable {
	private Context context;
	/**
	 * Settings dialogs are created on first use and kept, so their edited values remain across
	 * showings.
	 */
	private BarBreaksDialog barBreaksDialog;
	private RandomBeatDropDialog randomBeatDropDialog;

	private SpeedUpperDialog speedUpperDialog;
	private ListView trainersList;
	private boolean initialized = false;
	
	ArrayList<TrainerOption> trainerOptions = new ArrayList<>();
	private HashMap<TrainerMode, String> trainerNames = new HashMap<>();
	TrainerItemAdapter adapter;
	final ModeCallbacks listener;

	/**
	 * Mode last accepted by selectTrainer, starting as TRAINER_OFF; TrainersDoneListener toggles
	 * it when the dialog closes.
	 */
	TrainerMode trainer;

	TextView errorDisplay;

	
	public TrainersDialog(Context ctx, ModeCallbacks listener) {
		super(ctx, R.style.DialogFullscreen);
		this.context = ctx;
		this.listener = listener;
		setContentView(R.layout.trainers_dialog);
	}

	// Indicator drawable shown for each trainer mode.
	public static int getDiodeResource(TrainerMode trainer) {
		switch(trainer) {
			case BAR_BREAKS :
				return R.drawable.on_off_diode_purple;
			case RANDOM_BEAT_DROP :
				return R.drawable.on_off_diode_yellow;
			case SPEED_UPPER :
				return R.drawable.on_off_diode_orange;
			default :
				return R.drawable.on_off_diode_red;
		}
	}

	/**
	 * Only the rows currently shown are recoloured: white where ModeCallbacks reports the mode
	 * enabled, yellow otherwise.
	 */
	private void updateTextColors() {
		for(int i = 0; i < trainersList.getChildCount(); i++) {
			TrainerItemHolder holder = (TrainerItemHolder)trainersList.getChildAt(i).getTag();
			boolean trainerChecked = listener.isModeEnabled(holder.item);
			
			holder.label.setTextColor(trainerChecked ? Color.WHITE : Color.YELLOW);
			holder.editButton.setTextColor(trainerChecked ? Color.WHITE : Color.YELLOW);
		}
	}
	
	/**
	 * The checkmark loop runs only when toggleMode returns true. A false result leaves the checks
	 * as they were and shows the error text, with a HideViewRunnable posted to run 2000 ms later.
	 */
	final void selectTrainer(TrainerMode trainer) {
		boolean select = listener.toggleMode(trainer);
	
		if(select) {
			this.trainer = trainer;
			
			int c = trainerOptions.size();
				
			for(int i = 0; i < c; i++) {
				// Rows and options are matched by the same index, so row i must be showing entry i
				// of trainerOptions.
				TrainerItemHolder holder = (TrainerItemHolder)trainersList.getChildAt(i).getTag();
				holder.checkBox.setChecked(holder.item == this.trainer);
	
				TrainerOption opt = trainerOptions.get(i);
				opt.setSelected(opt.trainer == this.trainer);
			}
		} else {
			errorDisplay.setVisibility(View.VISIBLE);
			errorDisplay.postDelayed(new HideViewRunnable(this), 2000L);
		}
	}
	
	@Override
	public final void reset() {
		updateTextColors();
	}
	
	@Override
	public final void onAttachedToWindow () {
		super.onAttachedToWindow();
		
		if(!initialized) {
			trainerNames.put(TrainerMode.BAR_BREAKS, getOwnerActivity().getString(R.string.trainer_name_bar_breaks));
			trainerNames.put(TrainerMode.RANDOM_BEAT_DROP, getOwnerActivity().getString(R.string.trainer_name_random_beat_drop));
			trainerNames.put(TrainerMode.SPEED_UPPER, getOwnerActivity().getString(R.string.trainer_name_speed_upper));
			trainerNames.put(TrainerMode.TRAINER_OFF, getOwnerActivity().getString(R.string.trainer_name_off));
			
			trainersList = this.findViewById(R.id.trainersListView);

			// This order sets the list positions: off is at 0 and starts selected, followed by the
			// three modes that have settings.
			trainerOptions.add(new TrainerOption(getOwnerActivity().getString(R.string.trainer_name_off), TrainerMode.TRAINER_OFF, false));
			trainerOptions.add(new TrainerOption(getOwnerActivity().getString(R.string.trainer_name_bar_breaks), TrainerMode.BAR_BREAKS, true));
			trainerOptions.add(new TrainerOption(getOwnerActivity().getString(R.string.trainer_name_random_beat_drop), TrainerMode.RANDOM_BEAT_DROP, true));
			trainerOptions.add(new TrainerOption(getOwnerActivity().getString(R.string.trainer_name_speed_upper), TrainerMode.SPEED_UPPER, true));

			trainerOptions.get(0).setSelected(true);
			this.trainer = trainerOptions.get(0).trainer;
	
			adapter = new TrainerItemAdapter(this, getOwnerActivity(), trainerOptions);
			
			trainersList.setAdapter(adapter);
			trainersList.setClickable(true);
			trainersList.setFocusable(true);

			this.findViewById(R.id.trainersDoneButton).setOnClickListener(new TrainersDoneListener(this));

			initialized = true;
			
			errorDisplay = findViewById(R.id.trainers_error_display);
		}

		updateTextColors();
	}

	@Override
	public final void onClick(View view) {
		if(view instanceof Button) {
			// No case handles TRAINER_OFF, so a Button tagged with it does nothing.
			switch((TrainerMode)view.getTag()) {
				case BAR_BREAKS :
					if(barBreaksDialog == null) {
						barBreaksDialog = new BarBreaksDialog(context, listener);
					}
					
					barBreaksDialog.show();
					
					break;
					
				case RANDOM_BEAT_DROP :
					if(randomBeatDropDialog == null) {
						randomBeatDropDialog = new RandomBeatDropDialog(context, listener);
					}
					
					randomBeatDropDialog.show();

					break;
					
				case SPEED_UPPER :
					if(speedUpperDialog == null) {
						// The speed-upper dialog gets this dialog as its Resettable, so applying
						// its settings recolours these rows.
						speedUpperDialog = new SpeedUpperDialog(context, listener, this);
					}
					
					speedUpperDialog.show();
					
					break;
			}
		} else {
			selectTrainer(((TrainerItemHolder)view.getTag()).item);
		}
	}

}
