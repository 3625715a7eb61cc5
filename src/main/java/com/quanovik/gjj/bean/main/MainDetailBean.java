/*
 * Getter and setter holder for four String fields with no validation or defaults, so each field
 * reads null until its setter runs. Nothing keeps the fields consistent with each other.
 */
package com.quanovik.gjj.bean.main;

/**
 * One banner image: its number, image address, link and display direction.
 */
public class MainDetailBean {
	private String xh;
	private String imgpath;
	private String contentlink;
	private String displaydirection;

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getContentlink() {
		return contentlink;
	}

	public void setContentlink(String contentlink) {
		this.contentlink = contentlink;
	}

	public String getDisplaydirection() {
		return displaydirection;
	}

	public void setDisplaydirection(String displaydirection) {
		this.displaydirection = displaydirection;
	}
}
