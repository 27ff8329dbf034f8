/*
 * The constructor styles the text view from the ToolTip and registers its click and pre-draw
 * listeners. At the first pre-draw, the view takes its own and its anchor's screen positions
 * relative to the parent. It then places itself centred under the anchor and clamped inside the
 * parent, either directly or by sliding down from above. A click removes it from its parent, then
 * notifies the listener.
 */
package com.pelvarel.skydorder.dev.view.supertooltips;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * A tooltip shown just below its anchor view inside a ToolTipRelativeLayout; a click removes it
 * and tells the OnToolTipViewClickedListener.
 */
public class ToolTipView extends TextView implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

    public interface OnToolTipViewClickedListener {
        void onToolTipViewClicked(ToolTipView toolTipView);
    }

    private ToolTip toolTip;
    private View anchor;
    private OnToolTipViewClickedListener listener;

    public ToolTipView(Context context, ToolTip toolTip, View anchor) {
        super(context);
        this.toolTip = toolTip;
        this.anchor = anchor;
        // Padding is 8dp vertically and 16dp horizontally. The shadow elevation below is half of
        // it, 4dp.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        setText(toolTip.getText());
        setTextColor(toolTip.getTextColor());
        setBackgroundColor(toolTip.getColor());
        if (toolTip.hasShadow()) {
            ViewCompat.setElevation(this, padding / 2);
        }
        setOnClickListener(this);
        // The parent must already be a View when the first pre-draw fires, because onPreDraw casts
        // getParent.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void setOnToolTipViewClickedListener(OnToolTipViewClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPreDraw() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        View parent = (View) getParent();
        int[] parentLocation = new int[2];
        int[] anchorLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        anchor.getLocationOnScreen(anchorLocation);
        // Working in coordinates relative to the parent lets setX and setY, which are
        // parent-relative, take the result directly.
        float x = anchorLocation[0] - parentLocation[0] + (anchor.getWidth() - getWidth()) / 2f;
        float y = anchorLocation[1] - parentLocation[1] + anchor.getHeight();
        // Clamping keeps the tooltip inside the parent. With a parent 300 wide and a 120 wide
        // tooltip, an x of 250 becomes 180, and -10 becomes 0.
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        if (toolTip.getAnimationType() == ToolTip.AnimationType.FROM_TOP) {
            // FROM_TOP starts the view just above the parent's top edge, then animates y down to
            // its place under the anchor.
            setY(-getHeight());
            animate().y(y);
        } else {
            setY(y);
        }
        // Returning true lets this frame draw with the new position.
        return true;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) getParent()).removeView(this);
        // The listener runs after removal, so it gets a view that is already detached.
        if (listener != null) {
            listener.onToolTipViewClicked(this);
        }
    }
}
