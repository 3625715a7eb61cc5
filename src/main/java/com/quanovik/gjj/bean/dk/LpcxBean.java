/*
 * Serializable holder for one map object, two lists and a list of BankBean records; accessors only
 * store and return references, adding no checks or copies.
 */
package com.quanovik.gjj.bean.dk;

import java.io.Serializable;
import java.util.List;

public class LpcxBean implements Serializable {

    private static final long serialVersionUID = -9103739578842245903L;
    private LpcxmapBean map;
    private List<LpcxcontentBean> content;
    private List<LpcxlistBean> list;
    /**
     * Java serialization of this object also walks into each BankBean and its own map and lists.
     */
    private List<BankBean> banks;

    public List<LpcxcontentBean> getContent() {
        return content;
    }

    public void setContent(List<LpcxcontentBean> content) {
        this.content = content;
    }

    public LpcxmapBean getMap() {
        return map;
    }

    public void setMap(LpcxmapBean map) {
        this.map = map;
    }

    public List<LpcxlistBean> getList() {
        return list;
    }

    public void setList(List<LpcxlistBean> list) {
        this.list = list;
    }

    public List<BankBean> getBanks() {
        return banks;
    }

    public void setBanks(List<BankBean> banks) {
        this.banks = banks;
    }

}
