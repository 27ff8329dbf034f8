/*
 * Counts a TextView up from zero to a decimal target, then shows the exact given string.
 * setNumberString stores the target and posts startCount to the next frame. startCount cancels any
 * running count and drives a 0-to-1 ValueAnimator whose fraction scales the target.
 */
package com.pelvarel.skydorder.dev.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts up from 0 to a number, keeping the number's decimal places, and ends on
 * the given text. The count starts on the next frame, so a setDuration made right after
 * setNumberString still applies to it.
 */
public class NumberAnimTextView extends TextView {

    private long duration = 1000;
    private String numberString;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNumberString(String numberString) {
        this.numberString = numberString;
        post(new Runnable() {
            @Override
            public void run() {
                startCount();
            }
        });
    }

    private void startCount() {
        if (animator != null) {
            animator.cancel();
        }
        final String target = numberString;
        // Throws NumberFormatException inside the posted Runnable if the string is not a
        // BigDecimal literal, for example if it has grouping commas.
        final BigDecimal end = new BigDecimal(target);
        // The target's decimal places are kept, so "12.50" gives 2. A negative scale, as from
        // "1E+3", becomes 0.
        final int scale = Math.max(end.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = end.multiply(new BigDecimal(animation.getAnimatedFraction()))
                        .setScale(scale, RoundingMode.DOWN);
                setText(value.toPlainString());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() in startCount also lands here, so an interrupted count ends on its own
                // target before the next one starts.
                setText(target);
            }
        });
        animator.start();
    }
}
