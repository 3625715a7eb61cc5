/*
 * Section holder for MoreAdapter, which reads getMorelist() for both row counts and rows, so the
 * list must be set before the section is shown.
 */
package com.quanovik.gjj.bean.more;

import java.util.List;

/**
 * One group of the More screen.
 */
public class MoreBean {
	private String title;
	private List<MorelistBean> morelist;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<MorelistBean> getMorelist() {
		return morelist;
	}

	public void setMorelist(List<MorelistBean> morelist) {
		this.morelist = morelist;
	}
}
