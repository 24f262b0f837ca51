/*
 * Hosts child activities inside a SlidingMenu. The left menu is inflated once, and showActivity
 * starts a child through the LocalActivityManager and places its decor view in the main area. The
 * login item either opens LoginActivity or, when AppData says the user is logged in, fetches the
 * records first through jumpToPersonal. firstRecordPage is shared with LingQuDialog and reads uid
 * and key from UserPrefs. Results return to the main thread via handler: what 0 carries an Intent
 * to start, and what 1 carries text to toast.
 */
package com.vellemex.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellemex.model.OrderInfo;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主界面：左侧菜单和当前界面放在SlidingMenu里
 */
public class MainActivityGroup extends ActivityGroup {
	private static final String URL_USER = "http://www.shop.example/youhui.php?ctl=mobile2&act=get_uc_center";
	SlidingMenu slidingMenu;
	TextView tv_left_login;
	AppData appData;

	/**
	 * Message.what defaults to 0, so a message whose what was never set is treated as an Intent.
	 * jumpToPersonal therefore sets what 1 on every error path.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				startActivity((Intent) msg.obj);
			} else {
				Toast.makeText(MainActivityGroup.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appData = (AppData) getApplication();
		// getIdentifier returns 0 when the platform has no such dimen, and the menu then gets an
		// offset of 0.
		int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		slidingMenu = new SlidingMenu(this, statusBarId == 0 ? 0 : getResources().getDimensionPixelSize(statusBarId));
		View left = getLayoutInflater().inflate(R.layout.left_menu, null);
		slidingMenu.setLeftMenu(left);
		setContentView(slidingMenu);
		tv_left_login = (TextView) left.findViewById(R.id.tv_left_login);
		left.findViewById(R.id.ll_left_yangpin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActivity(YangPinActivity.class);
			}
		});
		left.findViewById(R.id.ll_left_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActivity(SearchActivity.class);
			}
		});
		left.findViewById(R.id.ll_left_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appData.isLogin()) {
					jumpToPersonal();
				} else {
					startActivity(new Intent(MainActivityGroup.this, LoginActivity.class));
				}
			}
		});
		// Shows the first child at startup, the same one the first menu item opens.
		showActivity(YangPinActivity.class);

		// 有新版本时提示升级
		if (appData.getServerVersionCode() > appData.getCurrentVersionCode()) {
			// Opens only when the server code is strictly greater, so equal codes skip the dialog.
			// The dialog's width comes from the display width.
			final NoticeDialog dialog = new NoticeDialog(this, getWindowManager().getDefaultDisplay().getWidth());
			dialog.show("发现新版本" + appData.getServerVersionName() + "\n" + appData.getNewDesc(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The update service receives the APK url that AppData holds at click time.
					Intent intent = new Intent(MainActivityGroup.this, UpdateService.class);
					intent.putExtra("url", appData.getNewApkUrl());
					startService(intent);
				}
			});
		}
		// Started on every onCreate, whether or not an update dialog was shown.
		startService(new Intent(this, NotificationService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed in onResume so the label reflects a login made in LoginActivity, which returns
		// here when it finishes.
		tv_left_login.setText(appData.isLogin() ? "我的样品" : "登录");
	}

	final void showActivity(Class<?> cls) {
		// Uses the class's simple name as the id, so opening the same class again uses the same id
		// in the LocalActivityManager.
		View view = getLocalActivityManager().startActivity(cls.getSimpleName(), new Intent(this, cls)).getDecorView();
		slidingMenu.setMainView(view);
		slidingMenu.moveToMain();
	}

	public SlidingMenu getParentView() {
		return slidingMenu;
	}

	/**
	 * 个人中心接口：当前用户领取记录的第一页
	 */
	static JSONObject firstRecordPage(Context context) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", UserPrefs.getUid(context));
		params.put("key", UserPrefs.getKey(context));
		// Always asks for page 1. user_id and key are empty strings if they were never saved.
		params.put("page", "1");
		return new JSONObject(HttpUtil.post(URL_USER, params));
	}

	/**
	 * 加载用户领取记录的第一页，然后打开记录界面
	 */
	public void jumpToPersonal() {
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				try {
					JSONObject json = firstRecordPage(MainActivityGroup.this);
					if (json.getInt("code") == 1) {
						ArrayList<OrderInfo> records = new ArrayList<OrderInfo>();
						JSONArray array = json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							// RecordListActivity.orderInfo turns each entry into an OrderInfo.
							// OrderInfo is Serializable, so the ArrayList can travel as an intent
							// extra.
							records.add(RecordListActivity.orderInfo(array.getJSONObject(i)));
						}
						Intent intent = new Intent(MainActivityGroup.this, RecordListActivity.class);
						intent.putExtra("records", records);
						intent.putExtra("count", json.getInt("count"));
						// The server's total field is passed on under the totalPage key.
						intent.putExtra("totalPage", json.getInt("total"));
						message.obj = intent;
					} else {
						// what 1 marks text to toast. The success path leaves what at 0.
						message.what = 1;
						message.obj = json.getString("msg");
					}
				} catch (Exception e) {
					message.what = 1;
					message.obj = "连接超时";
					e.printStackTrace();
				}
				handler.sendMessage(message);
			}
		}.start();
	}
}
