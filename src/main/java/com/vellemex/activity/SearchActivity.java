/*
 * Shows a product search screen inside a sliding menu. On creation it fetches a recommended list,
 * and the search button posts the typed keyword for the current city. Both requests run on worker
 * threads that parse JSON into Product objects and pass them to handler on the main thread. The
 * handler dismisses any progress dialog, appends to yangpinArray and refreshes SearchAdapter.
 * yangpinArray backs both the rows and item clicks, which open YangPinDetail with the tapped
 * product's id.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.sdk.core.StatsAgent;
import com.vellemex.model.Product;
import com.vellemex.util.AsyncImageLoader;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends Activity {
	SearchAdapter adapter;
	SlidingMenu parent;
	ProgressDialog accessDialog;
	ProgressDialog searchDialog;
	EditText editText;
	TextView search_tag;
	Button search;
	ListView listView;
	AppData appData;
	/**
	 * Maps the city name returned by appData.getCurrentCity() to the city_id sent with both
	 * requests.
	 */
	HashMap<String, String> citys;
	TextView  tv_city;
	ImageButton title_menu;
	// 查询接口
	private final String URL_SEARCH = "http://www.shop.example/youhui.php?ctl=mobile2&act=search";
	// 加载热点推荐接口
	private final String URL_TUIJIAN = "http://www.shop.example/youhui.php?ctl=mobile2&act=get_recommend_list";
	
	/**
	 * Single list behind getCount, getView and onItemClick; search() clears it, and the handler
	 * appends both search and recommended results to it.
	 */
	ArrayList<Product> yangpinArray = new ArrayList<Product>();
	
	
	String Tag="Search";
	/**
	 * Fetches the recommended list on a worker thread and reports back through handler: message 2
	 * with the products on success, 3 with a toast text on any failure.
	 */
	private void loadTuiJian(){
		new Thread(){
			@Override
			public void run() {
				
				// String concatenation turns a missing map entry into the text "null", so a city
				// absent from citys still sends a request.
				String url = URL_TUIJIAN+"&city_id="+citys.get(appData.getCurrentCity());
				String result;
				try {
					result = HttpUtil.get(url);
					JSONArray rootArray=new JSONArray(result);
					// 列表数据只在主线程里改
					ArrayList<Product> products = new ArrayList<Product>();
					for(int i=0;i<rootArray.length();i++){
						JSONObject jsonObject=rootArray.getJSONObject(i);
						
						Product product=new Product();
						product.setProductId(jsonObject.getString("id"));
						product.setName(jsonObject.getString("name"));
						product.setPrepareTime(jsonObject.getString("prepare_time"));
						product.setTakeCount(jsonObject.getInt("take_count"));
						product.setTodayLeftCount(jsonObject.getInt("today_left_count"));
						product.setImageUrl(jsonObject.getString("image"));
						// Recommended items always get type 1, so getView shows the ic_xinpin badge
						// on them.
						product.setType(1);
						products.add(product);
					}			
					
					handler.obtainMessage(2, products).sendToTarget();
				} catch (Exception e) {
					// Network, JSON and missing-key failures all land here; message 3 only toasts,
					// while the handler still dismisses the loading dialog.
					Message m = new Message();
					m.obj = "连接超时";
					m.what = 3;
					handler.sendMessage(m);
					StatsAgent.reportError(getApplicationContext(), Tag+"推荐列表"+e.getMessage());
					e.printStackTrace();
				}

				super.run();

			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		appData=(AppData)this.getApplication();
		citys=appData.getCitys();
		// The last argument makes the dialog non-cancelable, so it stays until the handler
		// receives its first message of any kind.
		accessDialog = ProgressDialog.show(SearchActivity.this, null,
				"加载中，请稍后...", true, false);
		// The reply is handled on the main thread only after onCreate returns, so listView,
		// adapter and search_tag assigned below already exist when it arrives.
		loadTuiJian();
		listView = (ListView) findViewById(R.id.lv_search);
		adapter = new SearchAdapter(this);
		listView.setAdapter(adapter);
		search_tag = (TextView) findViewById(R.id.tv_search_list_title);

		// The cast requires this activity to be hosted by MainActivityGroup; the returned
		// SlidingMenu is what the title button drives.
		parent = ((MainActivityGroup) getParent()).getParentView();
		title_menu =(ImageButton) findViewById(R.id.im_title_menu);
		editText = (EditText) findViewById(R.id.et_search);
		tv_city=(TextView)findViewById(R.id.tv_search_list_city);
		title_menu.setOnClickListener(new OnClickListener(){
		
					@Override
					public void onClick(View view) {
						// Toggles the menu: open left goes back to main, middle opens left; any
						// other state does nothing.
						if (parent.getMoveState() == SlidingMenu.STATE_LEFT) {
							parent.moveToMain();
						} else if (parent.getMoveState() == SlidingMenu.STATE_MIDDLE) {
							parent.moveToLeft();
						}
					};
			
		});

		search = (Button) findViewById(R.id.btn_search);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty field only shows an inline error and sends no request.
				if (editText.getText().toString().length() == 0) {

					editText.setError("请输入搜索内容");
				} else {
					if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {

						InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
					}	
					// Dismissed by the handler when the search reply, or any other message,
					// arrives.
					searchDialog = ProgressDialog.show(SearchActivity.this, null,"正在搜索...", true, false);
					search();
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				Intent intent = new Intent(SearchActivity.this,
						YangPinDetail.class);
				// position indexes yangpinArray directly, the same list getItem and getView read.
				intent.putExtra("id", yangpinArray.get(position).getProductId());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Posts key_word and city_id and reads the products from "data". The reply goes to handler as
	 * message 0 with the products, which it adds to yangpinArray, or 1 with a text.
	 */
	final void search() {
		// Clearing before the thread starts removes old rows, recommended ones included, while the
		// dialog is up.
		yangpinArray.clear();
		adapter.notifyDataSetChanged();

		new Thread() {
			@Override
			public void run() {

				HashMap<String, String> param = new HashMap<String, String>(); 
				param.put("key_word", editText.getText().toString()); 
				param.put("city_id",citys.get(appData.getCurrentCity())); 


				
				String url =URL_SEARCH;
			
				String result;
				try {
					result = HttpUtil.post(url, param);
					JSONObject rootObject = new JSONObject(result);
					// Code 1 means success with rows in "data"; any other code shows the server's
					// "msg" text as message 1.
					if (rootObject.getInt("code") == 1) {
						JSONArray rootArray = rootObject.getJSONArray("data");
						ArrayList<Product> products = new ArrayList<Product>();
						for (int i = 0; i < rootArray.length(); i++) {
							JSONObject jsonObject = rootArray.getJSONObject(i);
							Product product = new Product();
							product.setProductId(jsonObject.getString("id"));
							product.setName(jsonObject.getString("name"));
							product.setPrepareTime(jsonObject.getString("prepare_time"));
							product.setTakeCount(jsonObject.getInt("take_count"));
							product.setTodayLeftCount(jsonObject.getInt("today_left_count"));
							// is_new becomes the row type: 0 hides the badge, 1 shows ic_xinpin
							// and 2 shows ic_tuijian in getView.
							product.setType(jsonObject.getInt("is_new"));
							product.setImageUrl(jsonObject.getString("image"));
							
							products.add(product);
						}
						handler.obtainMessage(0, products).sendToTarget();
					} else {
						Message m = new Message();
						m.obj = rootObject.getString("msg");
						m.what = 1;
						handler.sendMessage(m);
					}
				} catch (Exception e) {
					Message m = new Message();
					m.obj = "连接超时";
					m.what = 1;
					handler.sendMessage(m);
					StatsAgent.reportError(getApplicationContext(), Tag+"搜索接口"+e.getMessage());
					e.printStackTrace();
				}

				super.run();

			}
		}.start();
	}
	/**
	 * Created without a Looper argument while the activity is built, so it binds to the main
	 * thread and all list and view updates happen there.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// Every message closes both dialogs, so whichever reply arrives first also ends the
			// other dialog.
			if (searchDialog != null && searchDialog.isShowing()) {
				searchDialog.dismiss();
			}
			if(accessDialog!= null && accessDialog.isShowing()){
				accessDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				yangpinArray.addAll((ArrayList<Product>) msg.obj);
				search_tag.setText("搜索结果");
				adapter.notifyDataSetChanged();
				break;
			case 1:
				// The list was already cleared by search(), so the refresh shows no rows under the
				// no-result title.
				search_tag.setText("无结果");
				adapter.notifyDataSetChanged();
				Toast.makeText(SearchActivity.this, (String) msg.obj,Toast.LENGTH_SHORT).show();
				break;
			case 2:
				yangpinArray.addAll((ArrayList<Product>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 3:
				Toast.makeText(SearchActivity.this, (String) msg.obj,Toast.LENGTH_SHORT).show();
			
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super skips Activity's default back handling, so
			// this screen does not finish itself on back.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Each resume refocuses the search field and asks for the soft keyboard.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager inputManager = 
		          (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(editText, 0);
		// Refreshed on every resume so a city chosen elsewhere shows here and is used by the next
		// search.
		tv_city.setText(appData.getCurrentCity());
		super.onResume();
		StatsAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Reads rows straight from yangpinArray, so callers must call notifyDataSetChanged after each
	 * change to that list.
	 */
	public class SearchAdapter extends BaseAdapter {

		LayoutInflater inflater;
		AsyncImageLoader loader;
		public SearchAdapter(Context c) {
			 inflater = LayoutInflater.from(c);
			 loader=new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			return  yangpinArray.size();
		}

		@Override
		public Object getItem(int position) {
			return  yangpinArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Fetched before the view is set up so recycled and new rows both bind the same
			// product.
			Product product = yangpinArray.get(position);
			if (convertView == null) {
				
				viewHolder =new ViewHolder();
				convertView =inflater.inflate(R.layout.yangpin_item, null);
				viewHolder.item_image=(ImageView) convertView.findViewById(R.id.im_yangpin_item);
				viewHolder.item_title=(TextView)convertView.findViewById(R.id.tv_yangpin_item);
				viewHolder.item_time=(TextView)convertView.findViewById(R.id.tv_yangpin_item_time);
				viewHolder.item_jinri=(TextView)convertView.findViewById(R.id.tv_yangpin_item_jinri);
				viewHolder.item_yiling=(TextView)convertView.findViewById(R.id.tv_yangpin_item_yiling);
				viewHolder.item_type=(ImageView)convertView.findViewById(R.id.iv_yangpin_type);
				viewHolder.item_distance=(TextView)convertView.findViewById(R.id.tv_item_distance);
				viewHolder.item_dian=(TextView)convertView.findViewById(R.id.tv_item_dian);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
		
			final String url = product.getImageUrl();
			// Tagging the image view with its URL lets the async callback find the row still
			// showing that URL; if the row was recycled for another product, findViewWithTag
			// misses it and the late bitmap is dropped.
			viewHolder.item_image.setTag(url);
			Bitmap bitmap=loader.loadImage(url, new ImageLoadListener() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					ImageView viewByTag=(ImageView)listView.findViewWithTag(imageUrl);
					 if (viewByTag!=null) {
						if(bitmap==null){
							// A null bitmap from the loader falls back to the item_test
							// placeholder.
							viewByTag.setImageResource(R.drawable.item_test);
						} else {
							viewByTag.setImageBitmap(bitmap);
						}
					}
				}
			});
			// A bitmap returned at once is shown directly; otherwise the placeholder stays until
			// imageLoaded runs.
			if(bitmap==null){
				viewHolder.item_image.setImageResource(R.drawable.item_test);	
			}
	        else{
	        	viewHolder.item_image.setImageBitmap(bitmap);	
			}
			viewHolder.item_yiling.setText(product.getTakeCount()+"");
			viewHolder.item_title.setText(product.getName());
	       
	        // A prepare_time of "0" gets the fixed no-limit label and a different button text; any
	        // other value is shown as received.
	        if(product.getPrepareTime().equals("0")){
	        	viewHolder.item_time.setText("不限时");	
				viewHolder.item_dian.setText("领取");	
	        }
			else{
				viewHolder.item_time.setText(product.getPrepareTime());
				viewHolder.item_dian.setText("点领取");	
			}
				
			viewHolder.item_jinri.setText(product.getTodayLeftCount()+"");
			// Distance is not part of search results, so it is always hidden here.
			viewHolder.item_distance.setVisibility(View.GONE);
			int type=product.getType();
			if(type==0){
				viewHolder.item_type.setVisibility(View.INVISIBLE);
			}else if(type==1){
				viewHolder.item_type.setVisibility(View.VISIBLE);
				viewHolder.item_type.setImageResource(R.drawable.ic_xinpin);
			}else if(type==2){
				viewHolder.item_type.setVisibility(View.VISIBLE);
				viewHolder.item_type.setImageResource(R.drawable.ic_tuijian);
			}
			return convertView;
		}

	}

	/**
	 * Cached on each row view via setTag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		TextView item_title,item_time,item_jinri,item_yiling,item_distance,item_dian;
		ImageView item_image;
		ImageView item_type;
	}

}
