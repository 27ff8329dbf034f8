package com.pelvarel.skydorder.dev.rxbus;

/**
 * 显示底部标签栏的事件
 * Event sent through RxBus to bring the bottom tab bar back.
 */
public class HomepageTabGoneEvent {

    private int tag;//标识
    private String info;//详情

    public HomepageTabGoneEvent(int tag, String info) {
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
