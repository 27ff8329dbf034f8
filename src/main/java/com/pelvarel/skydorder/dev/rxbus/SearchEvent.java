package com.pelvarel.skydorder.dev.rxbus;

/**
 * 购物车搜索的事件
 * Event sent through RxBus with the cart search text; the tag is the index of the page that should
 * search.
 */
public class SearchEvent {

    private int tag;//页面位置
    private String info;//搜索内容

    public SearchEvent(int tag, String info) {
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
