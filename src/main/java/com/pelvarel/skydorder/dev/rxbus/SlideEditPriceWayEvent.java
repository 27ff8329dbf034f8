/*
 * Mutable holder for one event with an int tag and two Strings, info and info2, set by the
 * constructor or the setters without checks.
 */
package com.pelvarel.skydorder.dev.rxbus;

public class SlideEditPriceWayEvent {

    private int tag;//标识
    private String info2;//类型
    private String info;//详情

    /**
     * Both strings share a type, so a call such as (tag, info2, info) compiles but fills the wrong
     * fields; the order is tag, info, info2.
     */
    public SlideEditPriceWayEvent(int tag, String info, String info2) {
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

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
