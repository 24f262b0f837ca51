/*
 * Returns a bitmap from this instance's map of soft references while it is still held. Otherwise
 * it downloads the bitmap on a new thread with BitmapLoader and posts the result to the listener
 * on the main looper. Only successful downloads are cached, but a failure still calls the listener
 * with null.
 */
package com.vellemex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 异步加载图片，已加载的图片缓存在内存里
 */
public class AsyncImageLoader {
	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure, and an entry
	 * whose bitmap was cleared counts as a miss.
	 */
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 有缓存时直接返回图片；否则在后台下载，下载完成后通知listener，并返回null
	 */
	public Bitmap loadImage(final String url, final ImageLoadListener listener) {
		// The map is locked because download threads write it while callers read it.
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(url);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = BitmapLoader.load(url);
				if (bitmap != null) {
					synchronized (cache) {
						cache.put(url, new SoftReference<Bitmap>(bitmap));
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.imageLoaded(bitmap, url);
					}
				});
			}
		}.start();
		return null;
	}
}
