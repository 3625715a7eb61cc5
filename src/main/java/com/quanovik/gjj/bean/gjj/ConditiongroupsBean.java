/*
 * Pairs a condition id with its detail text as two independent strings; setters accept null or
 * empty values without checks.
 */
package com.quanovik.gjj.bean.gjj;

public class ConditiongroupsBean {

    private String conditionid;
    private String conditiondetail;

    public String getConditionid() {
        return conditionid;
    }

    public void setConditionid(String conditionid) {
        this.conditionid = conditionid;
    }

    public String getConditiondetail() {
        return conditiondetail;
    }

    public void setConditiondetail(String conditiondetail) {
        this.conditiondetail = conditiondetail;
    }
}
