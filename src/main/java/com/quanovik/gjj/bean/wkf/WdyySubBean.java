/*
 * Plain pair of strings with getters and setters and no validation, so either value may be null.
 */
package com.quanovik.gjj.bean.wkf;

/**
 * One title/info pair of an appointment.
 */
public class WdyySubBean {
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
