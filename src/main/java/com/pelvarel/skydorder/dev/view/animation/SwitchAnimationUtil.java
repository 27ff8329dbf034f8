/*
 * Walks the view tree depth first and fades in each visible leaf, with each one starting 20 ms
 * after the previous. The running delay is kept on the instance and reset by startAnimation, so
 * the tree order is the order of appearance.
 */
package com.pelvarel.skydorder.dev.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Page entrance effect: every leaf view under the root appears in turn, each one a little after
 * the one before.
 */
public class SwitchAnimationUtil {

    public enum AnimationType {
        ALPHA
    }

    private static final long DURATION = 300;
    private static final long DELAY_STEP = 20;

    private long delay;

    public void startAnimation(View root, AnimationType type) {
        delay = 0;
        animateLeaves(root, type);
    }

    private void animateLeaves(View view, AnimationType type) {
        // A ViewGroup with no children counts as a leaf and is animated itself.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                animateLeaves(group.getChildAt(i), type);
            }
            return;
        }
        // Hidden leaves are skipped and take no delay step.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation animation;
        switch (type) {
            case ALPHA:
            default:
                animation = new AlphaAnimation(0f, 1f);
                break;
        }
        animation.setDuration(DURATION);
        animation.setStartOffset(delay);
        view.startAnimation(animation);
        // With 10 visible leaves, the last one starts at 180 ms and is fully shown at 480 ms.
        delay += DELAY_STEP;
    }
}
