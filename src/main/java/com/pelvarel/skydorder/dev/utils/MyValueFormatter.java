/*
 * Formats chart values as whole numbers with thousands grouping plus a trailing space; for
 * example, 1234567.8f becomes "1,234,568 ".
 */
package com.pelvarel.skydorder.dev.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 类名称：MyValueFormatter
 */

public class MyValueFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0"); //格式化
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value)+" ";
    }
}
