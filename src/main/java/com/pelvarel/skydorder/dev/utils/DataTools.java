/*
 * Checks whether a string is a mainland mobile number; null or empty input is rejected before the
 * pattern is tried.
 */
package com.pelvarel.skydorder.dev.utils;

import android.text.TextUtils;

/**
 * 类名称：DataTools
 * 类描述：数据校验工具
 */
public class DataTools {

    /**
     * 判断是否为大陆手机号码：11位数字，1开头，第二位为3-9
     */
    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // matches() requires the whole string to fit the pattern, so "13812345678" passes while
        // "12812345678" and any 12-digit string fail.
        return mobile.matches("1[3-9]\\d{9}");
    }
}
