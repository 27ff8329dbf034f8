package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.pelvarel.skydorder.dev.activity.VipInOrderPersonalCartActivity;

/**
 * Horizontal scroller of one row of the personal-cart table. The scroller the user touches becomes
 * the activity's mTouchView, and its scrolls are passed to the activity, which moves every other
 * row and the header along with it.
 */
public class MyScrollView extends HorizontalScrollView {

    private final VipInOrderPersonalCartActivity activity;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (VipInOrderPersonalCartActivity) context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.mTouchView = this;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (activity.mTouchView == this) {
            activity.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
