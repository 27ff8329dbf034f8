package com.pelvarel.skydorder.dev.rxbus;

/**
 * 隐藏底部标签栏的事件
 * Event sent through RxBus to slide the bottom tab bar away.
 */
public class HomepageTabEvent {

    private int tag;//标识
    private String info;//详情

    public HomepageTabEvent(int tag, String info) {
        super();
        this.tag = tag;
        this.info = info;
    }


    public int getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }
}
