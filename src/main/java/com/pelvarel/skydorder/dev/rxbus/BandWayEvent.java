package com.pelvarel.skydorder.dev.rxbus;

/**
 * 订货标记筛选的事件
 * Event sent through RxBus with the ordered-state filter as its tag.
 */
public class BandWayEvent {

    private int tag;//订货标记
    private String info;//详情

    public BandWayEvent(int tag, String info) {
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
