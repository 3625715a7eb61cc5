/*
 * Top node of the same tree shape that ChildrenBean uses: the same four string fields plus a
 * children list, but with no childrenArray string.
 */
package com.quanovik.gjj.bean.gjj;

import java.io.Serializable;
import java.util.List;

public class GuiderelationBean implements Serializable {
    private String consultid;
    private String parentid;
    private String isleafflg;
    private String detail;
    /**
     * Holds ChildrenBean nodes, not GuiderelationBean, so this type appears only at the top of the
     * tree.
     */
    private List<ChildrenBean> children;

    @Override
    public String toString() {
        return "GuiderelationBean [consultid=" + consultid + ", detail="
                + detail + ", isleafflg=" + isleafflg + ", parentid="
                + parentid + ", children=" + children + "]";
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getConsultid() {
        return consultid;
    }

    public void setConsultid(String consultid) {
        this.consultid = consultid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsleafflg() {
        return isleafflg;
    }

    public void setIsleafflg(String isleafflg) {
        this.isleafflg = isleafflg;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

}
