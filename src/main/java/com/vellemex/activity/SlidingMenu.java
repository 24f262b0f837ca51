/*
 * Slides a main panel over a left menu panel: both are full-size LinearLayouts stacked in this
 * FrameLayout, and scrolling mainView to a negative X shifts its content right to reveal the menu.
 * Touch drags move mainView live, clamped between closed and open; on release judgeDirection snaps
 * it with a Scroller, which computeScroll advances frame by frame. mainState and currOffset record
 * the resting position: currOffset is 0 when closed and -left_menu_width when open.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlidingMenu extends FrameLayout {
	// 左侧菜单界面右边距屏幕所占百分比
	private static final float LEFT_RATE = 0.8f;
	public static final int STATE_MIDDLE = 0;
	public static final int STATE_LEFT = 1;
	public static final int STATE_RIGHT = 2;

	private LinearLayout leftView, mainView;

	/**
	 * Resting scroll X of mainView; each drag is measured from it.
	 */
	private int currOffset;

	private Scroller mScroller;

	private int startX;
	private int startY;
	/**
	 * Set during a drag: 1 for a right swipe past move_distance, 2 for a left swipe past it, 0
	 * otherwise.
	 */
	private int flingDirect;
	/**
	 * Replaced in init by a fifth of the screen width.
	 */
	private int move_distance = 50;

	int left_menu_width;
	int status_bar_height;
	// main view移动的状态
	private int mainState;

	private int screenWidth;

	public SlidingMenu(Context context, int status_bar_height) {
		super(context);
		flingDirect = 0;
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		this.status_bar_height = status_bar_height;
		Log.i("info", "status:" + status_bar_height);
		init(context);
	}

	// 初始化layout内的各个view
	private void init(Context context) {
		mainView = new LinearLayout(context);
		leftView = new LinearLayout(context);

		// On a 480-pixel screen the open menu takes 384 pixels and a swipe must exceed 96 pixels
		// to count.
		left_menu_width = (int) (screenWidth * LEFT_RATE);
		// 定义move的距离
		move_distance = screenWidth / 5;

		FrameLayout.LayoutParams left_params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// 将leftView、mainView添加到本layout中
		this.addView(leftView, left_params);

		FrameLayout.LayoutParams main_params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(mainView, main_params);

		mScroller = new Scroller(context);

		// 初始状态为显示主界面
		mainState = STATE_MIDDLE;

	}

	// 判断是否拦截消息，向子控件传递消息
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are stored because onTouchEvent measures the whole drag from
			// this down point.
			startX = (int) ev.getRawX();
			startY = (int) ev.getRawY();
			flingDirect = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			int InterceptmoveX = (int) (ev.getRawX() - startX);
			int InterceptmoveY = (int) (ev.getRawY() - startY);
			// Taking over only mostly horizontal moves (over 10 pixels across, under 20 down)
			// leaves vertical scrolling to children such as lists.
			if (Math.abs(InterceptmoveX) > 10 && Math.abs(InterceptmoveY) < 20)
				return true;
			break;
		}

		// 如果处于左菜单，并且触屏点在右划块上，则不向子控件传递消息，而是自己响应滑块移动事件
		if (mainState == STATE_LEFT && startX >= left_menu_width
				&& startY > status_bar_height + 50 + 20) {
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	// 设置touch事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int moveX, interval;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			moveX = (int) (event.getRawX() - startX);

			// 如果处于左菜单状态，并且在响应子控件区域内发生touch事件时，则取消本次touch事件
			if (!(mainState == STATE_LEFT && startX < left_menu_width)) {
				// 左侧菜单上划块响应touch 事件
				if (moveX > move_distance) {
					flingDirect = 1;
				} else if (moveX < -move_distance) {
					flingDirect = 2;
				} else {
					flingDirect = 0;
				}

				// Example: closed (currOffset 0) and dragged 100 right gives interval -100; a
				// 500-pixel drag on a 480 screen gives -500, which is clamped to -384.
				interval = currOffset - moveX;
				// 向右拖动
				if (interval < -left_menu_width) {

					mainView.scrollTo(-left_menu_width, 0);
				} else
				// 向左拖动
				if (interval >= 0) {
					mainView.scrollTo(0, 0);
				} else {

					mainView.scrollTo(interval, 0);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Snaps to the final state with an animation; invalidate starts computeScroll.
			judgeDirection();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Chooses the snap target from mainState and flingDirect: a right swipe opens from middle, a
	 * left swipe closes from left, and anything shorter returns to the starting position.
	 */
	public void judgeDirection() {

		switch (mainState) {
		case STATE_MIDDLE:
			if (flingDirect == 1) {
				// switch to left
				mScroller.startScroll(mainView.getScrollX(), 0, -left_menu_width
						- mainView.getScrollX(), 0);
				mainState = STATE_LEFT;
				currOffset = -left_menu_width;
			}

			else {
				// switch to main view
				mScroller.startScroll(mainView.getScrollX(), 0,
						-mainView.getScrollX(), 0);
				mainState = STATE_MIDDLE;
				currOffset = 0;
			}
			break;

		case STATE_LEFT:
			if (flingDirect == 2) {
				// switch to main
				mScroller.startScroll(mainView.getScrollX(), 0,
						-mainView.getScrollX(), 0);
				mainState = STATE_MIDDLE;
				currOffset = 0;
			}

			else {
				// remain at left

				mScroller.startScroll(mainView.getScrollX(), 0, -left_menu_width
						- mainView.getScrollX(), 0);
				currOffset = -left_menu_width;
			}
			break;

		

		case STATE_RIGHT:
			if (flingDirect == 1) {

				mScroller.startScroll(mainView.getScrollX(), 0,
						-mainView.getScrollX(), 0);
				mainState = STATE_MIDDLE;
				currOffset = 0;
			}
			break;
		}
	}

	public void setLeftMenu(View v) {
		if (v != null) {
			leftView.addView(v, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
		}
	}

	public void setMainView(View view) {
		if (view != null) {
			// Replaces the previous main content; a null view leaves the current one in place.
			mainView.removeAllViews();
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			mainView.addView(view, params);
		}
	}

	public void moveToLeft() {
		// Opens only from the middle state; invalidate still runs either way.
		if (mainState == STATE_MIDDLE) {

			mScroller.startScroll(mainView.getScrollX(), 0, -left_menu_width
					- mainView.getScrollX(), 0);
			mainState = STATE_LEFT;
			currOffset = -left_menu_width;
		}
		invalidate();
	}

	public void moveToMain() {

		// Closes from any state, animating from the current scroll back to 0.
		mScroller.startScroll(mainView.getScrollX(), 0, -mainView.getScrollX(),
				0);
		mainState = STATE_MIDDLE;
		currOffset = 0;
		invalidate();
	}

	// 返回当前左侧菜单的状态值
	public int getMoveState() {
		return mainState;
	}

	@Override
	public void computeScroll() {
		// Returns true while the animation runs; postInvalidate schedules the next frame until it
		// ends.
		if (mScroller.computeScrollOffset()) {
			// 滑动发生时
			mainView.scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
		super.computeScroll();
	}
}
