/*
 * Serializable wrapper around one list of DkjdcxBean entries; the list is null until set and is
 * shared by reference, never copied.
 */
package com.quanovik.gjj.bean.dk;

import java.io.Serializable;
import java.util.List;

public class DkjdcxTimeLineBean implements Serializable {
    private static final long serialVersionUID = 1348960501123212922L;
    private List<DkjdcxBean> dkjdInfoList;

    public List<DkjdcxBean> getDkjdInfoList() {
        return dkjdInfoList;
    }

    public void setDkjdInfoList(List<DkjdcxBean> dkjdInfoList) {
        this.dkjdInfoList = dkjdInfoList;
    }

}
