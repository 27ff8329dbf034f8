/*
 * Shared defaults for loader views: a gradient flag that is off by default, three colour ints
 * built with Color.rgb, and the weight bounds 0.0 and 1.0.
 */
package com.pelvarel.skydorder.dev.loaderview;

import android.graphics.Color;

/**
 * Constants
 */
class LoaderConstant
{
    public static final boolean USE_GRADIENT_DEFAULT = false;

    public static final int COLOR_DEFAULT_GREY = Color.rgb(174, 110, 36);//橙色
    public static final int COLOR_DARKER_GREY = Color.rgb(174, 110, 36);//橙色
    public static final int COLOR_DEFAULT_GRADIENT = Color.rgb(0xf5, 0xf5, 0xf5);

    public static final float MIN_WEIGHT = 0.0f;
    public static final float MAX_WEIGHT = 1.0f;
}
