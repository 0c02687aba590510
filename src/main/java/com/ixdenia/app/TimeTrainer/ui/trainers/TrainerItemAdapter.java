/*
 * Adapter that builds the rows of the trainer list, reusing row views through a holder kept in
 * each row's tag. Each bound row shows the option's name and a check box whose state and drawable
 * follow the option. It also shows an edit button only when the option has settings. Row and edit
 * clicks go to the dialog, while check-box touches go through CheckTouchListener.
 */
package com.ixdenia.app.TimeTrainer.ui.trainers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixdenia.app.TimeTrainer.R;

import java.util.ArrayList;

final class TrainerItemAdapter extends ArrayAdapter<TrainerOption> {
    final TrainersDialog owner;
    private LayoutInflater inflater;

    public TrainerItemAdapter(final TrainersDialog owner, Context ctx, ArrayList<TrainerOption> options) {
        super(ctx, R.layout.trainer_item, options);
        this.owner = owner;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public final View getView(int pos, View vi, ViewGroup parent) {
        TrainerItemHolder holder;
        if (vi == null) {
            // A new row is created only when there is no view to recycle; its child views are
            // cached in the holder once.
            vi = inflater.inflate(R.layout.trainer_item, null);
            holder = new TrainerItemHolder();
            holder.label = vi.findViewById(R.id.trainerItemLabel);
            holder.checkBox = vi.findViewById(R.id.trainerItemChecked);
            holder.editButton = vi.findViewById(R.id.trainerItemEditButton);
            vi.setTag(holder);
            vi.setClickable(true);
            vi.setOnClickListener(owner);
        } else {
            holder = (TrainerItemHolder)vi.getTag();
        }

        // Reads the option from the dialog's list rather than from the adapter's own storage.
        TrainerOption option = owner.trainerOptions.get(pos);
        if (option != null) {
            holder.label.setText(option.name);
            holder.checkBox.setChecked(option.getSelected());
            holder.checkBox.setButtonDrawable(TrainersDialog.getDiodeResource(option.trainer));
            // The trainer tag is what CheckTouchListener reads on touch.
            holder.checkBox.setTag(option.trainer);
            holder.checkBox.setOnTouchListener(new CheckTouchListener(this));
            // An invisible edit button still keeps its space in the row.
            holder.editButton.setVisibility(option.hasSettings ? View.VISIBLE : View.INVISIBLE);
            holder.item = option.trainer;
            holder.editButton.setOnClickListener(owner);
            holder.editButton.setTag(holder.item);
        }
        return vi;
    }
}
