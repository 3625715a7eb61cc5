/*
 * Branch holder for appointments: orgId, title and info as strings, plus a nested list of
 * YywdsubBean dates. The list is stored and returned without a copy, so changes through either
 * reference are shared.
 */
package com.quanovik.gjj.bean.wkf;

import java.util.List;

/**
 * One appointment branch with its bookable dates.
 */
public class YywdListBean {
	private String orgId;
	private String title;
	private String info;
	private List<YywdsubBean> yywdlist;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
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

	public List<YywdsubBean> getYywdlist() {
		return yywdlist;
	}

	public void setYywdlist(List<YywdsubBean> yywdlist) {
		this.yywdlist = yywdlist;
	}
}
