/*
 * Builds the "more" settings screen from two pinned-header lists: a main list of action rows and a
 * second list with a single account row. Each list gets its rows from a builder method that also
 * stores them in a field, and each list's click listener reads that same field to map a tapped
 * section and position to a row id string. Row ids decide which screen opens, depending on login
 * and bind state, or whether the cache-clearing dialog appears. Both lists are rebuilt through the
 * handler's REFRESH message, which onResume and the cache-clearing path post, so the login title
 * and cache size are read again each time.
 */
package com.quanovik.gjj.ui.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quanovik.gjj.BaseFragmentActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.MoreAdapter;
import com.quanovik.gjj.bean.more.MoreBean;
import com.quanovik.gjj.bean.more.MorelistBean;
import com.quanovik.gjj.ui.xwdt.XwdtActivity;
import com.quanovik.gjj.utils.DataCleanManager;
import com.hxyd.zygjj.R;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 更多
 * 
 */
public class MoreActivity extends BaseFragmentActivity implements Constant {

	public static final String TAG = "MoreActivity";
	/**
	 * The main list holds the action rows; the _dl list shows only the login or user row.
	 */
	private PinnedHeaderListView mListView, mListView_dl;
	private MoreAdapter mAdapter,mAdapter_dl;
	/**
	 * Each list is replaced every time getData or getData_dl runs, so the click listeners always
	 * index the rows of the adapter set most recently.
	 */
	private List<MoreBean> mList, mList_dl;
	/**
	 * Text shown as the info of the clear-cache row; getData sets it again on every rebuild.
	 */
	private String cacheSize = "";
	/**
	 * Message codes for the handler below; handleMessage acts only on REFRESH and CLEAN_CACHE.
	 */
	public static final int REFRESH = 1;
	public static final int LOGOUT = 2;
	public static final int CLEAN_CACHE = 3;

