/*
 * Collects a monthly income, a loan term of 1 to 30 years and a repayment method, checks the
 * income, and hands all three to KdedssresultActivity as string extras. onCreate wires the views,
 * fills the term spinner from getData and attaches the listeners. The spinner listener keeps
 * loanDuration in step with the selection, while the click listener either resets the choices or
 * validates the income and launches the result screen. loanDuration and repaymentType are shared
 * between the listeners and the launch step, and the term stays at its "20" default until the
 * spinner reports a selection.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.adapter.DkssdkqxAdapter;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;

import java.util.ArrayList;
import java.util.List;

public class KdedssActivity extends BaseActivity implements Constant {
	public static final String TAG = "KdedssActivity";
	public static final int LOAD_LL = 0x1;

	private int titleId;
	private String monthMoney;
	private String loanDuration = "20";  /// 初始化贷款期限为20年
	private String repaymentType;

	private Spinner mSpinner;
	private RadioGroup radiogroup_hkfs;
	private RadioButton radio_debx;
	private RadioButton radio_debj;
	private EditText et_ysr;
	private Button btn_dkss_js;
	private Button btn_dkss_reset;

	private DkssdkqxAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dk_kdedss);
		
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent it = this.getIntent();
		titleId = it.getIntExtra("titleId", 0);
		getSupportActionBar().setTitle(titleId);

		radiogroup_hkfs = (RadioGroup) this.findViewById(R.id.radiogroup_hkfs);
		radio_debx = (RadioButton) this.findViewById(R.id.radio_debx);
		radio_debj = (RadioButton) this.findViewById(R.id.radio_debj);
		et_ysr = (EditText) this.findViewById(R.id.et_ysr);
		btn_dkss_js = (Button) this.findViewById(R.id.btn_dkss_js);
		btn_dkss_reset = (Button) this.findViewById(R.id.btn_dkss_reset);
		
		mSpinner = (Spinner) findViewById(R.id.spinner_dkqx);
		// The adapter gets its 30 labels from getData, so spinner position p stands for p + 1
		// years.
		mAdapter = new DkssdkqxAdapter(KdedssActivity.this, this.getData());
		mSpinner.setAdapter(mAdapter);
		mSpinner.setPrompt("选择贷款期限");
		// Index 19 is the "20年  240期" entry, which matches the "20" that loanDuration starts with.
		mSpinner.setSelection(19);
	    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 gives "1" and position 29 gives "30", so the value sent on is a count
				// of years, not the instalment count shown in the label.
				loanDuration = String.valueOf(position + 1);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}	    	
	    });
		radiogroup_hkfs.setOnCheckedChangeListener(repaymentTypeListener);
		
		btn_dkss_js.setOnClickListener(listener);
		btn_dkss_reset.setOnClickListener(listener);

	}
	/**
	 * 获取贷款期限列表
	 **/
	public List<String> getData(){
        // Entry i, counting from 0, reads i + 1 years and (i + 1) × 12 instalments; for example,
        // index 9 is 10 years and 120 instalments. The order must match the position + 1 mapping
        // in the spinner listener.
        List<String> list = new ArrayList<String>();
        list.add("1年  12期");
        list.add("2年  24期");
        list.add("3年  36期");
        list.add("4年  48期");
        list.add("5年  60期");
        list.add("6年  72期");
        list.add("7年  84期");
        list.add("8年  96期");
        list.add("9年  108期");
        list.add("10年  120期");
        list.add("11年  132期");
        list.add("12年  144期");
        list.add("13年  156期");
        list.add("14年  168期");
        list.add("15年  180期");
        list.add("16年  192期");
        list.add("17年  204期");
        list.add("18年  216期");
        list.add("19年  228期");
        list.add("20年  240期");
        list.add("21年  252期");
        list.add("22年  264期");
        list.add("23年  276期");
        list.add("24年  288期");
        list.add("25年  300期");
        list.add("26年  312期");
        list.add("27年  324期");
        list.add("28年  336期");
        list.add("29年  348期");
        list.add("30年  360期");
        return list;
    }
	/***选择还款方式监听器*/
	RadioGroup.OnCheckedChangeListener repaymentTypeListener = new RadioGroup.OnCheckedChangeListener() {  
	    @Override  
	    public void onCheckedChanged(RadioGroup group, int checkedId) {  
	        // Stores "10" for the first button and "20" for the second; the launch step sets the
	        // same codes again from whichever button is checked.
	        switch (checkedId) {  
	        case R.id.radio_debx:
	            repaymentType = "10";
	            break;  
	        case R.id.radio_debj:
	        	repaymentType = "20";
	        	break;  
	        }  
	    }  
	}; 
	
	View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			switch(v.getId()){
			case R.id.btn_dkss_reset:
				// Reset restores the first repayment method and the 20-year term but leaves the
				// typed income in et_ysr untouched.
				radio_debx.setChecked(true);
		        mSpinner.setSelection(19);
				break;
			case R.id.btn_dkss_js:
				monthMoney = et_ysr.getText().toString().trim();
				Log.i(TAG, "monthMoney=" + monthMoney);
				// A leading dot gets a zero in front, so ".5" becomes "0.5"; a lone "." is skipped
				// here by the length check and is then rejected by the dot test below.
				if(!monthMoney.equals("") && monthMoney.length() != 1) {
					if(monthMoney.substring(0, 1).equals(".")){
						monthMoney = "0" + monthMoney;
					}
				}
				// The checks run in order and only the first failing one shows a toast: empty,
				// leading dot, below 0, exactly 0, below 1. For example, "0.5" passes the first
				// four and stops at the below-1 check, while "1" reaches the launch branch.
				if(monthMoney.equals("")){
					Toast.makeText(KdedssActivity.this, "请输入月收入金额！", Toast.LENGTH_SHORT).show();
				}else if(monthMoney.substring(0, 1).equals(".")){
					Toast.makeText(KdedssActivity.this, "请正确输入月收入金额！", Toast.LENGTH_SHORT).show();
				}else if(!monthMoney.equals("") && Double.valueOf(monthMoney) < 0){
					Toast.makeText(KdedssActivity.this, "月收入金额不能小于0！", Toast.LENGTH_SHORT).show();
				}else if(!monthMoney.equals("") && Double.valueOf(monthMoney) == 0){
					Toast.makeText(KdedssActivity.this, "月收入金额不能为0！", Toast.LENGTH_SHORT).show();
				}else if(!monthMoney.equals("") && Double.valueOf(monthMoney) < 1){
					Toast.makeText(KdedssActivity.this, "月收入金额不能小于1元！", Toast.LENGTH_SHORT).show();
				}else{
					// monthMoney is sent as the trimmed text rather than as a parsed number, so
					// "0012" passes validation as 12 but arrives as "0012".
					Intent it = new Intent(KdedssActivity.this, KdedssresultActivity.class);
					it.putExtra("monthMoney", monthMoney);
					it.putExtra("loanDuration", loanDuration);
					// The extras are built from the checked button rather than from the value set
					// in repaymentTypeListener, so an unchanged default selection still sends a repaymentType;
					// if neither button is checked, no hkfs or repaymentType extra is sent.
					if(radio_debx.isChecked()){
						repaymentType = "10";
						it.putExtra("hkfs", "等额本息");
						it.putExtra("repaymentType", repaymentType);
					}else if(radio_debj.isChecked()){
						repaymentType = "20";
						it.putExtra("hkfs", "等额本金");
						it.putExtra("repaymentType", repaymentType);
					}
					startActivity(it);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}

				break;
			}
		}
	};
}
