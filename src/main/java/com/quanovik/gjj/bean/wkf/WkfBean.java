/*
 * Holder of four String fields with no parsing. A read check is a text comparison with "0", and
 * messagetime stays a string rather than being parsed into a date here.
 */
package com.quanovik.gjj.bean.wkf;

/**
 * One short message: read flag ("0" unread), time, title and body.
 */
public class WkfBean {
	private String isread;
	private String messagetime;
	private String messagetitle;
	private String messagebody;

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getMessagetime() {
		return messagetime;
	}

	public void setMessagetime(String messagetime) {
		this.messagetime = messagetime;
	}

	public String getMessagetitle() {
		return messagetitle;
	}

	public void setMessagetitle(String messagetitle) {
		this.messagetitle = messagetitle;
	}

	public String getMessagebody() {
		return messagebody;
	}

	public void setMessagebody(String messagebody) {
		this.messagebody = messagebody;
	}
}
