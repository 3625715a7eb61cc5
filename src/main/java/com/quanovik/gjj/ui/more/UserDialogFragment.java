/*
 * Asks whether to log the current user out. show attaches a new instance through the support
 * fragment manager under TAG. The confirm button clears the saved user through GjjApplication,
 * dismisses the dialog and recreates the host activity. The cancel button only dismisses.
 */
package com.quanovik.gjj.ui.more;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quanovik.gjj.GjjApplication;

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
		builder.setTitle("提示");
		builder.setMessage("是否注销当前用户？");
		builder.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GjjApplication.getInstance().clearUser();
				dismiss();
				// 重建界面，列表重新读取登录状态，用户行显示"登录"
				getActivity().recreate();
			}
		});
		builder.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return builder;
	}
}
