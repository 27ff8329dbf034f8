// Stand-in for android-player's CurveAction: a view moved along a cubic curve.
package com.eftimoff.androidplayer.actions.arc;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.eftimoff.androidplayer.BaseAction;

/**
 * The view starts at the given translation and moves back to its present one along a cubic curve
 * through the two control points.
 */
public class CurveAction extends BaseAction {

    private final View mView;
    private float mTranslationX;
    private float mTranslationY;
    private float mControlPoint1X;
    private float mControlPoint1Y;
    private float mControlPoint2X;
    private float mControlPoint2Y;
    private int mDuration;

    private CurveAction(View view) {
        mView = view;
    }

    public static Builder newControlPointsCurveAction(View view) {
        return new Builder(view);
    }

    @Override
    protected Animator createAnimator() {
        final float endX = mView.getTranslationX();
        final float endY = mView.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                mView.setTranslationX(cubic(t, mTranslationX, mControlPoint1X, mControlPoint2X, endX));
                mView.setTranslationY(cubic(t, mTranslationY, mControlPoint1Y, mControlPoint2Y, endY));
            }
        });
        return animator;
    }

    private static float cubic(float t, float p0, float p1, float p2, float p3) {
        float u = 1 - t;
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }

    public static class Builder {

        private final CurveAction mAction;

        private Builder(View view) {
            mAction = new CurveAction(view);
        }

        public Builder translationX(float translationX) {
            mAction.mTranslationX = translationX;
            return this;
        }

        public Builder translationY(float translationY) {
            mAction.mTranslationY = translationY;
            return this;
        }

        public Builder controlPoint1X(float x) {
            mAction.mControlPoint1X = x;
            return this;
        }

        public Builder controlPoint1Y(float y) {
            mAction.mControlPoint1Y = y;
            return this;
        }

        public Builder controlPoint2X(float x) {
            mAction.mControlPoint2X = x;
            return this;
        }

        public Builder controlPoint2Y(float y) {
            mAction.mControlPoint2Y = y;
            return this;
        }

        public Builder duration(int duration) {
            mAction.mDuration = duration;
            return this;
        }

        public CurveAction build() {
            return mAction;
        }
    }
}
