package com.pelvarel.skydorder.dev.rxbus;

/**
 * 购物车重新加载的事件
 * Event sent through RxBus when the cart screen resets its customer filter; tag 1 asks the pages
 * to reload.
 */
public class CartRestartWayEvent {

    private int tag;//标识
    private String info;//详情

    public CartRestartWayEvent(int tag, String info) {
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
