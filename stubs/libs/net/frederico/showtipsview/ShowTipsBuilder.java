// Stand-in for ShowTipsView's ShowTipsBuilder: sets up a ShowTipsView.
package net.frederico.showtipsview;

import android.app.Activity;
import android.view.View;

public class ShowTipsBuilder {

    private final ShowTipsView mView;

    public ShowTipsBuilder(Activity activity) {
        mView = new ShowTipsView(activity);
    }

    public ShowTipsBuilder setTarget(View target) {
        mView.setTarget(target);
        return this;
    }

    public ShowTipsBuilder setTitle(String title) {
        mView.setTitle(title);
        return this;
    }

    public ShowTipsBuilder setDescription(String description) {
        mView.setDescription(description);
        return this;
    }

    public ShowTipsBuilder setDelay(int delayMillis) {
        mView.setDelay(delayMillis);
        return this;
    }

    public ShowTipsBuilder setBackgroundAlpha(int alpha) {
        mView.setBackgroundAlpha(alpha);
        return this;
    }

    public ShowTipsBuilder setCloseButtonColor(int color) {
        mView.setCloseButtonColor(color);
        return this;
    }

    public ShowTipsBuilder setCloseButtonTextColor(int color) {
        mView.setCloseButtonTextColor(color);
        return this;
    }

    public ShowTipsBuilder setButtonText(String text) {
        mView.setButtonText(text);
        return this;
    }

    public ShowTipsView build() {
        return mView;
    }
}
