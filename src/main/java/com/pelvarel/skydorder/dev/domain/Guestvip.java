package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

/**
 * 通用的五项数据对象
 * Each screen gives the fields its own meaning: on the picture detail an id, an image name, a
 * ware number and a price; on the evaluation a score and a remark.
 */
public class Guestvip implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;           //ID
    private String name;         //名称
    private String phonenumber;  //号码
    private String type;         //类型
    private String remark;       //备注

    public Guestvip(String id, String name, String phonenumber, String type, String remark) {
        this.id = id;
        this.name = name;
        this.phonenumber = phonenumber;
        this.type = type;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
