/*
 * Holds one ware's catalogue record as mostly string fields (identifiers, names, type, brand,
 * season, prices, size group, colour and size details) plus two int fields, page and date. Each
 * constructor fills a different subset of fields and leaves the rest null, or 0 for the ints, so
 * code reading an instance must know which constructor or setters filled it. Colour, size, locale,
 * image name and date are set only through setters. Equality and hashing use wareId together with
 * warename, while sorting uses wareId alone, read as a whole number.
 */
package com.pelvarel.skydorder.dev.domain;

import java.io.Serializable;

public class WareCode implements Comparable<WareCode>,Serializable{

	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4628157158314151101L;
	private String wareno;
	private String warename;
	/**
	 * 类型id
	 */
	private String typeId;
	private String typeName;
	/**
	 * 品牌id
	 */
	private String brandId;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 季节
	 */
	private String seasonName;
	/**
	 * 年份
	 */
	private String prodYear;
	private String imgName;
	/**
	 * 货号
	 */
	private String prodNo;
	private String sizeGroupNo;
	/**
	 * 工厂批发价
	 */
	private String enterSale;
	
	private String units;
	/**
	 * Only the longest constructor fills this field, from its accId argument; every other
	 * constructor leaves it null until setAccid is called.
	 */
	private String accid;
	private String noused;
	private String remark;
	/**
	 * 零售价
	 */
	private String retailsale;
	private String sale1;
	private String sale2;
	private String sale3;
	private String sale4;
	private String sale5;
	/**
	 * page and date are primitives, so constructors that do not take them leave them at 0 rather
	 * than null.
	 */
	private int page;
	private int date;
	/**
	 * 颜色
	 */
	private String color;
	
	private String colorid0;
	
	private String colorname;
	private String sizename;
	private String sizeid0;
	/**
	 * 商品对应in货单可下订时间
	 */
	private String downEnabled;
	
	private String locale;
	/**
	 * Must hold a decimal integer string whenever instances are sorted, because compareTo parses
	 * it. It also feeds equals and hashCode, so changing it through setWareId while the object
	 * sits in a hash-based or sorted collection leaves that collection unable to find it.
	 */
	private String wareId;

	/**
	 * 构造函数
	 * @param wareId
	 * @param wareno
	 * @param warename
	 * @param units
	 * @param brandId
	 * @param seasonName
	 * @param typeId
	 * @param typeName
	 * @param accId
	 * @param prodYear
	 * @param prodNo
	 * @param retailSale
	 * @param enterSale
	 * @param remark
	 * @param noused
	 * @param sizeGroupNo
	 * @param sale1
	 * @param sale2
	 * @param sale3
	 * @param sale4
	 * @param sale5
	 * @param page
	 */
	public WareCode(String wareId,String wareno, String warename,String units,
			String brandId, String seasonName, String typeId, String typeName,
			String accId, String prodYear, String prodNo, String retailSale,
			String enterSale, String remark, String noused, String sizeGroupNo,
			String sale1,String sale2,String sale3 ,String sale4,String sale5,int page ) {
		// Only this constructor sets accid and remark. It sets brandId but not brandName, so
		// getBrandName returns null for instances built here.
		super();
		this.wareId = wareId;
		this.wareno = wareno;
		this.warename = warename;
		this.units = units;
		this.brandId = brandId;
		this.seasonName = seasonName;
		this.typeId = typeId;
		this.typeName = typeName;
		this.accid = accId;
		this.prodYear = prodYear;
		this.prodNo = prodNo;
		this.retailsale = retailSale;
		this.enterSale = enterSale;
		this.remark = remark;
		this.noused = noused;
		this.sizeGroupNo = sizeGroupNo;
		this.sale1= sale1;
		this.sale2= sale2;
		this.sale3= sale3;
		this.sale4= sale4;
		this.sale5= sale5;
		this.page = page;
	}

	/**
	 * 构造函数
	 * @param wareno
	 * @param warename
	 * @param typeId
	 * @param typeName
	 * @param brandId
	 * @param brandName
	 * @param seasonName
	 * @param prodYear
	 */
	public WareCode(String wareno, String warename, String typeId,
			String typeName, String brandId, String brandName,
			String seasonName, String prodYear) {
		// Builds a classification-only record with no wareId, so compareTo on such an instance
		// throws NumberFormatException unless setWareId is called first.
		super();
		this.wareno = wareno;
		this.warename = warename;
		this.typeId = typeId;
		this.typeName = typeName;
		this.brandId = brandId;
		this.brandName = brandName;
		this.seasonName = seasonName;
		this.prodYear = prodYear;
	}
	
	
	public WareCode(String wareId,String wareName, String wareno, String brandName,String typeName) {
		// The argument order is id, name, number, which differs from the four-argument constructor
		// that takes the number before the name. Swapping the two arguments stores the name in
		// wareno without any error.
		super();
		this.wareId = wareId;
		this.warename = wareName;
		this.wareno = wareno;
		this.brandName = brandName;
		this.typeName = typeName;
	}


