/*
 * Bare holder pairing a check box with its text label.
 */
package com.ixdenia.app.TimeTrainer.ui.common;

import android.widget.CheckBox;
import android.widget.TextView;

public class EditorViews {
    public CheckBox checkBox;
    public TextView label;
}
