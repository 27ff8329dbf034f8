package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

/**
 * 尺码对象
 *
 */
public class Size implements Comparable<Size>, Serializable{
	/**
	 * -5830684854751754956
	 */
	private static final long serialVersionUID = -5830684854751754956L;
	private String sizeId;
	private String sizeName;
	private String sizeNum;
	private String groupNum;
	private int selbj = 0;		//选择标记，1表示已选
	private int noused = 0 ;    //是否已使用，0表示未使用过，1已使用
	private int page;
	private int date;

	public Size(String sizeid, String sizename) {
		this.sizeId=sizeid;
		this.sizeName=sizename;
	}
	

	public Size(String sizeId, String sizeName, String sizeNum,
			String groupNum) {
		this.sizeId = sizeId;
		this.sizeName = sizeName;
		this.sizeNum = sizeNum;
		this.groupNum = groupNum;
	}
	

	/**
	 * Leaves sizeId null; hashCode and equals treat a null field as equal only to null.
	 */
	public Size(String sizeName, String sizeNum, String groupNum) {
		this.sizeName = sizeName;
		this.sizeNum = sizeNum;
		this.groupNum = groupNum;
	}
	
	

	public Size(String sizeId, String sizeName, String sizeNum,
			String groupNum, int noused) {
		this.sizeId = sizeId;
		this.sizeName = sizeName;
		this.sizeNum = sizeNum;
		this.groupNum = groupNum;
		this.noused = noused;
	}
	
	/**
	 * Only groupNum is set; sizeId and sizeName stay null until set.
	 */
	public Size(String groupNum) {
		this.groupNum = groupNum;
	}
	
	public String getSizeId() {
		return sizeId;
	}

	public void setSizeId(String sizeId) {
		this.sizeId = sizeId;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}


	public int getSelbj() {
		return selbj;
	}


	public void setSelbj(int selbj) {
		this.selbj = selbj;
	}


	public String getSizeNum() {
		return sizeNum;
	}


	public void setSizeNum(String sizeNum) {
		this.sizeNum = sizeNum;
	}


	public String getGroupNum() {
		return groupNum;
	}


	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}


	public int getNoused() {
		return noused;
	}


	public void setNoused(int noused) {
		this.noused = noused;
	}


	public int getPage() {
		return page;
	}


	public void setPage(int page) {
		this.page = page;
	}


	/**
	 * Uses the same two fields as equals, sizeId and sizeName, so equal sizes share a hash; a null
	 * field counts as 0.
	 */
	@Override
	public int hashCode() {
		return (sizeId == null ? 0 : this.sizeId.hashCode()) * (sizeName == null ? 0 : this.sizeName.hashCode());
	}


	/**
	 * Only another Size can be equal; it compares sizeId and sizeName only, with null equal to null.
	 */
	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o instanceof Size) {
			Size other = (Size) o;
			ret = ((other.sizeId == null ? this.sizeId == null : other.sizeId.equals(this.sizeId))
					&& (other.sizeName == null ? this.sizeName == null : other.sizeName.equals(this.sizeName)));
		}
		return ret;
	}


	public int getDate() {
		return date;
	}


	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * Always returning 0 means sorting keeps the incoming order, and a sorted set keeps only one
	 * size.
	 */
	@Override
	public int compareTo(Size another) {		//所有尺码视为相等
		return 0;
	}
}