	/**
	 * 构造函数
	 * @param id
	 * @param wareno
	 * @param warename
	 * @param units
	 * @param brandName
	 * @param retailsale
	 * @param noused
	 * @param page
	 */
	public WareCode(String id,String wareno, String warename, String units,String brandName ,
			String retailsale, String noused, int page) {
		// The first argument is stored as wareId. Type, brand id and the five sale fields stay
		// null.
		super();
		this.wareId = id;
		this.wareno = wareno;
		this.warename = warename;
		this.units = units;
		this.brandName = brandName;
		this.retailsale = retailsale;
		this.noused = noused;
		this.page = page;
	
	}
	
	/**
	 * 构造函数
	 * @param typeId
	 * @param typeName
	 * @param brandId
	 * @param brandName
	 * @param seasonName
	 * @param prodYear
	 * @param prodNo
	 * @param sizeGroupNo
	 * @param enterSale
	 * @param retailSale
	 * @param noused
	 */
	public WareCode(String wareId,String wareno, String warename,String units,
			String typeId, String typeName,
			String brandId, String brandName, String seasonName,
			String prodYear, String prodNo, String sizeGroupNo,String enterSale,
			String retailSale,String sale1,String sale2,String sale3 ,String sale4,String sale5,String downEnabled,String noused ) {
		// Unlike the otherwise similar constructor that takes page, this one takes downEnabled and
		// is the only constructor that sets it, leaving page at 0.
		super();
		this.wareId = wareId;
		this.wareno = wareno;
		this.warename = warename;
		this.units = units;
		this.typeId = typeId;
		this.typeName = typeName;
		this.brandId = brandId;
		this.brandName = brandName;
		this.seasonName = seasonName;
		this.prodYear = prodYear;
		this.prodNo = prodNo;
		this.sizeGroupNo = sizeGroupNo;
		this.enterSale = enterSale;
		this.retailsale = retailSale;
		this.sale1= sale1;
		this.sale2= sale2;
		this.sale3= sale3;
		this.sale4= sale4;
		this.sale5= sale5;
		this.downEnabled = downEnabled;
		this.noused = noused;
	}
	
	/**
	 * 构造函数
	 * @param wareId
	 * @param wareno
	 * @param warename
	 * @param units
	 * @param typeId
	 * @param typeName
	 * @param brandId
	 * @param brandName
	 * @param seasonName
	 * @param prodYear
	 * @param prodNo
	 * @param sizeGroupNo
	 * @param enterSale
	 * @param retailSale
	 * @param sale1
	 * @param sale2
	 * @param sale3
	 * @param sale4
	 * @param sale5
	 * @param page
	 * @param noused
	 */
	public WareCode(String wareId,String wareno, String warename,String units,
			String typeId, String typeName,
			String brandId, String brandName, String seasonName,
			String prodYear, String prodNo, String sizeGroupNo,
		String enterSale,String retailSale,String sale1,String sale2,String sale3 ,String sale4,String sale5,int page,String noused ) {
		// Sets the same fields as the constructor taking downEnabled, except that page is set here
		// and downEnabled stays null.
		super();
		this.wareId = wareId;
		this.wareno = wareno;
		this.warename = warename;
		this.units = units;
		this.typeId = typeId;
		this.typeName = typeName;
		this.brandId = brandId;
		this.brandName = brandName;
		this.seasonName = seasonName;
		this.prodYear = prodYear;
		this.prodNo = prodNo;
		this.sizeGroupNo = sizeGroupNo;
		this.enterSale = enterSale;
		this.retailsale = retailSale;
		this.sale1= sale1;
		this.sale2= sale2;
		this.sale3= sale3;
		this.sale4= sale4;
		this.sale5= sale5;
		this.page = page;
		this.noused = noused;
	}
	
	public WareCode(String wareId,String wareName,String wareno,String brandName,String retailsale,String noused,String units){
		// As in the five-argument constructor, the name comes before the number in the argument
		// list. Type, brand id and the five sale fields stay null.
		this.wareId = wareId;
		this.warename = wareName;
		this.wareno = wareno;
		this.brandName = brandName;
		this.retailsale = retailsale;
		this.noused = noused;
		this.units = units;
	}
	
	public WareCode(String wareid, String wareno, String warename,  String brandname) {
		// Here the number comes before the name, the reverse of the other short constructors.
		this.wareId=wareid;
		this.wareno=wareno;
		this.warename=warename;
		this.brandName=brandname;
	}


