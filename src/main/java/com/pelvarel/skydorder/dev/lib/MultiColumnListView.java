package com.pelvarel.skydorder.dev.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvarel.skydorder.dev.lib.internal.PLA_AbsListView;

/**
 * List showing the adapter's rows side by side in columns: two unless the layout gives
 * android:numColumns.
 */
public class MultiColumnListView extends PLA_AbsListView {

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 2));
    }
}
