/*
 * String holder for a push topic. disable is kept as a raw string and has no type or range check
 * here, so any value other than the documented flag has no meaning defined in this type.
 */
package com.quanovik.gjj.bean.more;

/**
 * One push topic; disable "1" means it is switched on.
 */
public class PushTopicBean {
	private String topictypeid;
	private String topictypename;
	private String disable;

	public String getTopictypeid() {
		return topictypeid;
	}

	public void setTopictypeid(String topictypeid) {
		this.topictypeid = topictypeid;
	}

	public String getTopictypename() {
		return topictypename;
	}

	public void setTopictypename(String topictypename) {
		this.topictypename = topictypename;
	}

	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}
}
