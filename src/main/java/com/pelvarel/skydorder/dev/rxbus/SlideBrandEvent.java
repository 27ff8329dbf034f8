package com.pelvarel.skydorder.dev.rxbus;

/**
 * 选择品牌的事件
 * Event sent through RxBus when a brand is picked: its id as the tag ("admin" for all) and its
 * name as the detail.
 */
public class SlideBrandEvent {

    private String tag;//品牌id
    private String info;//品牌名称

    public SlideBrandEvent(String tag, String info) {
        super();
        this.tag = tag;
        this.info = info;
    }


    public String getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }
}
