/*
 * Implemented by callers of AsyncImageLoader.loadImage, where imageUrl identifies which request
 * finished.
 */
package com.vellemex.util;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	/**
	 * 图片加载完成后在主线程调用，失败时bitmap为null
	 */
	void imageLoaded(Bitmap bitmap, String imageUrl);
}
