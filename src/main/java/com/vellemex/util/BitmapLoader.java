/*
 * Opens an HTTP connection that uses HttpUtil's timeout for both connecting and reading, decodes
 * the stream into a Bitmap, and returns null on any exception. BitmapFactory.decodeStream can also
 * return null for data it cannot decode. It blocks, so it has to run off the main thread.
 */
package com.vellemex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片，失败时返回null
 */
public class BitmapLoader {

	public static Bitmap load(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(HttpUtil.TIMEOUT);
			conn.setReadTimeout(HttpUtil.TIMEOUT);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
