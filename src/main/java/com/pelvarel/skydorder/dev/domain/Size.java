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
	 * Leaves sizeId and sizeName null, so hashCode and equals on such an object throw
	 * NullPointerException.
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
	 * Only groupNum is set; hashCode and equals cannot be used until sizeId, sizeName and sizeNum
	 * are set.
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
	 * hashCode includes sizeNum but equals does not, so sizes that are equal yet have different
	 * sizeNum can hash differently; sizeId, sizeName and sizeNum must all be non-null here.
	 */
	@Override
	public int hashCode() {
		return this.sizeId.hashCode() * this.sizeName.hashCode() * this.sizeNum.hashCode();
	}


	/**
	 * The argument is cast to Size without a type check, so passing any other type throws
	 * ClassCastException; otherwise it compares sizeId and sizeName only, and a null sizeId on the
	 * other object throws.
	 */
	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o != null) {
			Size other = (Size) o;
			ret = (other.sizeId.equals(this.sizeId) && other.sizeName
					.equals(this.sizeName));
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
