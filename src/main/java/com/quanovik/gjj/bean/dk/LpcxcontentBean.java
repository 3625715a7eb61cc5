/*
 * Serializable type that declares no fields or methods, so it carries no data.
 */
package com.quanovik.gjj.bean.dk;

import java.io.Serializable;

public class LpcxcontentBean implements Serializable {
}
