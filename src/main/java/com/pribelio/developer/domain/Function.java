/*
 * Serializable holder for one function entry: an icon id, a class reference typed by T, several
 * string ids and names, an integer tag and a page id. Each constructor fills a different subset of
 * fields: either icon plus class, or progid, progname and selbj, optionally with sysname and
 * orderid. Every field can also be read and replaced through its own getter and setter.
 */
package com.pribelio.developer.domain;

import java.io.Serializable;

public class Function<T> implements Serializable{

	/**
	 * Fixed stream version; changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private int imageId;//功能图标Id
	/**
	 * Assigned only by the two-argument constructor and setC, so it stays null otherwise.
	 */
	private Class<T> c;
	private String progno;//程序编号
	private String groupid;
	private String progid;//功能Id
	private String progname;//功能名称
	private String sysname;
	private String orderid;//顺序编号
	
	private int tag;//标记
	/**
	 * Starts at -1 under every constructor, unlike imageId and tag, which start at 0.
	 */
	private int pageid = -1;
	
	private String selbj;
	private String grpname;

	public Function() {
	}
	
	/**
	 * Only imageId and c are set; the strings stay null.
	 */
	public Function(int imageId, Class<T> c) {
		super();
		this.imageId = imageId;
		this.c = c;
	}
	
	/**
	 * imageId and tag stay 0; c and the unset strings stay null.
	 */
	public Function(String progid, String progname, String selbj) {
		super();
		this.progid = progid;
		this.progname = progname;
		this.selbj = selbj;
	}
	
	/**
	 * Extends the three-argument form with sysname and orderid; progno, groupid, grpname and c
	 * stay null.
	 */
	public Function(String progid, String progname,String sysname, String orderid, String selbj) {
		super();
		this.progid = progid;
		this.progname = progname;
		this.sysname = sysname;
		this.orderid = orderid;
		this.selbj = selbj;
	}
	
	public Class<T> getC() {
		return c;
	}
	
	public void setC(Class<T> c) {
		this.c = c;
	}
	
	public int getImageId() {
		return imageId;
	}
	
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getProgno() {
		return progno;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setProgno(String progno) {
		this.progno = progno;
	}
	
	public String getProgid() {
		return progid;
	}
	
	public void setProgid(String progid) {
		this.progid = progid;
	}
	
	public String getProgname() {
		return progname;
	}
	
	public void setProgname(String progname) {
		this.progname = progname;
	}
	
	public String getSysname() {
		return sysname;
	}
	
	public void setSysname(String sysname) {
		this.sysname = sysname;
	}
	
	public String getOrderid() {
		return orderid;
	}
	
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	
	public String getSelbj() {
		return selbj;
	}
	
	public void setSelbj(String selbj) {
		this.selbj = selbj;
	}
	
	public int getTag() {
		return tag;
	}
	
	public void setTag(int tag) {
		this.tag = tag;
	}
	
	public int getPageid() {
		return pageid;
	}
	
	public void setPageid(int pageid) {
		this.pageid = pageid;
	}

	public String getGrpname() {
		return grpname;
	}
	 
	public void setGrpname(String grpname) {
		this.grpname = grpname;
	}
}
