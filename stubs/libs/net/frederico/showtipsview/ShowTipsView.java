// Stand-in for ShowTipsView: a dimmed overlay with a title, description and a close button.
package net.frederico.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The overlay covers the activity, its text just below the target; the close button removes it
 * and reaches the callback.
 */
public class ShowTipsView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mDescription;
    private final Button mButton;
    private View mTarget;
    private int mDelay;
    private ShowTipsViewInterface mCallback;

    ShowTipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setClickable(true);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mDescription = new TextView(context);
        mDescription.setTextColor(Color.WHITE);
        mButton = new Button(context);
        addView(mTitle);
        addView(mDescription);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ShowTipsView.this);
                if (mCallback != null) {
                    mCallback.gotItClicked();
                }
            }
        });
    }

    void setTarget(View target) {
        mTarget = target;
    }

    void setTitle(String title) {
        mTitle.setText(title);
    }

    void setDescription(String description) {
        mDescription.setText(description);
    }

    void setDelay(int delayMillis) {
        mDelay = delayMillis;
    }

    void setBackgroundAlpha(int alpha) {
        setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    void setCloseButtonColor(int color) {
        mButton.setBackgroundColor(color);
    }

    void setCloseButtonTextColor(int color) {
        mButton.setTextColor(color);
    }

    void setButtonText(String text) {
        mButton.setText(text);
    }

    public void setCallback(ShowTipsViewInterface callback) {
        mCallback = callback;
    }

    /** Puts the overlay over the whole activity after the delay, its text just below the target. */
    public void show(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mTarget.getLocationInWindow(location);
                setPadding(0, location[1] + mTarget.getHeight(), 0, 0);
                decor.addView(ShowTipsView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, mDelay);
    }
}
