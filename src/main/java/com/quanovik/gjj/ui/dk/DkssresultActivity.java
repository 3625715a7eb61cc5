/*
 * Shows the result of a loan trial calculation. onCreate reads the loan inputs from the launching
 * intent, shows the principal, and sends the inputs as query parameters to a JSON endpoint. The
 * reply's figures go into two result blocks. A pull-to-refresh indicator is turned on before the
 * request and turned off however the response ends. Two buttons pass the inputs on to other
 * screens; the comparison button also forwards monthRepaymentAmount and repaymentSum, which only
 * the response handler fills.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

import java.text.DecimalFormat;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class DkssresultActivity extends BaseActivity implements Constant {
	public static final String TAG = "DkssresultActivity";
    /**
     * Used only as a busy indicator: it is set refreshing when the request starts and completed in
     * each response branch.
     */
    PullToRefreshAttacher mPullToRefreshAttacher;
    
	private TextView tv_gdyhke,tv_gdyhlxze,tv_gdhkze,tv_sdyhke,tv_sdyhlxze,tv_sdhkze,tv_gdyhbj;
	private LinearLayout layout_sdresult;
	private Button btn_dkss_hkjh,btn_dkss_ysdbj;
	
	private String surplusLoanAmount;
	private String loanDuration;
	private String surplusLoanInterestRate;
	private String commercialLoanInterestRate;
	private String repaymentType;
	/**
	 * Starting as empty strings means the comparison button sends empty values rather than null if
	 * it is tapped before the response sets them.
	 */
	private String monthRepaymentAmount = "",repaymentSum = "", commercialLoanAmount;
	// monthRepaymentAmount,repaymentSum在最后参加商贷比较中用到了
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkss_result);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		
		mPullToRefreshAttacher.setRefreshing(true);
		
		Intent intent = getIntent();
		surplusLoanAmount = intent.getStringExtra("surplusLoanAmount");
		loanDuration = intent.getStringExtra("loanDuration");
		surplusLoanInterestRate = intent.getStringExtra("surplusLoanInterestRate");
		commercialLoanInterestRate = intent.getStringExtra("commercialLoanInterestRate");
		repaymentType = intent.getStringExtra("repaymentType");
		commercialLoanAmount = intent.getStringExtra("commercialLoanAmount");
		
		getSupportActionBar().setTitle("试算结果");
		
		layout_sdresult = (LinearLayout) findViewById(R.id.layout_sdresult);
		tv_gdyhke = (TextView) findViewById(R.id.tv_gdyhke);
		tv_gdyhlxze = (TextView) findViewById(R.id.tv_gdyhlxze);
		tv_gdhkze = (TextView) findViewById(R.id.tv_gdhkze);
		tv_sdyhke = (TextView) findViewById(R.id.tv_sdyhke);
		tv_sdyhlxze = (TextView) findViewById(R.id.tv_sdyhlxze);
		tv_sdhkze = (TextView) findViewById(R.id.tv_sdhkze);
		
		tv_gdyhbj = (TextView) findViewById(R.id.tv_gdyhbj);
		// The pattern always prints two decimals and groups thousands, so 150000 becomes
		// 150,000.00; with # before the point, 0.5 prints as .50.
		DecimalFormat df = new DecimalFormat("#,###.00");
		// The amount must parse as a double: a non-numeric extra throws NumberFormatException and
		// a missing one throws NullPointerException, and either one propagates out of onCreate.
		tv_gdyhbj.setText(df.format(Double.parseDouble(surplusLoanAmount)));
		btn_dkss_hkjh = (Button) findViewById(R.id.btn_dkss_hkjh);
		btn_dkss_ysdbj = (Button) findViewById(R.id.btn_dkss_ysdbj);

		// Hides the second result block only for the exact string 0; a value such as 0.00 keeps it
		// visible, and a missing extra throws here.
		if(commercialLoanAmount.equals("0")){
			layout_sdresult.setVisibility(View.GONE);
		}
		btn_dkss_hkjh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DkssresultActivity.this, DksshkjhActivity.class);
				intent.putExtra("surplusLoanAmount", surplusLoanAmount);
				intent.putExtra("loanDuration", loanDuration);
				intent.putExtra("surplusLoanInterestRate", surplusLoanInterestRate);
				intent.putExtra("repaymentType", repaymentType);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		
		// Forwards the two figures taken from the response; they hold whatever the last successful
		// reply set, or empty strings before that.
		btn_dkss_ysdbj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DkssresultActivity.this, DksssdbjActivity.class);
				intent.putExtra("monthRepaymentAmount", monthRepaymentAmount);
				intent.putExtra("repaymentSum", repaymentSum);
				intent.putExtra("commercialLoanAmount", surplusLoanAmount);
				intent.putExtra("loanDuration", loanDuration);
				intent.putExtra("commercialLoanInterestRate", commercialLoanInterestRate);
				intent.putExtra("repaymentType", repaymentType);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		
		// The public field string is placed between the base address and the parameters;
		// getUrlParams begins with & and is appended after it.
		httpRequest("http://www.housingloan.example/YBMAP/appapi00901.json"
				+ GjjApplication.getInstance().getPublicField("5082") + getUrlParams());
	}


	/**
	 * Appends each input as name=value with its own & separator, in a fixed order; values are
	 * added unencoded, and a null extra appears as the text null.
	 */
	private String getUrlParams() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("&surplusLoanAmount=").append(surplusLoanAmount).append("&loanDuration=")
		.append(loanDuration).append("&surplusLoanInterestRate=").append(surplusLoanInterestRate)
		.append("&commercialLoanInterestRate=").append(commercialLoanInterestRate)
		.append("&repaymentType=").append(repaymentType).append("&commercialLoanAmount=")
		.append(commercialLoanAmount);
		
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
							// A reply without recode is treated like a failed request. Recode
							// 000000 means success, and any other code shows the server's msg,
							// which stays null if the reply has no msg.
							if (response.has("recode")) {
								code = response.getString("recode");
								if(response.has("msg")){
									msg = response.getString("msg");
								}
								if (code.equals("000000")) {
									if (response.has("result")) {
										JSONObject obj = response.getJSONObject("result");
										// Each result key is optional: a missing one leaves that
										// view's text unchanged instead of throwing.
										if (obj.has("sdrepaymentSum")) {
											tv_sdyhlxze.setText(obj.getString("sdrepaymentSum"));
										}
										if (obj.has("sdmonthRepaymentAmount")) {
											tv_sdyhke.setText(obj.getString("sdmonthRepaymentAmount"));
											
										}
										if (obj.has("sdrepaymentRateSum")) {
											tv_sdhkze.setText(obj.getString("sdrepaymentRateSum"));
										}
										if (obj.has("monthRepaymentAmount")) {
											monthRepaymentAmount = obj.getString("monthRepaymentAmount");
											tv_gdyhke.setText(monthRepaymentAmount);
										}
										// The repaymentRateSum value is both shown and kept in
										// repaymentSum for the comparison screen.
										if (obj.has("repaymentRateSum")) {
											repaymentSum = obj.getString("repaymentRateSum");
											tv_gdhkze.setText(obj.getString("repaymentRateSum"));
										}
										if (obj.has("repaymentSum")) {
											tv_gdyhlxze.setText(obj.getString("repaymentSum"));
										}
										
									}
									mPullToRefreshAttacher.setRefreshComplete();
								} else {
									 mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(DkssresultActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(DkssresultActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Any exception while reading the JSON, such as a key with the wrong
							// type, ends up here with the same message as a network error.
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(DkssresultActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						 mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(DkssresultActivity.this, "网络请求失败！", Toast.LENGTH_SHORT)
								.show();
					}
				});

		// Enqueuing starts the request; the views are filled later, from the listener above.
		queue.add(request);
	}
}
