/*
 * Tests the main group after AppRun.launch. The SlidingMenu from getParentView is driven by touch
 * sequences built in fling. The left menu's items either swap the group's current child or start
 * activities through the group. The search child is checked against the server's data.
 * AppRun.posted confirms that a worker has posted to a handler without running the looper, and
 * AppRun.waitFor then runs the looper until the change shows.
 */
package com.vellemex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.vellemex.model.OrderInfo;
import com.vellemex.util.UserPrefs;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	MainActivityGroup main;
	SlidingMenu menu;

	@Before
	public void setUp() throws Exception {
		main = AppRun.launch();
		menu = main.getParentView();
	}

	@Test
	public void leftMenuOpensClosesAndSwitchesScreens() throws Exception {
		// a fling to the right opens the menu, one to the left closes it
		fling(10, 300);
		assertEquals(SlidingMenu.STATE_LEFT, menu.getMoveState());
		fling(300, 10);
		assertEquals(SlidingMenu.STATE_MIDDLE, menu.getMoveState());
		// a short drag changes nothing
		fling(10, 40);
		assertEquals(SlidingMenu.STATE_MIDDLE, menu.getMoveState());

		main.findViewById(R.id.ll_left_search).performClick();
		SearchActivity search = (SearchActivity) main.getLocalActivityManager().getCurrentActivity();
		// A child's title menu button toggles the same menu that the flings move.
		search.findViewById(R.id.im_title_menu).performClick();
		assertEquals(SlidingMenu.STATE_LEFT, menu.getMoveState());
		search.findViewById(R.id.im_title_menu).performClick();
		assertEquals(SlidingMenu.STATE_MIDDLE, menu.getMoveState());

		main.findViewById(R.id.ll_left_yangpin).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof YangPinActivity);
	}

	@Test
	public void loginItemOpensLoginOrTheUsersRecords() throws Exception {
		// Logged out, the item reads 登录 and opens LoginActivity.
		assertEquals("登录", ((TextView) main.findViewById(R.id.tv_left_login)).getText().toString());
		main.findViewById(R.id.ll_left_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// After a fresh user is saved and flagged as logged in, the same item fetches records
		// first; a new user has none and totalPage 0.
		UserPrefs.saveUserInfo(main, AppRun.register("menu" + System.nanoTime(), "pw"));
		((AppData) main.getApplication()).setLogin(true);
		main.findViewById(R.id.ll_left_login).performClick();
		final Intent[] records = new Intent[1];
		AppRun.waitFor(() -> (records[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(RecordListActivity.class.getName(), records[0].getComponent().getClassName());
		assertEquals(0, ((ArrayList<OrderInfo>) records[0].getSerializableExtra("records")).size());
		assertEquals(0, records[0].getIntExtra("totalPage", -1));

		// a key that the server doesn't know gets its msg
		UserPrefs.saveUserInfo(main, new org.json.JSONObject("{\"id\":\"1\",\"key\":\"bad\"}"));
		// The reset means the wait below can only see the toast from this request.
		ShadowToast.reset();
		main.jumpToPersonal();
		AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户验证失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchShowsTheRecommendedThenFindsByKeyword() throws Exception {
		main.findViewById(R.id.ll_left_search).performClick();
		final SearchActivity search = (SearchActivity) main.getLocalActivityManager().getCurrentActivity();
		// the lists change only on the main thread, with the list view told
		AppRun.posted(search.handler, 2);
		// Message 2 has been posted but the looper has not run, so the three recommended items are
		// not in the list yet.
		assertEquals(0, search.yangpinArray.size());
		AppRun.waitFor(() -> search.yangpinArray.size() == 3);
		assertEquals("洗发水试用装", search.yangpinArray.get(0).getName());
		assertEquals("北京", ((TextView) search.findViewById(R.id.tv_search_list_city)).getText().toString());
		TextView tag = search.findViewById(R.id.tv_search_list_title);
		EditText word = search.findViewById(R.id.et_search);

		search.findViewById(R.id.btn_search).performClick();
		// An empty keyword gets a field error and sends no request.
		assertEquals("请输入搜索内容", word.getError().toString());

		word.setText("洗");
		search.findViewById(R.id.btn_search).performClick();
		// The click empties the list before any reply arrives, and the results are added only once
		// the looper runs.
		assertEquals(0, search.listView.getCount());
		AppRun.posted(search.handler, 0);
		assertEquals(0, search.yangpinArray.size());
		// The header title changes to 搜索结果 once the results are shown; 洗 matches two samples.
		AppRun.waitFor(() -> "搜索结果".equals(tag.getText().toString()));
		assertEquals(2, search.yangpinArray.size());
		assertEquals(2, search.listView.getAdapter().getCount());
		search.listView.performItemClick(null, 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("107", detail.getStringExtra("id"));

		word.setText("火锅");
		search.findViewById(R.id.btn_search).performClick();
		// A keyword with no match sets the title to 无结果, clears the list and shows a toast.
		AppRun.waitFor(() -> "无结果".equals(tag.getText().toString()));
		assertEquals(0, search.yangpinArray.size());
		assertEquals("没有找到相关样品", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sends a down, two moves and an up at y 300, 10 ms apart, passing the midpoint on the way,
	 * e.g. 10 to 300 moves through x 155.
	 */
	void fling(int fromX, int toX) {
		long now = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, 300, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, 300, 0));
	}
}
