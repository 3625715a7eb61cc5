package com.quanovik.gjj.zxzx;

/**
 * One consulting chat message: sender ("IN" incoming), text or image address, time and command ("picture" for an image).
 */
public class ZxzxBean {
	private String msgfrom;
	private String msg;
	/**
	 * A full timestamp, for example "2024-03-15 09:30:00". The chat row shows its first 16
	 * characters.
	 */
	private String date;
	private String cmd;

	public String getMsgfrom() {
		return msgfrom;
	}

	public void setMsgfrom(String msgfrom) {
		this.msgfrom = msgfrom;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
