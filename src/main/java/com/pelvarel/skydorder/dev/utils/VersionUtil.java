/*
 * Reads the installed app's version name and compares dotted version strings segment by segment as
 * integers.
 */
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

    /**
     * 服务器版本是否比当前版本新：逐段按数字比较，缺的段按 0 算
     */
    public static boolean isNewer(String newVersion, String currentVersion) {
        String[] serverVer = newVersion.trim().split("\\.");
        String[] currentVer = currentVersion.trim().split("\\.");
        // "1.10" against "1.9" returns true at the second segment; "1.2" against "1.2.0" is equal
        // throughout and returns false, as does "1.2" against "1.2.1".
        for (int i = 0; i < Math.max(serverVer.length, currentVer.length); i++) {
            // A non-numeric segment, as in "1.0-beta", makes Integer.parseInt throw
            // NumberFormatException.
            int serverVersion = i < serverVer.length ? Integer.parseInt(serverVer[i]) : 0;
            int localVersion = i < currentVer.length ? Integer.parseInt(currentVer[i]) : 0;
            if (serverVersion != localVersion) {
                return serverVersion > localVersion;
            }
        }
        return false;
    }
}
