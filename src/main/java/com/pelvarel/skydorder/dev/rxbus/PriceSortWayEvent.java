/*
 * Same shape as BandSortWayEvent: an int tag, an int isCheck and a String info2, set through the
 * constructor or setters with no checks.
 */
package com.pelvarel.skydorder.dev.rxbus;

public class PriceSortWayEvent {

    private int tag;//标识
    private int isCheck;
    private String info2;//类型

    /**
     * info2 is stored as given, so a null string stays null until setInfo2 replaces it.
     */
    public PriceSortWayEvent(int tag, int isCheck, String info2) {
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
