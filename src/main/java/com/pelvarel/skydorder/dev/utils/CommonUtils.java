/*
 * Makes an activity's status bar translucent so that its window content is drawn beneath it.
 */
package com.pelvarel.skydorder.dev.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 类名称：CommonUtils
 * 类描述：界面通用工具
 */
public class CommonUtils {

    /**
     * 状态栏透明，内容延伸到状态栏下（4.4及以上）
     */
    public static void translucentSystemBar(Activity activity) {
        // Below KitKat the window is left as it is; SystemBarTintManager reads this flag when it
        // is constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
