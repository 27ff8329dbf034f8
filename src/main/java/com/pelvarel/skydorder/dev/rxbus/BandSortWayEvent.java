/*
 * Mutable holder for one event: an int tag, an int isCheck and a String info2, all set by the
 * constructor and each replaceable through its setter.
 */
package com.pelvarel.skydorder.dev.rxbus;

public class BandSortWayEvent {

    private int tag;//标识
    private int isCheck;
    private String info2;//类型

    /**
     * No values are checked here, so info2 may be null and isCheck may hold any int.
     */
    public BandSortWayEvent(int tag, int isCheck, String info2) {
        super();
        this.tag = tag;
        this.isCheck = isCheck;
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

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
