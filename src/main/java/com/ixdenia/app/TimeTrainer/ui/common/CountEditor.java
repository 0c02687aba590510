/*
 * Compound view for picking a count from 1 to 8: a spinner lists the choices while a text view
 * shows the current value. Tapping anywhere on the editor opens the spinner, and a spinner pick
 * calls setCount with the matching value. setCount stores the value, moves the spinner and updates
 * the display. onFinishInflate must have run before setCount, since it builds the spinner.
 */
package com.ixdenia.app.TimeTrainer.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.R;

import java.util.ArrayList;

public class CountEditor extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Shared by every instance and filled once, in the same order as values, so a spinner position
     * indexes both.
     */
    private static final ArrayList<String> labels = new ArrayList<>();
    private static final int[] values = new int[] { 1, 2, 3, 4, 5, 6, 7, 8 };
    private final Context context;
    private TextView display, label;
    private Spinner spinner;
    private int count;

    public CountEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            li.inflate(R.layout.count_editor, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(this);
        // The size check keeps later instances from appending the labels again.
        if (labels.size() == 0) {
            for (int value : values) {
                labels.add(Integer.toString(value));
            }
        }
        if (spinner == null) {
            spinner = this.findViewById(R.id.count_spinner);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
            spinner.setOnItemSelectedListener(this);
        }
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        int i;
        this.count = count;

        // Finds the position of count in values; for example 3 gives position 2, while a count not
        // in the table leaves i at values.length, which becomes -1 below.
        for (i = 0; i < values.length; ++i) {
            if (values[i] == count) {
                break;
            }
        }
        if (i == values.length) {
            i = -1;
        }
        spinner.setSelection(i);
        if (display == null) {
            display = findViewById(R.id.count_editor_display);
        }
        display.setText(Integer.toString(count));
    }

    public final void setLabel(String labelText) {
        if (label == null) {
            label = findViewById(R.id.count_editor_label);
        }
        label.setText(labelText);
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // position comes from the adapter built on labels, so it is a valid index into values.
        setCount(values[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
