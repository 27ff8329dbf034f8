package com.pelvarel.skydorder.dev.rxbus;

/**
 * 陈列刷新的事件
 * Event sent through RxBus after a display-pole order changes, so the display list reloads.
 */
public class DisplayFreshEvent {

    private int tag;//标识
    private String info;//详情

    public DisplayFreshEvent(int tag, String info) {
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
