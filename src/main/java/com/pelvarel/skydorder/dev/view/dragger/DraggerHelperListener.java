/*
 * Callbacks that let a drag helper finish the activity, read drag ranges on both axes, and report
 * position changes.
 */
package com.pelvarel.skydorder.dev.view.dragger;

public interface DraggerHelperListener {
    // 关闭Activity
    void finishActivity();

    // 获取x的移动范围
    float dragHorizontalDragRange();

    // 获取y的移动范围
    float dragVerticalDragRange();

    // 移动布局
    void onViewPositionChanged(float percent);
}
