/*
 * Mutable holder for one event: an int tag, an int info2 and a String info, with a getter and
 * setter for each and no validation.
 */
package com.pelvarel.skydorder.dev.rxbus;

public class CartModiWayEvent {

    private int tag;//标识
    private int info2;//类型
    private String info;//详情

    /**
     * The arguments run tag, info, info2, which differs from the field order, so the String comes
     * second.
     */
    public CartModiWayEvent(int tag, String info, int info2) {
        super();
        this.tag = tag;
        this.info = info;
        this.info2 = info2;
    }


    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getInfo2() {
        return info2;
    }

    public void setInfo2(int info2) {
        this.info2 = info2;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
