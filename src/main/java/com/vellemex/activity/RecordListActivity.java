/*
 * Shows a list of records whose first page arrives in the Intent extras, and fetches later pages
 * from a server on a background thread when the list reports it has scrolled to the end. Parsed
 * pages go back to the main thread through the Handler, which appends them to records and
 * refreshes the adapter. The adapter reads records directly and shows or hides the list footer by
 * comparing the loaded size with count. Clicking a row opens a detail screen for that record's id,
 * and a button takes a screenshot.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.sdk.core.StatsAgent;
import com.vellemex.model.OrderInfo;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.ScreenShotUtil;
import com.vellemex.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordListActivity extends Activity {

	ArrayList<OrderInfo> records;
	int totalPage;
	int count;
	ImageButton title_back, screenShot;
	/**
	 * Number of the last page requested. The first page comes from the Intent, so the first load
	 * asks for page 2.
	 */
	int page = 1;
	String Tag = "RecordList:";
	MyListView listView;
	RecordAdapter adapter;
	private final String URL_USER = "http://www.sample-shop.example/youhui.php?ctl=mobile2&act=get_uc_center";

	// refreshes the list after a page was loaded, or reports the load error
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String obj;
			switch (msg.what) {
			case 0:
				// The worker thread sends what 0 with a freshly built page list. Appending it
				// here, then notifying, lets the footer check see the new size before the list is
				// told loading has finished.
				records.addAll((ArrayList<OrderInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				listView.onCompleteLoadMore();
				break;
			case 1:
				// 这一页没有加载成功，下次重新加载它
				page--;
				listView.onLoadMoreError();
				obj = (String) msg.obj;
				Toast.makeText(RecordListActivity.this, obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Any other what value is ignored, apart from this call.
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_list);
		// count and totalPage default to 0 when missing. With count 0 the footer check treats the
		// list as fully loaded.
		records = (ArrayList<OrderInfo>) getIntent().getSerializableExtra("records");
		count = getIntent().getIntExtra("count", 0);
		totalPage = getIntent().getIntExtra("totalPage", 0);
		listView = (MyListView) findViewById(R.id.lv_records);
		adapter = new RecordAdapter(this);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		
		listView.setOnLoadMoreListener(new MyListView.onLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Example: with totalPage 3, the next two load-more events request pages 2 and 3.
				// After that page passes totalPage and no request is sent.
				page++;
				if (page <= totalPage) {
					loadData();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// position 0 is the header, records.size() + 1 the footer
				if (position!=0&&position!=records.size()+1) {
					// The header takes position 0, so position 1 maps to records.get(0).
					OrderInfo info = records.get(position-1);
					Intent intent = new Intent(RecordListActivity.this,
								YangPinDetail.class);
							intent.putExtra("id", info.getOrderId());
							startActivity(intent);
				}
				
			}
		});
		title_back = (ImageButton) findViewById(R.id.im_title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		screenShot = (ImageButton) findViewById(R.id.im_record_screenshot);
		screenShot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tip_wifi=(TextView)findViewById(R.id.top_screenshot);
				TextView tip_net=(TextView)findViewById(R.id.bottom_screenshot);
				ScreenShotUtil.takeScreenShot(RecordListActivity.this, tip_wifi, tip_net,2);
				StatsAgent.onEvent(getApplicationContext(), "截屏", 1l);
			}
		});
	}

	/**
	 * Runs the request on a new thread and reads page when the thread runs, so the page that was
	 * just incremented is the one sent. Code 1 is treated as success; any other code posts what 1
	 * with the server's msg. Any exception, such as a network failure or a missing JSON key, posts
	 * what 1 with a generic message and reports the error.
	 */
	public void loadData() {
		new Thread() {
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("user_id", UserPrefs.getUid(RecordListActivity.this));
				params.put("key", UserPrefs.getKey(RecordListActivity.this));
				params.put("page", page + "");
				try {
					String str = HttpUtil.post(URL_USER, params);
					Log.i("info", "user:" + str);
						JSONObject json = new JSONObject(str);
						int code = json.getInt("code");

						if (code == 1) {
							// These fields are written on the worker thread and read later on the
							// main thread: count by the adapter's footer check and totalPage by
							// the load-more listener.
							count = json.getInt("count");
							totalPage = json.getInt("total");
							JSONArray array = json.getJSONArray("data");
							// 列表数据只在主线程里改
							ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();
							for (int i = 0; i < array.length(); i++) {
								orders.add(orderInfo(array.getJSONObject(i)));
							}
							handler.obtainMessage(0, orders).sendToTarget();
						}else{
							Message message = new Message();
							message.what = 1;
							message.obj = json.getString("msg");
							handler.sendMessage(message);
						}
				} catch (Exception e) {
					Message message = new Message();
					message.what = 1;
					message.obj = "未知错误";
					handler.sendMessage(message);
					StatsAgent.reportError(getApplicationContext(), Tag+"个人中心接口错误"+e.getMessage());
					e.printStackTrace();
				}
				super.run();
			};
		}.start();
	}

	/**
	 * 个人中心接口返回的一条领取记录
	 */
	static OrderInfo orderInfo(JSONObject object) throws JSONException {
		OrderInfo item = new OrderInfo();
		item.setOrderId(object.getString("youhui_id"));
		item.setDeadline(object.getString("deadline"));
		item.setTitle(object.getString("name"));
		item.setSn(object.getString("youhui_sn"));
		// The integer is_expired becomes the status. The adapter shows the expired badge for 1 and
		// hides it for 0.
		item.setStatus(object.getInt("is_expired"));
		return item;
	}

	@Override
	protected void onPause() {
		StatsAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatsAgent.onResume(this);
		super.onResume();
	}

	/**
	 * Uses the enclosing activity's records list, not a copy, so appends made in the Handler
	 * appear after notifyDataSetChanged.
	 */
	class RecordAdapter extends BaseAdapter {

		LayoutInflater inflater;
		final RecordListActivity activity;

		public RecordAdapter(Context context) {
			this.activity = RecordListActivity.this;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.records.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only new rows are inflated and have their views looked up. A recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.record_item,
						null);
				holder = new ViewHolder(activity);
				holder.item_deadline = (TextView) convertView
						.findViewById(R.id.tv_record_youxiaoqi);
				holder.item_name = (TextView) convertView
						.findViewById(R.id.tv_record_title);
				holder.item_sn = (TextView) convertView
						.findViewById(R.id.tv_record_sn);
				holder.iv_expried = (ImageView) convertView
						.findViewById(R.id.iv_record_expired);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderInfo info = activity.records.get(position);
			// A status other than 0 or 1 leaves the badge as the recycled row last had it.
			if (info.getStatus() == 0) {
				holder.iv_expried.setVisibility(View.INVISIBLE);
			} else if (info.getStatus() == 1) {
				holder.iv_expried.setVisibility(View.VISIBLE);
			}
			holder.item_deadline.setText(info.getDeadline());
			holder.item_name.setText(info.getTitle());
			holder.item_sn.setText(info.getSn());
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// show the "load more" footer only while not all records are loaded
			if (getCount()==activity.count || getCount()==0) {
				// Example: count 25 with 10 loaded adds the footer. Once 25 are loaded, or none at
				// all, the footer is removed.
				activity.listView.removeFooter();
			}else{
				activity.listView.addFooter();
			}
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Holds a row's three text views and its badge, so getView looks them up once per inflated
	 * row.
	 */
	class ViewHolder {
		final RecordListActivity activity;

		ViewHolder(RecordListActivity activity) {
			this.activity = activity;
		}

		TextView item_name, item_deadline, item_sn;
		ImageView iv_expried;
	}
}
