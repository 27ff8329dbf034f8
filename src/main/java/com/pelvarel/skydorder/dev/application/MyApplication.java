/*
 * Holds process-wide state in static fields: the application Context, captured in onCreate for
 * utilities that have no Context of their own, and the list of activities that screens add
 * themselves to, so that they can all be finished together.
 */
package com.pelvarel.skydorder.dev.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pelvarel.skydorder.dev.utils.CheckNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：MyApplication
 * 类描述：应用的Application，保存进程的Context和打开过的Activity
 */
public class MyApplication extends Application {

    //打开过的Activity，退出登录时逐个结束
    public static List<Activity> listActivity = new ArrayList<Activity>();

    //进程的Context，供没有Context参数的工具类使用
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 获取进程的Context
     */
    public static Context getContext() {
        // Null until onCreate has run.
        return context;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return CheckNetwork.isNetworkAvailable(context);
    }
}
