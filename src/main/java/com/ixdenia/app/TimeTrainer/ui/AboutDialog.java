/*
 * Fullscreen dialog that shows the app's about page: the first time it is attached to a window, it
 * reads the raw about resource as one string and renders it as HTML in a transparent WebView.
 */
package com.ixdenia.app.TimeTrainer.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.ixdenia.app.TimeTrainer.R;

import java.util.Scanner;

public final class AboutDialog extends Dialog {

    private final Context context;
    private WebView contentView;
    private boolean loaded;
    private String content;

    public AboutDialog(final Context context) {

        super(context, R.style.DialogFullscreen);
        this.context = context;
        setContentView(R.layout.about_dialog);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loaded flag stops a reattached dialog from reading and rendering the page again.
        if (!loaded) {
            try (Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.about))) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // resource as one token.
                content = scanner.useDelimiter("\\A").next();
            }
            contentView = findViewById(R.id.about_content);
            contentView.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
            contentView.setBackgroundColor(Color.TRANSPARENT);
            loaded = true;
        }
    }
}
