/*
 * Reports whether the device has a usable active network, read fresh from the system connectivity
 * service on each call. Check and checkBD reach the same true or false result by the same steps.
 * Check also shows a short toast when the result is false, and when a mobile connection is one of
 * the slow subtypes. checkBD shows nothing, so it can run where no message should appear.
 */
package com.quanovik.gjj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class ConnectionChecker{
Context context;
	public ConnectionChecker(Context context) {
		this.context = context;
	}
	/*****
	 * 网络可用性检查
	 * 
	 * @return
	 */
	public boolean Check() {
		boolean isTrue = false;
		// 查看网络是否可以使用
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			showToast("当前网络未设置,请检查网络");
			isTrue = false;
		} else { // 网络设置成功的判断
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo == null) {
				showToast("当前网络未设置，请检查网络");
				isTrue = false;
			} else {
				// 网络设置成功的判断2
				boolean available = networkInfo.isAvailable();
				// False only when the active network is not available; every available network, of
				// any type, ends in true.
				if (!available) {
					showToast("网络信号丢失,请稍候重试");
					isTrue = false;
				} else if (available && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // 判断网络是wifi
					isTrue = true;
				} else if (available && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 判断网络是手机
					int sub = networkInfo.getSubtype();
					// These four subtypes still return true; they only add a warning toast.
					if (sub == TelephonyManager.NETWORK_TYPE_CDMA || sub == TelephonyManager.NETWORK_TYPE_EDGE
							|| sub == TelephonyManager.NETWORK_TYPE_GPRS || sub == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
						showToast("当前网络信号不好，可能会影响您的用户体验");
						isTrue = true;
					} else {
						isTrue = true;
					}
				} else { // 其他可用网络（以太网、VPN等）
					isTrue = true;
				}
			}
		}
		return isTrue;
	}

	/****
	 * 提示用户网络状态弹出框
	 */
	void showToast(String str) {
		// Toast needs a thread with a Looper, so Check should run on the main thread whenever it
		// may show a message.
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	/*****
	 * 针对后台的网络验证
	 * 
	 * @return
	 */
	public boolean checkBD() {
		boolean isTrue = false;
		// 查看网络是否可以使用
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) { // 网络设置成功的判断
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null) {
				// 网络设置成功的判断2
				boolean available = networkInfo.isAvailable();
				if (available) {
					if (available && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // 判断网络是wifi
						isTrue = true;
					} else if (available && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 判断网络是手机
						int sub = networkInfo.getSubtype();
						// Both branches give true, so the subtype has no effect on the result
						// here.
						if (sub == TelephonyManager.NETWORK_TYPE_CDMA || sub == TelephonyManager.NETWORK_TYPE_EDGE
								|| sub == TelephonyManager.NETWORK_TYPE_GPRS || sub == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
							isTrue = true;
						} else {
							isTrue = true;
						}
					} else { // 其他可用网络（以太网、VPN等）
						isTrue = true;
					}
				}
			}
		}
		return isTrue;
	}
}
