/*
 * Type that declares no fields or methods, so its instances carry no data.
 */
package com.quanovik.gjj.bean.dk;

public class HkjhsubBean {
}
