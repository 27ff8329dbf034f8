package com.pelvarel.skydorder.dev.rxbus;

/**
 * 订单变动的事件
 * Event sent through RxBus when orders were submitted or cancelled; tag 1 asks the order pages to
 * reload.
 */
public class OptionsEvent {

    private int tag;//标识
    private String info;//详情

    public OptionsEvent(int tag, String info) {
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
