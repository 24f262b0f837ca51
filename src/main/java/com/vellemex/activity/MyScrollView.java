/*
 * Reports on every scroll computation whether the scroll offset has reached the height given to
 * setData, sending message 0 when at or past it and 1 otherwise; nothing is sent before setData
 * supplies a handler.
 */
package com.vellemex.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	int measureHeight;
	Handler handler;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		int scrollY = getScrollY();
		if (handler != null) {
			if (scrollY >= measureHeight) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	}

	public void setData(int measuredHeight, Handler handler) {
		this.handler=handler;
		this.measureHeight = measuredHeight;
	}
}
