/*
 * Produces the code that follows an input code. It increments the input's last run of digits,
 * keeps that run's width, and puts the input's last run of letters or CJK characters in front. For
 * example, "AB007" gives the digit run "007", which becomes 8, is padded to "008", and gets "AB"
 * in front, giving "AB008"; "a1b2" gives "b3". Anything between or after those two runs is
 * dropped.
 */
package com.pelvarel.skydorder.dev.utils;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类名称：NumberUtil
 * 类描述：从输入的条码上+1
 */

public class NumberUtil {


    /**
     * 字符串的指定位+1 然后进行格式化
     * @param str  需要格式化的数据
     * @return
     */
    public static String  format(String str){

        // A null input throws NullPointerException; blank input returns an empty string.
        String result = str.trim();
        if (result.equals("")) {
            return "";
        }
        /**
         * 正则表达式 ^[a-zA-Z]* 用于匹配是否全为字母
         * 如果全是字母 则直接返回
         * 如果不全为字母 则进行以下步骤
         */
        if (result.matches("^[a-zA-Z]*")) {
            return result;
        }

        //进入这个说明有数字类型的
        //////////////////////////如果数字  开始+1
        String tempStr = null;
        //pat 用于匹配
        Pattern pat = Pattern.compile("\\d*");
        Matcher matcher = pat.matcher(result);
        try {
            /**
             * 可能会出现1a2b111b这样的数据  当前程序的匹配规则是用尽可能多的规则去匹配数据，所以tempStr为最后一个值
             */
            while (matcher.find()) {
                if (!"".equals(matcher.group())) {
                    tempStr = matcher.group();
                    System.out.println(tempStr);
                }
            }

            // An input with no digits, such as "中文", starts from "01" and so gives "中文02".
            if (tempStr == null) {
                tempStr = "01";
            }
        } catch (Exception e) {
            return "";
        }

        BigInteger big1 = new BigInteger(tempStr);
        BigInteger big2 = new BigInteger("1");
        BigInteger bigResult = big1.add(big2);
        String item = bigResult.toString();
        //item一开始为3  tempStr为03  如果不在此处添加0，则最后的数据会变为 a3
        while (item.length() < tempStr.length()) {
            item = "0" + item;
        }

        ///////////////////////////开始匹配字母部分

        Pattern pat2 = Pattern.compile("([a-zA-Z]|[\u4E00-\u9FA5])*");
        Matcher matcher2 = pat2.matcher(result);
        tempStr = null;
        while (matcher2.find()) {
            if (!"".equals(matcher2.group())) {
                tempStr = matcher2.group();
            }
        }
        if (tempStr == null) {
            result = item;
        }else{
            result = tempStr.concat(item);
        }
        return result;
    }
}
