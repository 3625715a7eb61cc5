/*
 * Wraps one HkjhsubBean list with plain accessors; the field stays null until the setter runs.
 */
package com.quanovik.gjj.bean.dk;

import java.util.List;

public class HkjhBean {
    private List<HkjhsubBean> hkjhsub;

    public List<HkjhsubBean> getHkjhsub() {
        return hkjhsub;
    }

    public void setHkjhsub(List<HkjhsubBean> hkjhsub) {
        this.hkjhsub = hkjhsub;
    }

}
