// Stand-in for MPAndroidChart's MarkerView: a layout shown at a selected value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

    /** Inflates layoutResource into this view. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the marker for the selected entry. */
    public abstract void refreshContent(Entry e, int dataSetIndex);

    /** Horizontal offset of the marker from the selected point. */
    public abstract int getXOffset();

    /** Vertical offset of the marker from the selected point. */
    public abstract int getYOffset();
}
