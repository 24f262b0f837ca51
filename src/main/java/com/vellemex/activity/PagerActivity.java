/*
 * Shows three inflated pages in a ViewFlipper with one indicator ImageView per page, and flips
 * pages based on the horizontal distance between touch down and touch up. showDot highlights the
 * indicator whose index matches the displayed child, so pages and dots have to be added in the
 * same order. The btn_tiyan button starts MainActivityGroup and finishes this screen.
 */
package com.vellemex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

/**
 * 新版本第一次启动时的介绍界面，左右滑动翻页，最后一页进入主界面
 */
public class PagerActivity extends Activity {
	ViewFlipper container;
	LinearLayout dot;
	int startX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager);
		container = (ViewFlipper) findViewById(R.id.container);
		dot = (LinearLayout) findViewById(R.id.dot);
		int[] pages = { R.layout.page1, R.layout.page2, R.layout.page3 };
		for (int page : pages) {
			container.addView(getLayoutInflater().inflate(page, null));
			// Adds one dot per page, so dot index i matches flipper child i.
			dot.addView(new ImageView(this));
		}
		findViewById(R.id.btn_tiyan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PagerActivity.this, MainActivityGroup.class));
				finish();
			}
		});
		// Called once here so the first dot is highlighted before any swipe.
		showDot();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stores the x position of the touch start, which the ACTION_UP branch compares
			// against.
			startX = (int) event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 向左滑看下一页，向右滑看上一页
			int moveX = (int) event.getX() - startX;
			int current = container.getDisplayedChild();
			// A drag of more than 50 pixels to the left goes to the next page, e.g. down at x=300
			// and up at x=200 gives moveX -100. The index checks stop at the last and first page
			// instead of wrapping around.
			if (moveX < -50 && current < container.getChildCount() - 1) {
				container.showNext();
			} else if (moveX > 50 && current > 0) {
				container.showPrevious();
			}
			showDot();
		}
		// Consumes every event, so the ACTION_UP that follows a recorded ACTION_DOWN keeps
		// arriving here.
		return true;
	}

	private void showDot() {
		for (int i = 0; i < dot.getChildCount(); i++) {
			((ImageView) dot.getChildAt(i)).setImageResource(i == container.getDisplayedChild() ? R.drawable.dot_selected : R.drawable.dot_normal);
		}
	}
}
