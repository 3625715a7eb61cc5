/*
 * Names one condition item by id and display name and holds its GroupBean entries; the fields are
 * independent and unchecked, and the list is null until set.
 */
package com.quanovik.gjj.bean.gjj;

import java.util.List;

public class YwzxtjBean {
    private String conditionitemid;
    private String conditionitemname;
    private List<GroupBean> group;

    public String getConditionitemname() {
        return conditionitemname;
    }

    public void setConditionitemname(String conditionitemname) {
        this.conditionitemname = conditionitemname;
    }

    public String getConditionitemid() {
        return conditionitemid;
    }

    public void setConditionitemid(String conditionitemid) {
        this.conditionitemid = conditionitemid;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

}
