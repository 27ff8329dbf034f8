/*
 * Maps animation progress to two parabolic bumps that start and end at zero. The first peaks at
 * 0.6 and the second, smaller one peaks at 0.3.
 */
package com.pelvarel.skydorder.dev.view.waveFresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Bounce interpolator.
 */
public class DropBounceInterpolator implements Interpolator {

    public DropBounceInterpolator() {

    }

    public DropBounceInterpolator(Context context, AttributeSet attrs) {
        this();
    }

    @Override
    public float getInterpolation(float v) {

        // At v=0 and v=0.25, 38.4*0.015625 cancels the 0.6, so the arc meets zero cleanly.
        if (v < 0.25f) {
            return -38.4f * (float) Math.pow(v - 0.125, 2) + 0.6f;
        } else {
            if (v >= 0.5 && v < 0.75) {
                return -19.2f * (float) Math.pow(v - 0.625, 2) + 0.3f;
            } else {
                // Covers both [0.25,0.5) and v>=0.75, so the animation ends at 0 rather than 1.
                return 0;
            }
        }
    }
}
