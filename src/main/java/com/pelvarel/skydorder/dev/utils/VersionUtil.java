package com.pelvarel.skydorder.dev.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 类名称：VersionUtil
 * 类描述：获取应用的版本信息
 */
public class VersionUtil {

    /**
     * 获取当前应用的版本名称（versionName）
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
