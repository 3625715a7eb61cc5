// Stand-in for android-styled-dialogs: a DialogFragment whose dialog view (title, message, custom view, buttons) is built in code.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(build(new Builder(getActivity())).create());
		return dialog;
	}

	protected abstract Builder build(Builder builder);

	public static class Builder {
		private final Context mContext;
		private CharSequence mTitle, mMessage, mPositiveText, mNegativeText;
		private View mView;
		private View.OnClickListener mPositiveListener, mNegativeListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		View create() {
			int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(mContext);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad);
			if (mTitle != null) {
				TextView title = new TextView(mContext);
				title.setText(mTitle);
				title.setTextSize(20);
				title.setPadding(0, 0, 0, pad);
				root.addView(title);
			}
			if (mMessage != null) {
				TextView message = new TextView(mContext);
				message.setText(mMessage);
				root.addView(message);
			}
			if (mView != null) {
				root.addView(mView);
			}
			LinearLayout bar = new LinearLayout(mContext);
			bar.setGravity(Gravity.RIGHT);
			addButton(bar, mNegativeText, mNegativeListener);
			addButton(bar, mPositiveText, mPositiveListener);
			root.addView(bar);
			return root;
		}

		private void addButton(LinearLayout bar, CharSequence text, View.OnClickListener listener) {
			if (text != null) {
				Button button = new Button(mContext);
				button.setText(text);
				button.setOnClickListener(listener);
				bar.addView(button);
			}
		}
	}
}
