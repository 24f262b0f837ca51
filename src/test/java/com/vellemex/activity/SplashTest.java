/*
 * Robolectric tests of the launch flow started by Splash. Each test runs Splash, PagerActivity or
 * AppRun.launch() against the local shop server that setUp starts. It then checks what the launch
 * leaves in AppData, in UserPrefs and in the activities and broadcasts it produces.
 */
package com.vellemex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellemex.util.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	Context app;
	AppData appData;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer(0);
		// The application object is also the AppData instance, so launch results can be read
		// straight from it.
		app = RuntimeEnvironment.getApplication();
		appData = (AppData) app;
	}

	@Test
	public void launchLoadsCitiesVersionAndLocationThenShowsTheIntroOnceAVersion() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		// The stub LocationClient reads this last known GPS fix, falling back to the network
		// provider, and reports it on a background thread.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Activity next = AppRun.next(Robolectric.buildActivity(Splash.class).setup().get());
		assertTrue(next instanceof PagerActivity);
		// The first launch of a version broadcasts an install-shortcut intent before anything else
		// is broadcast.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		// The expected city names, ids and count of three come from the server's data file.
		assertEquals("1", appData.getCitys().get("北京"));
		assertEquals(3, appData.getCitys().size());
		assertEquals(39.9, appData.getLatitude(), 0.001);
		assertEquals(116.4, appData.getLongitude(), 0.001);
		// no city for the fix: the default city
		assertEquals("北京", appData.getCurrentCity());
		// The server version is fetched in the background, so the test polls until it arrives
		// instead of asserting at once.
		AppRun.waitFor(() -> appData.getServerVersionCode() == 1);
		assertEquals(1, appData.getCurrentVersionCode());

		// the next start of the same version goes to the main screen, with no new shortcut
		assertTrue(AppRun.next(Robolectric.buildActivity(Splash.class).setup().get()) instanceof MainActivityGroup);
		// The count is still one, so the second launch sent no shortcut broadcast.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}

	@Test
	public void savedAccountLogsInAtLaunchAndAWrongSavedPasswordDoesNot() throws Exception {
		// The nanoTime suffix keeps the name unused on the server, whose register act rejects a
		// name that is already taken.
		String name = "auto" + System.nanoTime();
		JSONObject user = AppRun.register(name, "secret");
		UserPrefs.setAccount(app, name);
		UserPrefs.setPassword(app, "secret");
		// With the right password, the server's login act answers with the user's key, which the
		// launch stores in UserPrefs.
		AppRun.launch();
		assertTrue(appData.isLogin());
		assertEquals(user.getString("key"), UserPrefs.getKey(app));

		// A wrong password makes the login act return an error, so the relaunch leaves the app
		// logged out.
		UserPrefs.setPassword(app, "wrong");
		AppRun.launch();
		assertFalse(appData.isLogin());
	}

	@Test
	public void savedSinaSignInLogsInOnceBound() throws Exception {
		String sinaUid = "sina" + System.nanoTime();
		UserPrefs.setSinaUid(app, sinaUid);
		UserPrefs.setSinaScreenName(app, "微博用户");
		UserPrefs.setSinaToken(app, "token");
		AppRun.launch();
		// No user key is saved yet, so the server has no binding for this Sina uid and refuses the
		// sign-in.
		assertFalse(appData.isLogin());

		// with the key of a user, the Sina account is bound to that user and logged in, and stays bound
		UserPrefs.saveUserInfo(app, AppRun.register("sinauser" + System.nanoTime(), "pw"));
		AppRun.launch();
		assertTrue(appData.isLogin());
		// Resetting the flag makes the next assertion prove that the relaunch logged in again, not
		// that the old state lingered.
		appData.setLogin(false);
		// With the saved user info emptied there is no key to send, so this login works only
		// through the binding the server kept from the previous launch.
		UserPrefs.saveUserInfo(app, new JSONObject());
		AppRun.launch();
		assertTrue(appData.isLogin());
	}

	@Test
	public void introPagesSwipeWithTheDotAndLeadToTheMainScreen() throws Exception {
		PagerActivity pager = Robolectric.buildActivity(PagerActivity.class).setup().get();
		LinearLayout dot = pager.findViewById(R.id.dot);
		// Dragging from x=300 to x=50 moves to the next page, and the dot row marks that page's
		// index as selected.
		swipe(pager, 300, 50);
		assertEquals(1, pager.container.getDisplayedChild());
		assertEquals(R.drawable.dot_selected, shadowOf(((ImageView) dot.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(((ImageView) dot.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// Dragging the other way returns to the first page.
		swipe(pager, 50, 300);
		assertEquals(0, pager.container.getDisplayedChild());
		swipe(pager, 300, 50);
		swipe(pager, 300, 50);
		swipe(pager, 300, 50);
		// Three forward swipes from page 0 still end on index 2, so swiping past the last page
		// does not wrap around.
		assertEquals(2, pager.container.getDisplayedChild());

		pager.findViewById(R.id.btn_tiyan).performClick();
		assertEquals(MainActivityGroup.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
		// The button both starts the main screen and finishes the intro, so Back cannot return to
		// it.
		assertTrue(pager.isFinishing());
	}

	/**
	 * Sends only a down and an up event, 100 ms apart at y=200, with no move events in between.
	 */
	static void swipe(Activity activity, int fromX, int toX) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
	}
}
