/*
 * Getter and setter holder with no logic. The condition list is stored and returned as given, so
 * the caller and this bean share the same list.
 */
package com.quanovik.gjj.bean.gjj;

import java.util.List;

/**
 * A named group of condition options.
 */
public class GroupBean {
	private String groupname;
	private List<ConditiongroupsBean> conditiongroups;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<ConditiongroupsBean> getConditiongroups() {
		return conditiongroups;
	}

	public void setConditiongroups(List<ConditiongroupsBean> conditiongroups) {
		this.conditiongroups = conditiongroups;
	}
}
