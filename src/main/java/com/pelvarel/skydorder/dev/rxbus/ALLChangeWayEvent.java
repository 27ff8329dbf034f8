package com.pelvarel.skydorder.dev.rxbus;

/**
 * 切换单排/双排显示的事件
 * Event sent through RxBus to switch the goods list between one and two columns.
 */
public class ALLChangeWayEvent {

    private int tag;//标识
    private String info;//详情

    public ALLChangeWayEvent(int tag, String info) {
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