	/**
	 * Sends REFRESH instead of rebuilding inline, so the rebuild always happens inside the
	 * handler's message processing.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			handler.sendEmptyMessage(REFRESH);
		}
	};
	/**
	 * Created with the no-argument constructor during activity construction, so it uses that
	 * thread's looper. Every list rebuild and cache clear runs here, one message at a time.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				// Builds new adapters from fresh data rather than updating the old ones, so a
				// changed login state or cache size shows up in both lists.
				mAdapter = new MoreAdapter(MoreActivity.this, getData());
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				
				mAdapter_dl = new MoreAdapter(MoreActivity.this, getData_dl());
				mListView_dl.setAdapter(mAdapter_dl);
				mAdapter_dl.notifyDataSetChanged();
				
				break;
			case CLEAN_CACHE:
				// Clears the cache, then posts the runnable. That runnable queues REFRESH, which
				// reads the new cache size. The toast appears right away, before that refresh has
				// run.
				DataCleanManager.cleanInternalCache(MoreActivity.this);
				handler.post(runnable);
				Toast.makeText(MoreActivity.this, "缓存清理成功", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// 设置toolbar
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.more);
		mListView = (PinnedHeaderListView) findViewById(R.id.lv_more_list);
		mListView.setPinHeaders(false);
		// First fill of the main list; onResume later queues a REFRESH that builds it again.
		mAdapter = new MoreAdapter(MoreActivity.this, getData());
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mListView
				.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

					@Override
					public void onSectionClick(AdapterView<?> adapterView,
							View view, int section, long id) {
					}

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int section, int position, long id) {
						// The section and position index into mList as it is now. With the single
						// section getData returns, section 0 position 0 is "009", position 1 is
						// "006" (opens SuggestionActivity titled "意见反馈") and position 2 is "007".
						if (mList.get(section).getMorelist().get(position)
								.getId().equals("001")) {
							if (GjjApplication.getInstance().isLoggedOut()) {// 去登陆
								Intent intent = new Intent(MoreActivity.this,
										LoginActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.bottom_to_top, 0);
							} else {// 注销用户
								// Shown only when a user is logged in; the same row opens the
								// login screen otherwise.
								UserDialogFragment.show(MoreActivity.this);
							}
						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("002")) {
							//检查登录状态
							//未登陆
							if(GjjApplication.getInstance().isLoggedOut()){
								Intent intent_login = new Intent(MoreActivity.this,
										LoginActivity.class);
								startActivity(intent_login);
								overridePendingTransition(R.anim.bottom_to_top, 0);
							}else{
								//检查绑定状态
								//未绑定
								if(!"0".equals(GjjApplication.getInstance().getBindFlg())){
									//去绑定
									Intent userBindIntent = new Intent(MoreActivity.this,UserBindActivity.class);
									// Only a bind flag exactly equal to "0" skips this branch; any
									// other value, and also null, comes here because
									// "0".equals(null) is false.
									startActivity(userBindIntent);
									overridePendingTransition(
											R.anim.in_from_right,
											R.anim.out_to_left);
								}else{
									//已登陆已绑定
									Intent intent = new Intent(MoreActivity.this,
											MessagesetActivity.class);
									// The target screen gets the row's own title as its "title"
									// extra, the same pattern the later branches use.
									intent.putExtra("title", mList.get(section).getMorelist()
											.get(position).getTitle());
									startActivity(intent);
									overridePendingTransition(
											R.anim.in_from_right,
											R.anim.out_to_left);
								}
							}
							

						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("003")) {
							Intent intent = new Intent(MoreActivity.this,
									ShakeActivity.class);
							intent.putExtra("title", mList.get(section).getMorelist()
									.get(position).getTitle());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("004")) {
							// Rows "004" and "005" both open WeiboActivity; only the title extra
							// tells them apart.
							Intent intent = new Intent(MoreActivity.this,
									WeiboActivity.class);
							intent.putExtra("title", mList.get(section).getMorelist()
									.get(position).getTitle());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("005")) {
							Intent intent = new Intent(MoreActivity.this,
									WeiboActivity.class);
							intent.putExtra("title", mList.get(section).getMorelist()
									.get(position).getTitle());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("006")) {//意见反馈
							Intent intent = new Intent(MoreActivity.this,
									SuggestionActivity.class);
							intent.putExtra("title", mList.get(section).getMorelist()
									.get(position).getTitle());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("007")) {
							Intent intent = new Intent(MoreActivity.this,
									VersionActivity.class);
							intent.putExtra("title", mList.get(section).getMorelist()
									.get(position).getTitle());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("008")) {
							// Unlike the other branches, no "title" extra is passed here.
							Intent intent = new Intent(MoreActivity.this,
									XwdtActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else if (mList.get(section).getMorelist()
								.get(position).getId().equals("009")) {
							// Clearing waits for the user to confirm in the dialog.
							showCleanCacheDialog();
						}
					}
				});
		
		// The second list is filled and wired the same way, but from getData_dl and mList_dl.
		mListView_dl = (PinnedHeaderListView) findViewById(R.id.lv_more_list_dl);
		mListView_dl.setPinHeaders(false);
		mAdapter_dl = new MoreAdapter(MoreActivity.this, getData_dl());
		mListView_dl.setAdapter(mAdapter_dl);
		mAdapter_dl.notifyDataSetChanged();
		mListView_dl
				.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

					@Override
					public void onSectionClick(AdapterView<?> adapterView,
							View view, int section, long id) {
					}

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int section, int position, long id) {
						// Only "001" is handled because getData_dl builds no other row id.
						if (mList_dl.get(section).getMorelist().get(position)
								.getId().equals("001")) {
							if (GjjApplication.getInstance().isLoggedOut()) {// 去登陆
								Intent intent = new Intent(MoreActivity.this,
										LoginActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.bottom_to_top, 0);
							} else {// 注销用户
								UserDialogFragment.show(MoreActivity.this);
							}
						} 
					}
				});
	}

	/**
	 * Reads the cache size first, so the clear-cache row can show it as its info. The method then
	 * builds a fresh list, stores it in mList and returns that same list, which keeps the listener
	 * and the adapter in step.
	 */
	private List<MoreBean> getData() {
		try {
			cacheSize = DataCleanManager.getTotalCacheSize(MoreActivity.this);
		} catch (Exception e) {
			Toast.makeText(MoreActivity.this, "获取缓存大小发生错误！", Toast.LENGTH_SHORT)
					.show();
			// If the size lookup throws, a toast reports the error and the row shows "0KB" so the
			// screen still builds.
			cacheSize = "0KB";
		}
		mList = new ArrayList<MoreBean>();

		{
			MoreBean mBean = new MoreBean();
			mBean.setTitle("1");
			List<MorelistBean> list = new ArrayList<MorelistBean>();
			MorelistBean bean = new MorelistBean();
			bean.setId("001");
			if(GjjApplication.getInstance().isLoggedOut()){
				bean.setTitle("登录");
			}else{
				// When logged in, the row's title is the user id, decrypted from its stored form.
				bean.setTitle(GjjApplication.getInstance().aes.decrypt(GjjApplication.getInstance().getEncryptedUserId()));
			}
			bean.setInfo("");
			bean.setImage(R.drawable.ic_more_user);
			list.add(bean);
			mBean.setMorelist(list);
		}

		{
			List<MorelistBean> list = new ArrayList<MorelistBean>();
			MoreBean mBean = new MoreBean();
			mBean.setTitle("2");
			MorelistBean bean = new MorelistBean();
			bean.setId("002");
			bean.setTitle("消息设置");
			bean.setInfo("");
			bean.setImage(R.drawable.ic_more_setting);
			list.add(bean);
			mBean.setMorelist(list);
		}

		{
			MoreBean mBean = new MoreBean();
			mBean.setTitle("3");
			List<MorelistBean> list = new ArrayList<MorelistBean>();
			MorelistBean bean = new MorelistBean();
			bean.setId("008");
			bean.setTitle("新闻动态");
			bean.setInfo("");
			bean.setImage(R.drawable.ic_more_news);
			list.add(bean);
			mBean.setMorelist(list);
		}

		{
			MoreBean mBean = new MoreBean();
			mBean.setTitle("4");
			List<MorelistBean> list = new ArrayList<MorelistBean>();
			MorelistBean bean = new MorelistBean();
			bean.setId("004");
			bean.setTitle("新浪微博");
			bean.setInfo("");
			bean.setImage(R.drawable.ic_more_sina);
			list.add(bean);
			MorelistBean bean2 = new MorelistBean();
			bean2.setId("005");
			bean2.setTitle("腾讯微博");
			bean2.setInfo("");
			bean2.setImage(R.drawable.ic_more_qq);
			list.add(bean2);
			mBean.setMorelist(list);
		}

		{
			MoreBean mBean = new MoreBean();
			mBean.setTitle("5");
			List<MorelistBean> list = new ArrayList<MorelistBean>();
			MorelistBean bean = new MorelistBean();
			bean.setId("009");
			bean.setTitle("清除缓存");
			bean.setInfo(cacheSize);
			bean.setImage(R.drawable.ic_more_clean);
			list.add(bean);
			mBean.setMorelist(list);
		}

		// 只有这一组会显示在列表中
		{
			MoreBean mBean = new MoreBean();
			mBean.setTitle("6");
			List<MorelistBean> list = new ArrayList<MorelistBean>();
			MorelistBean bean1 = new MorelistBean();
			bean1.setId("009");
			bean1.setTitle("清除缓存");
			// The info text is the cache size read at the start of this call.
			bean1.setInfo(cacheSize);
			bean1.setImage(R.drawable.ic_more_clean);
			list.add(bean1);
			MorelistBean bean2 = new MorelistBean();
			bean2.setId("006");
			bean2.setTitle("意见反馈");
			bean2.setInfo("");
			bean2.setImage(R.drawable.ic_more_suggestion);
			list.add(bean2);
			MorelistBean bean3 = new MorelistBean();
			bean3.setId("007");
			bean3.setTitle("版本信息");
			bean3.setInfo("");
			bean3.setImage(R.drawable.ic_more_update);
			list.add(bean3);
			mBean.setMorelist(list);
			mList.add(mBean);
		}
		return mList;
	}
	
	
	private List<MoreBean> getData_dl() {
		// Builds a single section whose only row is "001". It has the same title logic as getData,
		// so the login row in both lists changes together on each REFRESH.
		mList_dl = new ArrayList<MoreBean>();
		{
			MoreBean mBean = new MoreBean();
			mBean.setTitle("1");
			List<MorelistBean> list = new ArrayList<MorelistBean>();
			MorelistBean bean = new MorelistBean();
			bean.setId("001");
			if(GjjApplication.getInstance().isLoggedOut()){
				bean.setTitle("登录");
			}else{
				bean.setTitle(GjjApplication.getInstance().aes.decrypt(GjjApplication.getInstance().getEncryptedUserId()));
			}
			bean.setInfo("");
			bean.setImage(R.drawable.ic_more_user);
			list.add(bean);
			mBean.setMorelist(list);
			mList_dl.add(mBean);
		}
		
		return mList_dl;
	}

	/**
	 * 清除缓存
	 */
	private void showCleanCacheDialog(){
		// Asks for confirmation before clearing; only the confirm button starts the work.
		AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
		builder.setTitle("提示");
		builder.setMessage("是否要清除缓存？");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						// Cache clearing goes through the handler instead of running here, so the
						// clear and the follow-up refresh run in order on the handler's thread.
						handler.sendEmptyMessage(CLEAN_CACHE);
					}
				});
		// With cancelable off, back and outside touches do not dismiss the dialog, so only the two
		// buttons close it.
		builder.setCancelable(false);
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		// Returning true consumes the search key; returning false for every other key leaves
		// default handling in place.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				// 屏蔽掉搜索按钮
				if (keyCode != KeyEvent.KEYCODE_SEARCH) {// 监听按键
					return false;
				} else
					return true;
			}
		});

		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	
	}

	@Override
	protected void onResume() {
		// Queues a rebuild each time the screen resumes, so a login, logout or bind done on
		// another screen shows here. The message is handled after this method returns.
		this.handler.post(runnable);
		super.onResume();
	}
	

}
