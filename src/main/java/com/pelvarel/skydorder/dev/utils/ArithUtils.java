package com.pelvarel.skydorder.dev.utils;

import java.math.BigDecimal;

/**
 * 类名称：ArithUtils
 * 类描述：以字符串表示的十进制数的精确运算（BigDecimal）
 * Results keep the scale the operands give, so integer operands give integer text ("3" - "1" is
 * "2"), unless a method rounds to a given scale.
 */
public class ArithUtils {

    /**
     * 加法：v1 + v2
     */
    public static String add2(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    /**
     * 减法：v1 - v2
     */
    public static String sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }

    /**
     * 金额减法：v1 - v2，保留两位小数
     */
    public static String sub2(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 乘法：v1 * v2，四舍五入保留scale位小数（如 "3" * "10.5"，2位 → "31.50"）
     */
    public static String mul(String v1, String v2, int scale) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2))
                .setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 乘法：v1 * v2，四舍五入到scale位小数后去掉末尾的0（如 "2" * "3"，2位 → "6"）
     */
    public static String mul2(String v1, String v2, int scale) {
        BigDecimal result = new BigDecimal(v1).multiply(new BigDecimal(v2))
                .setScale(scale, BigDecimal.ROUND_HALF_UP);
        if (result.signum() == 0) {
            return "0";
        }
        return result.stripTrailingZeros().toPlainString();
    }

    /**
     * 除法：v1 / v2，四舍五入保留scale位小数（如 "25" / "200"，4位 → "0.1250"）
     */
    public static String div(String v1, String v2, int scale) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
    }
}
