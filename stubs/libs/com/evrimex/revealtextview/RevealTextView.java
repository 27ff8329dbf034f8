// Stand-in for RevealTextView: a TextView that fades its text in over rtv_duration milliseconds.
package com.evrimex.revealtextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class RevealTextView extends TextView {

    private final int mDuration;

    public RevealTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RevealTextView);
        mDuration = a.getInt(R.styleable.RevealTextView_rtv_duration, 1000);
        String text = a.getString(R.styleable.RevealTextView_android_text);
        a.recycle();
        if (text != null) {
            setAnimatedText(text);
        }
    }

    /** Shows text, fading it in. */
    public void setAnimatedText(String text) {
        setText(text);
        setAlpha(0f);
        animate().alpha(1f).setDuration(mDuration);
    }
}
