/*
 * Setters store the layout, dimming and animation options and collect MenuItems. showAsDropDown
 * builds a new PopupWindow on each call, holding a scrollable vertical list with one row per item,
 * and drops it below the anchor. Tapping a row dismisses the popup and passes the row's index to
 * the listener. When dimming is on, the activity window's alpha is lowered while the popup is open
 * and set back to 1 by the popup's dismiss listener.
 */
package com.pelvarel.skydorder.dev.view.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu dropped below a view, one row per MenuItem; a row click closes the menu and reports
 * the row's position to the OnMenuItemClickListener.
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private Activity activity;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * In PopupWindow, -1 selects the platform's default animation. showAsDropDown passes 0,
     * meaning no animation, when needAnimationStyle is false.
     */
    private int animationStyle = -1;
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        // Items are appended, so repeated calls add up and duplicates stay. Positions reported to
        // the listener are indexes into this combined list.
        menuItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // A fresh window and fresh views are built on every call, so settings changed between
        // calls take effect the next time.
        final PopupWindow popupWindow = new PopupWindow(activity);
        LinearLayout menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        for (int i = 0; i < menuItems.size(); i++) {
            // The index is copied into a final local so each row's click listener reports its own
            // position.
            final int position = i;
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            if (showIcon) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(menuItems.get(i).getIcon());
                // The icon is a 24dp square; with showIcon false the row holds only text.
                row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            }
            TextView text = new TextView(activity);
            text.setText(menuItems.get(i).getText());
            text.setTextColor(Color.DKGRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // This left padding separates the text from the icon, and it stays even when the icon
            // is hidden.
            text.setPadding(padding, 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first also triggers the dismiss listener, which restores the
                    // window alpha before the item callback runs.
                    popupWindow.dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            menuLayout.addView(row);
        }
        // Wrapping the list in a ScrollView lets rows scroll when setHeight gives less room than
        // they need.
        ScrollView content = new ScrollView(activity);
        content.addView(menuLayout);
        popupWindow.setContentView(content);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A focusable popup with outside touches enabled closes on a tap outside it or on the back
        // key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(needAnimationStyle ? animationStyle : 0);
        if (dimBackground) {
            // The whole activity window is dimmed to 70% while the menu is open. The restore
            // listener is attached only when dimming is on.
            setBackgroundAlpha(0.7f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    private void setBackgroundAlpha(float alpha) {
        // The attributes are changed and reapplied with setAttributes, which makes the window take
        // the new alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private int dp(int value) {
        // The cast truncates: at density 1.5, 12dp is 18px, and at 2.625 it is 31 rather than
        // 31.5.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
