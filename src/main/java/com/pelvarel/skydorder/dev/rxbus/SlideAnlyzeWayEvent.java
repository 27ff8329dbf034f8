/*
 * Mutable holder for one event with an int tag, an int isCheck and two Strings, info2 and info3,
 * all passed to one constructor and each replaceable by its setter.
 */
package com.pelvarel.skydorder.dev.rxbus;

public class SlideAnlyzeWayEvent {

    private int tag;//标识
    private int isCheck;//是否收起
    private String info2;//日期区间
    private String info3;//日期区间

    /**
     * info2 and info3 are both Strings in adjacent positions, so swapping them still compiles;
     * callers must keep the order tag, isCheck, info2, info3.
     */
    public SlideAnlyzeWayEvent(int tag, int isCheck, String info2, String info3) {
        super();
        this.tag = tag;
        this.isCheck = isCheck;
        this.info2 = info2;
        this.info3 = info3;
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

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }
}
