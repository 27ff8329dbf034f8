package com.pelvarel.skydorder.dev.rxbus;

/**
 * 多客户购物车搜索的事件
 * Event sent through RxBus with the search text of the more-customers cart; the tag is the index
 * of the page that should search.
 */
public class SearchEventCartDetail {

    private int tag;//页面位置
    private String info;//搜索内容

    public SearchEventCartDetail(int tag, String info) {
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
