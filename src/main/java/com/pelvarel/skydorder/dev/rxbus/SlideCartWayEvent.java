/*
 * Mutable holder for one event with an int tag, an int isCheck and two Strings, info2 and info3.
 * Two constructors let callers leave out info3.
 */
package com.pelvarel.skydorder.dev.rxbus;

public class SlideCartWayEvent {

    private int tag;//标识
    private int isCheck;//点击
    private String info2;//详情
    private String info3;//详情

    /**
     * Leaves info3 at its default of null, so getInfo3 returns null until setInfo3 is called.
     */
    public SlideCartWayEvent(int tag, int isCheck, String info2) {
        super();
        this.tag = tag;
        this.isCheck = isCheck;
        this.info2 = info2;
    }

    /**
     * The four-argument form sets every field, with info3 last.
     */
    public SlideCartWayEvent(int tag, int isCheck, String info2,String info3) {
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
