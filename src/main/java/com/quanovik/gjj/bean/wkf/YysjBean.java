/*
 * Pairs a title with a list of YysjListBean entries; both stay null until their setters run.
 */
package com.quanovik.gjj.bean.wkf;

import java.util.List;

public class YysjBean {

    private String title;
    private List<YysjListBean> yysjlist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<YysjListBean> getYysjlist() {
        return yysjlist;
    }

    public void setYysjlist(List<YysjListBean> yysjlist) {
        this.yysjlist = yysjlist;
    }

}
