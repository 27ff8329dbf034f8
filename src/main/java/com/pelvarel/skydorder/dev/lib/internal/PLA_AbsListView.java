/*
 * Adapts the framework list's scroll callbacks to a listener typed on this view.
 * setOnScrollListener wraps the given listener in an AbsListView.OnScrollListener and installs it
 * on the inherited list. Each scroll or state callback is then forwarded with this view in place
 * of the framework's view argument, and the other arguments are passed unchanged.
 */
package com.pelvarel.skydorder.dev.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Scrolling list of the adapter's rows; scroll events are reported with this view as the source.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

    /**
     * The three state values match those of AbsListView.OnScrollListener (0 idle, 1 touch scroll,
     * 2 fling), so scrollState passes through without mapping.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call installs a new wrapper, which replaces any scroll listener set before.
     */
    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listener.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }
}
