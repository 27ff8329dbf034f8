/*
 * Builds a loading dialog from the common_loading layout that neither the back key nor an outside
 * touch can cancel, and dismisses it later. The builder does not show the dialog, so callers call
 * show() themselves and later pass the same instance to setLoadingDialogDismiss.
 */
package com.pelvarel.skydorder.dev.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.pelvarel.skydorder.dev.R;

/**
 * 类名称：LoadingDialog
 * 类描述：创建 loading 等待的dialog
 */

public class LoadingDialog {

    /**
     * 创建一个loading 等待的dialog
     * @param context    在activity的上下文
     * @return  返回的dialog
             如果返回为null,则表示传递进来的上下文为null
     */
    public static Dialog getLoadingDialog(Context context) {

        if (context == null) {
            return null;
        }

        Dialog dialog = new Dialog(context,R.style.dialog);
        //设置dialog窗口根布局
        Window window = dialog.getWindow();
        //加载自定义布局
        window.setContentView(R.layout.common_loading);

        //设置不可以点击后退键取消
        dialog.setCancelable(false);
        //设置点击外部区域不可取消
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 将传递进来的dialog关闭
     * @param dialog 等待的dialog
     */
    public static void setLoadingDialogDismiss(Dialog dialog) {
        // Accepts null and does nothing for a dialog that is already hidden, so repeated calls are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
