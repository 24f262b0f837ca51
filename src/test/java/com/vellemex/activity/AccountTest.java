/*
 * Tests the login and register screens under Robolectric against the local ShopServer that
 * AppRun.startServer starts, registering users with unique names over HTTP so tests never clash on
 * "user exists". The helpers find a field's real EditText, type into it, click buttons and read
 * field errors. Replies that arrive later are awaited with AppRun.waitFor, which idles the main
 * looper until a toast or a finishing activity shows up. Success is judged by AppData's login
 * flag, the activity's result code and what UserPrefs then holds. Binding flows start the screens
 * with extras from sina and then ask the server, through boundUser, which user the id belongs to.
 */
package com.vellemex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vellemex.util.HttpUtil;
import com.vellemex.util.UserPrefs;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The Robolectric application; it is cast to AppData for the login flag and passed to
	 * UserPrefs.
	 */
	Context app;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port; AppRun builds the server only while
		// AppRun.server is null, but it registers the lifecycle callback on every call.
		AppRun.startServer(0);
		app = RuntimeEnvironment.getApplication();
	}

	static String unique(String prefix) {
		// The nanoTime suffix keeps names distinct between tests that share one server, e.g.
		// prefix "u" gives something like u123456789.
		return prefix + System.nanoTime();
	}

	static EditText field(Activity a, int id) {
		View v = a.findViewById(id);
		// An input wrapped in EditTextWithClear keeps its text and error on the inner editText, so
		// that is what tests type into and read.
		return v instanceof EditTextWithClear ? ((EditTextWithClear) v).editText : (EditText) v;
	}

	static void type(Activity a, int id, String text) {
		field(a, id).setText(text);
	}

	static String error(Activity a, int id) {
		CharSequence e = field(a, id).getError();
		// Gives null when the field has no error set, and the error's text otherwise.
		return e == null ? null : e.toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void waitToast(String text) throws Exception {
		// Matches only the newest toast, and fails after waitFor's ten seconds; an earlier toast
		// with the same text that is still the latest satisfies it at once.
		AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	boolean loggedIn() {
		return ((AppData) app).isLogin();
	}

	static Intent sina(Class<?> cls, String uid) {
		// Builds the binding extras that LoginActivity and RegisterActivity read: bangding true,
		// type 1, plus a token and screen name made from uid, e.g. uid s7 gives token toks7.
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bangding", true).putExtra("type", 1)
				.putExtra("uid", uid).putExtra("token", "tok" + uid).putExtra("screen_name", "微博" + uid);
	}

	/** The user that the server has bound to this account (type 1 Sina, 2 QQ), or null. */
	static String boundUser(String type, String openId) throws Exception {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("open_id", openId);
		p.put("type", type);
		// Asks the server's binding login action whether this open id is bound under this type.
		JSONObject j = new JSONObject(HttpUtil.post("http://www.shop.example/youhui.php?ctl=mobile2&act=weibo_login", p));
		// Any code other than 1 is read as "not bound".
		return j.getInt("code") == 1 ? j.getString("user_name") : null;
	}

	LoginActivity login(Intent intent, String name, String password) {
		// A null intent gives a plain start; the submit only sends the request, so callers must
		// wait for the reply afterwards.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(a, R.id.et_login_account, name);
		type(a, R.id.et_login_password, password);
		click(a, R.id.btn_login_submit);
		return a;
	}

	@Test
	public void loginSavesUserAndFinishes() throws Exception {
		String name = unique("u");
		// The id in the register reply must later equal the uid that login saves.
		String id = AppRun.register(name, "pw1").getString("id");
		LoginActivity a = login(null, name, "pw1");
		// The login reply is handled after the click returns, so the prefs are checked only once
		// the activity has finished.
		AppRun.waitFor(a::isFinishing);
		assertTrue(loggedIn());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(name, UserPrefs.getAccount(app));
		assertEquals("pw1", UserPrefs.getPassword(app));
		assertEquals(id, UserPrefs.getUid(app));
		// The key comes from the server's reply, so only its presence is checked.
		assertFalse(UserPrefs.getKey(app).isEmpty());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		String name = unique("u");
		AppRun.register(name, "pw1");
		// Empty fields are refused by setError before any request, which is why no toast may
		// appear at the end of these two clicks.
		LoginActivity a = login(null, "", "pw1");
		assertEquals("帐号不能为空", error(a, R.id.et_login_account));
		type(a, R.id.et_login_account, name);
		type(a, R.id.et_login_password, "");
		click(a, R.id.btn_login_submit);
		assertEquals("密码不能为空", error(a, R.id.et_login_password));
		assertNull(ShadowToast.getLatestToast());

		// A wrong password reaches the server. Its refusal comes back as a toast and saves
		// nothing, so getAccount stays the empty string.
		type(a, R.id.et_login_password, "bad");
		click(a, R.id.btn_login_submit);
		waitToast("用户名或密码错误");
		assertFalse(loggedIn());
		assertFalse(a.isFinishing());
		assertEquals("", UserPrefs.getAccount(app));
	}

	@Test
	public void registerButtonStartsRegisterAndItsOkFinishesLogin() throws Exception {
		// Nothing here talks to the server; the register screen's result is fed in by hand with
		// receiveResult.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.btn_login_register);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());
		// A cancelled register leaves login open, while RESULT_OK finishes login and passes
		// RESULT_OK on.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertFalse(a.isFinishing());
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void loginWithSinaExtrasBindsSina() throws Exception {
		String name = unique("u"), uid = unique("s");
		AppRun.register(name, "pw1");
		// With binding extras, a successful login also stores the extras' uid, screen name and
		// token in UserPrefs, and the server binds uid to this user under type 1.
		LoginActivity a = login(sina(LoginActivity.class, uid), name, "pw1");
		AppRun.waitFor(a::isFinishing);
		assertTrue(loggedIn());
		assertEquals(uid, UserPrefs.getSinaUid(app));
		assertEquals("微博" + uid, UserPrefs.getSinaScreenName(app));
		assertEquals("tok" + uid, UserPrefs.getSinaToken(app));
		assertEquals(name, boundUser("1", uid));
	}

	/** Sends a code to a new mobile, is refused a wrong code, passes the right one; returns the mobile. */
	static String verify(RegisterActivity a) throws Exception {
		// Prefix 13 plus the last nine digits of nanoTime, zero padded, makes an eleven-digit
		// mobile, e.g. a remainder of 42 gives 13000000042.
		String mobile = String.format("13%09d", System.nanoTime() % 1000000000L);
		type(a, R.id.et_register_mobile, mobile);
		click(a, R.id.btn_register_send);
		waitToast("验证码已发送，请耐心等待");
		// Reads the code that the server holds for this mobile.
		String code = AppRun.server.getVerifyCode(mobile);
		// Picks a code that is sure to differ from the real one: 111111 when the real one is
		// 000000, otherwise 000000.
		type(a, R.id.et_register_check, code.equals("000000") ? "111111" : "000000");
		click(a, R.id.btn_register_next);
		waitToast("验证码错误");
		View second = a.findViewById(R.id.ll_register_second);
		// A wrong code must leave the second step's panel hidden.
		assertNotEquals(View.VISIBLE, second.getVisibility());
		type(a, R.id.et_register_check, code);
		click(a, R.id.btn_register_next);
		AppRun.waitFor(() -> second.getVisibility() == View.VISIBLE);
		return mobile;
	}

	static void fill(Activity a, String name) {
		// Fills in the second step with the name, an email made from it and password pw2, then
		// ticks the agreement before submitting.
		type(a, R.id.et_register_username, name);
		type(a, R.id.et_register_email, name + "@mail.example");
		type(a, R.id.et_register_password, "pw2");
		((CheckBox) a.findViewById(R.id.cb_register_agree)).setChecked(true);
		click(a, R.id.btn_register_submit);
	}

	@Test
	public void registerChecksMobileAndCode() throws Exception {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(a, R.id.btn_register_send);
		// An empty mobile and a too-short one are refused with field errors, and no toast.
		assertEquals("手机号不能为空", error(a, R.id.et_register_mobile));
		type(a, R.id.et_register_mobile, "1380000");
		click(a, R.id.btn_register_send);
		assertEquals("格式错误", error(a, R.id.et_register_mobile));
		assertNull(ShadowToast.getLatestToast());
		// Eleven digits but starting with 2 is refused with a toast instead of a field error, and
		// Next stays disabled.
		type(a, R.id.et_register_mobile, "23800000000");
		click(a, R.id.btn_register_send);
		waitToast("手机号码格式不正确");
		assertFalse(a.findViewById(R.id.btn_register_next).isEnabled());

		String mobile = verify(a);
		// The second step shows the verified mobile split 3-4-4, e.g. 13000000042 is shown as
		// 130-0000-0042.
		assertEquals(mobile.substring(0, 3) + "-" + mobile.substring(3, 7) + "-" + mobile.substring(7),
				field(a, R.id.et_register_mobile_second).getText().toString());
	}

	@Test
	public void registerCreatesUserAndLogsIn() throws Exception {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		verify(a);
		click(a, R.id.btn_register_submit);
		// Checked without waiting, so this refusal happens during the click itself.
		assertEquals("您还未同意使用条款", ShadowToast.getTextOfLatestToast());
		((CheckBox) a.findViewById(R.id.cb_register_agree)).setChecked(true);
		// With the agreement ticked, all three empty fields get their errors from a single click.
		click(a, R.id.btn_register_submit);
		assertEquals("用户名不能为空", error(a, R.id.et_register_username));
		assertEquals("密码不能为空", error(a, R.id.et_register_password));
		assertEquals("邮箱不能为空", error(a, R.id.et_register_email));

		String taken = unique("u");
		// A name registered beforehand is refused by the server; nothing is saved and the screen
		// stays open.
		AppRun.register(taken, "x");
		fill(a, taken);
		waitToast("用户名已存在");
		assertFalse(loggedIn());
		assertFalse(a.isFinishing());

		String name = unique("u");
		// Only the username changes; the mobile, email and pw2 from fill are kept, so the prefs
		// end up holding pw2.
		type(a, R.id.et_register_username, name);
		click(a, R.id.btn_register_submit);
		AppRun.waitFor(a::isFinishing);
		assertTrue(loggedIn());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(name, UserPrefs.getAccount(app));
		assertEquals("pw2", UserPrefs.getPassword(app));
		assertFalse(UserPrefs.getUid(app).isEmpty());
		assertFalse(UserPrefs.getKey(app).isEmpty());
	}

	@Test
	public void registerWithSinaExtrasBindsSina() throws Exception {
		String uid = unique("s"), name = unique("u");
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, sina(RegisterActivity.class, uid)).setup().get();
		// With binding extras, the submit button's label becomes 注册并绑定.
		assertEquals("注册并绑定", ((Button) a.findViewById(R.id.btn_register_submit)).getText().toString());
		verify(a);
		fill(a, name);
		AppRun.waitFor(a::isFinishing);
		assertTrue(loggedIn());
		assertEquals(name, boundUser("1", uid));
	}

	@Test
	public void registerTitleLoginHandsAQqBindingToLogin() throws Exception {
		String openId = unique("q"), name = unique("u");
		AppRun.register(name, "pw1");
		// Type 2 binding extras, which also carry an open_key.
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, new Intent(app, RegisterActivity.class).putExtra("bangding", true)
				.putExtra("type", 2).putExtra("uid", openId).putExtra("token", "tok").putExtra("screen_name", "QQ").putExtra("open_key", "ok"))
				.setup().get();
		// The title button finishes register and starts login with the binding passed on.
		click(r, R.id.btn_title_submit);
		assertTrue(r.isFinishing());
		// Logging in with that started intent binds openId to the user under type 2.
		LoginActivity a = login(shadowOf(r).getNextStartedActivity(), name, "pw1");
		AppRun.waitFor(a::isFinishing);
		assertEquals(name, boundUser("2", openId));
		// A type 2 binding writes nothing to getSinaUid, which stays the empty string.
		assertEquals("", UserPrefs.getSinaUid(app));
	}
}
