/*
 * Tests the samples list of YangPinActivity after AppRun.launch. The category, zone, sort and time
 * menus and the city dialog each reload the list. More pages load as the list is scrolled to its
 * bottom, a pull gesture refreshes it, and a failed load shows a retry that works. choose() clicks
 * a menu row and waits until the list shows again. bottom() reports the last rows as visible and
 * the scroll as idle. ids() reads the product ids in list order.
 */
package com.vellemex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vellemex.model.Product;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SamplesTest {
	YangPinActivity samples;

	@Before
	public void setUp() throws Exception {
		samples = (YangPinActivity) AppRun.launch().getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void menusAndChoicesReloadTheList() throws Exception {
		// The launch data gives 5 categories, 4 zones, 4 sorts and 4 times; count is 9, and the
		// first page holds 3.
		assertEquals(5, samples.fenleiArray.size());
		assertEquals(4, samples.weizhiArray.size());
		assertEquals(4, samples.paixuArray.size());
		assertEquals(4, samples.times.size());
		assertEquals("全部时间", ((TextView) samples.findViewById(R.id.iv_yangpin_clock)).getText().toString());
		assertEquals(9, samples.count);
		assertEquals(Arrays.asList("101", "102", "103"), ids());

		samples.findViewById(R.id.rl_yangpin_paixu).performClick();
		assertTrue(samples.pop_paixu.isShowing());
		// Sort row 1 reorders the page, and choosing closes the popup.
		choose(samples.pop_paixu_list, 1);
		assertFalse(samples.pop_paixu.isShowing());
		assertEquals(Arrays.asList("105", "101", "103"), ids());

		choose(samples.pop_fenlei_list, 2);
		assertEquals("食品", ((TextView) samples.findViewById(R.id.tv_yangpin_fenlei)).getText().toString());
		assertEquals(Arrays.asList("105", "103", "109"), ids());

		samples.findViewById(R.id.iv_yangpin_clock).performClick();
		// Time item 3 sets the clock label to 14:00 and leaves only 103.
		shadowOf(samples.time_dialog).clickOnItem(3);
		AppRun.waitFor(() -> samples.yangpin_list.getVisibility() == View.VISIBLE);
		assertEquals("14:00", ((TextView) samples.findViewById(R.id.iv_yangpin_clock)).getText().toString());
		assertEquals(Arrays.asList("103"), ids());

		choose(samples.pop_weizhi_list, 3);
		assertEquals("东城区", ((TextView) samples.findViewById(R.id.tv_yangpin_weizhi)).getText().toString());
		// Zone 3 combined with the choices already made matches nothing.
		assertEquals(0, samples.count);

		// another city: its menus, with the zone and time back at all
		samples.findViewById(R.id.tv_title_city).performClick();
		// The city is looked up by name, so the test does not depend on its position in cityItems.
		shadowOf(samples.city_dialog).clickOnItem(Arrays.asList(samples.cityItems).indexOf("上海"));
		AppRun.waitFor(() -> samples.yangpin_list.getVisibility() == View.VISIBLE);
		assertEquals("上海", ((AppData) samples.getApplication()).getCurrentCity());
		assertEquals("全城", ((TextView) samples.findViewById(R.id.tv_yangpin_weizhi)).getText().toString());
		assertEquals(Arrays.asList("206", "202"), ids());
	}

	@Test
	public void morePagesLoadAtTheBottomUntilTheLast() throws Exception {
		assertTrue(samples.yangpin_list.hasfooter);
		bottom();
		// posted sees message 1 before the looper adds the rows, so the list still holds 3 at this
		// point.
		AppRun.posted(samples.handler, 1);
		assertEquals(3, samples.yangpinArrays.size());
		AppRun.waitFor(() -> samples.yangpinArrays.size() == 6);
		bottom();
		AppRun.waitFor(() -> samples.yangpinArrays.size() == 9);
		// After three pages of 3, the footer is removed.
		assertFalse(samples.yangpin_list.hasfooter);
		bottom();
		// The sleep leaves room for any worker to post, and waitFor(() -> true) runs the looper
		// once, so a late page would show up in the count.
		Thread.sleep(300);
		AppRun.waitFor(() -> true);
		assertEquals(9, samples.yangpinArrays.size());
		// page ends at 4 after three pages have loaded.
		assertEquals(4, samples.page);
	}

	@Test
	public void pullToRefresh() throws Exception {
		MyListView list = samples.yangpin_list;
		long now = SystemClock.uptimeMillis();
		// A down at y 10, a small move, a long pull to 1000 and a release.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 1000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 1000, 0));
		// state is 2 right after release and 3 once the refresh reply's toast has shown.
		assertEquals(2, list.state);
		AppRun.waitFor(() -> "没有新商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, list.state);
	}

	@Test
	public void failedMenuLoadShowsRetryAndRetryWorks() throws Exception {
		AppRun.offline(() -> {
			samples.findViewById(R.id.tv_title_city).performClick();
			// Offline, choosing 沈阳 fails: the retry image shows and the toast reads 连接超时.
			shadowOf(samples.city_dialog).clickOnItem(Arrays.asList(samples.cityItems).indexOf("沈阳"));
			AppRun.waitFor(() -> samples.refresh_again_im.getVisibility() == View.VISIBLE);
			assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
		});
		// Back online, retry loads 沈阳's list and sets the image to INVISIBLE.
		samples.refresh_again_im.performClick();
		AppRun.waitFor(() -> samples.yangpin_list.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, samples.refresh_again_im.getVisibility());
		assertEquals(Arrays.asList("301", "302", "303"), ids());
	}

	void choose(android.widget.ListView list, int position) throws Exception {
		list.performItemClick(null, position, position);
		AppRun.waitFor(() -> samples.yangpin_list.getVisibility() == View.VISIBLE);
	}

	void bottom() {
		// First 0, visible 5, total 5 puts the last row on screen; state 0 is idle, which asks for
		// the next page.
		samples.yangpin_list.onScroll(samples.yangpin_list, 0, 5, 5);
		samples.yangpin_list.onScrollStateChanged(samples.yangpin_list, 0);
	}

	java.util.List<String> ids() {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		for (Object product : samples.yangpinArrays) {
			ids.add(((Product) product).getProductId());
		}
		return ids;
	}
}
