/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.quanovik.gjj.bean.wkf;

public class YysjListBean {
}
