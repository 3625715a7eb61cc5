/*
 * Reuses the ten-minute request's cache stamping but overrides cacheTime(), so each parsed
 * response stays cached for twenty hours: 20*60*60*1000 = 72,000,000 ms.
 */
package com.android.volley.toolbox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * 应答在Volley缓存中保留二十小时的JSON请求
 */
public class JsonObjectTwentyHoursRequest extends JsonObjectTenMinRequest {

	public JsonObjectTwentyHoursRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	@Override
	protected long cacheTime() {
		return 20 * 60 * 60 * 1000L;
	}
}
