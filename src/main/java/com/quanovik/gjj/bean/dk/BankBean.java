/*
 * Serializable holder for one map object and two lists; setters store the given reference and
 * getters return it, so callers share one list instance.
 */
package com.quanovik.gjj.bean.dk;

import java.io.Serializable;
import java.util.List;

public class BankBean implements Serializable {

    /**
     * Fixed id keeps serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 2198457017219759686L;
    private BankmapBean map;
    private List<BankcontentBean> content;
    private List<BanklistBean> list;

    public BankmapBean getMap() {
        return map;
    }

    public void setMap(BankmapBean map) {
        this.map = map;
    }

    public List<BankcontentBean> getContent() {
        return content;
    }

    public void setContent(List<BankcontentBean> content) {
        this.content = content;
    }

    public List<BanklistBean> getList() {
        return list;
    }

    public void setList(List<BanklistBean> list) {
        this.list = list;
    }

}
