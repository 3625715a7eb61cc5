/*
 * Row holder read by MoreAdapter. image is an int drawable resource id passed straight to
 * setImageResource, so it must name a real resource. The adapter does not read id.
 */
package com.quanovik.gjj.bean.more;

/**
 * One row of the More screen: id, title, info and icon.
 */
public class MorelistBean {
	private String id;
	private String title;
	private String info;
	private int image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}
}
