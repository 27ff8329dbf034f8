/*
 * Loader view contract: redraw, report whether a value is set, and colour a rectangle Paint.
 */
package com.pelvarel.skydorder.dev.loaderview;

import android.graphics.Paint;

/**
 * Interface
 */
interface LoaderView
{
    void invalidate();

    boolean valueSet();

    void setRectColor(Paint rectPaint);
}
