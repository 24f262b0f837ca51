/*
 * Fetches the first page of the user's records through MainActivityGroup.firstRecordPage on a
 * background thread and turns each entry into a name/deadline map for the list. The thread then
 * hands control back to the main thread through handler. The handler hides the progress view, puts
 * any message into notice, and binds the list only when records arrived.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对话框样式的界面，列出用户领取的样品
 */
public class LingQuDialog extends Activity {
	ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
	ListView listView;
	View pb_refresh;
	TextView notice;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pb_refresh.setVisibility(View.GONE);
			if (msg.obj != null) {
				notice.setText((String) msg.obj);
			}
			// An error also leaves records empty, so notice shows the error text. A successful but
			// empty page shows notice with whatever text the layout gives it.
			if (records.isEmpty()) {
				notice.setVisibility(View.VISIBLE);
			} else {
				listView.setAdapter(new SimpleAdapter(LingQuDialog.this, records, R.layout.lingqu_item,
						new String[] { "name", "deadline" }, new int[] { R.id.tv_record_title, R.id.tv_record_youxiaoqi }));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lingqudialog);
		listView = (ListView) findViewById(R.id.listview);
		pb_refresh = findViewById(R.id.pb_refresh);
		notice = (TextView) findViewById(R.id.notice);
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject json = MainActivityGroup.firstRecordPage(LingQuDialog.this);
					// Only code 1 counts as success. Any other code passes the server's msg text
					// to the handler instead.
					if (json.getInt("code") == 1) {
						JSONArray array = json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							HashMap<String, String> record = new HashMap<String, String>();
							record.put("name", array.getJSONObject(i).getString("name"));
							record.put("deadline", "有效期至" + array.getJSONObject(i).getString("deadline"));
							records.add(record);
						}
					} else {
						msg.obj = json.getString("msg");
					}
				} catch (Exception e) {
					// Every exception, including a missing JSON field or an HTTP error, is
					// reported with the same timeout text.
					msg.obj = "连接超时";
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
