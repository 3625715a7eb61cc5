/*
 * Serializable pair of id and title, so a list of them can travel in an Intent extra between
 * screens, as YwzxActivity passes them.
 */
package com.quanovik.gjj.bean.gjj;

import java.io.Serializable;

/**
 * One sub-item of a consult item.
 */
public class Consultsub implements Serializable {
	private String titleid;
	private String title;

	public String getTitleid() {
		return titleid;
	}

	public void setTitleid(String titleid) {
		this.titleid = titleid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
