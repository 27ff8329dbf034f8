/*
 * Builds request signatures from session values kept in MainActivity's static fields plus the
 * current time, and encrypts payloads with keys derived from those signatures. getSignature and
 * getSign hash a fixed prefix, epid, timestamp, accesskey and accid with getSignatureMD5, and
 * return the result as a query string or as JSON. getCompanySignature returns only a timestamp.
 * getData and getCompanyData derive an AES key from such a signature, encrypt the data with
 * AESUtil and pair it with the Base64 signature. Each call reads the MainActivity fields afresh,
 * so they must be filled first.
 */
package com.pelvarel.skydorder.dev.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pelvarel.skydorder.dev.activity.MainActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 类名称：SignatureUtil
 * 类描述：签名类
 */

public class SignatureUtil {

    //创建格式化时间的类
    private static final SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");

    /**
     * 获取签名key
     */
    public static String getSignature(String s){

        // Read at call time; a null field becomes the text "null" when it is concatenated below.
        String accesskey = MainActivity.accesskey;
        String qxpublic = MainActivity.qxpublic;
        String epid = MainActivity.epid;
        String accid = MainActivity.accid;
        String levelid = MainActivity.levelid;
        String accdate = MainActivity.accdate;
        String epname = MainActivity.epname;

        /**
         * 获取手机的当前时间
         */
        String signature_new = null;
        // Twelve digits, two each for year, month, day, hour, minute and second, in the device's
        // time zone; every method here formats through this one shared instance.
        String currentTime = format.format(new Date());

        // The parts are joined with no separators, and this same currentTime is sent as the
        // timestamp field, so the hashed time and the sent time always match.
        String signature_past = "SIGN_SECRET_PLACEHOLDER" + epid + currentTime + accesskey+accid;

        try {
            signature_new = getSignatureMD5(signature_past);

        } catch (NoSuchAlgorithmException e1) {

            e1.printStackTrace();
        } catch (UnsupportedEncodingException e1) {

            e1.printStackTrace();
        }


        // Values are inserted as they are, and dev is always "aph".
        String signature_key = "&username=" + epname + "&userid=" + epid + "&maccid=" + accid + "&timestamp="
                + currentTime + "&signature=" +signature_new+ "&qxpublic=" + qxpublic + "&dev=aph";

        return signature_key;
    }

