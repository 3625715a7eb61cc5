/*
 * Builds a JSON request whose retry policy allows one 30-second attempt: DefaultRetryPolicy(30000,
 * 0, 1f) means a 30000 ms timeout, zero retries, and a backoff multiplier that never takes effect.
 */
package com.android.volley.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * 超时较长的JSON请求(计算类接口)
 */
public class JsonObjectLongRequest extends JsonObjectRequest {

	public JsonObjectLongRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
	}
}
