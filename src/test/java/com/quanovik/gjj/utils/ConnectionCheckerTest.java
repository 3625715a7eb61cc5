/*
 * Sets six active-network states on Robolectric's shadow ConnectivityManager. For each, checkBD
 * must return the same answer as Check without showing any toast, and Check must show the toast
 * expected for that state.
 */
package com.quanovik.gjj.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckerTest {

	/**
	 * Every case network is CONNECTED, so the cases differ only in type, subtype and the available
	 * flag.
	 */
	static NetworkInfo network(int type, int subtype, boolean available) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, available, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void checkAnswersByNetworkWithToastsAndCheckBDSilently() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectionChecker checker = new ConnectionChecker(app);
		// Each row is {active network or null, expected result, expected latest toast or null}. No
		// network and an unavailable one fail with different toasts; Wi-Fi, Ethernet and mobile
		// subtype 13 pass silently; mobile subtype 2 passes but still warns.
		Object[][] cases = { { null, false, "当前网络未设置，请检查网络" },
				{ network(ConnectivityManager.TYPE_MOBILE, 13, false), false, "网络信号丢失,请稍候重试" },
				{ network(ConnectivityManager.TYPE_WIFI, 0, true), true, null },
				{ network(ConnectivityManager.TYPE_ETHERNET, 0, true), true, null },
				{ network(ConnectivityManager.TYPE_MOBILE, 13, true), true, null },
				{ network(ConnectivityManager.TYPE_MOBILE, 2, true), true, "当前网络信号不好，可能会影响您的用户体验" } };
		for (Object[] c : cases) {
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo((NetworkInfo) c[0]);
			// Cleared per case so a row that expects no toast cannot see the previous row's text.
			ShadowToast.reset();
			// checkBD runs first so the zero count shows that it alone is silent; after Check the
			// count would include Check's toast.
			assertEquals(c[1], checker.checkBD());
			assertEquals(0, ShadowToast.shownToastCount());
			assertEquals(c[1], checker.Check());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
	}
}
