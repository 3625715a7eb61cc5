/*
 * Serializable holder for a step's id, name and GuiderelationBean list, with only getters and
 * setters. Serializing it as an extra requires every element of that list to be serializable too.
 */
package com.quanovik.gjj.bean.gjj;

import java.io.Serializable;
import java.util.List;

/**
 * One step of a business guide with its sections.
 */
public class YwzxydBean implements Serializable {
	private String stepid;
	private String stepname;
	private List<GuiderelationBean> guiderelation;

	public String getStepid() {
		return stepid;
	}

	public void setStepid(String stepid) {
		this.stepid = stepid;
	}

	public String getStepname() {
		return stepname;
	}

	public void setStepname(String stepname) {
		this.stepname = stepname;
	}

	public List<GuiderelationBean> getGuiderelation() {
		return guiderelation;
	}

	public void setGuiderelation(List<GuiderelationBean> guiderelation) {
		this.guiderelation = guiderelation;
	}
}
