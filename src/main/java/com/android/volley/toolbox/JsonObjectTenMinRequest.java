/*
 * Parses a JSON response and stamps its Volley cache entry to expire at now plus cacheTime(),
 * which is ten minutes here, overriding whatever expiry the response headers gave. Subclasses
 * change only the lifetime, by overriding cacheTime().
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * 应答在Volley缓存中保留十分钟的JSON请求
 */
public class JsonObjectTenMinRequest extends JsonObjectRequest {

	public JsonObjectTenMinRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}

	protected JsonObjectTenMinRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener, ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	/** 缓存时长(毫秒) */
	protected long cacheTime() {
		return 10 * 60 * 1000L;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> parsed = super.parseNetworkResponse(response);
		// An error result carries no cache entry, so the expiry is set only when an entry exists.
		if (parsed.cacheEntry != null) {
			// Equal ttl and softTtl leave no soft-refresh window. For example, an entry parsed at
			// time T is served until T+600000 ms and is then fetched again.
			parsed.cacheEntry.ttl = parsed.cacheEntry.softTtl = System.currentTimeMillis() + cacheTime();
		}
		return parsed;
	}
}
