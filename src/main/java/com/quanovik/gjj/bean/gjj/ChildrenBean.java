/*
 * One node of a tree: it carries ids, a leaf flag and detail text, and nests further ChildrenBean
 * nodes in children, so a tree of any depth can be built.
 */
package com.quanovik.gjj.bean.gjj;

import java.io.Serializable;
import java.util.List;

public class ChildrenBean implements Serializable {
    private String consultid;
    private String parentid;
    private String isleafflg;
    private String detail;
    /**
     * A plain string kept apart from children; setting one never updates the other.
     */
    private String childrenArray;
    /**
     * Null until set; each element is itself a node with its own children.
     */
    private List<ChildrenBean> children;

    @Override
    public String toString() {
        return "ChildrenBean [children=" + children + ", detail=" + detail
                + ", consultid=" + consultid + ", parentid=" + parentid
                + ", isleafflg=" + isleafflg + "]";
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public String getConsultid() {
        return consultid;
    }

    public void setConsultid(String consultid) {
        this.consultid = consultid;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getIsleafflg() {
        return isleafflg;
    }

    public void setIsleafflg(String isleafflg) {
        this.isleafflg = isleafflg;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getChildrenArray() {
        return childrenArray;
    }

    public void setChildrenArray(String childrenArray) {
        this.childrenArray = childrenArray;
    }

}
