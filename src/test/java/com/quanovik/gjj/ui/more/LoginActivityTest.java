/*
 * Exercises sign-in. A signed-out user tapping row 1 of the menu goes to LoginActivity; a good
 * sign-in closes it, stores the user id encrypted and makes the same row open the balance query.
 * signIn fills both fields and presses the button. The second test checks the order of refusals:
 * empty fields toast at once, while a wrong password waits for the server's reply.
 */
package com.quanovik.gjj.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.Network;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.gjj.ZhyecxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		Network.start();
	}

	static void signIn(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void signingInFromAMenuOpensTheQuery() throws Exception {
		GjjActivity menu = Robolectric.setupActivity(GjjActivity.class);
		ListView list = (ListView) menu.findViewById(R.id.lv_gjj_list);
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("登录", login.getSupportActionBar().getTitle());
		signIn(login, "zhangsan", "123456");
		// The tests treat LoginActivity finishing as the sign-in having been accepted.
		Network.waitFor(login::isFinishing);
		GjjApplication app = GjjApplication.getInstance();
		// The stored id differs from the plain account number, yet app.aes.decrypt turns it back
		// into it, so it is kept encrypted.
		assertNotEquals("100001", app.getEncryptedUserId());
		assertEquals("100001", app.aes.decrypt(app.getEncryptedUserId()));
		assertEquals("0", app.getBindFlg());
		list.performItemClick(null, 1, 1);
		assertEquals(ZhyecxActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyFieldOrWrongPasswordIsRefused() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		signIn(login, "", "123456");
		// No wait is needed here, because the toast is already shown when the click returns.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		signIn(login, "zhangsan", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		signIn(login, "zhangsan", "654321");
		Network.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Sleeping and then idling the main looper gives any late reply time to post its toast
		// before the count is taken.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// a request sent for an empty field would have toasted a refusal too
		assertEquals(3, ShadowToast.shownToastCount());
		assertFalse(login.isFinishing());
		// After the refusal the screen stays open and no user is saved.
		assertTrue(GjjApplication.getInstance().isLoggedOut());
	}
}
