/*
 * Fetches an update description over HTTP with a GET request and passes the response stream to
 * ParseXMLUtil.parseXml, returning the parsed UpdateInfo. Any exception raised while connecting,
 * reading or parsing is caught and printed, so in that case callers get null instead of an
 * exception.
 */
package com.pelvarel.skydorder.dev.utils;

import android.content.pm.PackageManager;
import android.util.Log;

import com.pelvarel.skydorder.dev.domain.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类名称：CheckVersion
 */
public class CheckVersion {
    public static UpdateInfo checkVersion() throws PackageManager.NameNotFoundException, IOException {

        UpdateInfo info=null;
        try {
            Log.i("信息", "你好");
            URL url =new URL("http://203.0.113.1:81/update.xml");
            Log.v("uri", "......"+url);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            uc.setRequestMethod("GET");
            // getInputStream sends the request; the stream goes straight to the parser and is not
            // closed here.
            InputStream inputStream = uc.getInputStream();

            Log.v("info......", inputStream+"........");
            Log.v("info2.............", "...............................");
            info= ParseXMLUtil.parseXml(inputStream);
            Log.v("info1.............", "...............................");
            Log.i("版本号", info.getVersion());
            Log.i("说明", info.getDescription());
            Log.i("URL", info.getUrl());
            System.out.println(info.getVersion()+".......更新的版本号");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;

    }
}
