/*
 * Checks that the account and password fields are not empty, posts them on a background thread and
 * reports back through handler. what 1 closes the screen with RESULT_OK, and anything else toasts
 * msg.obj. On success it saves the credentials plus the returned id and key in UserPrefs, loads
 * the avatar into AppData and sets the login flag. When started with the bangding extra, it also
 * binds the account passed in the intent extras before setting the flag, using the key it has just
 * saved.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vellemex.util.BitmapLoader;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.UserPrefs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录界面；从注册界面带着微博或QQ参数进入时，登录后直接绑定该帐号
 */
public class LoginActivity extends Activity {
	EditText et_account;
	EditText et_password;
	ProgressDialog loginDialog;
	AppData appData;

	/**
	 * Read from the intent. When true, a successful login also calls bindAccount with uid, token,
	 * screenName, type and openKey.
	 */
	boolean bangding;
	String uid;
	String token;
	String screenName;
	// 绑定的帐号类型：1 新浪微博，2 QQ（另带 open_key）
	int type;
	String openKey;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loginDialog.dismiss();
			if (msg.what == 1) {
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		appData = (AppData) getApplication();
		bangding = getIntent().getBooleanExtra("bangding", false);
		uid = getIntent().getStringExtra("uid");
		token = getIntent().getStringExtra("token");
		screenName = getIntent().getStringExtra("screen_name");
		// Defaults to 1 when the caller passes no type, so the open_key branch in bindAccount is
		// then skipped.
		type = getIntent().getIntExtra("type", 1);
		openKey = getIntent().getStringExtra("open_key");

		et_account = (EditText) findViewById(R.id.et_login_account);
		et_password = (EditText) findViewById(R.id.et_login_password);
		findViewById(R.id.im_login_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_login_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result comes back to onActivityResult, which looks only at the result code
				// and not at this request code.
				startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 0);
			}
		});
		findViewById(R.id.btn_login_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = et_account.getText().toString();
				String password = et_password.getText().toString();
				if (account.equals("")) {
					et_account.setError("帐号不能为空");
				} else if (password.equals("")) {
					et_password.setError("密码不能为空");
				} else {
					// The dialog cannot be cancelled and only handler dismisses it, so every path
					// through login has to send a message.
					loginDialog = ProgressDialog.show(LoginActivity.this, null, "正在登录，请稍后", true, false);
					login(account, password);
				}
			}
		});
	}

	private void login(final String account, final String password) {
		new Thread() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("user_name", account);
				params.put("user_pwd", password);
				Message msg = new Message();
				try {
					JSONObject json = new JSONObject(HttpUtil.post("http://www.shop.example/youhui.php?ctl=mobile2&act=login", params));
					// Only code 1 counts as success. Any other code carries the server's msg text
					// to the toast.
					if (json.getInt("code") == 1) {
						UserPrefs.setAccount(LoginActivity.this, account);
						UserPrefs.setPassword(LoginActivity.this, password);
						// Must run before bindAccount, because bindAccount reads the key back from
						// UserPrefs.
						UserPrefs.saveUserInfo(LoginActivity.this, json);
						// BitmapLoader returns null on failure, so the avatar may be missing even
						// though the login succeeds.
						appData.setHead(BitmapLoader.load(json.getString("img")));
						if (bangding) {
							// An exception from bindAccount skips setLogin and msg.what = 1 and
							// ends with the timeout text, but the credentials above are already
							// stored by then.
							bindAccount();
						}
						appData.setLogin(true);
						msg.what = 1;
					} else {
						msg.obj = json.getString("msg");
					}
				} catch (Exception e) {
					msg.obj = "连接超时";
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 把注册界面传来的新浪微博或QQ帐号绑定到刚登录的用户；新浪微博帐号另存到本地
	 */
	final void bindAccount() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("open_id", uid);
		params.put("name", screenName);
		params.put("access_token", token);
		params.put("key", UserPrefs.getKey(this));
		params.put("type", "" + type);
		// Only type 2 sends open_key. Other types leave the parameter out.
		if (type == 2) {
			params.put("open_key", openKey);
		}
		JSONObject json = new JSONObject(HttpUtil.post("http://www.shop.example/youhui.php?ctl=mobile2&act=weibo_login", params));
		// Only a type 1 binding is kept locally under the sina keys. A code other than 1 does not
		// throw, so the login still completes.
		if (json.getInt("code") == 1 && type == 1) {
			UserPrefs.setSinaUid(this, uid);
			UserPrefs.setSinaScreenName(this, screenName);
			UserPrefs.setSinaToken(this, token);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功即已登录
		if (resultCode == RESULT_OK) {
			// Passes RESULT_OK on to this screen's own caller as well.
			setResult(RESULT_OK);
			finish();
		}
	}
}
