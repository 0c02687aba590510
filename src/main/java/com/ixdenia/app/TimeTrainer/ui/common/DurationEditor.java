/*
 * Compound view for picking a duration of 1, 2, 5, 10, 15 or 30 minutes from a spinner, with a
 * text view echoing the choice. A tap on the editor opens the spinner, and a spinner pick feeds
 * setDuration. setDuration keeps the minutes, syncs the spinner and rewrites the display. Callers
 * read the value back in seconds through getDuration.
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

public class DurationEditor extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Static, so all instances share one label list built on first inflation, in the order of
     * values.
     */
    private static final ArrayList<String> labels = new ArrayList<>();
    private static final int[] values = new int[] { 1, 2, 5, 10, 15, 30 };
    private final Context context;
    private TextView display, label;
    private Spinner spinner;
    private int minutes;

    public DurationEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            li.inflate(R.layout.duration_editor, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(this);

        if (labels.size() == 0) {
            for (int value : values) {
                // Produces labels such as 15 min, matching the display text.
                labels.add(String.format("%s min", value));
            }
        }
        if (spinner == null) {
            spinner = this.findViewById(R.id.duration_spinner);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
            spinner.setOnItemSelectedListener(this);
        }
    }

    public final int getDuration() {
        // Converts the stored minutes to seconds, for example 5 minutes gives 300.
        return minutes * 60;
    }

    public final void setDuration(int minutes) {
        int i;
        this.minutes = minutes;

        // A minute value absent from values ends the loop at values.length and becomes -1; the
        // display still shows the given number.
        for (i = 0; i < values.length; ++i) {
            if (values[i] == minutes) {
                break;
            }
        }
        if (i == values.length) {
            i = -1;
        }
        spinner.setSelection(i);
        if (display == null) {
            display = findViewById(R.id.duration_editor_display);
        }
        display.setText(String.format("%s min", minutes));
    }

    public final void setLabel(String labelText) {
        if (label == null) {
            label = findViewById(R.id.duration_editor_label);
        }
        label.setText(labelText);
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Positions follow the order of values, so position 3 sets 10 minutes.
        setDuration(values[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
