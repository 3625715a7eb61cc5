// Stand-in for android-styled-dialogs: callbacks for the buttons of a simple dialog.
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {
	void onPositiveButtonClicked(int requestCode);

	void onNegativeButtonClicked(int requestCode);
}