    public static String getCompanySignature(){

        // Unlike getSign, no session value or hash is included: the JSON holds only the timestamp.
        JSONObject jsonObject = new JSONObject();

        /**
         * 获取手机的当前时间
         */
        String currentTime = format.format(new Date());

        try {
            jsonObject.put("timestamp" , currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 获取MD5加密后的值
     */
    public static String getSignatureMD5(String value) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        //返回实现指定摘要算法的 MessageDigest 对象。
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Hashes the UTF-8 bytes; the result is uppercase, unlike MD5Utils.getMD5, so swapping one
        // for the other would change every signature.
        md5.update(value.getBytes("utf-8"));

        //使用指定的 byte 数组对摘要进行最后更新，然后完成摘要计算。
        byte[] m = md5.digest();

        return getString(m).toUpperCase();
    }

    /**
     * 获取签名json：maccid userid omid custid username accdate mlevelid timestamp qxpublic signature
     */
    public static String getSign(){

        JSONObject jsonObject = new JSONObject();

        String accesskey = MainActivity.accesskey;
        //将权限值存入到字符串qxpublic中
        String qxpublic = MainActivity.qxpublic;
        String epid = MainActivity.epid;
        String accid = MainActivity.accid;
        String levelid = MainActivity.levelid;
        String accdate = MainActivity.accdate;
        String epname = MainActivity.epname;
        String omid = MainActivity.omid;
        String custid = MainActivity.custid;

        /**
         * 获取手机的当前时间
         */
        String signature_new = null;
        String currentTime = format.format(new Date());

        // Same hashed input as getSignature, so both produce the same signature within the same
        // second.
        String signature_past = "SIGN_SECRET_PLACEHOLDER" + epid + currentTime + accesskey+accid;

        try {
            signature_new = getSignatureMD5(signature_past);

        } catch (NoSuchAlgorithmException e1) {

            e1.printStackTrace();
        } catch (UnsupportedEncodingException e1) {

            e1.printStackTrace();
        }

        try {
            // Android's JSONObject.put removes the key when the value is null, so an unset session
            // field leaves its key out instead of writing null.
            jsonObject.put("maccid" , accid);
            jsonObject.put("userid" , epid);
            jsonObject.put("omid" , omid);
            jsonObject.put("custid" , custid);
            jsonObject.put("username" , epname);
            jsonObject.put("accdate" , accdate);
            jsonObject.put("mlevelid" , levelid);
            jsonObject.put("timestamp" , currentTime);
            jsonObject.put("qxpublic" ,qxpublic);
            jsonObject.put("signature" , signature_new);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 将获得的byte数组转换为字符串
     * @param b
     * @return
     */
    public static String getString(byte[] b) {

        StringBuffer hexValue = new StringBuffer();

        for (int i = 0; i < b.length; i++) {

            int val = b[i] & 0xff;

            // Masking keeps val in 0..255, but toHexString drops leading zeros, so 0x0a would give
            // "a"; the added "0" keeps every byte at two characters and the result at 2 ×
            // b.length.
            if (val < 0x10) {
                hexValue.append("0");
            }

            hexValue.append(Integer.toHexString(val));

        }

        return hexValue.toString();

    }

    /**
     * 用签名生成AES密钥加密数据，并对签名做Base64编码
     * @param data
     * @return {加密后的数据, 编码后的签名}
     */
    public static String[] getData(String data){

        // Stays null when data is null or empty.
        String[] ss = null;
        // Built first, with its own fresh timestamp; it is the source of the AES key and also the
        // second element of the result.
        String sign = getSign();
        Log.v("info", data);
        //确保传递进来的stringBean字符串的不为null
        if (!TextUtils.isEmpty(data)) {
            try {
                //指定AES加密的Key
                final String Key = "AES_KEY_PREFIX_PLACEHOLDER" + sign.trim().replace(" ", "").toUpperCase()
                        + "AES_KEY_SUFFIX_PLACEHOLDER";

                // The key text is the fixed prefix, then the sign JSON with spaces removed and
                // uppercased, then the suffix; its uppercase MD5 of 32 hex characters is the key
                // passed to AESUtil.encode.
                String aeskey = getSignatureMD5(Key);

                data = AESUtil.encode(data, aeskey);

                // The sign text itself, not the derived key, is encoded; Base64.DEFAULT wraps
                // lines at 76 characters and ends with a newline.
                sign = Base64.encodeToString(sign.getBytes(), Base64.DEFAULT);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Element 0 is the encrypted data and element 1 the encoded sign.
            if (data != null && sign != null ) {
                ss = new String[2];
                ss[0] = data;
                ss[1] = sign;

            }
        }
        return ss;
    }

     /**
         * 用只含时间戳的签名生成AES密钥加密数据，并对签名做Base64编码
         * @param data
         * @return {加密后的数据, 编码后的签名}
         */
        public static String[] getCompanyData(String data){

            String[] ss = null;
            // Here the sign is only the timestamp JSON, so the AES key depends on nothing but the
            // current second.
            String sign = getCompanySignature();
            Log.v("info", data);
            Log.v("info", sign);
            //确保传递进来的stringBean字符串的不为null
            if (!TextUtils.isEmpty(data)) {
                try {
                    //指定AES加密的Key
                    final String Key = "AES_KEY_PREFIX_PLACEHOLDER" + sign.trim().replace(" ", "").toUpperCase()
                            + "AES_KEY_SUFFIX_PLACEHOLDER";

                    String aeskey = getSignatureMD5(Key);

                    data = AESUtil.encode(data, aeskey);

                    sign = Base64.encodeToString(sign.getBytes(), Base64.DEFAULT);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (data != null && sign != null ) {
                    ss = new String[2];
                    ss[0] = data;
                    ss[1] = sign;

                }
            }
            return ss;
        }

}
