/*
 * Polls a server for the app's latest version and posts an upgrade notification when the server's
 * code exceeds the installed one. onStartCommand either stops the service or starts a single
 * polling thread. The thread sleeps three hours, fetches the version through getServerVerCode and
 * notifies. onDestroy ends it by setting isUpdate and interrupting the sleep.
 */
package com.vellemex.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.vellemex.util.HttpUtil;

import org.json.JSONObject;

public class NotificationService extends Service {
	NotificationManager manager;
	Notification notification;
	/**
	 * Stays 0 if the package lookup fails.
	 */
	int currentVersionCode;
	/**
	 * Stays 0 until a fetch succeeds, so nothing is posted before then.
	 */
	int serverVersionCode;
	String serverVersionName;
	// set when the service is destroyed; ends the check thread
	volatile boolean isUpdate = false;
	Thread checkThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An extra "flag" of 1 stops the service; any other value, or the null intent of a sticky
		// restart, starts the version check, once per service.
		int flag=intent == null ? 0 : intent.getIntExtra("flag", 0);
		if(flag==1){
			stopSelf();
		}else if(checkThread == null){
			manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			try {
				currentVersionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Checks the server every three hours for a newer version
			checkThread = new Thread() {
				@Override
				public void run() {
					while (!isUpdate) {
						try {
							// The sleep comes first, so no check happens during the first three
							// hours.
							sleep(180 * 60 * 1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							// woken by onDestroy, which has set isUpdate: the loop ends
							continue;
						}
						getServerVerCode();
						// Reposts on every cycle while a newer version exists; the fixed id
						// replaces the earlier notification.
						if (serverVersionCode > currentVersionCode) {
							notification = new Notification(R.drawable.ic_launcher, "乐享汇可升级", System.currentTimeMillis());
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							Intent intent = new Intent(NotificationService.this, Splash.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							PendingIntent pendingIntent = PendingIntent.getActivity(NotificationService.this, R.id.updateId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							notification.setLatestEventInfo(NotificationService.this, "乐享汇可升级", "点击立即升级至" + serverVersionName + "版", pendingIntent);
							manager.notify(R.id.updateId, notification);
						}
					}
					super.run();
				}
			};
			checkThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		isUpdate = true;
		if (checkThread != null) {
			checkThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * Reads verCode as an integer string and varName as the display name; any network, JSON or
	 * number error is printed and leaves both fields unchanged.
	 */
	final void getServerVerCode() {
		try {
			String value = HttpUtil.get("http://www.sampleshop.example/youhui.php?ctl=mobile2&act=version");
			JSONObject jsonObject = new JSONObject(value);
			serverVersionCode = Integer.parseInt(jsonObject.getString("verCode"));
			serverVersionName = jsonObject.getString("varName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
