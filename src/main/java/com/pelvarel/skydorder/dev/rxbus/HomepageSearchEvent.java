package com.pelvarel.skydorder.dev.rxbus;

/**
 * 首页搜索的事件
 * Event sent through RxBus with the search text; the tag is the index of the page that should
 * search.
 */
public class HomepageSearchEvent {

    private int tag;//页面位置
    private String info;//搜索内容

    public HomepageSearchEvent(int tag, String info) {
        super();
        this.tag = tag;
        this.info = info;
    }


    public int getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }
}
