/*
 * Compound view for picking a percentage in steps of ten from 10 to 100 via a spinner, with a text
 * view showing the current value. Tapping the editor opens the spinner, and a pick calls
 * setPercent. setPercent stores the value, syncs the spinner and updates the display. getFraction
 * hands the value out as a fraction of one.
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

public class PercentageEditor extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * One list shared across instances, filled by the first to inflate and kept in the order of
     * values.
     */
    private static final ArrayList<String> labels = new ArrayList<>();
    private static final int[] values = new int[] { 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };
    private final Context context;
    private TextView display, label;
    private Spinner spinner;
    private int percent;

    public PercentageEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            li.inflate(R.layout.percentage_editor, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(this);

        if (labels.size() == 0) {
            for (int value : values) {
                // %% yields a literal percent sign, so 30 becomes 30 %.
                labels.add(String.format("%s %%", value));
            }
        }
        if (spinner == null) {
            spinner = this.findViewById(R.id.percentage_spinner);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
            spinner.setOnItemSelectedListener(this);
        }
    }

    public final float getFraction() {
        // Float division, so 30 gives 0.3 rather than the 0 that integer division would give.
        return percent / 100.0F;
    }

    public final void setPercent(int percent) {
        int i;
        this.percent = percent;

        // Linear search for the position; 70 gives 6, while a value such as 25 leaves i at
        // values.length and ends up as -1.
        for (i = 0; i < values.length; ++i) {
            if (values[i] == percent) {
                break;
            }
        }
        if (i == values.length) {
            i = -1;
        }
        spinner.setSelection(i);
        if (display == null) {
            display = findViewById(R.id.percentage_editor_display);
        }
        display.setText(String.format("%s %%", percent));
    }

    public final void setLabel(String labelText) {
        if (label == null) {
            label = findViewById(R.id.percentage_editor_label);
        }
        label.setText(labelText);
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Same order as the labels, so position 0 sets 10 percent.
        setPercent(values[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
