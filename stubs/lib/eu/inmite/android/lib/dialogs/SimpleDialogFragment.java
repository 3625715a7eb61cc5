// Stand-in for android-styled-dialogs: a dialog fragment that finds its ISimpleDialogListener.
package eu.inmite.android.lib.dialogs;

import android.support.v4.app.Fragment;

public abstract class SimpleDialogFragment extends BaseDialogFragment {

	/** The target fragment if it is a listener, else the activity if it is one, else null. */
	protected ISimpleDialogListener getDialogListener() {
		Fragment target = getTargetFragment();
		if (target instanceof ISimpleDialogListener) {
			return (ISimpleDialogListener) target;
		}
		if (getActivity() instanceof ISimpleDialogListener) {
			return (ISimpleDialogListener) getActivity();
		}
		return null;
	}
}
