/*
 * Mutable holder that pairs an image id and name with ware, size, colour and count strings, a row
 * id, a tag and an int check flag. It does nothing beyond storing and returning these values.
 */
package com.pelvarel.skydorder.dev.domain;

public class ImageItem {
	/**
	 * Every field starts null and isCheck starts at 0, so all values must come from setters.
	 */
	public ImageItem() {
		
	}

	/**
	 * Only id and imageName are set here; every other field stays null and isCheck stays 0.
	 */
	public ImageItem(String id, String imageName) {
		this.id = id;
		this.imageName = imageName;
	}

	private String warename;
	private String wareno;
	private String sizeid;
	private String colorid;
	/**
	 * number is stored as a String, so any numeric use must parse it first.
	 */
	private String number;
	private int isCheck;
	/**
	 * id is public, so it can be read or changed directly as well as through getId and setId.
	 */
	public String id;
	private String imageName;
	private String tag;
	private String rowId;

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setRowId(String rowId) {
		this.rowId=rowId;
	}

	public String getRowId() {
		return rowId;
	}

	public String getWarename() {
		return warename;
	}

	public void setWarename(String warename) {
		this.warename = warename;
	}

	public String getWareno() {
		return wareno;
	}

	public void setWareno(String wareno) {
		this.wareno = wareno;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getColorid() {
		return colorid;
	}

	public void setColorid(String colorid) {
		this.colorid = colorid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	public String getSizeid() {
		return sizeid;
	}

	public void setSizeid(String sizeid) {
		this.sizeid = sizeid;
	}
}
