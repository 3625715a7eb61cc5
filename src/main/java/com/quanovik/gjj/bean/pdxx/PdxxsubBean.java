package com.quanovik.gjj.bean.pdxx;

/**
 * One title/info pair of a branch's queue information.
 */
public class PdxxsubBean {
	/**
	 * Fields have no defaults, so unset ones are null.
	 */
	private String title;
	private String info;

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
}
