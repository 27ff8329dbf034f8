package com.pelvarel.skydorder.dev.view.waveFresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout: pulling its content down past the drop height shows the indicator,
 * filled with the wave colour, and calls the OnRefreshListener.
 */
public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    public void setMaxDropHeight(int height) {
        setDistanceToTriggerSync(height);
    }
}
