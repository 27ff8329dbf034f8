// Stand-in for MPAndroidChart's Utils (number formatting only).
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class Utils {

    /** The number with digitCount decimals, grouped by thousands when separateThousands is set. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        return format.format(number);
    }
}
