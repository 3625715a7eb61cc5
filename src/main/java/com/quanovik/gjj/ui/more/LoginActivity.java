/*
 * Logs a user in with an account and a password. The button handler checks both fields. When both
 * are filled, it sends them URL-encoded in a GET request together with the public fields for
 * "5011". A "000000" answer stores the returned user id and binding flag through
 * GjjApplication.saveUser and closes the screen. Any other answer code shows the server message,
 * and a missing code or a network error shows a generic failure toast.
 */
package com.quanovik.gjj.ui.more;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.hxyd.zygjj.R;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	private EditText et_account, et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("登录");
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the account is trimmed; the password is sent exactly as typed, so a
				// password made of spaces passes the empty check.
				String account = et_account.getText().toString().trim();
				String password = et_password.getText().toString();
				if (account.equals("")) {
					Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
				} else if (password.equals("")) {
					Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					// Uri.encode escapes characters such as & and = so that they cannot split the
					// query string.
					httpRequest("http://www.gjj-service.example/YBMAP/appapi00101.json"
							+ GjjApplication.getInstance().getPublicField("5011")
							+ "&account=" + Uri.encode(account) + "&password=" + Uri.encode(password));
				}
			}
		});
	}

	private void httpRequest(String url) {
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// msg is read before the code is checked, and it stays null when the
							// answer has no "msg".
							String msg = null;
							if (response.has("recode")) {
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								if (response.getString("recode").equals("000000")) {
									// 保存加密的用户id与绑定标志
									JSONObject result = response.getJSONObject("result");
									// A missing "result", "userId" or "bindflg" throws before
									// saveUser runs, so nothing is saved and the screen stays
									// open.
									GjjApplication.getInstance().saveUser(result.getString("userId"),
											result.getString("bindflg"));
									finish();
								} else {
									Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(LoginActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(LoginActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(request);
	}
}
