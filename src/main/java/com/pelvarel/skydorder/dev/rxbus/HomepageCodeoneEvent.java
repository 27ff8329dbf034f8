package com.pelvarel.skydorder.dev.rxbus;

/**
 * 首页扫码的事件
 * Event sent through RxBus with a scanned code as its detail.
 */
public class HomepageCodeoneEvent {

    private int tag;//标识
    private String info;//扫描的条码

    public HomepageCodeoneEvent(int tag, String info) {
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
