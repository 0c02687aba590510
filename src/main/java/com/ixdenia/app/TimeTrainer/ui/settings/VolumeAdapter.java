/*
 * Builds the beat and accent volume rows, each a label and a seek bar from 0 to 100, and recycles
 * views through a VolumeItemHolder in the view tag. The row position chooses which listener is
 * attached, and each time a row is bound its bar is reset to the stored volume.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixdenia.app.TimeTrainer.R;

import java.util.ArrayList;

final class VolumeAdapter extends ArrayAdapter<VolumeOption> {
	final SettingsDialog settingsDialog;
	private LayoutInflater inflater;

	public VolumeAdapter(SettingsDialog settingsDialog, Context context, ArrayList<VolumeOption> volumeOptions) {
		super(context, R.layout.volume_item, volumeOptions);
        this.settingsDialog = settingsDialog;
        inflater = LayoutInflater.from(context);
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		VolumeItemHolder holder;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.volume_item, null);

			holder = new VolumeItemHolder();
			holder.label = view.findViewById(R.id.volumeItemLabel);
			holder.seekBar = view.findViewById(R.id.volumeSeekBar);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (VolumeItemHolder)view.getTag();
		}

		// The listener is attached once per holder. Position 0 gets the beat listener and position
		// 1 the accent one, matching the order of volumeOptions.
		if(holder.listener == null) {
			if(position == 0) {
				holder.listener = new BeatVolumeChangeListener(this);
			} else if(position == 1) {
				holder.listener = new AccentVolumeChangeListener(this);
			}

			holder.seekBar.setOnSeekBarChangeListener(holder.listener);
		}
		
		VolumeOption volume = settingsDialog.volumeOptions.get(position);
		
		if(volume != null) {
			holder.label.setText(volume.label);
			holder.seekBar.setMax(100);
			holder.seekBar.setProgress(volume.getVolume());

			// The thumb offset is adjusted only on platforms older than API level 8.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				holder.seekBar.setThumbOffset(1);
			}
		}
		
		return view;
    }
}
