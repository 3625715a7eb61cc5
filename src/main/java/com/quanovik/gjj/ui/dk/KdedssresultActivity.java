/*
 * Shows the result of a loan trial calculation. onCreate reads the income, term and repayment-type
 * extras sent by the input screen, shows the repayment-method label, turns on the pull-to-refresh
 * busy indicator and issues one request. The request URL is a fixed endpoint, then the value from
 * GjjApplication.getPublicField("5082"), then the query parameters from getUrlParams. The success
 * listener fills the loan amount and monthly repayment views when recode is "000000". Every
 * outcome in both listeners ends the busy indicator.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectLongRequest;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class KdedssresultActivity extends BaseActivity implements Constant {

	public static final String TAG = "KdedssresultActivity";

	private String monthMoney;
	private String loanDuration;
	private String repaymentType;
	private String monthRepaymentAmount = "";  /// 月扣款额度

	private TextView tv_gdyhke;
	private TextView tv_kded;
	private TextView tv_hkfs;

	PullToRefreshAttacher mPullToRefreshAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kdedss_result);
		
		
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent it = this.getIntent();
		monthMoney = it.getStringExtra("monthMoney");
		loanDuration = it.getStringExtra("loanDuration");
		repaymentType = it.getStringExtra("repaymentType");

		getSupportActionBar().setTitle("试算结果");

		tv_gdyhke = (TextView) findViewById(R.id.tv_gdyhke);
		tv_kded = (TextView) findViewById(R.id.tv_kded);
		tv_hkfs = (TextView) findViewById(R.id.tv_hkfs);

		tv_hkfs.setText(it.getStringExtra("hkfs"));
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		// Refreshing starts before the request, so the indicator is already on when either
		// callback calls setRefreshComplete.
		mPullToRefreshAttacher.setRefreshing(true);
		httpRequest("http://www.housingloan.example/YBMAP/appapi00903.json"
				+ GjjApplication.getInstance().getPublicField("5082") + getUrlParams());
	}

	/** 获取URL中的参数列表 */
	private String getUrlParams(){
		// Values are appended as given, with no URL encoding, and a missing extra is appended as
		// the text null. A typical launch yields
		// "&monthMoney=3000&loanDuration=20&repaymentType=10".
		StringBuilder sb = new StringBuilder();
		sb.append("&monthMoney=").append(monthMoney)
		.append("&loanDuration=").append(loanDuration)
		.append("&repaymentType=").append(repaymentType);
		return sb.toString();
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		JsonObjectLongRequest jsonObjectRequest = new JsonObjectLongRequest(url, null, listener, errorListener);
		queue.add(jsonObjectRequest);
	}

	/***成功的回调函数*/
	Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response){
			Log.i(TAG, "response === " + response.toString());
			try {
				String recode = null;
				String msg = null;
				// A reply with no recode is handled like a network failure; msg is read only when
				// present, so it may still be null when the non-success branch shows it in the
				// toast.
				if(response.has("recode")) {
					recode = response.getString("recode");
					if(response.has("msg")) {
						msg = response.getString("msg");
					}
					if(recode.equals("000000")){  //成功
						// Each result field is optional, and a missing one leaves its view at its
						// layout text; monthRepaymentAmount is also kept in its field.
						if(response.has("result")) {
							JSONObject result = response.getJSONObject("result");
							if(result.has("loanAmount")) {
								tv_kded.setText(result.getString("loanAmount"));           //可贷款额度
							}
							if(result.has("monthRepaymentAmount")) {
								monthRepaymentAmount = result.getString("monthRepaymentAmount");
								tv_gdyhke.setText(monthRepaymentAmount);         //每月固定还款额度
							}
						}
						mPullToRefreshAttacher.setRefreshComplete();//关闭刷新loading界面
					} else {
						mPullToRefreshAttacher.setRefreshComplete();//关闭刷新loading界面
						Toast.makeText(KdedssresultActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					mPullToRefreshAttacher.setRefreshComplete();//关闭刷新loading界面
					Toast.makeText(KdedssresultActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				mPullToRefreshAttacher.setRefreshComplete();
				Toast.makeText(KdedssresultActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/***失败的回调函数*/
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Transport and HTTP errors end the busy indicator and show the same message as a
			// malformed reply.
			mPullToRefreshAttacher.setRefreshComplete();//关闭刷新loading界面
			Toast.makeText(KdedssresultActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
		}
	};
}
