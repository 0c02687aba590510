/*
 * Compound view that inflates a labelled check box into itself and exposes its checked state, a
 * label setter, a change-listener hook and a reset to unchecked.
 */
package com.ixdenia.app.TimeTrainer.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.R;

public class BooleanEditor extends RelativeLayout {
    private CheckBox checkBox;
    private TextView label;

    public BooleanEditor(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            // Children are attached directly to this layout, so the ids looked up later resolve
            // inside it.
            li.inflate(R.layout.boolean_editor, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The box is looked up once the children exist; setCheckListener and isChecked depend on
        // this having run.
        checkBox = this.findViewById(R.id.boolean_editor_check);
    }

    public final void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public final void setLabel(String labelText) {
        if (label == null) {
            label = this.findViewById(R.id.boolean_editor_label);
        }
        label.setText(labelText);
    }

    public final boolean isChecked() {
        return checkBox.isChecked();
    }

    public final void reset() {
        // Looks the box up itself if called before onFinishInflate has set it.
        if (checkBox == null) checkBox = this.findViewById(R.id.boolean_editor_check);
        checkBox.setChecked(false);
    }
}
