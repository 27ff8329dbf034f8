package com.pelvarel.skydorder.dev.rxbus;

/**
 * 分析页重新加载的事件
 * Event sent through RxBus when the analysis screen resets its filters; tag 10 asks the pages to
 * reload.
 */
public class AnlyzaRestartWayEvent {

    private int tag;//标识
    private String info;//详情

    public AnlyzaRestartWayEvent(int tag, String info) {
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
