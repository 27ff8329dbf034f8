/*
 * Sends GET and form-encoded POST requests through one shared DefaultHttpClient and returns the
 * response body as a String, or null on failure. Each call builds its own params with 60-second
 * connect and read timeouts, so the shared client's defaults stay unchanged. Network errors are
 * caught and logged, never thrown, so callers must check for null.
 */
package com.pelvarel.skydorder.dev.utils;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 类名称：HttpUtils<br>
 * 类描述：请求服务器处理类<br>
 */
public class HttpUtils {

    // 设置请求超时
    private static final int SET_CONNECTION_TIMEOUT = 60 * 1000;
    // 设置读取超时
    private static final int SET_SO_TIMEOUT = 60 * 1000;

    /**
     * Every get and post call in the process uses this same client.
     */
    private static HttpClient httpClient = new DefaultHttpClient();

     /**
     * 执行发送get请求
     * @param url
     * @return
     */
    public static String get(URI url) {
        String result = null;

        Log.v("info", "URI-->>>>"+url);

        HttpGet httpGet = new HttpGet(url);
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, SET_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SET_SO_TIMEOUT);
        // The timeouts apply to this request only; 60 * 1000 ms is 60 seconds for each.
        httpGet.setParams(httpParams);

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            Log.i("info", "------------请求发送成功-------------");
            // The body is returned whatever the status code, so an error page comes back as an
            // ordinary string; it is decoded as UTF-8.
            result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            Log.v("发送请求成功", "返回数据为："+result);
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("info", "..............发送请求失败...............");
        }

        return result;
    }


    /**
     * Sends params as a UTF-8 form-encoded body. The body is returned only for status 200; any
     * other status is logged and null is returned. Unlike get, this catches every Exception,
     * including one thrown while encoding params.
     */
    public static String post(URI url, List<NameValuePair> params) {
        String strResult = null;

        Log.v("info", "URI-->>>>"+url);

        HttpPost httpPost = new HttpPost(url);
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, SET_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SET_SO_TIMEOUT);
        httpPost.setParams(httpParams);

        try {
            UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(httpEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Log.i("info", "------------请求发送成功-------------");

            if (httpResponse.getStatusLine().getStatusCode() == 200) {// 200成功获得数据
                // No charset is forced here, so the body is decoded with the charset the response
                // declares.
                strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.i("info", "" + strResult);
            } else {
                Log.i("info", "error Response" + httpResponse.getStatusLine().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("info", "..............发送请求失败...............");
        }
        return strResult;
    }

}
