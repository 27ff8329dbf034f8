package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom bar whose direct children are the tab buttons. A tapped child becomes the only selected
 * one; every tap is reported to OnCheckedClick, and a tap that changes the selection also to
 * OnCheckedChange.
 */
public class BottomTabLayout extends LinearLayout {

    public interface OnCheckedChangeListener {
        void OnCheckedClick(View checkview);

        void OnCheckedChange(View checkview);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(tabClick);
        }
    }

    private final OnClickListener tabClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.OnCheckedClick(v);
            }
            if (v.isSelected()) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i) == v);
            }
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.OnCheckedChange(v);
            }
        }
    };
}