	public String getWareno() {
		return wareno;
	}
	public void setWareno(String wareno) {
		this.wareno = wareno;
	}
	public String getWarename() {
		return warename;
	}
	public void setWarename(String warename) {
		this.warename = warename;
	}
	public String getUnits() {
		return units;
	}
	public void setUnits(String units) {
		this.units = units;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getSeasonName() {
		return seasonName;
	}
	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getAccid() {
		return accid;
	}
	public void setAccid(String accid) {
		this.accid = accid;
	}
	public String getProdYear() {
		return prodYear;
	}
	public void setProdYear(String prodYear) {
		this.prodYear = prodYear;
	}
	public String getProdNo() {
		return prodNo;
	}
	public void setProdNo(String prodNo) {
		this.prodNo = prodNo;
	}
	public String getRetailsale() {
		return retailsale;
	}
	public void setRetailsale(String retailsale) {
		this.retailsale = retailsale;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getNoused() {
		return noused;
	}
	public void setNoused(String noused) {
		this.noused = noused;
	}
	public String getSizeGroupNo() {
		return sizeGroupNo;
	}
	public void setSizeGroupNo(String sizeGroupNo) {
		this.sizeGroupNo = sizeGroupNo;
	}
	public String getWareId() {
		return wareId;
	}
	public void setWareId(String wareId) {
		this.wareId = wareId;
	}
	public String getSale1() {
		return sale1;
	}
	public void setSale1(String sale1) {
		this.sale1 = sale1;
	}
	public String getSale2() {
		return sale2;
	}
	public void setSale2(String sale2) {
		this.sale2 = sale2;
	}
	public String getSale3() {
		return sale3;
	}
	public void setSale3(String sale3) {
		this.sale3 = sale3;
	}
	public String getSale4() {
		return sale4;
	}
	public void setSale4(String sale4) {
		this.sale4 = sale4;
	}
	public String getSale5() {
		return sale5;
	}
	public void setSale5(String sale5) {
		this.sale5 = sale5;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getEnterSale() {
		return enterSale;
	}


	public void setEnterSale(String enterSale) {
		this.enterSale = enterSale;
	}


	public String getColor() {
		return color;
	}


	public void setColor(String color) {
		this.color = color;
	}


	public String getDownEnabled() {
		return downEnabled;
	}


	public void setDownEnabled(String downEnabled) {
		this.downEnabled = downEnabled;
	}


	public String getBrandName() {
		return brandName;
	}


	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}


	public String getLocale() {
		return locale;
	}


	public void setLocale(String locale) {
		this.locale = locale;
	}
	
	
	@Override
	public int compareTo(WareCode o) {
		// Both ids go through Integer.parseInt, so a null or non-numeric wareId on either side
		// throws NumberFormatException, and each value must fit in an int. Comparing numerically
		// orders "9" before "12", whereas plain string comparison would put "12" first.
		Integer id = Integer.parseInt(this.getWareId());
		Integer id2 = Integer.parseInt(o.getWareId());
		return id.compareTo(id2);
	}
	

	
	@Override
	public int hashCode() {
		// Multiplies the two field hashes, so whenever either field is null the result is 0
		// whatever the other holds. The product may overflow and wrap, which only changes the hash
		// value. Equal objects share both fields and therefore the same hash.
		return (wareId == null ? 0 : this.wareId.hashCode())*(warename == null ? 0 : warename.hashCode());
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals a plain
		// WareCode even with the same id and name.
		if (getClass() != obj.getClass())
			return false;
		WareCode other = (WareCode) obj;
		// Null-safe comparison of wareId: two null ids count as equal, while a null and a non-null
		// id do not.
		if (wareId == null) {
			if (other.wareId != null)
				return false;
		} else if (!wareId.equals(other.wareId))
			return false;
		// The same null-safe rule applies to warename. No other field takes part, so two records
		// that differ only in prices, brand or season are equal.
		if (warename == null) {
			if (other.warename != null)
				return false;
		} else if (!warename.equals(other.warename))
			return false;
		return true;
	}


	public String getColorid0() {
		return colorid0;
	}


	public void setColorid0(String colorid0) {
		this.colorid0 = colorid0;
	}


	public String getSizeid0() {
		return sizeid0;
	}


	public void setSizeid0(String sizeid0) {
		this.sizeid0 = sizeid0;
	}


	public String getColorname() {
		return colorname;
	}


	public void setColorname(String colorname) {
		this.colorname = colorname;
	}


	public String getSizename() {
		return sizename;
	}


	public void setSizename(String sizename) {
		this.sizename = sizename;
	}


	/**
	 * A static accessor for the serialization constant, so it is not a per-instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public String getTypeName() {
		return typeName;
	}


	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}


	/**
	 * Returns 0 until setDate is called, because no constructor sets this field.
	 */
	public int getDate() {
		return date;
	}


	public void setDate(int date) {
		this.date = date;
	}


	public String getImgName() {
		return imgName;
	}


	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	
}
