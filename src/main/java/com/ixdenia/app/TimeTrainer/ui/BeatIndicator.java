/*
 * Visual beat feedback. While active, each onBeat swings one image by 30 degrees, alternating left
 * and right, and shows the beat image in place of the idle image for 100 ms. setTempo fits each
 * swing to one beat. deactivate stops the swing and restores the left-first order. activate or
 * deactivate must run before onBeat, because the flag starts unset.
 */
package com.ixdenia.app.TimeTrainer.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

final public class BeatIndicator {

    final ImageView idleImage;
    final ImageView beatImage;
    private final ImageView swingImage;

    /**
     * Boxed and null until activate or deactivate sets it; onBeat unboxes it.
     */
    private Boolean active;
    private RotateAnimation negativeSwing;
    private RotateAnimation positiveSwing;
    private boolean nextSwingNegative = true;

    public BeatIndicator(
            final ImageView idleImage,
            final ImageView beatImage,
            final ImageView swingImage) {

        this.idleImage = idleImage;
        this.beatImage = beatImage;
        this.swingImage = swingImage;

        this.beatImage.setVisibility(View.INVISIBLE);

        // The pivot is the horizontal centre of the image's bottom edge, so it swings like a
        // pendulum; REVERSE with one repeat goes out to 30 degrees and back.
        positiveSwing = new RotateAnimation(
                0, 30,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        positiveSwing.setRepeatMode(Animation.REVERSE);
        positiveSwing.setInterpolator(new LinearInterpolator());
        positiveSwing.setRepeatCount(1);
        positiveSwing.setDuration(500);

        negativeSwing = new RotateAnimation(
                0, -30,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        negativeSwing.setRepeatMode(Animation.REVERSE);
        negativeSwing.setInterpolator(new LinearInterpolator());
        negativeSwing.setRepeatCount(1);
        negativeSwing.setDuration(500);
    }

    public void onBeat() {

        if (active) {

            if (nextSwingNegative) {
                swingImage.startAnimation(negativeSwing);
            } else {
                swingImage.startAnimation(positiveSwing);
            }
            // Flipping after each beat gives a left, right, left pattern; deactivate sets it back
            // so the next run starts to the left.
            nextSwingNegative = !nextSwingNegative;
            swingImage.invalidate();

            beatImage.setVisibility(View.VISIBLE);
            idleImage.setVisibility(View.INVISIBLE);
            // After 100 ms, BeatIndicatorHider, posted on the beat image's message queue, shows
            // the idle image again.
            beatImage.postDelayed(new BeatIndicatorHider(this), 100);
        }
    }

    public void setTempo(int tempo) {
        // Each animation plays twice, out and back, so half a beat each gives one full swing per
        // beat: at 120 bpm, 60000 / 120 / 2 = 250 ms. Integer division by a tempo of 0 throws
        // ArithmeticException.
        positiveSwing.setDuration(60000 / tempo / 2);
        negativeSwing.setDuration(60000 / tempo / 2);
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
        nextSwingNegative = true;
        swingImage.clearAnimation();
        swingImage.invalidate();
    }
}
