/*
 * Holds one colour's id, name and code along with two int flags and a string flag. equals and
 * hashCode both rest on colorId and colorName only, while compareTo orders colours by the numeric
 * value of colorId.
 */
package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

/**
 * 颜色对象
 *
 */
public class Color implements Comparable<Color>, Serializable{
	/**
	 * -6192255726028725769
	 */
	private static final long serialVersionUID = -6192255726028725769L;
	private String colorId;		//颜色ID
	private String colorName;	//颜色名称
	private String colorNum;	//颜色编码
	private int selbj = 0;		//选择标记，1表示已选
	private int noused = 0;		//是否已使用，0表示未使用过，1已使用
	/**
	 * No constructor sets usedbj, so it stays null until setUsedbj is called.
	 */
	private String usedbj;       //是否被使用过 "Y" 已使用，"" 未使用
	
	public Color(String colorId, String colorName, String colorNum) {
		this.colorId = colorId;
		this.colorName = colorName;
		this.colorNum = colorNum;
	}
	
	
	
	
	public Color(String colorId, String colorName, String colorNum,int noused) {
		this.colorId = colorId;
		this.colorName = colorName;
		this.colorNum = colorNum;
		this.noused = noused;
	}




	/**
	 * colorNum stays null here, and noused keeps its default of 0.
	 */
	public Color(int selbj, String colorId, String colorName) {
		this.selbj = selbj;
		this.colorId = colorId;
		this.colorName = colorName;
	}




	/**
	 * colorNum stays null; selbj and noused keep their default of 0.
	 */
	public Color(String colorid, String colorname) {
		this.colorId=colorid;
		this.colorName=colorname;
	}




	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getColorNum() {
		return colorNum;
	}

	public void setColorNum(String colorNum) {
		this.colorNum = colorNum;
	}

	@Override
	public int compareTo(Color another) {
		// Both ids go through Integer.parseInt, so a null or non-numeric id throws
		// NumberFormatException. Ordering is numeric: "9" sorts before "10", and "010" compares as
		// 0 against "10" even though equals is false for them.
		Integer anotherId = Integer.parseInt(another.getColorId());
		Integer thisId = Integer.parseInt(this.getColorId());
		return thisId.compareTo(anotherId);
	}

	@Override
	public int hashCode() {
		// Both fields are dereferenced, so a null colorId or colorName throws NullPointerException
		// here. Equal colours get equal hashes because the same two fields decide equals; if
		// either hash is 0, the product is 0.
		return this.colorId.hashCode() * this.colorName.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact-class test means an instance of a subclass is never equal to a plain Color.
		if (getClass() != obj.getClass())
			return false;
		Color other = (Color) obj;
		if (colorId == null) {
			if (other.colorId != null)
				return false;
		} else if (!colorId.equals(other.colorId))
			return false;
		if (colorName == null) {
			if (other.colorName != null)
				return false;
		} else if (!colorName.equals(other.colorName))
			return false;
		return true;
	}

	public int getSelbj() {
		return selbj;
	}

	public void setSelbj(int selbj) {
		this.selbj = selbj;
	}

	public int getNoused() {
		return noused;
	}

	public void setNoused(int noused) {
		this.noused = noused;
	}




	public String getUsedbj() {
		return usedbj;
	}




	public void setUsedbj(String usedbj) {
		this.usedbj = usedbj;
	}

}
