/*
 * Adds tooltips for given anchors as wrap-content children of this layout. Each ToolTipView then
 * places itself on its first draw.
 */
package com.pelvarel.skydorder.dev.view.supertooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layer that holds tooltips; lay it over the views the tooltips point at.
 */
public class ToolTipRelativeLayout extends RelativeLayout {

    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipView showToolTipForView(ToolTip toolTip, View view) {
        ToolTipView toolTipView = new ToolTipView(getContext(), toolTip, view);
        // The LayoutParams only set the size; ToolTipView sets its x and y itself when it first
        // draws.
        addView(toolTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return toolTipView;
    }
}
