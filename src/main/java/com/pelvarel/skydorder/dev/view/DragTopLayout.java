/*
 * Lays out a top panel and a full-height content view once, then moves both only by translation,
 * driven by contentTop. onInterceptTouchEvent claims a vertical drag once it passes the touch
 * slop, and onTouchEvent then moves contentTop by each finger delta. On release, a ValueAnimator
 * settles it open or collapsed. A new drag cancels a running settle, and onLayout restores
 * contentTop from panelState.
 */
package com.pelvarel.skydorder.dev.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds two children: a top panel (first child) and the content below it (second child). Dragging
 * the content up collapses the panel, dragging it down opens it again; on release it settles to
 * whichever end is nearer. Touch mode off leaves every drag to the content (e.g. while its list is
 * not scrolled to the top). With over-drag on, the content can be pulled past the open panel, and
 * releasing it far enough reports onRefresh.
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED, SLIDING
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    private View topView;
    private View dragContentView;
    private int topViewHeight;
    /** Current top of the content: topViewHeight when open, 0 when collapsed. */
    private int contentTop;
    /**
     * Starts EXPANDED and becomes SLIDING when a drag starts; it changes to COLLAPSED or EXPANDED
     * only when a settle finishes without being cancelled.
     */
    private PanelState panelState = PanelState.EXPANDED;
    private boolean overDrag = true;
    private boolean touchMode = true;
    private PanelListener panelListener;

    private final int touchSlop;
    private float downY;
    /**
     * Y of the previous move event; the content moves by the difference from it, not from downY.
     */
    private float lastY;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public DragTopLayout listener(PanelListener panelListener) {
        this.panelListener = panelListener;
        return this;
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = getChildAt(0);
        dragContentView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is as tall as the layout, so it fills it once the panel is collapsed.
        dragContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        topViewHeight = topView.getMeasuredHeight();
        topView.layout(0, 0, topView.getMeasuredWidth(), topViewHeight);
        // The content is always laid out just below the panel; its visible position comes only
        // from the translation set in applyContentTop.
        dragContentView.layout(0, topViewHeight, dragContentView.getMeasuredWidth(),
                topViewHeight + dragContentView.getMeasuredHeight());
        // While SLIDING, contentTop is kept, so a layout pass during a drag or settle does not
        // make the content jump.
        if (panelState == PanelState.EXPANDED) {
            contentTop = topViewHeight;
        } else if (panelState == PanelState.COLLAPSED) {
            contentTop = 0;
        }
        applyContentTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Claims the gesture only in touch mode, past the slop, and only if the content
                // can move that way: down while below maxContentTop, up while above 0. Otherwise
                // the child keeps the events.
                if (touchMode && Math.abs(dy) > touchSlop
                        && ((dy > 0 && contentTop < maxContentTop()) || (dy < 0 && contentTop > 0))) {
                    startDrag(ev.getY());
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning false when touch mode is off means this layout receives no further
                // events of that gesture.
                return touchMode;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // When no child took the down event, the drag starts here instead, under the
                    // same slop rule.
                    if (!touchMode || Math.abs(ev.getY() - downY) <= touchSlop) {
                        return touchMode;
                    }
                    startDrag(ev.getY());
                }
                moveContentTo(contentTop + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float y) {
        dragging = true;
        // Measuring from the current point means the slop distance already travelled is not
        // applied as a jump.
        lastY = y;
        if (settleAnimator != null) {
            // Cancelling marks the old settle as cancelled, so its end callback does not set a
            // final state over this drag.
            settleAnimator.cancel();
        }
        setPanelState(PanelState.SLIDING);
        // Keeps parent views such as scroll containers from taking over the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private int maxContentTop() {
        // With overDrag the content may go half a panel further; for example, a 200px panel gives
        // a maximum of 300.
        return overDrag ? topViewHeight + topViewHeight / 2 : topViewHeight;
    }

    private void moveContentTo(int top) {
        // Clamped to 0..maxContentTop, so the onSliding ratio ranges from 0 to 1, or up to 1.5
        // with overDrag; the topViewHeight check avoids dividing by zero before layout.
        contentTop = Math.max(0, Math.min(top, maxContentTop()));
        applyContentTop();
        if (panelListener != null && topViewHeight > 0) {
            panelListener.onSliding((float) contentTop / topViewHeight);
        }
    }

    private void applyContentTop() {
        // offset is 0 when open and -topViewHeight when collapsed; the panel follows only negative
        // offsets, so it slides up with the content but stays put while over-dragged.
        int offset = contentTop - topViewHeight;
        dragContentView.setTranslationY(offset);
        topView.setTranslationY(Math.min(0, offset));
    }

    private void release() {
        // With a 200px panel, releasing above 250 reports onRefresh, and the content then settles
        // back open.
        if (overDrag && contentTop > topViewHeight + topViewHeight / 4 && panelListener != null) {
            panelListener.onRefresh();
        }
        // Above half the panel it opens, otherwise it collapses: with 200px, 101 settles to 200
        // and 100 settles to 0.
        final int target = contentTop > topViewHeight / 2 ? topViewHeight : 0;
        settleAnimator = ValueAnimator.ofInt(contentTop, target);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContentTo((Integer) animation.getAnimatedValue());
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setPanelState(target == 0 ? PanelState.COLLAPSED : PanelState.EXPANDED);
                }
            }
        });
        settleAnimator.start();
    }

    private void setPanelState(PanelState state) {
        // A state equal to the current one is not reported again.
        if (panelState == state) {
            return;
        }
        panelState = state;
        if (panelListener != null) {
            panelListener.onPanelStateChanged(state);
        }
    }
}
