/*
 * Colours a translucent status bar by placing a plain view of status-bar height at the top of the
 * window's decor view. The constructor records whether FLAG_TRANSLUCENT_STATUS is set, adds the
 * hidden tint view and keeps the content view. setStatusBarTintEnabled then shows the tint and
 * pushes the content down by its height, and setStatusBarTintResource colours it.
 */
package com.pelvarel.skydorder.dev.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 类名称：SystemBarTintManager
 * 类描述：状态栏着色。在透明状态栏（FLAG_TRANSLUCENT_STATUS）下，
 * 在窗口顶部放一块状态栏高度的色块，显示为状态栏的颜色
 */
public class SystemBarTintManager {

    //状态栏位置的色块
    private View mStatusBarTintView;

    //窗口是否为透明状态栏
    private boolean mStatusBarAvailable;

    //窗口内容，显示色块时放在色块下面
    private View mContentView;

    /**
     * 在setContentView之后、设置透明状态栏之后创建
     */
    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        // Read only once, here, so setting the flag after construction never lets the tint show.
        mStatusBarAvailable = (win.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;

        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
        mContentView = activity.findViewById(android.R.id.content);
    }

    /**
     * 是否显示状态栏色块（只在透明状态栏时显示），显示时内容下移色块的高度
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        boolean show = enabled && mStatusBarAvailable;
        mStatusBarTintView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Top padding becomes the tint height while it is shown (for example 72px) and 0 while it
        // is hidden; left, right and bottom padding are kept.
        mContentView.setPadding(mContentView.getPaddingLeft(),
                show ? mStatusBarTintView.getLayoutParams().height : 0,
                mContentView.getPaddingRight(), mContentView.getPaddingBottom());
    }

    /**
     * 设置状态栏色块的颜色资源
     */
    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension is looked up by name; if it is absent the height is 0, and the
        // tint stays invisible even when enabled.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
