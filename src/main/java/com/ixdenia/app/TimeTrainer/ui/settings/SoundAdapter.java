/*
 * Builds the rows of the sound-kit list and recycles row views through a SoundItemHolder kept in
 * each view's tag. A tap on a row goes to SettingsDialog.onClick, and a touch on its checkbox goes
 * to a SoundTouchListener; both select the kit stored for that row.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixdenia.app.TimeTrainer.R;

import java.util.ArrayList;

final class SoundAdapter extends ArrayAdapter<SoundOption> {
	final SettingsDialog settingsDialog;
	private LayoutInflater inflater;
	
	public SoundAdapter(SettingsDialog settingsDialog, Context context, ArrayList<SoundOption> soundOptions) {
		super(context, R.layout.text_item, soundOptions);
        this.settingsDialog = settingsDialog;
        this.inflater = LayoutInflater.from(context);
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SoundItemHolder holder;
		
		// Inflating and wiring happen only for a fresh row; a recycled view already carries its
		// holder and click listener.
		if(convertView == null) {
			view = inflater.inflate(R.layout.text_item, null);
			view.setClickable(true);
			view.setOnClickListener(settingsDialog);

			holder = new SoundItemHolder();
			holder.label = view.findViewById(R.id.text_item_label);
			holder.checkBox = view.findViewById(R.id.text_item_checked);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SoundItemHolder)view.getTag();
		}

		SoundOption option = settingsDialog.soundOptions.get(position);
		
		if(option != null) {
			holder.label.setText(option.label);
			holder.checkBox.setChecked(option.isSelected());
			holder.checkBox.setTag(option.sound);

			holder.checkBox.setOnTouchListener(new SoundTouchListener(this));
			holder.sound = option.sound;
		}
		
		return view;
    }
}
