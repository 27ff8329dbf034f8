/*
 * Declares what a pull-to-zoom view exposes: its header, zoom and root views, its state flags, and
 * a hook for reading styled attributes.
 */
package com.pelvarel.skydorder.dev.view.colorForDrawer;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {


    View getHeaderView();

    View getZoomView();

    T getPullRootView();

    boolean isPullToZoomEnabled();

    boolean isHideHeader();

    boolean isParallax();

    boolean isZooming();

    void handleStyledAttributes(TypedArray a);

}
