/*
 * Runnable that blanks the SplashDialog message; setMessage removes queued runs of it.
 */
package com.ixdenia.app.TimeTrainer.ui;

final class SplashClearTask implements Runnable {

    final SplashDialog owner;

    SplashClearTask(final SplashDialog owner) {
        this.owner = owner;
    }

    public void run() {
        owner.messageView.setText("");
    }
}
