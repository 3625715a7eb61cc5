/*
 * Dialog that takes an email address and asks the server to send loan details to it. The static
 * show method stores the loan inputs in static fields and opens the dialog. build inflates the
 * input, pre-fills it from saved preferences, and wires the buttons. On send, the text must be
 * non-empty and pass isEmail before getUrlParams joins the stored inputs with the encoded address
 * into a request. Only a success code closes the dialog.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HkjhDialogFragment extends SimpleDialogFragment implements Constant {
	public static final String TAG = "HkjhDialogFragment";
	 /**
	  * Static, so the values outlive any single fragment, and each call to show replaces them for
	  * every instance.
	  */
	 static String mSurplusLoanAmount;
	 static String mLoanDuration;
	 static String mSurplusLoanInterestRate;
	 static String mRepaymentType;
	 EditText et_hkjh;

	public static void show(FragmentActivity activity, String surplusLoanAmount, String loanDuration,
			 String surplusLoanInterestRate, String repaymentType) {
		// Stored before the fragment is created because getUrlParams reads these fields when the
		// send button is tapped.
		mSurplusLoanAmount = surplusLoanAmount;
		mLoanDuration = loanDuration;
		mSurplusLoanInterestRate = surplusLoanInterestRate;
		mRepaymentType = repaymentType;
		HkjhDialogFragment fragment = new HkjhDialogFragment();
		 fragment.show(activity.getSupportFragmentManager(), "HkjhDialogFragment");
	}

	@Override
	protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle("输入您的电子邮件");
		// Read from the activity each time the dialog is built, a restored one included.
		SharedPreferences spn_user = getActivity().getSharedPreferences("spn_user", Context.MODE_PRIVATE);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.et_hkjh, null);
		et_hkjh = (EditText) view.findViewById(R.id.et_hkjh);
		// Only a non-empty saved address is copied in; otherwise the field keeps its layout
		// default.
		if(!spn_user.getString("email", "").equals("")){
			et_hkjh.setText(spn_user.getString("email", ""));
		}
		builder.setView(view);
		builder.setPositiveButton("发送", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is told of the tap before the input is validated, so it fires even
				// when the address is then rejected.
				ISimpleDialogListener listener = getDialogListener();
				if (listener != null) {
					listener.onPositiveButtonClicked(0);
				}
				// The emptiness test uses the untrimmed text, so input of only spaces passes it,
				// then trims to an empty string and fails isEmail with the format message.
				if(et_hkjh.getText().toString().equals("")){
					Toast.makeText(getActivity(), "请输入电子邮件地址！", Toast.LENGTH_SHORT).show();
				}else{
					if(isEmail(et_hkjh.getText().toString().trim())){
						Toast.makeText(getActivity(), "发送中...", Toast.LENGTH_SHORT).show();
						httpRequest("http://www.housingloan.example/YBMAP/appapi00904.json"
								+ GjjApplication.getInstance().getPublicField("5082") + getUrlParams());
					}else{
						Toast.makeText(getActivity(), "电子邮件格式不正确！", Toast.LENGTH_SHORT).show();
					}
					
				}
				
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDismiss(getDialog());
				onCancel(getDialog());
			}
		});
		return builder;
	}

	/**
	 * Needs build to have run so that et_hkjh is set; only the address is encoded with Uri.encode,
	 * and the stored loan values go in as they are.
	 */
	public String getUrlParams() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("&surplusLoanAmount=").append(mSurplusLoanAmount).append("&loanDuration=")
		.append(mLoanDuration).append("&surplusLoanInterestRate=").append(mSurplusLoanInterestRate)
		.append("&repaymentType=").append(mRepaymentType).append("&email=")
		.append(Uri.encode(et_hkjh.getText().toString().trim()));
		return buffer.toString();
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);

		RequestQueue queue = GjjApplication.getInstance().getRequestQueue();

		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							String code = null, msg = null;
							if (response.has("recode")) {
								code = response.getString("recode");
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								if (code.equals("000000")) {
									Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
									// The dialog closes only on recode 000000; other codes leave
									// it open with the server's msg so the address can be
									// corrected and sent again.
									dismiss();
								} else {
									Toast.makeText(getActivity(), msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getActivity(), "网络请求失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "网络请求失败！", Toast.LENGTH_SHORT)
								.show();

					}
				});

		queue.add(request);
	}

	
	/**
	 * 邮箱正则表达式
	 */
	public static boolean isEmail(String strEmail) {  
		// The whole string must match: letters, digits and ._%+- before @, then a domain, a final
		// dot and 2 to 4 letters, so an ending of five letters is rejected.
		String strPattern = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$";  
		Pattern p = Pattern.compile(strPattern);  
		Matcher m = p.matcher(strEmail);  
		return m.matches();  
    }

}
