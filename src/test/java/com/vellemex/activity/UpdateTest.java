/*
 * Robolectric tests of the update path. Launch compares the app's version with the server's and
 * shows a NoticeDialog only when the server's version is newer. The dialog's button starts
 * UpdateService, which downloads the APK while reporting progress in notification 0, then asks to
 * install it and stops itself. The tests drive each service through its ServiceController and pump
 * the main looper themselves, so each posted handler step runs at a known point. Other tests cover
 * NotificationService, which reads the server version and keeps one check thread alive for as long
 * as it runs.
 */
package com.vellemex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Saved in setUp so restore() can undo the version changes tests make on the shared server
	 * object.
	 */
	String verCode;
	String varName;
	ShadowApplication app;
	ShadowNotificationManager notes;
	/**
	 * The file UpdateService writes its download to on external storage.
	 */
	File apk;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer(0);
		verCode = AppRun.server.verCode;
		varName = AppRun.server.varName;
		// Mounts external storage, which the download file under shopapp/download needs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		app = shadowOf(RuntimeEnvironment.getApplication());
		notes = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		apk = new File(Environment.getExternalStorageDirectory(), "shopapp/download/shopapp.apk");
	}

	@After
	public void restore() {
		AppRun.server.verCode = verCode;
		AppRun.server.varName = varName;
	}

	@Test
	public void newerVersionIsNoticedDownloadedAndInstalled() throws Exception {
		// A server version of 2 is newer than the app's version code of 1, so the launch must show
		// the notice.
		AppRun.server.verCode = "2";
		AppRun.launch();
		Dialog dialog = notice();
		String text = ((TextView) dialog.findViewById(R.id.notice_message)).getText().toString();
		assertTrue(text, dialog.isShowing() && text.contains(AppRun.server.varName) && text.contains(AppRun.server.verDesc));
		dialog.findViewById(R.id.notice_button).performClick();
		assertFalse(dialog.isShowing());
		// The launch itself started NotificationService first, so it is taken off the queue before
		// the update service is checked.
		assertEquals(NotificationService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		Intent intent = app.getNextStartedService();
		assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
		// The url matches the verUrl that the server's version act builds from its own port.
		assertEquals("http://127.0.0.1:" + AppRun.server.getPort() + "/files/shopapp.apk", intent.getStringExtra("url"));

		ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		UpdateService service = controller.get();
		AppRun.posted(service.updateHandler, 1);
		// Runs main-looper tasks one at a time only while what=0 messages are still queued, so the
		// progress notification can be read before idle() runs the final steps.
		while (service.updateHandler.hasMessages(0)) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The percentage is read by inflating the notification's RemoteViews, since the text is
		// set only there.
		TextView percent = (TextView) notes.getNotification(0).contentView.apply(service, null).findViewById(R.id.tv);
		assertEquals("100%", percent.getText().toString());
		// Running the rest of the queue carries out the install request, the cancelling of
		// notification 0 and the service stopping itself.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(notes.getNotification(0));
		controller.destroy();
		// The downloaded bytes must equal the file the server serves from the files folder next to
		// its data file.
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/files/shopapp.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void cancelFromNotificationDeletesFileAndSkipsInstall() throws Exception {
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + AppRun.server.getPort() + "/files/shopapp.apk");
		// Only created, not started, so cancelling happens before any download begins.
		ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class, intent).create();
		// Firing notification 0's content intent is the cancel action the test name refers to.
		notes.getNotification(0).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		// A start command arriving after the cancel still writes the file, which only disappears
		// once the service is destroyed.
		controller.startCommand(0, 1);
		assertTrue(apk.exists());
		AppRun.posted(controller.get().updateHandler, 2);
		shadowOf(Looper.getMainLooper()).idle();
		controller.destroy();
		assertFalse(apk.exists());
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void failedConnectionOrRestartWithoutIntentStopsWithoutInstall() throws Exception {
		// The url points at a closed port, so the connection fails and the service stops itself
		// without an install.
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + AppRun.closedPort() + "/files/shopapp.apk");
		ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		AppRun.posted(controller.get().updateHandler, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		assertNull(app.getNextStartedActivity());

		// the system restarts a killed sticky service with no intent, so no url
		UpdateService restarted = Robolectric.buildService(UpdateService.class).create().get();
		// A sticky restart calls onStartCommand with a null intent, so there is no url; the
		// service must stop itself and leave no notification behind.
		restarted.onStartCommand(null, 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(restarted).isStoppedBySelf());
		assertNull(notes.getNotification(0));
	}

	@Test
	public void sameVersionShowsNoNoticeButStartsCheckService() throws Exception {
		AppRun.launch();
		assertNull(notice());
		// The check service starts even when no update is offered.
		assertEquals(NotificationService.class.getName(), app.getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void notificationServiceReadsServerVersionAndStopsOnFlag() throws Exception {
		// The flag extra of 1 makes the service stop itself right after starting.
		NotificationService service = Robolectric.buildService(NotificationService.class, new Intent().putExtra("flag", 1)).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		AppRun.server.verCode = "7";
		AppRun.server.varName = "7.0";
		service.getServerVerCode();
		assertEquals(7, service.serverVersionCode);
		assertEquals("7.0", service.serverVersionName);
		// A verCode that is not a number leaves both stored values unchanged, including the name,
		// even though the server now sends a new name.
		AppRun.server.verCode = "x";
		AppRun.server.varName = "9.0";
		service.getServerVerCode();
		assertEquals(7, service.serverVersionCode);
		assertEquals("7.0", service.serverVersionName);

		// one check thread, also for the null intent of a sticky restart; it ends with the service
		int before = checkThreads();
		ServiceController<NotificationService> checks = Robolectric.buildService(NotificationService.class).create();
		checks.get().onStartCommand(null, 0, 1);
		checks.startCommand(0, 2);
		// Two start commands, one with a null intent, still add only one live check thread.
		assertEquals(before + 1, checkThreads());
		checks.destroy();
		// The thread ends asynchronously after destroy, so the test polls for the count to drop
		// back.
		AppRun.waitFor(() -> checkThreads() == before);
	}

	/**
	 * Counts live threads whose class is declared inside NotificationService, such as its
	 * anonymous Thread subclasses.
	 */
	static int checkThreads() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getEnclosingClass() == NotificationService.class && t.isAlive()) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Returns the first shown dialog that is a NoticeDialog, or null when none has been shown.
	 */
	static Dialog notice() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof NoticeDialog) {
				return dialog;
			}
		}
		return null;
	}
}
