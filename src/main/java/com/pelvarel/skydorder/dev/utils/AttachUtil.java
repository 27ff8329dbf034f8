package com.pelvarel.skydorder.dev.utils;

import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 类名称：AttachUtil
 * 作用：处理是否滑动到边界类的滑动事件
 */

public class AttachUtil {

    /**
     * 监听滑动流程传递入来的listview实体对象列表
     * @param absListView
     * @return 返回true为已经到顶部   返回false为未到顶部
     */
    public static boolean isAdapterViewAttach(AbsListView absListView) {
        return absListView == null || absListView.getChildCount() <= 0 || absListView.getChildAt(0).getTop() >= 0;
    }

    /**
     * 监听滑动流程传递入来的scrollview实体对象列表
     * @param scrollview 传递过来的scrollview实体对象
     * @return
             返回true为已经到顶部
             返回false为未到顶部
     */
    public static boolean isScrollViewAttach(ScrollView scrollview) {
        return scrollview == null || scrollview.getScrollY() <= 0;
    }
}
