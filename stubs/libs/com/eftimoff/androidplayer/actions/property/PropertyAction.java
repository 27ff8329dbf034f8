// Stand-in for android-player's PropertyAction: view properties animated from given start values.
package com.eftimoff.androidplayer.actions.property;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

import com.eftimoff.androidplayer.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The view starts at the given property values and is animated back to its present ones.
 */
public class PropertyAction extends BaseAction {

    private final View mView;
    private Float mTranslationX;
    private Float mTranslationY;
    private Float mAlpha;
    private int mDuration;
    private Interpolator mInterpolator;

    private PropertyAction(View view) {
        mView = view;
    }

    public static Builder newPropertyAction(View view) {
        return new Builder(view);
    }

    @Override
    protected Animator createAnimator() {
        List<PropertyValuesHolder> values = new ArrayList<>();
        if (mTranslationX != null) {
            values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, mTranslationX, mView.getTranslationX()));
        }
        if (mTranslationY != null) {
            values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, mTranslationY, mView.getTranslationY()));
        }
        if (mAlpha != null) {
            values.add(PropertyValuesHolder.ofFloat(View.ALPHA, mAlpha, mView.getAlpha()));
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mView,
                values.toArray(new PropertyValuesHolder[values.size()]));
        animator.setDuration(mDuration);
        animator.setInterpolator(mInterpolator);
        return animator;
    }

    public static class Builder {

        private final PropertyAction mAction;

        private Builder(View view) {
            mAction = new PropertyAction(view);
        }

        public Builder translationX(float translationX) {
            mAction.mTranslationX = translationX;
            return this;
        }

        public Builder translationY(float translationY) {
            mAction.mTranslationY = translationY;
            return this;
        }

        public Builder alpha(float alpha) {
            mAction.mAlpha = alpha;
            return this;
        }

        public Builder duration(int duration) {
            mAction.mDuration = duration;
            return this;
        }

        public Builder interpolator(Interpolator interpolator) {
            mAction.mInterpolator = interpolator;
            return this;
        }

        public PropertyAction build() {
            return mAction;
        }
    }
}
