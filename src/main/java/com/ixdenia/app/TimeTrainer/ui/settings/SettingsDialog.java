/*
 * Full-screen dialog where the user picks one sound kit and sets beat and accent volumes, and each
 * choice goes to an AudioSink. The option lists and adapters are built once, on the first attach
 * to a window, because they need the owner activity's strings; later attaches reuse them. Row taps
 * arrive through onClick or SoundTouchListener, and both end in selectSound. The volume seek-bar
 * listeners write into volumeOptions and then call applyVolumes.
 */
package com.ixdenia.app.TimeTrainer.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.ixdenia.app.TimeTrainer.R;
import com.ixdenia.app.TimeTrainer.metronome.callbacks.AudioSink;
import com.ixdenia.app.TimeTrainer.metronome.types.SoundKit;

import java.util.ArrayList;

public final class SettingsDialog extends Dialog implements View.OnClickListener {
	private final AudioSink listener;
	private ListView soundList;
	private ListView volumeList;

	private final int checkedValue = 1;
	private final int uncheckedValue = 0;
	/**
	 * Guards the one-time setup in onAttachedToWindow, so reopening the dialog does not append
	 * duplicate options.
	 */
	private boolean initialized = false;
	
	ArrayList<SoundOption> soundOptions = new ArrayList<>();
	ArrayList<VolumeOption> volumeOptions = new ArrayList<>();

	SoundAdapter soundAdapter;
	VolumeAdapter volumeAdapter;
	
	public SettingsDialog(Context context, AudioSink listener) {
		super(context, R.style.DialogFullscreen);
		this.listener = listener;
		setContentView(R.layout.settings_dialog);
	}
	
	/**
	 * Walks the list rows by position and ticks only the row whose holder carries the chosen kit.
	 * It marks the matching SoundOption selected so view and model agree, then sends the kit to
	 * the sink.
	 */
	final void selectSound(SoundKit sound) {
		int c = soundOptions.size();
		for(int i = 0; i < c; i++) {
			SoundItemHolder holder = (SoundItemHolder)soundList.getChildAt(i).getTag();

			boolean checked = holder.sound == sound;

			holder.checkBox.setChecked(checked);
			soundOptions.get(i).setSelected(soundOptions.get(i).sound == sound);
		}

		listener.setSoundKit(sound);
	}
	
	protected final void applyVolumes() {
		// Seek bars run from 0 to 100, so dividing by 100 gives a gain from 0.0 to 1.0; the
		// default beat value 50 becomes 0.5f.
		float beatVolume = volumeOptions.get(0).getVolume() / 100.0f;
		float accentVolume = volumeOptions.get(1).getVolume() / 100.0f;
		
		listener.setVolume(beatVolume, accentVolume);
	}
	
	@Override
	public final void onAttachedToWindow () {
		super.onAttachedToWindow();
		
		if(!initialized) {
			soundList = findViewById(R.id.settingsSoundListView);
			volumeList = findViewById(R.id.settingsVolumeListView);
	
			soundOptions.add(new SoundOption(getOwnerActivity().getString(R.string.sound_name_default), SoundKit.DEFAULT));
			soundOptions.add(new SoundOption(getOwnerActivity().getString(R.string.sound_name_mpc), SoundKit.MPC));
			soundOptions.add(new SoundOption(getOwnerActivity().getString(R.string.sound_name_cowbell), SoundKit.COWBELL));
			soundOptions.add(new SoundOption(getOwnerActivity().getString(R.string.sound_name_more_cowbell), SoundKit.MORE_COWBELL));
			soundOptions.add(new SoundOption(getOwnerActivity().getString(R.string.sound_name_wood), SoundKit.WOOD));

			soundOptions.get(0).setSelected(true);
	
			volumeOptions.add(new VolumeOption(getOwnerActivity().getString(R.string.volume_name_beat), 50));
			volumeOptions.add(new VolumeOption(getOwnerActivity().getString(R.string.volume_name_accent), 100));
	
			soundAdapter = new SoundAdapter(this, getOwnerActivity(), this.soundOptions);
			
			soundList.setAdapter(soundAdapter);
			soundList.setClickable(true);
			soundList.setFocusable(true);
			
			volumeAdapter = new VolumeAdapter(this, getOwnerActivity(), this.volumeOptions);
			
			volumeList.setAdapter(volumeAdapter);
			
			initialized = true;
		}
	}

	@Override
	public final void onClick(View view) {
		selectSound(((SoundItemHolder)view.getTag()).sound);
	}
	
}
