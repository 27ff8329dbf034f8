/*
 * Carries one row of an inventory summary, keyed by up to five sort levels, with every amount held
 * as a String and an int check flag. The constructors differ in how many sort levels and which
 * amount columns they fill; any field a constructor skips stays null. No constructor sets sort5 or
 * fixcurr, so those come only from their setters. Nothing here parses, sums or validates, so
 * callers must check and convert the strings themselves.
 */
package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

/**
 * 进销存汇总（1、2、3、4级分类）
 */
public class Jxchz implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -8346517046471059891L;

    /**
     * Every value field is a String, so null, empty or non-numeric values pass through unchecked.
     */
    private String sort1;
    private String sort2;
    private String sort3;
    private String sort4;
    private String sort5;
    private String retail;
    private String qichu;
    private String caigou;
    private String caigouth;
    private String chushi;
    private String diaoru;
    private String panying;
    private String lingshou;
    private String jingxiao;
    private String jingxiaoth;
    private String diaochu;
    private String pankui;
    private String qimo;
    private String fixcurr;
    /**
     * isCheck is never set by a constructor, so it starts at 0 until setIsCheck is called.
     */
    private int isCheck;


    /**
     * All String fields start null and isCheck starts at 0, so every value must come from setters.
     */
    public Jxchz() {
    }

    public String getFixcurr() {
        return fixcurr;
    }

    public void setFixcurr(String fixcurr) {
        this.fixcurr = fixcurr;
    }

    /**
     * qichu 与 caigou 不赋值
     */
    public Jxchz(String sort1, String retail, String qichu, String caigou, String chushi, String diaoru, String panying, String lingshou,
                 String jingxiao, String diaochu, String pankui, String qimo, String caigouth, String jingxiaoth) {
        // sort2 through sort5 and fixcurr also stay null. With 14 String parameters, this overload
        // is chosen purely by argument count.
        super();
        this.sort1 = sort1;
        this.retail = retail;
        this.chushi = chushi;
        this.diaoru = diaoru;
        this.panying = panying;
        this.lingshou = lingshou;
        this.jingxiao = jingxiao;
        this.diaochu = diaochu;
        this.pankui = pankui;
        this.qimo = qimo;
        this.caigouth = caigouth;
        this.jingxiaoth = jingxiaoth;
    }

    /**
     * Fills sort1, sort2 and every amount column; sort3, sort4, sort5 and fixcurr stay null. Every
     * constructor takes only Strings, each with a different count (5, 6, 7, 8, 14, 15, 16 or 17),
     * so the count alone picks the overload. Arguments passed in the wrong order are not caught by
     * the compiler.
     */
    public Jxchz(String sort1, String sort2, String retail, String qichu, String caigou, String chushi, String diaoru, String panying, String lingshou, String jingxiao, String diaochu, String pankui, String qimo, String caigouth, String jingxiaoth) {
        super();
        this.sort1 = sort1;
        this.sort2 = sort2;
        this.retail = retail;
        this.qichu = qichu;
        this.caigou = caigou;
        this.chushi = chushi;
        this.diaoru = diaoru;
        this.panying = panying;
        this.lingshou = lingshou;
        this.jingxiao = jingxiao;
        this.diaochu = diaochu;
        this.pankui = pankui;
        this.qimo = qimo;
        this.caigouth = caigouth;
        this.jingxiaoth = jingxiaoth;
    }

    /**
     * Fills only the purchase columns for two sort levels; chushi through qimo and jingxiaoth stay
     * null.
     */
    public Jxchz(String sort1, String sort2, String retail, String qichu, String caigou, String caigouth) {
        super();
        this.sort1 = sort1;
        this.sort2 = sort2;
        this.retail = retail;
        this.qichu = qichu;
        this.caigou = caigou;
        this.caigouth = caigouth;
    }

    /**
     * Single-level variant of the purchase-only constructor; sort2 through sort5 stay null along
     * with the sales and stock columns.
     */
    public Jxchz(String sort1, String retail, String qichu, String caigou, String caigouth) {
        super();
        this.sort1 = sort1;
        this.retail = retail;
        this.qichu = qichu;
        this.caigou = caigou;
        this.caigouth = caigouth;
    }

    /**
     * Three sort levels with the purchase columns only; sort4, sort5 and every column from chushi
     * to jingxiaoth stay null.
     */
    public Jxchz(String sort1, String sort2, String sort3, String retail, String qichu, String caigou, String caigouth) {
        super();
        this.sort1 = sort1;
        this.sort2 = sort2;
        this.sort3 = sort3;
        this.retail = retail;
        this.qichu = qichu;
        this.caigou = caigou;
        this.caigouth = caigouth;
    }


    /**
     * Four sort levels with retail, qichu, caigou and caigouth; the remaining amount columns,
     * sort5 and fixcurr stay null.
     */
    public Jxchz(String sort1, String sort2, String sort3, String sort4, String retail, String qichu, String caigou, String caigouth) {
        super();
        this.sort1 = sort1;
        this.sort2 = sort2;
        this.sort3 = sort3;
        this.sort4 = sort4;
        this.retail = retail;
        this.qichu = qichu;
        this.caigou = caigou;
        this.caigouth = caigouth;
    }

    /**
     * Fills every field except sort5, fixcurr and isCheck. In the parameter order, caigouth and
     * jingxiaoth come after qimo rather than next to caigou and jingxiao, so callers must keep
     * that order.
     */
    public Jxchz(String sort1, String sort2, String sort3, String sort4, String retail, String qichu, String caigou, String chushi, String diaoru, String panying, String lingshou, String jingxiao, String diaochu, String pankui, String qimo, String caigouth, String jingxiaoth) {
        super();
        this.sort1 = sort1;
        this.sort2 = sort2;
        this.sort3 = sort3;
        this.sort4 = sort4;
        this.retail = retail;
        this.qichu = qichu;
        this.caigou = caigou;
        this.chushi = chushi;
        this.diaoru = diaoru;
        this.panying = panying;
        this.lingshou = lingshou;
        this.jingxiao = jingxiao;
        this.diaochu = diaochu;
        this.pankui = pankui;
        this.qimo = qimo;
        this.caigouth = caigouth;
        this.jingxiaoth = jingxiaoth;

    }

    /**
     * Same as the four-level form but without sort4, which stays null; at 16 String parameters it
     * is told apart only by that count.
     */
    public Jxchz(String sort1, String sort2, String sort3, String retail, String qichu, String caigou,
                 String chushi, String diaoru, String panying, String lingshou, String jingxiao,
                 String diaochu, String pankui, String qimo, String caigouth, String jingxiaoth) {
        super();
        this.sort1 = sort1;
        this.sort2 = sort2;
        this.sort3 = sort3;
        this.retail = retail;
        this.qichu = qichu;
        this.caigou = caigou;
        this.chushi = chushi;
        this.diaoru = diaoru;
        this.panying = panying;
        this.lingshou = lingshou;
        this.jingxiao = jingxiao;
        this.diaochu = diaochu;
        this.pankui = pankui;
        this.qimo = qimo;
        this.caigouth = caigouth;
        this.jingxiaoth = jingxiaoth;
    }

    public String getSort1() {
        return sort1;
    }

    public void setSort1(String sort1) {
        this.sort1 = sort1;
    }

    public String getRetail() {
        return retail;
    }

    public void setRetail(String retail) {
        this.retail = retail;
    }

    public String getQichu() {
        return qichu;
    }

    public void setQichu(String qichu) {
        this.qichu = qichu;
    }

    public String getCaigou() {
        return caigou;
    }

    public void setCaigou(String caigou) {
        this.caigou = caigou;
    }

    public String getChushi() {
        return chushi;
    }

    public void setChushi(String chushi) {
        this.chushi = chushi;
    }

    public String getDiaoru() {
        return diaoru;
    }

    public void setDiaoru(String diaoru) {
        this.diaoru = diaoru;
    }

    public String getPanying() {
        return panying;
    }

    public void setPanying(String panying) {
        this.panying = panying;
    }

    public String getLingshou() {
        return lingshou;
    }

    public void setLingshou(String lingshou) {
        this.lingshou = lingshou;
    }

    public String getJingxiao() {
        return jingxiao;
    }

    public void setJingxiao(String jingxiao) {
        this.jingxiao = jingxiao;
    }

    public String getDiaochu() {
        return diaochu;
    }

    public void setDiaochu(String diaochu) {
        this.diaochu = diaochu;
    }

    public String getPankui() {
        return pankui;
    }

    public void setPankui(String pankui) {
        this.pankui = pankui;
    }

    public String getQimo() {
        return qimo;
    }

    public void setQimo(String qimo) {
        this.qimo = qimo;
    }

    public String getSort2() {
        return sort2;
    }

    public void setSort2(String sort2) {
        this.sort2 = sort2;
    }

    public String getSort3() {
        return sort3;
    }

    public void setSort3(String sort3) {
        this.sort3 = sort3;
    }

    public String getSort4() {
        return sort4;
    }

    public void setSort4(String sort4) {
        this.sort4 = sort4;
    }

    public String getCaigouth() {
        return caigouth;
    }

    public String getSort5() {
        return sort5;
    }

    public void setSort5(String sort5) {
        this.sort5 = sort5;
    }

    public void setCaigouth(String caigouth) {
        this.caigouth = caigouth;
    }

    public String getJingxiaoth() {
        return jingxiaoth;
    }

    public void setJingxiaoth(String jingxiaoth) {
        this.jingxiaoth = jingxiaoth;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
