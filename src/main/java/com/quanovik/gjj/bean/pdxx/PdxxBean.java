/*
 * Wraps one PdxxsubBean list with plain accessors; the field stays null until set.
 */
package com.quanovik.gjj.bean.pdxx;

import java.util.List;

public class PdxxBean {
    private List<PdxxsubBean> pdxxsub;

    public List<PdxxsubBean> getPdxxsub() {
        return pdxxsub;
    }

    public void setPdxxsub(List<PdxxsubBean> pdxxsub) {
        this.pdxxsub = pdxxsub;
    }

}
