/*
 * Builds its own tree in the constructor: an inner ScrollView holding a vertical LinearLayout
 * whose first child is the header FrameLayout. The setters place the zoom view and header view in
 * that frame and the content view below it. InternalScrollView passes each touch to handlePull
 * before normal scrolling. headerHeight is the resting height that pulls grow from and releases
 * return to. pullStartY and zooming track the gesture across events.
 */
package com.pelvarel.skydorder.dev.view.colorForDrawer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scrolling page with a header on top of the content. The header holds the zoom view (drawn under)
 * and the header view (drawn over); pulling down while the page is at its top makes the header
 * taller by half the pull, so the zoom view grows with it, and the header shrinks back when
 * released. The parts are set in code (setHeaderView, setZoomView, setScrollContentView).
 */
public class PullToZoomScrollViewEx extends LinearLayout implements IPullToZoom<ScrollView> {

    private final ScrollView rootView;
    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View headerView;
    private View zoomView;
    private View contentView;
    /**
     * A value of 0 or less, such as WRAP_CONTENT passed to setHeaderLayoutParams, is replaced by
     * the measured height at the first pull.
     */
    private int headerHeight;
    private boolean zooming;
    /**
     * The finger y where the pull is measured from; -1 when none is being tracked.
     */
    private float pullStartY = -1;
    private ValueAnimator releaseAnimator;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rootView = new InternalScrollView(context);
        rootView.setFillViewport(true);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        // Added first, so content added later always sits under the header.
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(rootContainer, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        // Any earlier header view is removed first; the zoom and content setters work the same
        // way.
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        // Index 0 keeps the zoom view under the header view in the frame, whatever order the
        // setters are called in.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (this.contentView != null) {
            rootContainer.removeView(this.contentView);
        }
        this.contentView = contentView;
        rootContainer.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        headerHeight = layoutParams.height;
        headerContainer.setLayoutParams(layoutParams);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public View getZoomView() {
        return zoomView;
    }

    @Override
    public ScrollView getPullRootView() {
        return rootView;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return true;
    }

    @Override
    public boolean isHideHeader() {
        return false;
    }

    @Override
    public boolean isParallax() {
        return false;
    }

    @Override
    public boolean isZooming() {
        return zooming;
    }

    /**
     * Nothing is read from XML: the header size comes from setHeaderLayoutParams.
     */
    @Override
    public void handleStyledAttributes(TypedArray a) {
    }

    private void setHeaderHeight(int height) {
        // Reuses the container's own params, so only the height changes.
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    /**
     * Starts the zoom once a downward pull begins at the top of the page; returns true while the
     * event belongs to the zoom.
     */
    private boolean handlePull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // The page is scrolled down, so this is normal scrolling. The start is
                    // forgotten and picked up afresh back at the top.
                    if (rootView.getScrollY() != 0) {
                        pullStartY = -1;
                        return false;
                    }
                    if (pullStartY < 0) {
                        pullStartY = ev.getY();
                    }
                    // While the finger rises or holds still, the start follows it, so the pull is
                    // measured from the highest point reached.
                    if (ev.getY() <= pullStartY) {
                        pullStartY = ev.getY();
                        return false;
                    }
                    // A new pull stops a running release so the two do not both set the height.
                    if (releaseAnimator != null) {
                        releaseAnimator.cancel();
                    }
                    if (headerHeight <= 0) {
                        headerHeight = headerContainer.getHeight();
                    }
                    zooming = true;
                }
                // Half the distance below the start: a 120 px pull makes a 300 px header 360 px. A
                // finger back above the start leaves 300 px, and zooming stays on.
                int pull = (int) (ev.getY() - pullStartY) / 2;
                setHeaderHeight(headerHeight + Math.max(0, pull));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                if (zooming) {
                    zooming = false;
                    // Animates from the current height back to headerHeight over 200 ms. zooming
                    // is already false, so a new pull can cancel this animation.
                    releaseAnimator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
                    releaseAnimator.setDuration(200);
                    releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    releaseAnimator.start();
                    // Returning true keeps ScrollView from also handling this lift.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private class InternalScrollView extends ScrollView {

        private final int touchSlop;
        private float downY;

        InternalScrollView(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * A downward pull at the top is taken from the children even when the page is too short
         * to scroll.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Each gesture starts without a pull start.
                pullStartY = -1;
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && getScrollY() == 0 && ev.getY() - downY > touchSlop) {
                // touchSlop leaves taps and small jitters with the children; only a clear downward
                // move at the top is taken.
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // handlePull sees each event first, and ScrollView handles only the events it
            // declines.
            return handlePull(ev) || super.onTouchEvent(ev);
        }
    }
}
