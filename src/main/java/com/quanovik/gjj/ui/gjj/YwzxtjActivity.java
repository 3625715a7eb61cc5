/*
 * Shows the consultation conditions for one consult item as groups of radio options loaded from
 * the server, and passes the chosen options on to YwzxsubActivity. onCreate reads the item from
 * the intent extras and sends the first request. httpRequest parses the "result" array into beans,
 * swaps them into mList and posts message 1, whose handler calls buildView to turn each bean into
 * a RadioGroup. The button's click listener then finds the groups by the ids buildView gave them
 * (index + 10) and joins each checked button's tag into a query fragment. mList and those view ids
 * are shared by all three, so the groups on screen must always be built from the list the click
 * handler iterates.
 */
package com.quanovik.gjj.ui.gjj;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.bean.gjj.ConditiongroupsBean;
import com.quanovik.gjj.bean.gjj.Consultsub;
import com.quanovik.gjj.bean.gjj.GroupBean;
import com.quanovik.gjj.bean.gjj.YwzxtjBean;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class YwzxtjActivity extends BaseActivity implements Constant {
	public static final String TAG = "YwzxtjActivity";

	private ScrollView scrollview_ywzxtj;
	private Button btn_ywzxtj;
	private LinearLayout layout_ywzxtj;
	private LinearLayout.LayoutParams mLayoutParams;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	/**
	 * Message 1 is posted only after a successful parse: it rebuilds the groups, makes the submit
	 * button visible so it only appears once options exist, and stops the refresh spinner.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				buildView();
				btn_ywzxtj.setVisibility(View.VISIBLE);
				mPullToRefreshAttacher.setRefreshComplete();
				break;
			}
		};
	};
	/**
	 * Parsed condition groups, one bean per RadioGroup, replaced whole by each successful response
	 * and read by index in both buildView and the click handler.
	 */
	private List<YwzxtjBean> mList = new ArrayList<YwzxtjBean>();
	/**
	 * Recreated on every click, it collects the "&conditionidN=..." pairs sent on to the next
	 * screen.
	 */
	private StringBuffer sb;
	private String consultitemid;
	private String consultitem;
	private String conditionTitle;
	/**
	 * Passed on unchanged to YwzxsubActivity; this class never reads its contents.
	 */
	private List<Consultsub> consultsub;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzxtj);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		consultitemid = intent.getStringExtra("consultitemid");
		consultitem = intent.getStringExtra("consultitem");
		conditionTitle = intent.getStringExtra("conditionTitle");
		consultsub = (List<Consultsub>) intent.getSerializableExtra("consultsub");

		// An empty condition title falls back to the consult item name for the action bar.
		if (conditionTitle.equals("")) {
			getSupportActionBar().setTitle(consultitem);
		} else {
			getSupportActionBar().setTitle(conditionTitle);
		}

		scrollview_ywzxtj = (ScrollView) findViewById(R.id.scrollview_ywzxtj);
		layout_ywzxtj = (LinearLayout) findViewById(R.id.layout_ywzxtj);

		// The spinner is started before the first request so the initial load shows progress;
		// every response path in httpRequest ends it.
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mPullToRefreshAttacher.setRefreshing(true);
		// Pulling the scroll view repeats the same request; a successful answer replaces mList and
		// rebuilds the groups.
		mPullToRefreshAttacher.addRefreshableView(scrollview_ywzxtj,
				new PullToRefreshAttacher.OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				// 网络请求
				httpRequest("http://www.gjj-service.example/YBMAP/appapi20102.json"
						+ GjjApplication.getInstance().getPublicField("5201")
						+ "&consultitemid=" + consultitemid);
			}
		});

		btn_ywzxtj = (Button) findViewById(R.id.btn_ywzxtj);
		btn_ywzxtj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For group index i, the checked button's tag becomes "&conditionid(i+1)=tag",
				// e.g. group 0 with a checked option tagged 7 adds "&conditionid1=7". A group with
				// no checked button, or whose tag is null or empty, adds nothing, so the numbering
				// can have gaps.
				sb = new StringBuffer();
				for (int i = 0; i < mList.size(); i++) {
					// Looks the group up by the id buildView set (i + 10), which relies on mList
					// still matching the groups on screen.
					RadioGroup group = (RadioGroup) layout_ywzxtj.findViewById(i + 10);
					Log.i(TAG, "group.getCheckedRadioButtonId() === "
							+ group.getCheckedRadioButtonId());
					if (group.getCheckedRadioButtonId() != View.NO_ID) {
						if (group.findViewById(group.getCheckedRadioButtonId()).getTag() != null
								&& !group.findViewById(group
										.getCheckedRadioButtonId()).getTag()
										.equals("")) {
							sb.append("&conditionid" + (i + 1) + "="
									+ group.findViewById(group.getCheckedRadioButtonId()).getTag());
						}
					}
				}
				// The condition string goes on as one extra, along with the item id, the item name
				// and the sub list this screen received.
				Intent intent = new Intent(YwzxtjActivity.this,
						YwzxsubActivity.class);
				intent.putExtra("consultitemid", consultitemid);
				intent.putExtra("consultitem", consultitem);
				intent.putExtra("consultsub", (Serializable)consultsub);
				intent.putExtra("condition", sb.toString());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});

		//网络请求
		httpRequest("http://www.gjj-service.example/YBMAP/appapi20102.json"
				+ GjjApplication.getInstance().getPublicField("5201") + "&consultitemid="
				+ consultitemid);
	}

	private void buildView() {
		// Clears the old groups first so a refresh does not stack new groups under them.
		layout_ywzxtj.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			// One RadioGroup per bean. Each sub-group adds a bold heading TextView and then its
			// options, all as direct children of this one RadioGroup, so only one option across
			// all sub-groups of a bean can be checked at a time.
			RadioGroup mRadioGroup = new RadioGroup(YwzxtjActivity.this);
			mRadioGroup.setOrientation(LinearLayout.VERTICAL);
			// Group ids start at 10 (group 0 is 10, group 1 is 11), and the click handler searches
			// for exactly these ids.
			mRadioGroup.setId(i + 10);
			for (int j = 0; j < mList.get(i).getGroup().size(); j++) {
				TextView mTextView = new TextView(YwzxtjActivity.this);
				mTextView.setTextSize(16);
				mTextView.setText(mList.get(i).getGroup().get(j).getGroupname());
				mTextView.getPaint().setFakeBoldText(true);
				mLayoutParams = new RadioGroup.LayoutParams(WRAP_CONTENT,
						WRAP_CONTENT);
				mRadioGroup.addView(mTextView, mLayoutParams);
				for (int k = 0; k < mList.get(i).getGroup().get(j)
						.getConditiongroups().size(); k++) {
					// E.g. in group 0 the first option follows its heading, which is child 0, so
					// its id becomes 100 + 1 = 101 and the next option's id becomes 102.
					RadioButton mRadioButton = new RadioButton(
							YwzxtjActivity.this);
					// Only the first option of the first sub-group starts checked, which gives
					// each group a default selection when that sub-group has options.
					if (j == 0 && k == 0) {
						mRadioButton.setChecked(true);
					}
					mRadioButton.setTextSize(16);
					mRadioButton.setButtonDrawable(R.drawable.selector_radio);
					mRadioButton.setText(mList.get(i).getGroup().get(j)
							.getConditiongroups().get(k).getConditiondetail());
					// Id is (i+1)*100 plus the button's place among the group's views, so ids
					// stay unique within the group however many options each sub-group has.
					mRadioButton.setId((i + 1) * 100 + mRadioGroup.getChildCount());
					// The condition id stored as the tag is the value the click handler sends; the
					// visible text is only the detail.
					mRadioButton.setTag(mList.get(i).getGroup().get(j).getConditiongroups().get(k).getConditionid());
					mLayoutParams = new RadioGroup.LayoutParams(
							WRAP_CONTENT, WRAP_CONTENT);
					mLayoutParams.setMargins(4, 4, 4, 4);
					mRadioGroup.addView(mRadioButton, mLayoutParams);
				}
			}
			// Each group is followed by a divider image, so the layout alternates group, line,
			// group, line.
			mLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT,
					WRAP_CONTENT);
			mLayoutParams.setMargins(16, 24, 0, 0);
			layout_ywzxtj.addView(mRadioGroup, mLayoutParams);
			ImageView line = new ImageView(YwzxtjActivity.this);
			line.setBackgroundResource(R.drawable.line_radio_repeat);
			mLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT,
					WRAP_CONTENT);
			mLayoutParams.setMargins(16, 0, 16, 0);
			layout_ywzxtj.addView(line, mLayoutParams);
		}
	}

	/**
	 * Volley请求封装 http请求
	 * 
	 * @param url
	 *            http地址
	 */
	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		// The answer is parsed into a new list that replaces mList only when it arrives, so the
		// groups shown and mList stay matched while a refresh runs or when it fails.
		final List<YwzxtjBean> list = new ArrayList<YwzxtjBean>();
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, "response === " + response.toString());
						try {
							String msg = null;
							// A missing "recode" counts as failure. Otherwise only "000000" is
							// success, and any other code shows the server's "msg" as a toast,
							// which may be null.
							if (response.has("recode")) {
								String recode = response
										.getString("recode");
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								if (recode.equals("000000")) {
									// Reading result as a string and reparsing it with Gson
									// accepts either a JSON array or a string that holds one; each
									// element maps to one YwzxtjBean.
									if (response.has("result")) {
										JsonParser parser = new JsonParser();
										JsonElement el = parser.parse(response
												.getString("result"));
										JsonArray ja = el.getAsJsonArray();
										Gson gson = new GsonBuilder().create();
										for (Iterator<JsonElement> it = ja.iterator(); it
												.hasNext();) {
											JsonElement je = it.next();
											YwzxtjBean ybean = gson.fromJson(je,
													YwzxtjBean.class);
											list.add(ybean);
										}
									}
									// A success without "result" still swaps in the empty list, so
									// the rebuild clears all groups.
									mList = list;
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								} else {
									// Each failure path only stops the spinner, so mList and the
									// groups on screen stay as they were.
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(YwzxtjActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(YwzxtjActivity.this,
										"网络请求失败！", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(YwzxtjActivity.this,
									"网络请求失败！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(YwzxtjActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		// The request runs asynchronously, so onCreate returns before any groups exist.
		queue.add(request);
	}
}
