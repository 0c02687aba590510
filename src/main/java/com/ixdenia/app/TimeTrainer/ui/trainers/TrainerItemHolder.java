/*
 * Caches one trainer row's views and trainer mode so recycled rows skip lookups.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.metronome.types.TrainerMode;

final class TrainerItemHolder {
    Button editButton;
    TrainerMode item;
    TextView label;
    CheckBox checkBox;
}
