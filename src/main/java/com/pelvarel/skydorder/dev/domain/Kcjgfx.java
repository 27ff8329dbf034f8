/*
 * Holds one row of an inventory-structure breakdown: a category name with quantity and retail
 * strings and their ratios, plus SKC, purchase, time, image, ware id and lock tag strings. The two
 * constructors fill the first five or seven fields, and the rest stay null until their setters are
 * called. The ratio fields are stored exactly as given and are never derived from number or retail
 * here.
 */
package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

/**
 * 库存结构分析
 */
public class Kcjgfx implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5457990021960066988L;

    private String sortName;       //分类名称
    private String number;        //库存
    private String numberRatio;  //占比数量
    private String retail;       //零售
    private String retailRatio;  //占比金额
    private String skc;          //SKC
    private String ordAmount;    //采购
    private String time;          //零售时间
    /**
     * imageurl, wareid and lockedTag are set by no constructor, only through their setters.
     */
    private String imageurl;
    private String wareid;
    private String lockedTag;

    /**
     * skc, ordAmount, time, imageurl, wareid and lockedTag stay null. There is no no-argument
     * constructor, so every instance starts from at least these five values, though any of them
     * may be passed as null.
     */
    public Kcjgfx(String sortName, String number, String numberRatio, String retail, String retailRatio) {
        super();
        this.sortName = sortName;
        this.number = number;
        this.numberRatio = numberRatio;
        this.retail = retail;
        this.retailRatio = retailRatio;
    }




    /**
     * Adds skc and time; ordAmount, imageurl, wareid and lockedTag still stay null. Both
     * constructors take only Strings, 5 versus 7, so the count picks the overload and swapped
     * arguments are not caught by the compiler.
     */
    public Kcjgfx(String sortName, String number, String numberRatio, String retail, String retailRatio, String skc, String time) {
        super();
        this.sortName = sortName;
        this.number = number;
        this.numberRatio = numberRatio;
        this.retail = retail;
        this.retailRatio = retailRatio;
        this.skc = skc;
        this.time = time;
    }


    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberRatio() {
        return numberRatio;
    }

    public void setNumberRatio(String numberRatio) {
        this.numberRatio = numberRatio;
    }

    public String getRetail() {
        return retail;
    }

    public void setRetail(String retail) {
        this.retail = retail;
    }

    public String getRetailRatio() {
        return retailRatio;
    }

    public void setRetailRatio(String retailRatio) {
        this.retailRatio = retailRatio;
    }

    public String getSkc() {
        return skc;
    }

    public void setSkc(String skc) {
        this.skc = skc;
    }

    public String getOrdAmount() {
        return ordAmount;
    }

    public void setOrdAmount(String ordAmount) {
        this.ordAmount = ordAmount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getLockedTag() {
        return lockedTag;
    }

    public void setLockedTag(String lockedTag) {
        this.lockedTag = lockedTag;
    }
}
