/*
 * Application singleton that keeps the logged-in user in private preferences, with the user id
 * stored encrypted by AESHelper and the bind flag stored as given. It also builds the shared query
 * prefix and the Volley queue. onCreate must run before getInstance() returns non-null and before
 * any user method, because it creates the helper and opens the preferences.
 */
package com.quanovik.gjj;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanovik.gjj.utils.AESHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存登录用户（加密的用户id与绑定标志）、公共请求参数
 */
public class GjjApplication extends Application {
	private static GjjApplication instance;
	/** 屏幕最小宽度600dp以上为平板 */
	public static boolean ispad;
	public AESHelper aes;
	private SharedPreferences spn_user;
	private List<Activity> activityList = new ArrayList<Activity>();
	private RequestQueue queue;

	public static GjjApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// smallestScreenWidthDp does not change when the screen rotates, so the tablet flag is
		// computed once here.
		ispad = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		aes = new AESHelper();
		spn_user = getSharedPreferences("spn_user", MODE_PRIVATE);
		// The image loader singleton must be initialised before any screen loads images through
		// it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** 加密的用户id，未登录时为"" */
	public String getEncryptedUserId() {
		return spn_user.getString("userId", "");
	}

	/** 没有登录用户时为true */
	public boolean isLoggedOut() {
		// Only an empty decrypted result counts as logged out; what a missing stored value
		// decrypts to is decided inside AESHelper.
		return aes.decrypt(getEncryptedUserId()).equals("");
	}

	/** 绑定标志，"0"为已绑定 */
	public String getBindFlg() {
		return spn_user.getString("bindflg", "");
	}

	public String getPublicField(String buztype) {
		// Builds the query prefix for API URLs. For example, buztype "5201" with a plain id of 12
		// gives ?buzType=5201&userId=12, because the id is inserted after decryption.
		return "?buzType=" + buztype + "&userId=" + aes.decrypt(getEncryptedUserId());
	}

	/** 应用共用的网络请求队列 */
	public RequestQueue getRequestQueue() {
		// Created lazily on the first call and then reused, so every screen shares one queue.
		if (queue == null) {
			queue = Volley.newRequestQueue(this);
		}
		return queue;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 登录成功，保存加密的用户id与绑定标志 */
	public void saveUser(String userId, String bindflg) {
		// The id is encrypted before storage, so the preference holds only its encrypted form;
		// commit() writes synchronously.
		spn_user.edit().putString("userId", aes.encrypt(userId)).putString("bindflg", bindflg).commit();
	}

	/** 注销用户 */
	public void clearUser() {
		// With both keys removed, getEncryptedUserId falls back to its default "".
		spn_user.edit().remove("userId").remove("bindflg").commit();
	}
}
