/*
 * Downloads an update package from the "url" extra into a fixed file on external storage, showing
 * a notification whose bar advances each tenth of the download. The worker thread and the
 * notification's cancel broadcast both talk to updateHandler, which runs on the main thread.
 * Message 0 refreshes progress, 1 installs then stops, and 2 just stops. Tapping the notification
 * sets the interrupt flag, the worker breaks out, and onDestroy deletes the partial file. onCreate
 * must register the receiver before any broadcast, and onDestroy unregisters it.
 */
package com.vellemex.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.stats.agent.sdk.core.StatsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {

	private static final String ACTION_NOTI_CANCEL = "com.vellemex.update.cancel";
	
	/**
	 * Written by the worker thread and read by the handler when it draws progress.
	 */
	long downloaded;
	long totalLength;
	// 每下载十分之一刷新一次通知
	long stepLength;
	int stepIndex = 1;
	String url;
	
	boolean isInterput = false;
	
	NotificationManager notificationManager;
	Notification notification;
	RemoteViews remoteViews;
	PendingIntent cancelIntent;
	
	private File updateDir = null;
	File updateFile = null;
	
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 取消下载
			isInterput = true;
			updateHandler.sendEmptyMessage(2);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent means the system restarted the service without its URL, so it stops at
		// once.
		if (intent == null) {
			// 进程被杀后系统重启服务，下载地址已丢失，结束服务
			updateHandler.sendEmptyMessage(2);
			return START_NOT_STICKY;
		}
		url = intent.getStringExtra("url");
		// If storage isn't mounted, updateFile stays null, opening the output stream throws inside
		// the try, and message 2 ends the service.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(), "shopapp/download/");
			updateFile = new File(updateDir.getPath(), "shopapp.apk");
			if(!updateDir.exists()){
				updateDir.mkdirs();
			}
			if(!updateFile.exists()){
				try {
					updateFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		new Thread(){
			@Override
			public void run() {
				StatsAgent.onEvent(getApplicationContext(), "版本更新", 1L);
				
				InputStream is = null;
				FileOutputStream fos = null;
				// 读到了流的末尾
				boolean ended = false;
				HttpClient client = new DefaultHttpClient();
				try{
					HttpGet get = new HttpGet(url);
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					totalLength = entity.getContentLength();
					stepLength = totalLength / 10;
					is = entity.getContent();
					if(is != null){
						fos = new FileOutputStream(updateFile);
						byte[] b = new byte[4096];
						int length = 0;
						while ((length = is.read(b)) != -1) {
							// The flag is checked after each read, so a cancel discards the chunk
							// just read and stops writing.
							if(isInterput){
								break;
							}
							fos.write(b, 0, length);
							downloaded += length;
							if(downloaded > stepLength * stepIndex){
								updateHandler.sendEmptyMessage(0);
								stepIndex ++;
							}
						}
						// True only when the stream actually reached its end, not after a cancel
						// break or an exception.
						ended = length == -1;
						fos.flush();
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					// 关闭连接和文件
					client.getConnectionManager().shutdown();
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// 没有长度（-1）时以读到末尾为准
				if(ended && (downloaded == totalLength || totalLength < 0)){
					// 下载完成，安装
					updateHandler.sendEmptyMessage(1);
				}else{
					// 下载未完成，结束服务
					updateHandler.sendEmptyMessage(2);
				}
				super.run();
			}
		}.start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 is shared by every notify and cancel call in this service.
		notification = new Notification(R.drawable.ic_launcher, null, System.currentTimeMillis());
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification_item);
		remoteViews.setProgressBar(R.id.pb, 100, 0, false);
		remoteViews.setTextViewText(R.id.tv, 0+"%");
		notification.contentView = remoteViews;
		Intent intent = new Intent();
		intent.setAction(ACTION_NOTI_CANCEL);
		// The notification's click sends the cancel broadcast that the receiver registered below
		// is listening for.
		cancelIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = cancelIntent;
		notificationManager.notify(0, notification);
		// 点击通知时取消下载
		IntentFilter filter = new IntentFilter(ACTION_NOTI_CANCEL);
		registerReceiver(receiver, filter);
		super.onCreate();
	}
	
	final void install() {
		Intent i = new Intent();
		// Required because the activity is started from a service, not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
		startActivity(i);
	}

	Handler updateHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 刷新进度
				remoteViews.setProgressBar(R.id.pb, (int)totalLength, (int)downloaded, false);
				// Example: 250,000 of 1,000,000 bytes gives 25%.
				int per = (int)(downloaded * 100 / totalLength);
				remoteViews.setTextViewText(R.id.tv, per+"%");
				notificationManager.notify(0, notification);
				break;
			case 1:
				// Launches the installer before stopping, since install() reads updateFile, which
				// onDestroy may delete only after a cancel.
				install();
				UpdateService.this.stopSelf();
				notificationManager.cancel(0);
				break;
			case 2:
				UpdateService.this.stopSelf();
				notificationManager.cancel(0);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onDestroy() {
		// 下载被取消时删除未完成的文件
		if(isInterput){
			cleanUpdateFile();
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void cleanUpdateFile(){
		if(updateFile != null && updateFile.exists()){
			updateFile.delete();
		}
	}
}
