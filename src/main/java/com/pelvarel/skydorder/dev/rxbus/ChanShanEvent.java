package com.pelvarel.skydorder.dev.rxbus;

/**
 * 选择厂商的事件
 * Event sent through RxBus when a producer is picked: its id as the tag ("admin" for all) and its
 * name as the detail.
 */
public class ChanShanEvent {

    private String tag;//厂商id
    private String info;//厂商名称

    public ChanShanEvent(String tag, String info) {
        super();
        this.tag = tag;
        this.info = info;
    }


    public String getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }
}
