/*
 * Wraps one list of ZhmxcxsubBean items; the field stays null until set and is shared by
 * reference.
 */
package com.quanovik.gjj.bean.gjj;

import java.util.List;

public class ZhmxcxBean {
    private List<ZhmxcxsubBean> zhmxcxsub;

    public List<ZhmxcxsubBean> getZhmxcxsub() {
        return zhmxcxsub;
    }

    public void setZhmxcxsub(List<ZhmxcxsubBean> zhmxcxsub) {
        this.zhmxcxsub = zhmxcxsub;
    }

}
