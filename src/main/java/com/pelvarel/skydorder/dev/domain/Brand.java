/*
 * Serializable pair of a display name and an id, used for either a brand or a producer. Both
 * values are set in the constructor and are only read afterwards.
 */
package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

/**
 * 品牌（或厂商）对象
 */
public class Brand implements Serializable {

    private static final long serialVersionUID = 1L;

    private String brandName;   //名称
    private String brandId;     //ID

    /**
     * The name comes before the id.
     */
    public Brand(String brandName, String brandId) {
        this.brandName = brandName;
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandId() {
        return brandId;
    }
}
