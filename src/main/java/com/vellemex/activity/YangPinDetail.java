/*
 * Loads one record's detail with a GET request for the id from the intent, then fills the text
 * views and the image. Both take buttons either post a take request or open LoginActivity when
 * AppData says the user is not logged in. Both requests run through load on a background thread
 * and return to handler, where what tells apart the detail (0), a successful take (1) and error
 * text (2). scrollHandler toggles a second bar, ll_detail2. It is handed to MyScrollView together
 * with ll_detail1's top after each layout.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellemex.util.AsyncImageLoader;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.ImageLoadListener;
import com.vellemex.util.UserPrefs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 样品详情和领取
 */
public class YangPinDetail extends Activity {
	private final String URL_DETAIL = "http://www.shop.example/youhui.php?ctl=mobile2&act=get_sample_detail";
	private final String URL_TAKE = "http://www.shop.example/youhui.php?ctl=mobile2&act=take_sample";
	String id;
	AppData appData;
	MyScrollView scrollView;
	LinearLayout ll_detail1;
	LinearLayout ll_detail2;
	ImageView image;
	TextView name, abstruct, youxiaoqi, jinri, yiling, jinri2, yiling2;

	// 0：详情已加载 1：领取成功 2：出错
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// msg.obj is the whole response object. show reads its fields with optString, so
				// missing fields display as empty text.
				show((JSONObject) msg.obj);
				break;
			case 1:
				Toast.makeText(YangPinDetail.this, "领取成功", Toast.LENGTH_SHORT).show();
				// Result code 9 tells the caller that a take succeeded before this screen closes.
				setResult(9);
				finish();
				break;
			case 2:
				Toast.makeText(YangPinDetail.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	// 第一个领取栏滚出屏幕时显示顶部的第二个领取栏
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 shows the second bar, and any other value hides it.
			ll_detail2.setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yangpin_detail);
		appData = (AppData) getApplication();
		id = getIntent().getStringExtra("id");
		scrollView = (MyScrollView) findViewById(R.id.sv_yangpin_detail);
		ll_detail1 = (LinearLayout) findViewById(R.id.ll_yangpin_detail1);
		ll_detail2 = (LinearLayout) findViewById(R.id.ll_yangpin_detail2);
		image = (ImageView) findViewById(R.id.iv_yangpin_detail_image);
		name = (TextView) findViewById(R.id.tv_yangpin_detail_name);
		abstruct = (TextView) findViewById(R.id.tv_yangpin_detail_abstruct);
		youxiaoqi = (TextView) findViewById(R.id.tv_yangpin_detail_youxiaoqi);
		jinri = (TextView) findViewById(R.id.tv_yangpin_detail_jinri);
		yiling = (TextView) findViewById(R.id.tv_yangpin_detail_yiling);
		jinri2 = (TextView) findViewById(R.id.tv_yangpin_detail_jinri2);
		yiling2 = (TextView) findViewById(R.id.tv_yangpin_detail_yiling2);
		// Shared by both take buttons. When it opens the login screen instead, the take is not
		// retried after the user returns.
		View.OnClickListener qianggou = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appData.isLogin()) {
					take();
				} else {
					startActivity(new Intent(YangPinDetail.this, LoginActivity.class));
				}
			}
		};
		// 每次布局后记下第一个领取栏的位置
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs on every global layout, so the stored top follows layout changes such as
				// the detail text and image arriving.
				scrollView.setData(ll_detail1.getTop(), scrollHandler);
			}
		});
		findViewById(R.id.btn_qianggou).setOnClickListener(qianggou);
		findViewById(R.id.btn_qianggou2).setOnClickListener(qianggou);
		// A null params argument makes load use GET and report what 0 on success.
		load(URL_DETAIL + "&id=" + id, null);
	}

	private void take() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", UserPrefs.getUid(this));
		params.put("key", UserPrefs.getKey(this));
		params.put("id", id);
		// A non-null params argument makes load POST the uid, key and id and report what 1 on
		// success.
		load(URL_TAKE, params);
	}

	/**
	 * 请求详情（params为null）或领取，结果交给handler
	 */
	private void load(final String url, final HashMap<String, String> params) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// params decides both the HTTP method and, below, which success code the
					// handler receives.
					JSONObject json = new JSONObject(params == null ? HttpUtil.get(url) : HttpUtil.post(url, params));
					if (json.getInt("code") == 1) {
						// For example, a detail response with code 1 gives what 0, and a take
						// response with code 1 gives what 1.
						msg.what = params == null ? 0 : 1;
						msg.obj = json;
					} else {
						msg.what = 2;
						msg.obj = json.getString("msg");
					}
				} catch (Exception e) {
					msg.what = 2;
					// Every exception, including a missing code field, becomes what 2 with the
					// timeout text.
					msg.obj = "连接超时";
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	final void show(JSONObject json) {
		name.setText(json.optString("name"));
		abstruct.setText(json.optString("abstract"));
		youxiaoqi.setText("有效期至" + json.optString("deadline"));
		jinri.setText(json.optString("today_left_count"));
		// The same counts go to both bars, so whichever bar is visible shows the current values.
		jinri2.setText(json.optString("today_left_count"));
		yiling.setText(json.optString("take_count"));
		yiling2.setText(json.optString("take_count"));
		// A cached bitmap comes back at once and is set below. Otherwise loadImage returns null
		// and the listener sets the image on the main thread once the download ends.
		Bitmap bitmap = new AsyncImageLoader().loadImage(json.optString("image"), new ImageLoadListener() {
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				// A failed download passes null, which leaves the image view as it was.
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				}
			}
		});
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
