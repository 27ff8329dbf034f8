// Stand-in for SwipeListView: a ListView whose rows do not slide.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A row's back views (its buttons) are reached directly.
 */
public class SwipeListView extends ListView {

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the rows slid open; no row is ever slid open here, so there is none to close. */
    public void closeOpenedItems() {
    }
}
