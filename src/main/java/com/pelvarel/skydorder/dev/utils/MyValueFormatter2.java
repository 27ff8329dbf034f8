/*
 * Formats chart values with thousands grouping and two decimals, followed by a yuan sign; for
 * example, 1234.5f becomes "1,234.50 ￥".
 */
package com.pelvarel.skydorder.dev.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter2 implements ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter2() {
        mFormat = new DecimalFormat("###,###,###,##0.00"); //格式化
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " ￥";
    }
}
