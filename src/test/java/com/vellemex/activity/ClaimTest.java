/*
 * Tests sample claims from start to end: AppRun.launch brings the app to MainActivityGroup with
 * YangPinActivity as its current child, and each test registers a fresh user. Children start
 * activities through the group, so started intents are read from main's shadow and then built by
 * hand with Robolectric. login() marks the user logged in directly through UserPrefs and AppData,
 * skipping the login screen. claim() posts take_sample straight to the server so that records
 * exist before the screens that list them are opened. text() reads a TextView from either an
 * activity or a row view.
 */
package com.vellemex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.ComponentCaller;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellemex.model.OrderInfo;
import com.vellemex.util.HttpUtil;
import com.vellemex.util.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClaimTest {
	MainActivityGroup main;
	YangPinActivity samples;
	/**
	 * The register reply; its id and key authenticate the claims and are what login() saves.
	 */
	JSONObject user;

	@Before
	public void setUp() throws Exception {
		main = AppRun.launch();
		samples = (YangPinActivity) main.getLocalActivityManager().getCurrentActivity();
		user = AppRun.register("claim" + System.nanoTime(), "pw");
	}

	@Test
	public void detailShowsTheSampleAndAClaimLeadsToTheRecords() throws Exception {
		samples.findViewById(R.id.im_yangpin_title_camera).performClick();
		// Before login, the title camera opens LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		samples.yangpin_list.performItemClick(null, 1, 1);
		// Robolectric records a startActivityForResult in both queues, so each queue is read once.
		// The detail is asked for with request code 0.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(0, request.requestCode);
		assertEquals(YangPinDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		final YangPinDetail detail = Robolectric.buildActivity(YangPinDetail.class, request.intent).setup().get();
		final TextView name = detail.findViewById(R.id.tv_yangpin_detail_name);
		// The detail loads after setup; a non-empty name shows that the reply has been handled.
		AppRun.waitFor(() -> name.length() > 0);
		assertEquals("洗发水试用装", name.getText().toString());
		assertEquals("20", text(detail, R.id.tv_yangpin_detail_jinri2));
		assertEquals("35", text(detail, R.id.tv_yangpin_detail_yiling));
		assertEquals("有效期至2030-12-31", text(detail, R.id.tv_yangpin_detail_youxiaoqi));

		// the second bar shows while the first is scrolled away
		MyScrollView scroll = detail.findViewById(R.id.sv_yangpin_detail);
		View bar2 = detail.findViewById(R.id.ll_yangpin_detail2);
		// Scrolling 10 pixels past the first bar's top counts as scrolled away; computeScroll is
		// called by hand after each scrollTo.
		scroll.scrollTo(0, detail.findViewById(R.id.ll_yangpin_detail1).getTop() + 10);
		scroll.computeScroll();
		AppRun.waitFor(() -> bar2.getVisibility() == View.VISIBLE);
		scroll.scrollTo(0, 0);
		scroll.computeScroll();
		AppRun.waitFor(() -> bar2.getVisibility() == View.GONE);

		detail.findViewById(R.id.btn_qianggou).performClick();
		// Logged out, the first bar's button opens login instead of claiming.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		login();
		detail.findViewById(R.id.btn_qianggou2).performClick();
		AppRun.waitFor(() -> detail.isFinishing());
		// Once logged in, the second bar's button claims, and the detail finishes with result code
		// 9.
		assertEquals(9, shadowOf(detail).getResultCode());
		// Android hands the result to the group, naming the child that asked for it
		ReflectionHelpers.callInstanceMethod(main, "dispatchActivityResult", from(String.class, ReflectionHelpers.getField(samples, "mEmbeddedID")),
				from(int.class, 0), from(int.class, 9), from(Intent.class, null), from(ComponentCaller.class, null), from(String.class, "result"));
		final Intent[] records = new Intent[1];
		// The group answers that result by starting RecordListActivity with the user's records,
		// the first being order 101.
		AppRun.waitFor(() -> (records[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(RecordListActivity.class.getName(), records[0].getComponent().getClassName());
		assertEquals("101", ((OrderInfo) ((ArrayList) records[0].getSerializableExtra("records")).get(0)).getOrderId());

		final YangPinDetail again = Robolectric.buildActivity(YangPinDetail.class, request.intent).setup().get();
		again.findViewById(R.id.btn_qianggou).performClick();
		// A second claim of the same sample is refused by toast, and the detail stays open.
		AppRun.waitFor(() -> "您已领取过该样品".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void recordsShowMorePagesDetailAndScreenshot() throws Exception {
		// Seven claims: five fill the first page, so totalPage is 2 and the second page brings the
		// other two.
		for (String id : new String[] { "101", "102", "104", "105", "106", "107", "108" }) {
			claim(id);
		}
		login();
		main.jumpToPersonal();
		final Intent[] intent = new Intent[1];
		AppRun.waitFor(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(2, intent[0].getIntExtra("totalPage", 0));
		final RecordListActivity records = Robolectric.buildActivity(RecordListActivity.class, intent[0]).setup().get();
		assertEquals(5, records.adapter.getCount());
		View row = records.adapter.getView(0, null, records.listView);
		assertEquals("口红小样", text(row, R.id.tv_record_title));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_record_expired).getVisibility());
		// The expired mark is INVISIBLE on row 0 and VISIBLE on row 2.
		assertEquals(View.VISIBLE, records.adapter.getView(2, null, records.listView).findViewById(R.id.iv_record_expired).getVisibility());
		assertTrue(records.listView.hasfooter);

		// a failed page is asked for again
		AppRun.offline(() -> {
			// First 0, visible 7, total 7 puts the last row on screen, and scroll state 0 (idle)
			// asks for the next page. Offline, that request fails with a toast.
			records.listView.onScroll(records.listView, 0, 7, 7);
			records.listView.onScrollStateChanged(records.listView, 0);
			AppRun.waitFor(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast()));
		});
		// Back online, the same scroll asks for page 2 again.
		records.listView.onScroll(records.listView, 0, 7, 7);
		records.listView.onScrollStateChanged(records.listView, 0);
		// posted waits without running the looper, so the list still holds 5 until waitFor runs it
		// and the two new records are added.
		AppRun.posted(records.handler, 0);
		assertEquals(5, records.records.size());
		AppRun.waitFor(() -> records.records.size() == 7);
		// With the last page loaded, the footer is gone.
		assertFalse(records.listView.hasfooter);

		records.listView.performItemClick(null, 1, 1);
		assertEquals("108", shadowOf(records).getNextStartedActivity().getStringExtra("id"));

		records.findViewById(R.id.im_record_screenshot).performClick();
		// After the click, top_screenshot is GONE and a single non-empty file sits under
		// shopapp/screenshot; the toast names its path.
		assertEquals(View.GONE, records.findViewById(R.id.top_screenshot).getVisibility());
		File[] shots = new File(Environment.getExternalStorageDirectory(), "shopapp/screenshot").listFiles();
		assertEquals(1, shots.length);
		assertTrue(shots[0].length() > 0);
		assertEquals("截图已保存到" + shots[0].getPath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void claimedSamplesDialogListsClaimsOrTheNotice() throws Exception {
		login();
		samples.findViewById(R.id.im_yangpin_title_camera).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		// Logged in, the title camera opens LingQuDialog instead of login.
		assertEquals(LingQuDialog.class.getName(), open.getComponent().getClassName());
		final LingQuDialog none = Robolectric.buildActivity(LingQuDialog.class, open).setup().get();
		AppRun.waitFor(() -> none.notice.getVisibility() == View.VISIBLE);
		// With no claims, the dialog shows its notice rather than a list.
		assertEquals("您还没有领取过样品", none.notice.getText().toString());

		claim("105");
		claim("102");
		// A new dialog is built so that it fetches again after the two claims.
		final LingQuDialog dialog = Robolectric.buildActivity(LingQuDialog.class, open).setup().get();
		final ListView list = dialog.findViewById(R.id.listview);
		AppRun.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("沐浴露旅行装", text(list.getAdapter().getView(0, null, list), R.id.tv_record_title));
		assertEquals(View.GONE, dialog.notice.getVisibility());
	}

	void login() {
		// Leaves the state a login would leave: the register reply saved in UserPrefs and
		// AppData's flag set.
		UserPrefs.saveUserInfo(main, user);
		((AppData) main.getApplication()).setLogin(true);
	}

	void claim(String id) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user.getString("id"));
		params.put("key", user.getString("key"));
		params.put("id", id);
		// Fails the test unless the server replies with code 1.
		assertEquals(1, new JSONObject(HttpUtil.post("http://www.shop.example/youhui.php?ctl=mobile2&act=take_sample", params)).getInt("code"));
	}

	static String text(Object parent, int id) {
		// Accepts a View as well, since adapter rows are checked outside any activity.
		View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
