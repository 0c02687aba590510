/*
 * Fullscreen splash dialog that shows a status message. setMessage finds the text view on demand,
 * so it can be called before attachment, and it removes any queued SplashClearTask.
 */
package com.ixdenia.app.TimeTrainer.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixdenia.app.TimeTrainer.R;

public final class SplashDialog extends Dialog {

    TextView messageView;
    private final Runnable clearTask = new SplashClearTask(this);

    public SplashDialog(final Context context) {
        super(context, R.style.DialogFullscreen);
        setContentView(R.layout.splash);
    }

    public void setMessage(final String message) {
        if (messageView == null) {
            messageView = findViewById(R.id.splash_message_text);
        }
        // The lookup can still return null, and then the message is dropped.
        if (messageView != null) {
            messageView.setText(message);
            messageView.removeCallbacks(clearTask);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This refreshes the cached view now that the window holds the layout.
        messageView = findViewById(R.id.splash_message_text);
    }
}
