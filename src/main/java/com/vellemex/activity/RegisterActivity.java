/*
 * Runs a two-step sign-up screen: step one asks the server to text a verification code to a mobile
 * number and then checks the code, and step two collects username, password and email and posts
 * the registration. When started with the bangding extra, the sign-up also carries the third-party
 * account fields taken from the intent. Each network call runs on its own thread and reports back
 * through the handler with a message code. The handler closes whatever dialog is showing and
 * updates the views. The steps must run in order (send, next, submit), because mobileString is set
 * only by the send click and is reused by the later steps.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.sdk.core.StatsAgent;
import com.vellemex.util.BitmapLoader;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.UserPrefs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * On success the activity finishes with RESULT_OK, so a caller using startActivityForResult can
 * tell that a user is now registered and logged in.
 */
public class RegisterActivity extends Activity {
	Button send_btn;
	Button next_btn;
	Button register_submit;
	ImageButton im_back;
	Button title_btn;
	/**
	 * Created in findViews, started only when the server accepts a code request (message 2), and
	 * cancelled in onDestroy.
	 */
	TimeCount time;
	TextView title_text;
	
	
	/**
	 * These three are filled by checkNull just before the register thread reads them, so they
	 * always hold the values checked on that click.
	 */
	String usernameString;
	String passwordString;
	String emailString;
	
	/**
	 * Set only when the send button is clicked; the verify and register requests reuse this value
	 * instead of rereading the field, so editing the number after sending does not change what is
	 * verified or registered.
	 */
	String mobileString;
	
	/**
	 * The SIM line number, or an empty string, used to prefill the mobile field.
	 */
	String myPhoneNumber;
	
	EditTextWithClear ec_first_mobile;
	EditTextWithClear ec_second_email;
	EditTextWithClear ec_second_username;
	EditTextWithClear ec_second_password;
	EditTextWithClear ec_first_check;
	EditText ec_second_mobile;
	
	CheckBox cb_agree;
	
	ProgressDialog verify_dialog;
	ProgressDialog progressDialog;
	ProgressDialog registerDialog;
	
	LinearLayout first_ll;
	LinearLayout second_ll;
	
	/**
	 * Stays 0 unless bangding is set; 1 selects the sina fields and 2 the qq fields, both in the
	 * register request and in the login forward.
	 */
	int type;
	/**
	 * The sina fields default to empty strings, while the qq fields stay null unless type 2 fills
	 * them.
	 */
	String sinaScreenName="";
	String sinaUid="";
	String sinaToken="";
	
	String qq_nick;
	String qq_openid;
	String qq_openkey;
	String qq_token;
	
	boolean bangding=false;
	
	AppData appData;
	
	public static final String Tag = "REGISTER";
	
