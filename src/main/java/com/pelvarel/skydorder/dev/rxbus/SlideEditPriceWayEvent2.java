/*
 * Same fields and constructor order as SlideEditPriceWayEvent: an int tag and two Strings, info
 * and info2, all changeable through setters.
 */
package com.pelvarel.skydorder.dev.rxbus;

public class SlideEditPriceWayEvent2 {

    private int tag;//标识
    private String info2;//类型
    private String info;//详情

    /**
     * Both strings share a type, so the compiler cannot catch them being passed in the wrong
     * order; the order is tag, info, info2.
     */
    public SlideEditPriceWayEvent2(int tag, String info, String info2) {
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

    public void setInfo2(String info) {
        this.info2 = info;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
