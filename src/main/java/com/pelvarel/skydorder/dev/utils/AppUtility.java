/*
 * Groups app-wide helpers: styled toasts, text formatting of numbers through BigDecimal, tag
 * stripping, screen metrics, version lookup and slide animations. The five public toast methods
 * each pass a type code to showToast, which inflates one layout and picks its icon from that code.
 * The number formatters parse the string as a BigDecimal, so null or non-numeric text throws
 * instead of giving a default.
 */
package com.pelvarel.skydorder.dev.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.application.MyApplication;

import java.math.BigDecimal;

/**
 * 类名称：AppUtility
 * 类描述：应用通用工具：提示、数字格式、屏幕和动画
 * Methods without a Context argument use the process Context held by MyApplication.
 */
public class AppUtility {

    /**
     * 分析图表的扇区颜色，依次对应前10项和“其他”，与列表各行的色块相同
     * （base_infenxi, bg_color2 至 bg_color5 两轮，其余 base_namediscribe）
     */
    public static final int[] VIPCHART_COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5,
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA
    };

    /**
     * Type codes passed from the public toast methods to showToast; any code without its own case,
     * plain included, hides the icon.
     */
    private static final int TOAST_PLAIN = 0;
    private static final int TOAST_DONE = 1;
    private static final int TOAST_ERROR = 2;
    private static final int TOAST_INFO = 3;
    private static final int TOAST_WARNING = 4;

    /**
     * 普通提示（无图标）
     */
    public static void showVipToast(String message) {
        showToast(TOAST_PLAIN, message);
    }

    /**
     * 成功提示
     */
    public static void showVipDoneToast(String message) {
        showToast(TOAST_DONE, message);
    }

    /**
     * 错误提示
     */
    public static void showVipErrorToast(String message) {
        showToast(TOAST_ERROR, message);
    }

    /**
     * 信息提示
     */
    public static void showVipInfoToast(String message) {
        showToast(TOAST_INFO, message);
    }

    /**
     * 警告提示
     */
    public static void showVipWarningToast(String message) {
        showToast(TOAST_WARNING, message);
    }

    /**
     * Toasts are shown on the main thread; a call from another thread is posted there.
     */
    private static void showToast(final int type, final String message) {
        // Inflating views and showing a toast need the main thread. From any other thread the same
        // call is posted there and this invocation returns at once, so the toast appears after the
        // method has returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(type, message);
                }
            });
            return;
        }
        // The application Context is used, so callers need no Context of their own.
        Context context = MyApplication.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vip_toast, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_vip_toast);
        TextView text = (TextView) view.findViewById(R.id.tv_vip_toast);
        text.setText(message);
        switch (type) {
            case TOAST_DONE:
                icon.setImageResource(R.drawable.ic_vip_toast_done);
                break;
            case TOAST_ERROR:
                icon.setImageResource(R.drawable.ic_vip_toast_error);
                break;
            case TOAST_INFO:
                icon.setImageResource(R.drawable.ic_vip_toast_info);
                break;
            case TOAST_WARNING:
                icon.setImageResource(R.drawable.ic_vip_toast_warming);
                break;
            default:
                icon.setVisibility(View.GONE);
                break;
        }
        // makeText sets the short duration; setView then replaces the default look with the
        // inflated layout, which already holds the message.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 金额格式：四舍五入保留两位小数（如 "19.9" → "19.90"）
     */
    public static String getformat(String money) {
        // Rounds half up, away from zero: "2.345" gives "2.35" and "-2.345" gives "-2.35".
        return new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 数量格式：四舍五入到整数（如 "12.0000" → "12"）
     */
    public static String getformatNumber(String number) {
        return new BigDecimal(number).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 取整数部分（如 "35.00" → "35"）
     */
    public static String getStringMoney(String money) {
        // ROUND_DOWN truncates toward zero, so "35.99" gives "35" and "-3.7" gives "-3".
        return new BigDecimal(money).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 去掉小数末尾的0和小数点（如 "3.00" → "3"，"3.50" → "3.5"）
     */
    public static String subZeroAndDot(String s) {
        // Zeros are stripped only when a dot comes after the first character, so integers such as
        // "100" keep their zeros. For example, "10.0" becomes "10." and then "10", while ".50" is
        // left as it is.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * 去掉文本中的&nbsp;和<br>换行标记及首尾空白
     */
    public static String filterNbspAndBr(String s) {
        // Matching ignores case; "&nbsp" is removed with or without its semicolon, as are <br>,
        // <br/> and <br />, and no space is left in their place.
        return s.replaceAll("(?i)&nbsp;?", "").replaceAll("(?i)<br\\s*/?>", "").trim();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 控件在屏幕上的位置 {x, y}
     */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 当前应用的版本名称
     */
    public static String getVersionName() {
        // Any failure of the lookup yields an empty string instead of an exception.
        try {
            return VersionUtil.getVersionName(MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 从控件下方移到原位置的动画
     */
    public static Animation moveToViewLocation() {
        // Y runs from 1.0 to 0 of the view's own height, so the view starts one full height below
        // its place and slides up over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * 从原位置移到控件下方的动画
     */
    public static Animation moveToViewBottom() {
        // This is the reverse slide. Without fillAfter the view is drawn back in place when the
        // animation ends, so it must be hidden separately to stay out of sight.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        return animation;
    }
}
