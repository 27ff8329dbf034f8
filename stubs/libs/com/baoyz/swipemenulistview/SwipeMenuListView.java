// Stand-in for SwipeMenuListView: a ListView whose rows' menus reach the menu item listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Each row's menu is built by the creator; choosing a menu item reaches the listener with the
 * row's position and the item's index. Nothing is drawn for the menu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnSwipeListener mOnSwipeListener;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mOpenPosition = -1;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /** Closes the open row's menu. */
    public void smoothCloseMenu() {
        mOpenPosition = -1;
    }

    /**
     * What a user's swipe on the row at position followed by a tap on the menu item at index does:
     * the swipe opens the row's menu (the swipe listener may close it again), and if it is still
     * open the menu is built through the creator and the chosen item reaches the menu item
     * listener, whose false answer closes the menu. Returns whether the item was reached.
     */
    public boolean performMenuItemClick(int position, int index) {
        mOpenPosition = position;
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeStart(position);
            mOnSwipeListener.onSwipeEnd(position);
        }
        if (mOpenPosition != position || mOnMenuItemClickListener == null) {
            return false;
        }
        SwipeMenu menu = new SwipeMenu();
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
        if (!mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
            smoothCloseMenu();
        }
        return true;
    }
}
