/*
 * Shows a single prompt, which the back key and outside touches cannot cancel, telling the user to
 * log in again; its text depends on the server message. The dialog is kept in a static field: a
 * call from the activity that owns it shows that same instance again, while a call from any other
 * activity builds a new one. The confirm button either just closes the prompt or opens
 * LoginActivity and finishes the registered activities. Both paths clear the static field, so the
 * next call builds a fresh dialog.
 */
package com.pelvarel.skydorder.dev.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.LoginActivity;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.application.MyApplication;

/**
 * 类名称：ShowDialog
 * 类描述：显示dialog的工具类
 */

public class ShowDialog {

    //dialog
    private static Dialog dialog = null;

    //退出提示
    private static String logoutMessage;

    /**
     *
     * @param activity 当前的activity实体对象
     * @param message 显示的信息
     */
    public static void showPromptDialog(final Activity activity,final String accid,final String accname,
                                        final String message){

        // Maps known server texts to fixed messages: invalid signature gives SYSERROR, call
        // timeout or abnormal data gives SYSOUT, and an empty message gives a plain re-login
        // prompt; any other message is shown as given.
        if (TextUtils.isEmpty(message)) {
            logoutMessage = "请重新登录";
        } else if (message.trim().contains("签名无效")) {
            logoutMessage = Constants.SYSERROR;
        } else if (message.trim().contains("调用超时")) {
            logoutMessage = Constants.SYSOUT;
        } else if(message.trim().contains("异常数据")){
            logoutMessage = Constants.SYSOUT;
        }else {
            logoutMessage = message;
        }

        // A dialog left over from another activity is not reused: that activity may be gone.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = new Dialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_prompt);
            TextView et = (TextView) dialog.findViewById(R.id.tv_custom_prompt_title);
            et.setText(logoutMessage);

            Button btn = (Button) dialog.findViewById(R.id.btn_custom_prompt_sure);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A message containing the unauthorized text only closes the prompt, and the
                    // user stays on the current screen.
                    if (message != null && message.contains("未授权")) {
                        dialog.dismiss();
                        dialog = null;
                    } else {
                        //跳转到登陆界面
                        Intent it = new Intent(activity, LoginActivity.class);
                        // These extras come from MainActivity's static fields, not from this
                        // method's accid and accname arguments.
                        it.putExtra("accid", MainActivity.accid);
                        it.putExtra(Constants.ACCNAME, MainActivity.accname);
                        activity.startActivity(it);

                        // Finishes every activity in MyApplication.listActivity, then finishes the
                        // calling activity itself.
                        for (Activity activity : MyApplication.listActivity) {//结束代码中所有的Activity
                            activity.finish();
                        }

                        activity.finish();
                        dialog.cancel();
                        dialog = null;
                    }
                }
            });

            //设置不可以点击后退键取消，点击外部区域不可取消
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // When the dialog is reused, only its visibility is restored; the text set when it was
            // built is not replaced by the new message.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
