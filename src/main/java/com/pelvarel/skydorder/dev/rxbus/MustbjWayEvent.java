package com.pelvarel.skydorder.dev.rxbus;

/**
 * 必订/推荐筛选的事件
 * Event sent through RxBus with the must-have flag (info) and the recommended flag (info2), each
 * "1" for on or "0" for off.
 */
public class MustbjWayEvent {

    private int tag;//标识
    private String info;//必订标记
    private String info2;//推荐标记

    public MustbjWayEvent(int tag, String info, String info2) {
        super();
        this.tag = tag;
        this.info = info;
        this.info2 = info2;
    }


    public int getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }

    public String getInfo2() {
        return info2;
    }
}
