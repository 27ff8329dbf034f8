/*
 * Adapts the framework item-click callback to a listener typed on this view.
 * setOnItemClickListener wraps the listener and installs it on the inherited grid, so each click
 * is forwarded with this view as the parent.
 */
package com.pelvarel.skydorder.dev.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Adapter-backed grid of rows; item clicks are reported with this view as the parent.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends GridView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Position and id are passed on exactly as the grid reports them, and each call replaces the
     * earlier click listener.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(PLA_AdapterView.this, view, position, id);
            }
        });
    }
}
