/*
 * Holds an id, a list of WdyySubBean entries and one MapBean.
 */
package com.quanovik.gjj.bean.wkf;

import java.util.List;

public class WdyyBean {
    private String id;
    private List<WdyySubBean> morelist;
    private MapBean mapBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads and writes the morelist field, so the accessor name and the field name differ.
     */
    public List<WdyySubBean> getWdyylist() {
        return morelist;
    }

    public void setWdyylist(List<WdyySubBean> morelist) {
        this.morelist = morelist;
    }

    public MapBean getMapBean() {
        return mapBean;
    }

    public void setMapBean(MapBean mapBean) {
        this.mapBean = mapBean;
    }

}
