/*
 * Applies a rubber-band effect through the first child's translationY while ScrollView keeps doing
 * the real scrolling. stretch holds the current offset: positive means pulled down at the top,
 * negative means pulled up at the bottom. It returns to zero on release.
 */
package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content can be pulled past its top or bottom edge by half the finger's travel
 * and springs back when released. Every event still reaches the ScrollView itself, which keeps
 * its own drag position in step.
 */
public class StretchScrollView extends ScrollView {

    private float lastY;
    private float stretch;

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A DOWN that a child consumes still passes through here, so lastY is correct if the
            // scroll view takes the drag later.
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half of the move since the last event, so a 40 px drag shifts the content 20 px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // Once stretched, further moves resize the stretch but never carry it past 0 to
                // the other side.
                if (stretch > 0) {
                    stretch = Math.max(0, stretch + dy);
                } else if (stretch < 0) {
                    stretch = Math.min(0, stretch + dy);
                } else if ((dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))) {
                    stretch = dy;
                } else {
                    break;
                }
                content.setTranslationY(stretch);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretch != 0) {
                    stretch = 0;
                    // The field is zeroed at once, so a new drag measures from rest while the view
                    // animates back.
                    content.animate().translationY(0).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