	/**
	 * Created as a field, so it is bound to the main looper and handleMessage runs on the UI
	 * thread even when worker threads send to it. Every message first dismisses all three dialogs,
	 * so whichever request finishes closes its own progress dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (verify_dialog != null && verify_dialog.isShowing()) {
				verify_dialog.dismiss();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(registerDialog!=null && registerDialog.isShowing()){			
				registerDialog.dismiss();
			}
			// update the UI with the new content
			switch (msg.what) {
			case 0:
				String s = (String) msg.obj;
				send_btn.setText(s);
				break;
			case 1:
				StringBuilder sb = new StringBuilder();
				String m = ec_first_mobile.getText();
				// Formats an 11-digit number for display, for example 12345678901 becomes
				// 123-4567-8901; any other length leaves the second-step field unchanged, but the
				// step still switches.
				if (!m.equals("")
						&& m.length() == 11) {
					sb.append(m.substring(0, 3))
							.append("-")
							.append(m.substring(3, 7))
							.append("-")
							.append(m.substring(7, 11));
					ec_second_mobile.setText(sb.toString());
				}
				first_ll.setVisibility(View.INVISIBLE);
				second_ll.setVisibility(View.VISIBLE);
				break;
			case 2:// 收到返回验证码
				Toast.makeText(RegisterActivity.this, "验证码已发送，请耐心等待",
						Toast.LENGTH_SHORT).show();
				// The next button is disabled in findViews and becomes usable only here, once a
				// code has actually been requested.
				next_btn.setEnabled(true);
				time.start();
				break;
			case 3:// 发送验证码错误
				String string = (String) msg.obj;
				Toast.makeText(RegisterActivity.this, string, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(RegisterActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:
				// 注册成功
				StatsAgent.onEvent(getApplicationContext(), "注册成功", 1L);
				Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				//若用户还没提交绑定信息，提示用户绑定微博
				if (UserPrefs.getSinaToken(getApplicationContext()).equals("") 
						&& UserPrefs.getQqOpenId(getApplicationContext()).equals("")) {
					Toast.makeText(RegisterActivity.this, "您还未绑定微博，建议立刻绑定", Toast.LENGTH_SHORT).show();
				}
				appData.setLogin(true);
				setResult(RESULT_OK);
				finish();
				break;
			case 6:
				String res = (String) msg.obj;
				Toast.makeText(RegisterActivity.this, res, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		
		appData = (AppData)getApplication();
		TelephonyManager phoneManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null, and the empty-string default keeps the setText in
		// findViews working; findViews must run after this line for the prefill to appear.
		myPhoneNumber=phoneManager.getLine1Number();
		if(myPhoneNumber==null)
			myPhoneNumber="";
		
		Intent intent=getIntent();
		bangding=intent.getBooleanExtra("bangding", false);
		
		findViews();
		if(bangding){
			// The third-party extras are read only in bangding mode; otherwise type stays 0 and
			// the sina and qq fields keep their defaults.
			type=intent.getIntExtra("type", 0);
			if(type==1)
			{
				sinaScreenName=intent.getStringExtra("screen_name");
				sinaUid=intent.getStringExtra("uid");
				sinaToken=intent.getStringExtra("token");
			}
			else if(type==2)
			{
				qq_nick=intent.getStringExtra("screen_name");
				qq_openid=intent.getStringExtra("uid");
				qq_openkey=intent.getStringExtra("open_key");
				qq_token=intent.getStringExtra("token");
			}
			register_submit.setText("注册并绑定");
		}
		
		first_ll.setVisibility(View.VISIBLE);
		second_ll.setVisibility(View.INVISIBLE);
		setListeners();
	}

	private void findViews() {
		send_btn = (Button) findViewById(R.id.btn_register_send);
		next_btn = (Button) findViewById(R.id.btn_register_next);
		next_btn.setEnabled(false);
		im_back = (ImageButton) findViewById(R.id.im_title_back);
		title_text = (TextView) findViewById(R.id.tv_title_text);
		title_text.setText("注册");

		title_btn = (Button) findViewById(R.id.btn_title_submit);
		title_btn.setText("登录");
		
		ec_first_mobile = (EditTextWithClear) findViewById(R.id.et_register_mobile);
		ec_first_mobile.setText(myPhoneNumber);
		ec_first_check = (EditTextWithClear) findViewById(R.id.et_register_check);
		ec_second_email = (EditTextWithClear) findViewById(R.id.et_register_email);
		ec_second_mobile = (EditText) findViewById(R.id.et_register_mobile_second);
		
		ec_second_username = (EditTextWithClear) findViewById(R.id.et_register_username);
		ec_second_password = (EditTextWithClear) findViewById(R.id.et_register_password);
		cb_agree=(CheckBox)findViewById(R.id.cb_register_agree);
		register_submit=(Button)findViewById(R.id.btn_register_submit);
		
		first_ll = (LinearLayout) findViewById(R.id.ll_register_first);
		second_ll = (LinearLayout) findViewById(R.id.ll_register_second);
		// 60000 ms in total with a tick every 1000 ms, so the send button stays locked for about
		// one minute.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

	}

	private void setListeners() {
		im_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		// 登录
		title_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the third-party identity on to LoginActivity, choosing the qq values when
				// type is 2 and the sina values otherwise. open_key is always put and is null
				// unless type 2 set it.
				if(bangding){	//有绑定参数，进入登录界面直接绑定
					Intent intent=new Intent(RegisterActivity.this, LoginActivity.class);
					intent.putExtra("bangding", true);
					intent.putExtra("type", type);
					intent.putExtra("uid", type == 2 ? qq_openid : sinaUid);
					intent.putExtra("token", type == 2 ? qq_token : sinaToken);
					intent.putExtra("screen_name", type == 2 ? qq_nick : sinaScreenName);
					intent.putExtra("open_key", qq_openkey);
					
					startActivity(intent);
					finish();
				}
				else{
					finish();
				}
			}
		});

		// 手机号获取验证码
		send_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobileString = ec_first_mobile.getText();
				// Rejects empty or shorter-than-11 input; longer input is not rejected here and is
				// sent as typed.
				if (mobileString.equals("")) {
					ec_first_mobile.setError("手机号不能为空");
					return;
				} else if (mobileString.length() < 11) {
					ec_first_mobile.setError("格式错误");
					return;
				}
				// Indeterminate and not cancelable, so only the handler closes it, which it does
				// on any message.
				verify_dialog = ProgressDialog.show(RegisterActivity.this,
						null, "正在发送验证码", true, false);
				new Thread() {
					@Override
					public void run() {
						String url = "http://www.shop.example/youhui.php?ctl=mobile2&act=get_verify_msg&mobile=" + mobileString;
						String result = null;
						try {
							result = HttpUtil.get(url);
							JSONObject j = new JSONObject(result);
							int code = j.getInt("code");
							// Server codes 1 and 3 both count as a sent code. Any other code shows
							// the server's msg, and any exception, including a non-JSON reply,
							// shows a generic message and is reported to StatsAgent.
							if (code == 1 || code == 3) {
								handler.sendEmptyMessage(2);
							}else{
								Message msg=new Message();
								msg.what=3;
								msg.obj=j.getString("msg");
								handler.sendMessage(msg);
							} 
						} catch (Exception e) {
							Message msg=new Message();
							msg.what=3;
							msg.obj="未知错误";
							handler.sendMessage(msg);
							StatsAgent.reportError(getApplicationContext(), Tag+"获取验证码接口出错:"+e.getMessage());
							e.printStackTrace();
						}
						super.run();
					}
				}.start();
			}
		});
		// 下一步
		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard only when the configuration reports it as shown, so the
				// step switch is not covered.
				if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ec_first_check
							.getWindowToken(), 0);
				}
				progressDialog = ProgressDialog.show(RegisterActivity.this,
						"正在验证...", "请稍后...");

				new Thread() {
					@Override
					public void run() {
						String result = null;
						try {
							// Sends the mobile number from step one together with the code
							// currently typed. Code 1 switches to step two (message 1); anything
							// else shows the server's msg through message 4.
							result = HttpUtil.post(
									"http://www.shop.example/youhui.php?ctl=mobile2&act=check_verify_msg", "mobile="
											+ mobileString
											+ "&verify="
											+ ec_first_check
											.getText());
							JSONObject j = new JSONObject(result);
							int code = j.getInt("code");
							if (code == 1) {
								handler.sendEmptyMessage(1);
							} else {
								Message msg = new Message();
								msg.what = 4;
								msg.obj = j.getString("msg");
								handler.sendMessage(msg);
							}

						} catch (Exception e) {
							Message msg = new Message();
							msg.what = 4;
							msg.obj = "未知错误";
							handler.sendMessage(msg);
							StatsAgent.reportError(getApplicationContext(), Tag+"验证码接口出错" +e.getMessage());
							e.printStackTrace();
						}
						super.run();
					}
				}.start();
			}
		});
		
		//注册
		register_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The agreement check runs before the dialog is shown, so an unchecked box returns
				// without any dialog to close.
				if(!cb_agree.isChecked()){
					Toast.makeText(RegisterActivity.this, "您还未同意使用条款", Toast.LENGTH_SHORT).show();
					return;
				}
				registerDialog=ProgressDialog.show(RegisterActivity.this, null, "正在注册，请稍后", true, false);
				if(checkNull()){
					// the dialog cannot be cancelled, so close it when input is missing
					registerDialog.dismiss();
					return;
				}
				
				new Thread() { 
					@Override
					public void run() {
						// For type 0 only the four account fields and type "0" are sent; the
						// open_id, name and access_token keys are added only for type 1 or 2, and
						// open_key only for type 2.
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("email", emailString);
						map.put("uname", usernameString);
						map.put("upass", passwordString);
						map.put("mobile", mobileString);
						if(type==1){
							map.put("open_id", sinaUid);
							map.put("name", sinaScreenName);
							map.put("access_token", sinaToken);
						}else if(type==2){
							map.put("open_id",qq_openid);
							map.put("name", qq_nick);
							map.put("access_token", qq_token);
							map.put("open_key", qq_openkey);
						}
						map.put("type", ""+type);
						try {
							String result=HttpUtil.post("http://www.shop.example/youhui.php?ctl=mobile2&act=register", map);
							JSONObject j=new JSONObject(result);
							int code =j.getInt("code");
							if(code==1){
								//注册成功,保存用户信息，头像
								UserPrefs.setAccount(getApplicationContext(), usernameString);
								UserPrefs.setPassword(getApplicationContext(), passwordString);
								
								UserPrefs.saveUserInfo(RegisterActivity.this, j);
								UserPrefs.setSinaScreenName(getApplicationContext(), sinaScreenName);
								UserPrefs.setQqNickname(getApplicationContext(), qq_nick);
								
								Bitmap head=BitmapLoader.load(j.getString("img"));
								appData.setHead(head);
								
								handler.sendEmptyMessage(5);
							}else{
								Message msg=new Message();
								msg.what=6;
								// get returns an Object, which the handler casts to String for
								// case 6.
								msg.obj=j.get("msg");
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							Message msg=new Message();
							msg.what=6;
							msg.obj="未知错误";
							handler.sendMessage(msg);
							StatsAgent.reportError(getApplicationContext(), Tag+"注册接口"+e.getMessage());
							e.printStackTrace();
						}
						super.run();
					}
				}.start();  
			}
		});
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

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching send_btn after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	 /**
	  * Counts down the resend delay on the send button and re-enables the button when the time
	  * runs out.
	  */
	 class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			send_btn.setText("获取验证码");
			send_btn.setClickable(true);
			send_btn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button again, and the label shows whole seconds by integer
			// division; for example 59999 ms shows 59.
			send_btn.setClickable(false);
			send_btn.setEnabled(false);
			long seconds = millisUntilFinished / 1000;
			send_btn.setText("获取验证码 " + seconds + "秒");
		}
	}
	
	/**
	 * Returns true when any of the three fields is empty. It checks all three without stopping
	 * early, so every empty field gets its own error, and it stores the texts in the fields that
	 * the register thread sends.
	 */
	final boolean checkNull(){
		boolean status=false;
		
		usernameString=ec_second_username.getText();
		passwordString=ec_second_password.getText();
		emailString=ec_second_email.getText();
		
		if(usernameString.equals("")){
			ec_second_username.setError("用户名不能为空");
			status=true;
		}
		if(passwordString.equals("")){
			ec_second_password.setError("密码不能为空");
			status=true;
		}
		if(emailString.equals("")){
			ec_second_email.setError("邮箱不能为空");
			status=true;
		}
		
		return status;
	}
}
