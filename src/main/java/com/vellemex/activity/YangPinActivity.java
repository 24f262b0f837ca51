/*
 * Shows a paged list of items fetched over HTTP, narrowed by city, four menu selections and the
 * device location. On create and on each city change, a background thread loads the menu lists;
 * message 3 on the UI handler then starts the first list page. Each later filter change calls
 * secondLoading, which goes back to page 1 and bumps listRequest so that late replies from older
 * requests are dropped. Worker threads post numbered messages to handler, which updates the list,
 * dialogs and toasts on the main thread. The inner adapters read the activity's lists and selected
 * indexes directly, so those fields must be set before notifyDataSetChanged.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.sdk.core.StatsAgent;
import com.vellemex.activity.MyListView.onLoadMoreListener;
import com.vellemex.activity.MyListView.onRefreshListener;
import com.vellemex.model.ApiResult;
import com.vellemex.model.Address;
import com.vellemex.model.Banner;
import com.vellemex.model.BaseModel;
import com.vellemex.model.Product;
import com.vellemex.model.UserSession;
import com.vellemex.util.AsyncImageLoader;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YangPinActivity extends Activity {

	WeiZhiAdapter weizhi_adapter;
	PaiXuAdapter paixu_adapter;
	FenLeiAdapter fenlei_adapter;
	YangpinAdapter yangpin_adapter;

	PopupWindow pop_fenlei;
	ListView pop_fenlei_list;

	PopupWindow pop_weizhi;
	ListView pop_weizhi_list;

	PopupWindow pop_paixu;
	ListView pop_paixu_list;

	MyListView yangpin_list;
	/**
	 * Key into citys whose value is sent as city_id; it is written back to AppData when a city is
	 * picked in the dialog.
	 */
	String currentCity;

	/**
	 * Maps the city names shown in the city dialog to the ids sent as city_id.
	 */
	HashMap<String, String> citys;

	TextView title_city;
	/**
	 * City names in the iteration order of citys; cityIndex points into it and is also the checked
	 * item of the city dialog.
	 */
	String[] cityItems;
	AlertDialog city_dialog;

	RelativeLayout rl_yangpin_fenlei;
	TextView tv_yangpin_fenlei;
	RelativeLayout rl_yangpin_weizhi;
	TextView tv_yangpin_weizhi;
	RelativeLayout rl_yangpin_paixu;
	TextView tv_yangpin_paixu;

	ImageButton im_camera;

	Button im_clock;

	ImageButton refresh_again_im;

	int screenWidth;

	long start;
	long end;

	/**
	 * Blocking spinner shown while the menus or a fresh first page load; messages 1, 4, 6 and 7
	 * dismiss it.
	 */
	ProgressDialog accessDialog;
	ProgressDialog loadingDialog;

	/**
	 * Application object supplying the city map, the current city, the latitude and longitude, and
	 * the login state.
	 */
	AppData appData;

	BaseModel city;

	private final String URL_MENU = "http://www.shop-host.example/youhui.php?ctl=mobile2&act=get_menu_list";
	private final String URL_LIST = "http://www.shop-host.example/youhui.php?ctl=mobile2&act=get_sample_list";

	/**
	 * Stays at its previous value, 0 at start, if the current city is not among the names.
	 */
	int cityIndex = 0;
	/**
	 * Id of the chosen entry from the hour menu, sent as the hour parameter; set to the first
	 * entry after each menu load.
	 */
	String currentTime;
	ArrayList<ApiResult> times = new ArrayList<ApiResult>();

	/**
	 * List position of the selected fenleiArray entry; it is sent as the type parameter and
	 * highlights its row.
	 */
	int currentFenLei = 0;
	ArrayList<Address> fenleiArray = new ArrayList<Address>();

	AlertDialog time_dialog;
	TimeAdapter time_adapter;

	/**
	 * Position used only to highlight the selected zone row; currentZone holds the id that is
	 * sent, defaulting to "0" and reset to it on city change.
	 */
	int weizhiIndex = 0;
	String currentZone = "0";
	ArrayList<Banner> weizhiArray = new ArrayList<Banner>();

	/**
	 * List position of the selected paixuArray entry, sent as the sort parameter.
	 */
	int currentPaiXu = 0;
	ArrayList<UserSession> paixuArray = new ArrayList<UserSession>();

	/**
	 * Items shown in the main list, appended page by page; changed only on the main thread.
	 */
	ArrayList<Product> yangpinArrays = new ArrayList<Product>();

	/**
	 * Total item count from the newest list reply; the list adapter compares it with the loaded
	 * size to decide whether to show the footer.
	 */
	int count = 0;
	/**
	 * Page to fetch next; load-more raises it before the request, and messages 4 and 6 step it
	 * back.
	 */
	int page = 1;
	int totalPage = 1;
	// 每次重新加载列表时加一；旧请求的商品和页数不再用
	volatile int listRequest = 0;

	/**
	 * Prefix for the error reports sent to the stats agent.
	 */
	String Tag = "YangPin";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 0 is the detail screen opened from the list; a result of 9 from it calls
		// jumpToPersonal on the host, so this activity must run inside a MainActivityGroup or the
		// cast fails.
		if (requestCode == 0 && resultCode == 9) {
			MainActivityGroup parentActivity = (MainActivityGroup) this.getParent();
			parentActivity.jumpToPersonal();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		start = System.currentTimeMillis();
		setContentView(R.layout.yangpin);

		appData = (AppData) getApplication();

		// Must run before loadMeasureData and findViews, because the menu thread reads citys and
		// currentCity and findViews reads cityItems[cityIndex].
		initCityData();

		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		// The three popup widths below are a third of this width.
		screenWidth = display.getWidth();

		// Indeterminate and not cancelable, so it stays on screen until a handler message
		// dismisses it.
		accessDialog = ProgressDialog.show(YangPinActivity.this, null, "加载中，请稍后", true, false);

		// Can start before findViews: its result arrives as message 3 on this main thread, which
		// cannot run until onCreate returns and the adapters exist.
		loadMeasureData();

		findViews();
		setListeners();
	}

	/**
	 * Copies the city names into cityItems and records the position of the current city.
	 */
	private void initCityData() {
		citys = appData.getCitys();
		currentCity = appData.getCurrentCity();

		cityItems = new String[citys.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : citys.entrySet()) {
			cityItems[i] = entry.getKey();
			i++;
		}

		for (int j = 0; j < cityItems.length; j++) {
			if (cityItems[j].equals(currentCity)) {
				cityIndex = j;
			}
		}
	}

	/**
	 * Clears the four menu lists, then fetches them on a background thread for the current city.
	 * Success posts message 3, which starts the list load; any failure posts message 7 and reports
	 * the error.
	 */
	final void loadMeasureData() {

		fenleiArray.clear();
		weizhiArray.clear();
		paixuArray.clear();
		times.clear();

		new Thread() {

			public void run() {
				// currentCity is read when the thread runs, not when loadMeasureData is called.
				String url = URL_MENU + "&city_id=" + citys.get(currentCity);

				try {
					String responseData = HttpUtil.get(url);

					JSONObject json = new JSONObject(responseData);

					// Every key is required: a missing key throws, and the whole load ends as
					// message 7, possibly with some lists already filled.
					JSONArray type_array = json.getJSONArray("type");
					for (int i = 0; i < type_array.length(); i++) {
						JSONObject type_json = type_array.getJSONObject(i);
						Address address = new Address();
						address.setId(type_json.getString("id"));
						address.setName(type_json.getString("name"));
						fenleiArray.add(address);
					}

					JSONArray adv_array = json.getJSONArray("zone");
					for (int i = 0; i < adv_array.length(); i++) {
						JSONObject adv_json = adv_array.getJSONObject(i);
						Banner banner = new Banner();
						banner.setId(adv_json.getString("id"));
						banner.setName(adv_json.getString("name"));
						// number becomes the count shown beside each entry in the zone popup.
						banner.setCount(adv_json.getInt("number"));
						weizhiArray.add(banner);
					}

					JSONArray sort_array = json.getJSONArray("sort");
					for (int i = 0; i < sort_array.length(); i++) {
						JSONObject sort_json = sort_array.getJSONObject(i);
						UserSession userSession = new UserSession();
						userSession.setId(sort_json.getString("id"));
						userSession.setName(sort_json.getString("name"));
						paixuArray.add(userSession);
					}

					JSONArray hour_array = json.getJSONArray("hour");
					for (int i = 0; i < hour_array.length(); i++) {
						JSONObject hour_json = hour_array.getJSONObject(i);
						ApiResult apiResult = new ApiResult();
						apiResult.setId(hour_json.getString("id"));
						apiResult.setName(hour_json.getString("name"));
						times.add(apiResult);
					}

					// An empty hour array makes get(0) throw, which also ends as message 7.
					currentTime = times.get(0).getId();
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					handler.sendEmptyMessage(7);
					StatsAgent.reportError(getApplicationContext(), Tag + "菜单接口" + e.getMessage());
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Fetches page `page` with the current filters and location, parses the items, and posts them
	 * as message 1 tagged with the request generation. A reply whose code is not 1 becomes message
	 * 6 carrying msg, and any exception becomes message 4.
	 */
	final void loadYangpin() {

		new Thread() {

			// Field initializers of the anonymous thread run on the calling thread, so url and
			// request capture page, the filters and listRequest at call time, not when run()
			// starts.
			String url = URL_LIST + "&page=" + page + "&sort=" + currentPaiXu + "&type=" + currentFenLei + "&city_id="
					+ citys.get(currentCity) + "&zone=" + currentZone + "&hour=" + currentTime + "&lat="
					+ appData.getLatitude() + "&long=" + appData.getLongitude();
			int request = listRequest;

			@Override
			public void run() {
				try {
					String result = HttpUtil.post(url, "");
					JSONObject json = new JSONObject(result);

					if (json.getInt("code") == 1) {

						// Only the newest request may overwrite count and totalPage. For example,
						// after a filter change bumps listRequest from 3 to 4, a late reply from
						// request 3 is ignored here and again in message 1.
						if (request == listRequest) {
							count = json.getInt("count");
							totalPage = json.getInt("total");
						}

						JSONArray array = json.getJSONArray("data");
						// 列表数据只在主线程里改
						ArrayList<Product> products = new ArrayList<Product>();

						for (int i = 0; i < array.length(); i++) {

							JSONObject obj = array.getJSONObject(i);

							Product product = new Product();
							product.setProductId(obj.getString("id"));
							product.setName(obj.getString("name"));
							product.setPrepareTime(obj.getString("prepare_time"));
							product.setType(obj.getInt("is_new"));
							product.setTakeCount(obj.getInt("take_count"));
							product.setTodayLeftCount(obj.getInt("today_left_count"));
							product.setImageUrl(obj.getString("image"));
							product.setDistance(obj.getString("distance"));

							products.add(product);

						}
						// arg1 carries the generation that the handler checks against listRequest.
						handler.obtainMessage(1, request, 0, products).sendToTarget();
					} else {
						Message message = new Message();
						message.what = 6;
						// The server's msg text becomes the toast shown by message 6.
						message.obj = json.getString("msg");
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(4);
					StatsAgent.reportError(getApplicationContext(), Tag + "列表接口" + e.getMessage());
					e.printStackTrace();
				}
				super.run();
			}
		}.start();

	}

	/**
	 * Runs after findViews has created time_adapter, which the time dialog binds to; both dialogs
	 * are created once and shown again on each tap.
	 */
	private void initDialogs() {
		city_dialog = new AlertDialog.Builder(YangPinActivity.this).setTitle("城市")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(cityItems, cityIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Switching city resets the zone and page and hides the list, then reloads
						// the menus; the list itself reloads through message 3. The type and sort
						// positions keep their values.
						dialog.dismiss();
						yangpin_list.setVisibility(View.INVISIBLE);
						cityIndex = which;
						currentCity = cityItems[cityIndex];
						appData.setCurrentCity(currentCity);
						title_city.setText(currentCity);
						accessDialog.show();
						yangpinArrays.clear();

						currentZone = "0";
						weizhiIndex = 0;
						page = 1;
						tv_yangpin_weizhi.setText("全城");

						loadMeasureData();
					}
				}).create();

		time_dialog = new AlertDialog.Builder(YangPinActivity.this).setTitle("选择时间")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(time_adapter, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which indexes times, the same list that time_adapter shows.
						currentTime = times.get(which).getId();
						im_clock.setText(times.get(which).getName());
						secondLoading();
					}
				}).create();
	}

	/**
	 * Runs on the main thread, and each message first closes loadingDialog if it is showing.
	 * Codes: 0 pull-refresh finished, 1 a page of items, 2 no more data, 3 menus loaded, 4 list
	 * request failed, 6 server refused the list request, 7 menu request failed.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (loadingDialog != null) {
				if (loadingDialog.isShowing() && !isFinishing()) {
					loadingDialog.dismiss();
				}
			}

			switch (msg.what) {
			case 0:
				yangpin_list.onCompleteRefresh();
				Toast.makeText(YangPinActivity.this, "没有新商品", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Drops pages from superseded requests, so results for an old filter never mix
				// into the new list.
				if (msg.arg1 != listRequest) {
					break;
				}
				yangpinArrays.addAll((ArrayList<Product>) msg.obj);
				yangpin_list.setVisibility(View.VISIBLE);
				yangpin_list.onCompleteLoadMore();
				// The adapter's override also adds or removes the load-more footer.
				yangpin_adapter.notifyDataSetChanged();
				if (accessDialog != null) {
					if (accessDialog.isShowing() && !isFinishing()) {
						accessDialog.dismiss();
					}
				}
				// A successful page hides the retry button that message 7 shows.
				refresh_again_im.setVisibility(View.INVISIBLE);

				break;
			case 2:

				yangpin_list.onNoMoreData();
				Toast.makeText(YangPinActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();

				break;
			case 3:
				// secondLoading starts the first list page using the currentTime just set by the
				// menu thread; the adapters then redraw the new menu lists.
				secondLoading();
				im_clock.setText(times.get(0).getName());
				weizhi_adapter.notifyDataSetChanged();
				fenlei_adapter.notifyDataSetChanged();
				paixu_adapter.notifyDataSetChanged();
				time_adapter.notifyDataSetChanged();
				break;

			case 4:

				// 加载更多失败时退回页码，下次重新加载这一页
				if (page > 1) {
					page--;
				}
				if (accessDialog != null) {
					if (accessDialog.isShowing() && !isFinishing()) {
						accessDialog.dismiss();
					}
				}
				yangpin_list.onLoadMoreError();
				Toast.makeText(YangPinActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
				break;

			case 6:
				if (page > 1) {
					page--;
				}
				if (accessDialog != null) {
					if (accessDialog.isShowing() && !isFinishing()) {
						accessDialog.dismiss();
					}
				}
				yangpin_list.onLoadMoreError();
				Toast.makeText(YangPinActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			case 7:
				if (accessDialog != null) {
					if (accessDialog.isShowing() && !isFinishing()) {
						accessDialog.dismiss();
					}
				}
				// After a menu failure the list stays hidden, and the retry button reloads the
				// menus.
				refresh_again_im.setVisibility(View.VISIBLE);
				Toast.makeText(YangPinActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {

		if (accessDialog != null) {
			if (accessDialog.isShowing()) {
				accessDialog.dismiss();
			}
		}
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

	}

	/**
	 * Looks up the views and creates the adapters; initPopupWindow and initDialogs come last
	 * because they use those adapters and cityItems.
	 */
	private void findViews() {
		title_city = (TextView) findViewById(R.id.tv_title_city);
		title_city.setText(cityItems[cityIndex]);

		refresh_again_im = (ImageButton) findViewById(R.id.btn_refresh_again);
		refresh_again_im.setVisibility(View.INVISIBLE);

		yangpin_list = (MyListView) findViewById(R.id.lv_yangpin);
		// Hidden until the first page arrives in message 1.
		yangpin_list.setVisibility(View.INVISIBLE);
		yangpin_adapter = new YangpinAdapter(YangPinActivity.this, YangPinActivity.this);
		yangpin_list.setAdapter(yangpin_adapter);

		rl_yangpin_fenlei = (RelativeLayout) findViewById(R.id.rl_yangpin_fenlei);
		tv_yangpin_fenlei = (TextView) findViewById(R.id.tv_yangpin_fenlei);
		rl_yangpin_weizhi = (RelativeLayout) findViewById(R.id.rl_yangpin_weizhi);
		tv_yangpin_weizhi = (TextView) findViewById(R.id.tv_yangpin_weizhi);
		rl_yangpin_paixu = (RelativeLayout) findViewById(R.id.rl_yangpin_paixu);
		tv_yangpin_paixu = (TextView) findViewById(R.id.tv_yangpin_paixu);

		im_clock = (Button) findViewById(R.id.iv_yangpin_clock);

		time_adapter = new TimeAdapter(YangPinActivity.this, YangPinActivity.this);

		im_camera = (ImageButton) findViewById(R.id.im_yangpin_title_camera);

		initPopupWindow();
		initDialogs();
	}

	/**
	 * Builds three drop-down popups, each holding a ListView bound to its adapter, each a third of
	 * the screen wide and focusable.
	 */
	private void initPopupWindow() {
		View pop_fenlei_view = getLayoutInflater().inflate(R.layout.pop_fenlei, null);

		pop_fenlei_list = (ListView) pop_fenlei_view.findViewById(R.id.pop_list);
		fenlei_adapter = new FenLeiAdapter(YangPinActivity.this, YangPinActivity.this);
		pop_fenlei_list.setAdapter(fenlei_adapter);

		pop_fenlei = new PopupWindow(pop_fenlei_view, screenWidth / 3, LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets a touch outside the popup, or the back key, close it.
		pop_fenlei.setBackgroundDrawable(new BitmapDrawable());

		View pop_weizhi_view = getLayoutInflater().inflate(R.layout.pop_weizhi, null);
		pop_weizhi_list = (ListView) pop_weizhi_view.findViewById(R.id.pop_list);
		weizhi_adapter = new WeiZhiAdapter(YangPinActivity.this, YangPinActivity.this);
		pop_weizhi_list.setAdapter(weizhi_adapter);
		pop_weizhi = new PopupWindow(pop_weizhi_view, screenWidth / 3, LayoutParams.WRAP_CONTENT, true);
		pop_weizhi.setBackgroundDrawable(new BitmapDrawable());

		View pop_paixu_view = getLayoutInflater().inflate(R.layout.pop_paixu, null);
		pop_paixu_list = (ListView) pop_paixu_view.findViewById(R.id.pop_list);
		paixu_adapter = new PaiXuAdapter(YangPinActivity.this, YangPinActivity.this);
		pop_paixu_list.setAdapter(paixu_adapter);
		pop_paixu = new PopupWindow(pop_paixu_view, screenWidth / 3, LayoutParams.WRAP_CONTENT, true);
		pop_paixu.setBackgroundDrawable(new BitmapDrawable());

	}

	private void setListeners() {
		im_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (appData.isLogin()) {
					Intent intent = new Intent(YangPinActivity.this, LingQuDialog.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(YangPinActivity.this, LoginActivity.class));
				}
			}
		});

		refresh_again_im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry repeats the full start-up path: the menus first, then the list through
				// message 3.
				accessDialog.show();
				loadMeasureData();
			}
		});

		title_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				city_dialog.show();
			}
		});

		rl_yangpin_fenlei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a header toggles its own popup; opening one first closes the others, so
				// only one shows at a time.
				if (pop_fenlei != null && pop_fenlei.isShowing()) {
					pop_fenlei.dismiss();
				} else {
					dissmissPopupWindow();
					pop_fenlei.showAsDropDown(rl_yangpin_fenlei);
				}
			}
		});

		rl_yangpin_weizhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop_weizhi != null && pop_weizhi.isShowing()) {
					pop_weizhi.dismiss();
				} else {
					dissmissPopupWindow();

					pop_weizhi.showAsDropDown(rl_yangpin_weizhi);
				}
			}
		});

		rl_yangpin_paixu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop_paixu != null && pop_paixu.isShowing()) {
					pop_paixu.dismiss();
				} else {
					dissmissPopupWindow();
					pop_paixu.showAsDropDown(rl_yangpin_paixu);
				}
			}
		});

		pop_fenlei_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dissmissPopupWindow();
				// Stores the position; the adapter redraws to move the highlight, and
				// secondLoading sends the new value as type.
				currentFenLei = position;
				fenlei_adapter.notifyDataSetChanged();
				tv_yangpin_fenlei.setText(fenleiArray.get(position).getName());

				secondLoading();

			}
		});

		pop_paixu_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dissmissPopupWindow();
				currentPaiXu = position;
				paixu_adapter.notifyDataSetChanged();
				tv_yangpin_paixu.setText(paixuArray.get(position).getName());

				secondLoading();

			}
		});

		pop_weizhi_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dissmissPopupWindow();

				weizhiIndex = position;
				// For zones the entry's id is sent, while type and sort send the list position.
				currentZone = weizhiArray.get(position).getId();
				weizhi_adapter.notifyDataSetChanged();
				tv_yangpin_weizhi.setText(weizhiArray.get(position).getName());

				secondLoading();
			}
		});

		yangpin_list.setOnRefreshListener(new onRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh fetches nothing: after about a second, message 0 ends the
				// refresh with a toast, and finally sends it even if the sleep is interrupted.
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
						} catch (InterruptedException e) {

							e.printStackTrace();
						} finally {
							handler.sendEmptyMessage(0);
						}
						super.run();
					}
				}.start();
			}
		});

		yangpin_list.setOnLoadMoreListener(new onLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// page is raised first; if it then exceeds totalPage, no request is made and page
				// stays past the end. For example, totalPage 3 and page 3 gives 4 with no load.
				page++;
				if (page <= totalPage) {
					loadYangpin();
				}
			}
		});

		yangpin_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String productId;
				// position 0 is the list header, the last one the footer
				if (position != 0 && position != yangpinArrays.size() + 1) {
					productId = yangpinArrays.get(position - 1).getProductId();
					Intent intent = new Intent(YangPinActivity.this, YangPinDetail.class);
					intent.putExtra("id", productId);
					// Request code 0 is the one that onActivityResult checks.
					startActivityForResult(intent, 0);
				}
			}
		});

		im_clock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				yangpin_list.isRefreshFoot = false;
				time_dialog.show();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back is reported as unhandled without calling super, so the default finish does not
			// run from here.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch that reaches the activity itself closes open popups.
		dissmissPopupWindow();
		return super.onTouchEvent(event);
	}

	/**
	 * Closes whichever of the three popups are showing; the null checks let it run before the
	 * popups exist.
	 */
	public void dissmissPopupWindow() {
		if (pop_fenlei != null) {
			if (pop_fenlei.isShowing()) {
				pop_fenlei.dismiss();
			}
		}

		if (pop_weizhi != null) {
			if (pop_weizhi.isShowing()) {
				pop_weizhi.dismiss();
			}
		}

		if (pop_paixu != null) {
			if (pop_paixu.isShowing()) {
				pop_paixu.dismiss();
			}
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		StatsAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Restarts the list from page 1 with the current filters. listRequest is bumped before
	 * loadYangpin, so the new thread captures the new generation and any reply still in flight
	 * from an earlier one is discarded.
	 */
	final void secondLoading() {

		page = 1;
		listRequest++;
		accessDialog.show();
		yangpinArrays.clear();
		// Notifying after the clear empties the visible list, and with size 0 the adapter removes
		// the footer.
		yangpin_adapter.notifyDataSetChanged();
		yangpin_list.setVisibility(View.INVISIBLE);
		loadYangpin();

	}

	/**
	 * Caches a list row's views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {

		final YangPinActivity activity;
		ImageView item_image;// 图片
		TextView item_title;// 标题
		TextView item_time;
		TextView item_jinri;// 剩余
		TextView item_yiling;// 已领
		ImageView item_type;
		TextView item_distance;
		TextView item_dian;
		TextView item_tag;

		ViewHolder(YangPinActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Reads fenleiArray and currentFenLei straight from the activity; each call inflates a new
	 * row, ignoring convertView, and tints the text of the selected row.
	 */
	public class FenLeiAdapter extends BaseAdapter {
		LayoutInflater inflater;
		final YangPinActivity activity;

		public FenLeiAdapter(YangPinActivity activity, Context context) {

			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.fenleiArray.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.fenleiArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = inflater.inflate(R.layout.pop_weizhi_item1, null);
			Address address = activity.fenleiArray.get(position);

			TextView tv = (TextView) convertView.findViewById(R.id.tv_pop_list_item);
			tv.setText(address.getName());

			if (activity.currentFenLei == position) {
				tv.setBackgroundColor(activity.getResources().getColor(R.color.yangpin_fenlei));
			}

			return convertView;
		}

	}

	/**
	 * Rows for weizhiArray; it tints the whole selected row instead of its text and shows each
	 * entry's count.
	 */
	public class WeiZhiAdapter extends BaseAdapter {
		LayoutInflater inflater;
		final YangPinActivity activity;

		public WeiZhiAdapter(YangPinActivity activity, Context context) {

			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.weizhiArray.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.weizhiArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = inflater.inflate(R.layout.pop_weizhi_item, null);

			TextView tv = (TextView) convertView.findViewById(R.id.tv_pop_list_item);
			tv.setText(activity.weizhiArray.get(position).getName());

			if (activity.weizhiIndex == position) {
				convertView.setBackgroundColor(activity.getResources().getColor(R.color.yangpin_fenlei));
			}

			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_pop_list_number);
			tv_count.setText(activity.weizhiArray.get(position).getCount() + "");

			return convertView;
		}

	}

	/**
	 * Rows for paixuArray, with the text of the currentPaiXu row tinted.
	 */
	public class PaiXuAdapter extends BaseAdapter {
		LayoutInflater inflater;
		final YangPinActivity activity;

		public PaiXuAdapter(YangPinActivity activity, Context context) {

			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.paixuArray.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.paixuArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.pop_weizhi_item1, null);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_pop_list_item);
			tv.setText(activity.paixuArray.get(position).getName());

			if (activity.currentPaiXu == position) {
				tv.setBackgroundColor(activity.getResources().getColor(R.color.yangpin_fenlei));
			}

			return convertView;
		}

	}

	/**
	 * Feeds time_dialog with one plain text row per entry of times.
	 */
	public class TimeAdapter extends BaseAdapter {
		LayoutInflater inflater;
		final YangPinActivity activity;

		public TimeAdapter(YangPinActivity activity, Context context) {

			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.times.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.times.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(activity.times.get(position).getName());
			return convertView;
		}

	}

	/**
	 * Main list adapter; it reuses rows through ViewHolder and loads images through one
	 * AsyncImageLoader shared by all rows.
	 */
	public class YangpinAdapter extends BaseAdapter {
		LayoutInflater inflater;
		final YangPinActivity activity;
		AsyncImageLoader loader;

		public YangpinAdapter(YangPinActivity activity, Context context) {

			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
			loader = new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			return activity.yangpinArrays.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.yangpinArrays.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Product product = activity.yangpinArrays.get(position);

			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder(activity);
				convertView = inflater.inflate(R.layout.yangpin_item, null);
				holder.item_image = (ImageView) convertView.findViewById(R.id.im_yangpin_item);
				holder.item_title = (TextView) convertView.findViewById(R.id.tv_yangpin_item);
				holder.item_time = (TextView) convertView.findViewById(R.id.tv_yangpin_item_time);
				holder.item_jinri = (TextView) convertView.findViewById(R.id.tv_yangpin_item_jinri);
				holder.item_yiling = (TextView) convertView.findViewById(R.id.tv_yangpin_item_yiling);
				holder.item_type = (ImageView) convertView.findViewById(R.id.iv_yangpin_type);
				holder.item_distance = (TextView) convertView.findViewById(R.id.tv_item_distance);
				holder.item_dian = (TextView) convertView.findViewById(R.id.tv_item_dian);
				holder.item_tag = (TextView) convertView.findViewById(R.id.tv_yangpin_tag1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String url = product.getImageUrl();

			// The URL tag lets the callback find the row that still shows this image; a row
			// recycled to another URL no longer matches and is left alone.
			holder.item_image.setTag(url);
			Bitmap bm = loader.loadImage(url, new ImageLoadListener() {

				@Override
				public void imageLoaded(Bitmap imageBitmap, String imageUrl) {

					ImageView imageView = (ImageView) yangpin_list.findViewWithTag(imageUrl);
					if (imageView != null) {
						if (imageBitmap == null) {

							imageView.setImageResource(R.drawable.item_test);
						} else {
							imageView.setImageBitmap(imageBitmap);
						}
					}
				}
			});
			// A null return means no bitmap is ready yet, so the placeholder shows until the
			// callback sets the image.
			if (bm == null) {

				holder.item_image.setImageResource(R.drawable.item_test);

			} else {

				holder.item_image.setImageBitmap(bm);

			}

			holder.item_yiling.setText(product.getTakeCount() + "");
			holder.item_title.setText(product.getName());

			// A prepare_time of "0" shows the fixed all-day label and blanks the tag and suffix;
			// any other value is shown as a daily time with its labels.
			if (product.getPrepareTime().equals("0")) {
				holder.item_tag.setText("");
				holder.item_time.setText("全天抢");
				holder.item_dian.setText("");
			} else {
				holder.item_tag.setText("每天");
				holder.item_time.setText(product.getPrepareTime());
				holder.item_dian.setText("点领取");
			}
			holder.item_jinri.setText(product.getTodayLeftCount() + "");

			String distance = product.getDistance();
			// For example, "0" shows as "<1km" and "3.2" as "3.2km".
			if (distance.equals("0")) {
				distance = "<1";
			}
			holder.item_distance.setText(distance + "km");
			int type = product.getType();

			// The is_new value picks the badge: 0 hides it, while 1 and 2 show different icons.
			if (type == 0) {
				holder.item_type.setVisibility(View.INVISIBLE);
			} else if (type == 1) {
				holder.item_type.setVisibility(View.VISIBLE);
				holder.item_type.setImageResource(R.drawable.ic_xinpin);
			} else if (type == 2) {
				holder.item_type.setVisibility(View.VISIBLE);
				holder.item_type.setImageResource(R.drawable.ic_tuijian);
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// The footer shows only while more items remain: with count 25, 20 loaded adds it,
			// while 25 loaded or none loaded removes it.
			if (getCount() == activity.count || getCount() == 0) {

				activity.yangpin_list.removeFooter();
			} else {

				activity.yangpin_list.addFooter();
			}

			super.notifyDataSetChanged();
		}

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

}
