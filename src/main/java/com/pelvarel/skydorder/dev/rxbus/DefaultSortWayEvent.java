package com.pelvarel.skydorder.dev.rxbus;

/**
 * 排序方式的事件
 * Event sent through RxBus with the sort field (info) and the sort order (info2).
 */
public class DefaultSortWayEvent {

    private int tag;//标识
    private String info;//排序字段
    private String info2;//排序方式

    public DefaultSortWayEvent(int tag, String info, String info2) {
        super();
        this.tag = tag;
        this.info = info;
        this.info2 = info2;
    }


    public int getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }

    public String getInfo2() {
        return info2;
    }
}
