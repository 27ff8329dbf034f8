package com.pelvarel.skydorder.dev.rxbus;

/**
 * 切换列表样式的事件
 * Event sent through RxBus to switch the all-goods page between its grid and single list.
 */
public class OptionsChangeWayEvent {

    private int tag;//标识
    private String info;//详情

    public OptionsChangeWayEvent(int tag, String info) {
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
