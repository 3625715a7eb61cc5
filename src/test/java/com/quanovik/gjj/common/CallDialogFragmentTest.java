/*
 * Checks the call dialog: it shows the number it was given, its cancel button only closes it, and
 * its call button also starts an ACTION_CALL intent for that number. showAndPress shows the
 * dialog, presses the button with the given label and returns the dialog for the caller to check.
 */
package com.quanovik.gjj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallDialogFragmentTest {

	/** 显示号码后按下写着button的按钮，返回对话框 */
	static Dialog showAndPress(MainActivity activity, String button) {
		CallDialogFragment.show(activity, "12329");
		// The dialog fragment is shown through a transaction posted to the main looper, so the
		// looper must idle before the dialog exists to be looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("12329", ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the label, so only the Button
		// matches are clicked.
		dialog.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button) {
				view.performClick();
			}
		}
		// Idling again lets the dismissal run before the caller checks isShowing.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void callPlacesTheShownNumberAndCancelOnlyCloses() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertFalse(showAndPress(activity, "取消").isShowing());
		// Cancel must start no activity, so the next started activity is still null.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(showAndPress(activity, "拨打").isShowing());
		Intent call = shadowOf(activity).getNextStartedActivity();
		// The call button dials straight away with ACTION_CALL on a tel: URI of the shown number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12329", call.getDataString());
	}
}
