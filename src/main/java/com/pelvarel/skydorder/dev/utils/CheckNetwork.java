/*
 * Reports whether the device has a connected active network, and gives false when the connectivity
 * service or the active network is missing.
 */
package com.pelvarel.skydorder.dev.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类名称：CheckNetwork
 * 类描述：检查网络连接
 */
public class CheckNetwork {

    /**
     * 判断当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
