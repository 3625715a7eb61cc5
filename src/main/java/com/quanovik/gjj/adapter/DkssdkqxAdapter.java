/*
 * Spinner adapter for plain strings that shows the selected value in the standard spinner item and
 * the open list in standard dropdown rows.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 贷款期限下拉列表适配器
 */
public class DkssdkqxAdapter extends ArrayAdapter<String> {

	public DkssdkqxAdapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
