package com.quanovik.gjj.ui.more;

import android.support.v4.app.FragmentActivity;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * 注销用户对话框
 */
public class UserDialogFragment extends SimpleDialogFragment {
	public static final String TAG = "UserDialogFragment";

	public static void show(FragmentActivity activity) {
		new UserDialogFragment().show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	protected Builder build(Builder builder) {
		return builder;
	}
}
