/*
 * Compares two loans' monthly payments and repayment totals. onCreate reads six string extras,
 * shows the commercial rate in a note, and sends all six as query parameters to a JSON endpoint.
 * The reply fills a monthly-payment row and a total-repayment row, each with three values. The
 * refresh indicator started before the request is stopped on every outcome.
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

public class DksssdbjActivity extends BaseActivity implements Constant {
    public static final String TAG = "DksssdbjActivity";
    private PullToRefreshAttacher mPullToRefreshAttacher;
    
 private TextView tv_yhke_gjjdk,tv_yhke_sydk,tv_yhke_ce;
 private TextView tv_hkze_gjjdk,tv_hkze_sydk,tv_hkze_ce;
 
 /**
  * All six come from the launching intent as strings and are sent to the server unchanged; none is
  * parsed or checked here.
  */
 String monthRepaymentAmount, repaymentSum, commercialLoanAmount, loanDuration, commercialLoanInterestRate, repaymentType;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkss_sdbj);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		monthRepaymentAmount = intent.getStringExtra("monthRepaymentAmount");
		repaymentSum = intent.getStringExtra("repaymentSum");
		commercialLoanAmount = intent.getStringExtra("commercialLoanAmount");
		loanDuration = intent.getStringExtra("loanDuration");
		commercialLoanInterestRate = intent.getStringExtra("commercialLoanInterestRate");
		repaymentType = intent.getStringExtra("repaymentType");
		getSupportActionBar().setTitle("与商贷比较");
		
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		// The indicator serves as a busy sign while the request below is in flight.
		mPullToRefreshAttacher.setRefreshing(true);
		
		tv_yhke_gjjdk = (TextView) findViewById(R.id.tv_yhke_gjjdk);
		tv_yhke_sydk = (TextView) findViewById(R.id.tv_yhke_sydk);
		tv_yhke_ce = (TextView) findViewById(R.id.tv_yhke_ce);
		
		tv_hkze_gjjdk = (TextView) findViewById(R.id.tv_hkze_gjjdk);
		tv_hkze_sydk = (TextView) findViewById(R.id.tv_hkze_sydk);
		tv_hkze_ce = (TextView) findViewById(R.id.tv_hkze_ce);

		TextView remark = (TextView)findViewById(R.id.remark);
		// The rate is shown as received; a missing extra would print the text null before the
		// percent sign.
		remark.setText("注：商贷利率按基准利率计算，当前商贷基准利率为：" + commercialLoanInterestRate + "%");
		
		
		
		// The public field string is placed between the base address and the parameters, which
		// begin with &.
		httpRequest("http://www.housingloan.example/YBMAP/appapi00902.json"
				+ GjjApplication.getInstance().getPublicField("5082") + getUrlParams());
	}


	/**
	 * Builds name=value pairs joined by & in a fixed order, with values appended unencoded.
	 */
	private String getUrlParams() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("&monthRepaymentAmount=").append(monthRepaymentAmount).append("&repaymentSum=")
		.append(repaymentSum).append("&commercialLoanAmount=").append(commercialLoanAmount)
		.append("&loanDuration=").append(loanDuration).append("&commercialLoanInterestRate=")
		.append(commercialLoanInterestRate).append("&repaymentType=").append(repaymentType);
		
		return buffer.toString();
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);

		JsonObjectLongRequest request = new JsonObjectLongRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, "response === " + response.toString());
						try {
							String code = null, msg = null;
							// Only recode 000000 counts as success. A reply without recode gets
							// the generic failure toast, and another code shows msg, which is null
							// when the reply has none.
							if (response.has("recode")) {
								code = response.getString("recode");
								if(response.has("msg")){
									msg = response.getString("msg");
								}
								if (code.equals("000000")) {
									if (response.has("result")) {
										JSONObject obj = response.getJSONObject("result");
										// Each of the six keys is read only if present, so a
										// partial result fills the views it covers and leaves the
										// rest unchanged.
										if (obj.has("surplusMonthRepaymentAmount")) {
											tv_yhke_gjjdk.setText(obj.getString("surplusMonthRepaymentAmount"));
										}
										if (obj.has("commercialMonthRepaymentAmount")) {
											tv_yhke_sydk.setText(obj.getString("commercialMonthRepaymentAmount"));
										}
										if (obj.has("balanceMonthRepaymentAmount")) {
											tv_yhke_ce.setText(obj.getString("balanceMonthRepaymentAmount"));
										}
										if (obj.has("surplusRepaymentSum")) {
											tv_hkze_gjjdk.setText(obj.getString("surplusRepaymentSum"));
										}
										if (obj.has("commercialRepaymentSum")) {
											tv_hkze_sydk.setText(obj.getString("commercialRepaymentSum"));
										}
										if (obj.has("balanceRepaymentSum")) {
											tv_hkze_ce.setText(obj.getString("balanceRepaymentSum"));
										}
									}
									// The indicator is stopped even when result is missing, since
									// a success code alone ends the wait.
									mPullToRefreshAttacher.setRefreshComplete();
								} else {
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(DksssdbjActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(DksssdbjActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// JSON access errors land here and are reported the same way as a
							// network failure.
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(DksssdbjActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(DksssdbjActivity.this, "网络请求失败！", Toast.LENGTH_SHORT)
								.show();
					}
				});

		// The request runs asynchronously; onCreate returns before any view is filled.
		queue.add(request);
	}
}
