package com.quanovik.gjj.bean.wkf;

/**
 * One bookable date (yyyy-MM-dd) of a branch and the places left.
 */
public class YywdsubBean {
	/**
	 * Kept as a yyyy-MM-dd String. Strings in that form sort by text in date order.
	 */
	private String date;
	private String info;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
