/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS5 padding, using the key's UTF-8 bytes as the
 * key, and returns the result as unwrapped Base64.
 */
package com.pelvarel.skydorder.dev.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类名称：AESUtil
 * 类描述：AES加密类（AES/ECB/PKCS5Padding，密钥为MD5串的字节，结果为Base64字符串）
 */

public class AESUtil {

    /**
     * 加密数据
     */
    public static String encode(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key must encode to 16, 24 or 32 bytes; any other length, like any failure here,
            // is caught and yields null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
