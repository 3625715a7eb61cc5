/*
 * Callback an implementer receives with a clicked image's position and URL.
 */
package com.quanovik.gjj.common;

public interface OnImageViewClickListener {
    public void onImageViewClick(int position, String url);
}
