package com.pelvarel.skydorder.dev.rxbus;

/**
 * 购物车刷新的事件
 * Event sent through RxBus when the cart tab is shown again; tag 0 asks the cart pages to reload.
 */
public class cartRefreshEvent {

    private int tag;//标识
    private String info;//详情

    public cartRefreshEvent(int tag, String info) {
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
