/*
 * Walks the startup screens from Splash to MainActivityGroup with AppRun.next, which waits for
 * each screen to start the next one and builds it. Each screen's visible texts are printed through
 * AppRun.texts. A PagerActivity is printed and then left by clicking btn_tiyan. Once the samples
 * list shows, the group and every dialog still open are printed.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android's launcher would, against the server stand-in, and prints what each
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// The shop.port system property picks the server port; 0, meaning any free port, is the
		// default.
		AppRun.startServer(Integer.getInteger("shop.port", 0));
		Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
		show(screen);
		while (!(screen instanceof MainActivityGroup)) {
			screen = AppRun.next(screen);
			if (screen instanceof PagerActivity) {
				show(screen);
				screen.findViewById(R.id.btn_tiyan).performClick();
			}
		}
		final YangPinActivity samples = (YangPinActivity) ((MainActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
		AppRun.waitFor(() -> samples.yangpin_list.getVisibility() == android.view.View.VISIBLE);
		show(screen);
		// getShownDialogs also lists dialogs that have since closed, so only those still showing
		// are printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.print("== dialog ==\n" + AppRun.texts(dialog.getWindow().getDecorView()));
			}
		}
	}

	static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		System.out.print(AppRun.texts(screen.getWindow().getDecorView()));
	}
}
