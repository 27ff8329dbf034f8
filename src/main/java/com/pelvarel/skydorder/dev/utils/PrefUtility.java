/*
 * Reads and writes string and int values in the app's default SharedPreferences, fetched again
 * from the application context on every call, so MyApplication must already be able to supply its
 * context.
 */
package com.pelvarel.skydorder.dev.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvarel.skydorder.dev.application.MyApplication;

/**
 * 类名称：PrefUtility
 * 类描述：SharedPreferences的存取工具，使用应用的默认SharedPreferences
 */
public class PrefUtility {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    /**
     * 读取字符串，没有时返回默认值
     */
    public static String get(String key, String defValue) {
        // If the key holds a value of another type, the SharedPreferences getter throws
        // ClassCastException instead of returning defValue.
        return getPreferences().getString(key, defValue);
    }

    /**
     * 读取整数，没有时返回默认值
     */
    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    /**
     * 保存字符串
     */
    public static void put(String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a following get already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 保存整数
     */
    public static void put(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
