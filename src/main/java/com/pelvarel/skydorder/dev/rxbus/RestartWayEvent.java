package com.pelvarel.skydorder.dev.rxbus;

/**
 * 重置筛选条件的事件
 * Event sent through RxBus to reset the goods filters; tag 0 clears them all.
 */
public class RestartWayEvent {

    private int tag;//标识
    private String info;//详情

    public RestartWayEvent(int tag, String info) {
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
