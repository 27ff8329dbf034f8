package com.pelvarel.skydorder.dev.rxbus;

/**
 * 订货分析汇总的事件
 * Event sent through RxBus with the analysis totals: the target (info1-info3), the ordered
 * (info4-info6) quantity, money and style count, then the quantity and money rates.
 */
public class OrderAnlizeEvent {

    private int tag;//标识
    private String info1;//计划数量
    private String info2;//计划金额
    private String info3;//计划款数
    private String info4;//完成数量
    private String info5;//完成金额
    private String info6;//完成款数
    private String info7;//数量完成率
    private String info8;//金额完成率
    private String info9;//备用

    public OrderAnlizeEvent(int tag, String info1, String info2, String info3, String info4,
                            String info5, String info6, String info7, String info8, String info9) {
        super();
        this.tag = tag;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
        this.info4 = info4;
        this.info5 = info5;
        this.info6 = info6;
        this.info7 = info7;
        this.info8 = info8;
        this.info9 = info9;
    }


    public int getTag() {
        return tag;
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public String getInfo3() {
        return info3;
    }

    public String getInfo4() {
        return info4;
    }

    public String getInfo5() {
        return info5;
    }

    public String getInfo6() {
        return info6;
    }

    public String getInfo7() {
        return info7;
    }

    public String getInfo8() {
        return info8;
    }

    public String getInfo9() {
        return info9;
    }
}
