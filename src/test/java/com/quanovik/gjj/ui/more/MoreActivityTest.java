/*
 * Covers the More screen's two lists. The user row in lv_more_list_dl switches between 登录 and the
 * saved account and signs out through a confirm dialog. lv_more_list shows the cache size, clears
 * it after confirmation and opens the feedback and version screens. Helpers idle the main looper
 * before reading rows so that posted updates land, and find locates dialog buttons by their exact
 * label.
 */
package com.quanovik.gjj.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.GjjApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	/** A text of the row at that list position (position 0 is the section header). */
	static String row(MoreActivity more, int list, int position, int text) {
		// Idling first lets updates posted by earlier clicks or a resume reach the adapter before
		// the row is built.
		shadowOf(Looper.getMainLooper()).idle();
		ListView view = (ListView) more.findViewById(list);
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(text)).getText().toString();
	}

	static void tap(MoreActivity more, int list, int position) {
		((ListView) more.findViewById(list)).performItemClick(null, position, 0);
	}

	/**
	 * Depth-first search. It returns v itself when v is a TextView with exactly that text,
	 * otherwise the first match among the children in order, or null; views that are not
	 * ViewGroups end the recursion.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	static Dialog askToSignOut(MoreActivity more) {
		// While signed in, row 1 asks for confirmation instead of opening the login screen.
		tap(more, R.id.lv_more_list_dl, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(find(dialog.getWindow().getDecorView(), "是否注销当前用户？") != null);
		return dialog;
	}

	@Test
	public void userRowSignsInAndOut() {
		ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
		assertEquals("登录", row(controller.get(), R.id.lv_more_list_dl, 1, R.id.title));
		tap(controller.get(), R.id.lv_more_list_dl, 1);
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		GjjApplication.getInstance().saveUser("100001", "0");
		// Pausing and resuming is what the test uses to make the row show the account just saved.
		controller.pause().resume();
		assertEquals("100001", row(controller.get(), R.id.lv_more_list_dl, 1, R.id.title));

		Dialog dialog = askToSignOut(controller.get());
		// 取消 closes the dialog and leaves the user signed in.
		find(dialog.getWindow().getDecorView(), "取消").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(GjjApplication.getInstance().isLoggedOut());

		dialog = askToSignOut(controller.get());
		// 确定 signs out, and the row goes back to 登录.
		find(dialog.getWindow().getDecorView(), "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GjjApplication.getInstance().isLoggedOut());
		assertEquals("登录", row(controller.get(), R.id.lv_more_list_dl, 1, R.id.title));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cacheRowCleansAndOthersOpenTheirScreens() throws Exception {
		// 3072 zero bytes in one cache file show as 3KB, since 3072 / 1024 = 3; after clearing,
		// the test expects 0KB and an empty directory.
		Files.write(new File(GjjApplication.getInstance().getCacheDir(), "page").toPath(), new byte[3072]);
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
		assertEquals("3KB", row(more, R.id.lv_more_list, 1, R.id.info));
		tap(more, R.id.lv_more_list, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要清除缓存？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("0KB", row(more, R.id.lv_more_list, 1, R.id.info));
		assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, more.getCacheDir().listFiles().length);
		String[] titles = { "意见反馈", "版本信息" };
		Class<?>[] screens = { SuggestionActivity.class, VersionActivity.class };
		for (int i = 0; i < 2; i++) {
			// Positions 2 and 3 open the feedback and version screens, each given its row title as
			// the title extra.
			tap(more, R.id.lv_more_list, i + 2);
			Intent next = shadowOf(more).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(titles[i], next.getStringExtra("title"));
		}
	}
}
