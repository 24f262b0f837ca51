/*
 * Shows the splash layout and, on first run, asks the launcher for a home-screen shortcut. It then
 * starts four independent background tasks: a location request, a city-list fetch, a version check
 * and a login attempt. Their results go into the shared AppData application object. The login
 * thread waits up to about three seconds for the city list, then tries one of three stored
 * credential sets. Whatever the outcome, it sends message 0 to the handler, which picks the intro
 * pager or the main screen on the UI thread and finishes this activity.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.vellemex.util.BitmapLoader;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.UserPrefs;
import com.stats.agent.sdk.core.StatsAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends Activity {
	private int currentVersionCode;
	private int serverVersionCode;
	private String newApkUrl;
	private String newDesc;
	private String serverVersionName;
	/**
	 * City list endpoint; the response is parsed as a JSON array of objects that each carry "name"
	 * and "id".
	 */
	private final String URL_CITY = "http://www.shopapp.example/youhui.php?ctl=mobile2&act=get_city_list";
	
	String account;
	String password;
	
	String sinaUid;
	String sinaScreenName;
	String sinaToken;
	
	AppData appData;
	
	LocationClient locationClient;
	/**
	 * Written by the city thread and polled by the login thread; it only becomes true when at
	 * least one city was parsed.
	 */
	boolean isCityCompleteInit = false;
	
	long start;//记录开始加载的时间戳
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread even though the login thread posts to it; only what 0 is acted on.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// These locals shadow the field; if the package lookup throws, both stay 0, 0 > 0
				// is false and the main screen opens.
				int currentVersionCode=0;
				int lastVersion=0;
				try {
					currentVersionCode=getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					lastVersion=UserPrefs.getLastVersion(Splash.this);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				long finish=System.currentTimeMillis();
				// Example: installed code 12, stored code 11, so 12 is saved and the intro shows;
				// on the next launch 12 > 12 is false and the main screen opens directly.
				if(currentVersionCode>lastVersion){
					//是新版本，记录好当前版本号，跳到介绍界面
					UserPrefs.setLastVersion(Splash.this, currentVersionCode);
					Intent i=new Intent(Splash.this,PagerActivity.class);
					Splash.this.startActivity(i);
					finish();
				}else{
					//是旧版本不用再显示介绍界面
					Intent i=new Intent(Splash.this,MainActivityGroup.class);
					startActivity(i);
					finish();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	/**
	 * Builds a name-to-id map off the main thread; an empty array or any failure leaves the flag
	 * false, so login waits the full three seconds.
	 */
	private void getCitys() {
		new Thread(){
			@Override
			public void run() {
				try {
					String json = HttpUtil.get(URL_CITY);
					JSONArray arr = new JSONArray(json);
					Map<String, String> citys = new HashMap<String, String>();
					for(int i=0; i<arr.length(); i++){
						JSONObject obj = arr.getJSONObject(i);
						// A repeated city name keeps the id of its last occurrence.
						citys.put(obj.getString("name"), obj.getString("id"));
					}
					if(citys.size() != 0){
						appData.setCitys(citys);
						isCityCompleteInit = true;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}
	
	/**
	 * Requests GPS-enabled fixes every 3000 ms, but the callback stops the client after the first
	 * fix, so only one result is stored.
	 */
	private void getLocation() {
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setProdName("shopapp");
		option.setScanSpan(3000);
		option.setPriority(2);
		option.setPoiNumber(0);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceivePoi(BDLocation location) {
				
			}
			@Override
			public void onReceiveLocation(BDLocation location) {
				double latitude = location.getLatitude();//获取纬度信息
				double longitude = location.getLongitude();//获取经度信息
				
				String city = location.getCity();//获取城市
				
				appData.setLatitude(latitude);
				appData.setLongitude(longitude);
				
				// A missing city name falls back to a fixed default city.
				if(city == null){
					appData.setCurrentCity("北京");
				}else{
					// Drops the final character of the name, e.g. "ABCD" becomes "ABC".
					city = city.substring(0, city.length()-1);
					appData.setCurrentCity(city);
				}
				locationClient.stop();

				// Closes the timing event opened right after start(), so it measures the time to
				// the first fix.
				StatsAgent.onEventEnd(getApplicationContext(), "定位用时");
			}
		});
		locationClient.start();
		StatsAgent.onEventBegin(getApplicationContext(), "定位用时");
	}
	
	/**
	 * Checks the launcher favorites first and sends the install broadcast with duplicate=false,
	 * which together avoid a second icon.
	 */
	private void addShortcut(){
		if(!hasShortCut(this)){
			//传递消息给系统,让系统创建快捷方式
			Intent shorcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			//快捷的名字
			shorcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			//不允许已经存在相同的快捷方式
			shorcut.putExtra("duplicate", false);
			//快捷方式绑定的程序
			ComponentName componentName =  new ComponentName(getPackageName(), getClass().getName());
			//快捷方式绑定的Intent
			Intent targetIntent = new Intent(Intent.ACTION_MAIN);
			targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			targetIntent.setComponent(componentName);
			shorcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targetIntent);
			//指定快捷方式绑定的Icon
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
			shorcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			sendBroadcast(shorcut);
		}
	}
	
	/**
	 * Picks the launcher settings authority by API level: "com.android.launcher.settings" below
	 * FROYO (8), otherwise "com.android.launcher2.settings". It then queries favorites whose title
	 * equals the app name and returns true if any row matches. The cursor is closed on both paths,
	 * and a null cursor counts as no shortcut.
	 */
	public static boolean hasShortCut(Context context){
		String url = "com.android.launcher";  
		if(getSystemVersion()<Build.VERSION_CODES.FROYO){  
			url += ".settings";  
		}else{  
			url += "2.settings";  
		}  
		
		ContentResolver cr = context.getContentResolver();  
		
		Cursor c = cr.query(Uri.parse("content://"+url+"/favorites?notify=true"), null, "title=?", new String[]{context.getString(R.string.app_name)}, null);  
		if(c != null && c.moveToFirst()){
			c.close();
			return true;
		}
		if(c != null){
			c.close();
		}
		return false;  
	}
	
	private static int getSystemVersion(){
		return Build.VERSION.SDK_INT;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		start = System.currentTimeMillis();
		appData = (AppData) getApplication();
		
		// Only on first run, so a user who removes the shortcut doesn't get it back on every
		// launch.
		if(UserPrefs.isFirst(this)){
			addShortcut();
		}
		
		// Read here on the main thread before the login thread starts; login compares them with ""
		// to pick its branch.
		account = UserPrefs.getAccount(this);
		password = UserPrefs.getPassword(this);
		
		sinaUid = UserPrefs.getSinaUid(this);
		sinaScreenName = UserPrefs.getSinaScreenName(this);
		sinaToken = UserPrefs.getSinaToken(this);
		// The three tasks run independently; login waits only on the city flag, not on location or
		// version.
		getLocation();
		getCitys();
		getVersion();
		login();
	}
	
	/**
	 * 获取当前版本号和最新的版本号
	 */
	final void initVersionCode() {
		try {
			currentVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// Blocking network call, which is why initVersionCode runs on its own thread.
		getServerVerCode();
		
		// Results are copied into AppData after the fetch, so on failure AppData receives code -1
		// and empty strings.
		appData.setCurrentVersionCode(currentVersionCode);
		appData.setServerVersionCode(serverVersionCode);
		appData.setNewApkUrl(newApkUrl);
		appData.setNewDesc(newDesc);
		appData.setServerVersionName(serverVersionName);
	}
	
	/**
	 * 获取服务器端版本号
	 */
	private void getServerVerCode() {
		String json = null;
		try {
			JSONObject obj = null;
			final String url = "http://www.shopapp.example/youhui.php?ctl=mobile2&act=version";
			json = HttpUtil.get(url);
			obj = new JSONObject(json);
			// The code arrives as a string and is parsed; a missing key or bad number drops into
			// the catch, which resets all four fields, even ones already assigned.
			serverVersionCode = Integer.parseInt(obj.getString("verCode"));
			serverVersionName = obj.getString("varName");
			newApkUrl = obj.getString("verUrl");
			newDesc = obj.getString("verDesc");
		} catch (Exception e) {
			serverVersionCode = -1;
			serverVersionName = "";
			newApkUrl = "";
			newDesc = "";
		}
	}
	
	private void getVersion() {
		new Thread(){
			@Override
			public void run() {
				initVersionCode();
				super.run();
			}
		}.start();
	}
	
	private void login() {
		new Thread() {
			@Override
			public void run() {
				// 最多等待三秒城市列表加载完成
				int count = 0;
				// Polls once a second, at most three times; an interrupt skips the increment, so
				// that pass doesn't count toward the limit.
				while(!isCityCompleteInit && count < 3){
					try {
						sleep(1000);
						count ++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				final String nickname = UserPrefs.getQqNickname(getApplicationContext());
				final String token = UserPrefs.getQqToken(getApplicationContext());
				final String openid = UserPrefs.getQqOpenId(getApplicationContext());
				final String openKey = UserPrefs.getQqOpenKey(getApplicationContext());
				
				// Priority is account/password first, then the Sina fields (type 1), then the QQ
				// fields (type 2); only the first complete set is tried.
				if(!account.equals("") && !password.equals("")) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("user_name", account);
					params.put("user_pwd", password);
					String url = "http://www.shopapp.example/youhui.php?ctl=mobile2&act=login";
					try {
						final String result = HttpUtil.post(url, params);
						JSONObject json = new JSONObject(result);
						
						// Cast to Integer rather than getInt, so a non-integer code throws
						// ClassCastException and lands in the catch.
						int code = (Integer) json.get("code");
						if(code == 1){
							//成功
							UserPrefs.setAccount(Splash.this, account);
							UserPrefs.setPassword(Splash.this, password);
							UserPrefs.saveUserInfo(Splash.this, json);
							Bitmap head = BitmapLoader.load(json.getString("img"));
							appData.setHead(head);
							appData.setLogin(true);
						}else{
							//失败
							appData.setLogin(false);
						}
					} catch (Exception e) {
						StatsAgent.reportError(getApplicationContext(), e.getMessage());
						e.printStackTrace();
					}finally{
						// In finally, so navigation happens even when the request or parsing
						// fails; every branch sends exactly one message 0.
						handler.sendEmptyMessage(0);
					}
				} else if(!sinaUid.equals("") && !sinaScreenName.equals("") && !sinaToken.equals("")){
					Map<String, String> params = new HashMap<String, String>();
					params.put("open_id", sinaUid);
					params.put("name", sinaScreenName);
					params.put("access_token", sinaToken);
					// The Sina login adds the stored key, while the QQ branch sends open_key
					// instead.
					params.put("key", UserPrefs.getKey(getApplicationContext()));
					params.put("type", "1");
					String url = "http://www.shopapp.example/youhui.php?ctl=mobile2&act=weibo_login";
					try {
						String result = HttpUtil.post(url, params);
						JSONObject json = new JSONObject(result);
						
						int code = json.getInt("code");
						if(code == 1){
							//成功
							UserPrefs.saveUserInfo(Splash.this, json);
							Bitmap head = BitmapLoader.load(json.getString("img"));
							appData.setHead(head);
							appData.setLogin(true);
						}else{
							//失败
							appData.setLogin(false);
						}
					} catch (Exception e) {
						// On an exception the login flag is left untouched rather than set to
						// false.
						StatsAgent.reportError(getApplicationContext(), e.getMessage());
						e.printStackTrace();
					}finally{
						handler.sendEmptyMessage(0);
					}
				} else if(nickname.length() != 0 && openid.length() != 0 && openKey.length() != 0 && token.length() != 0){
					Map<String, String> params = new HashMap<String, String>();
					params.put("open_id", openid);
					params.put("name", nickname);
					params.put("access_token", token);
					params.put("open_key", openKey);
					params.put("type", "2");
					String url = "http://www.shopapp.example/youhui.php?ctl=mobile2&act=weibo_login";
					try {
						String result = HttpUtil.post(url, params);
						JSONObject json = new JSONObject(result);
						
						int code = json.getInt("code");
						if(code == 1){
							//成功
							UserPrefs.saveUserInfo(Splash.this, json);
							Bitmap head = BitmapLoader.load(json.getString("img"));
							appData.setHead(head);
							appData.setLogin(true);
						}else{
							//失败
							appData.setLogin(false);
						}
					} catch (Exception e) {
						StatsAgent.reportError(getApplicationContext(), e.getMessage());
						e.printStackTrace();
					}finally{
						handler.sendEmptyMessage(0);
					}
				}else{
					handler.sendEmptyMessage(0);
				}
				super.run();
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back so the user can't leave the splash while the background threads are still
		// running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
	}
}
