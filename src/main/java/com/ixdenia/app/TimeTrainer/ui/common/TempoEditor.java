/*
 * Compound view for choosing a tempo in beats per minute from a spinner of 40 to 400, with a text
 * view echoing the choice. A tap on the editor opens the spinner, and a pick calls setTempo with
 * the table entry. setTempo stores the tempo, moves the spinner and rewrites the display. Spinner
 * position and tempo differ by a fixed offset of 40.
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
import com.ixdenia.app.TimeTrainer.metronome.callbacks.Marker;

import java.util.ArrayList;

public class TempoEditor extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    private static final ArrayList<String> labels = new ArrayList<>();
    /**
     * 361 entries cover 40 through 400 BPM inclusive.
     */
    private static final int[] tempos = new int[361];
    private final Context context;
    private Marker listener;
    private TextView display, label;
    private Spinner spinner;
    private int tempo;

    public TempoEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            li.inflate(R.layout.tempo_editor, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(this);

        // A new int array is all zero, so a first entry of 40 shows the shared tables were already
        // filled by an earlier instance.
        if (tempos[0] != 40) {
            for (int i = 0; i < tempos.length; ++i) {
                tempos[i] = (40 + i);
                labels.add(String.format("%s BPM", (40 + i)));
            }
        }
        if (spinner == null) {
            spinner = this.findViewById(R.id.tempo_spinner);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
            spinner.setOnItemSelectedListener(this);
        }
    }

    public final int getTempo() {
        return tempo;
    }

    public final void setTempo(int tempo) {
        this.tempo = tempo;
        // Position is the tempo minus the 40 offset; for example 120 BPM selects position 80.
        spinner.setSelection(tempo - 40);
        if (display == null) {
            display = findViewById(R.id.tempo_editor_display);
        }
        display.setText(String.format("%s BPM", tempo));
    }

    public final void setLabel(String labelText) {
        if (label == null) {
            label = findViewById(R.id.tempo_editor_label);
        }
        label.setText(labelText);
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // tempos[position] is 40 plus position, so this is the inverse of the offset in setTempo.
        setTempo(tempos[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
