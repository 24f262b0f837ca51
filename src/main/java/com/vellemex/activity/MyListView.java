/*
 * Turns a ListView into a pull-to-refresh list that also asks for more data at the bottom. Touch
 * events drive a four-state machine, and changeViewByState redraws the header for each state; the
 * header starts hidden behind a negative top padding. Scroll callbacks record the first visible
 * item, which decides whether a pull may start, and whether the list end is visible, which fires
 * onLoadMoreListener. Callers report back through onCompleteRefresh, onCompleteLoadMore,
 * onNoMoreData or onLoadMoreError, which reset the state or the loading flags.
 */
package com.vellemex.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states: state starts at DONE, and only onCompleteRefresh moves it out of REFRESHING.
	 */
	private final static int PULL_TO_REFRESH = 0;
	private final static int RELEASE_TO_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;

	int state = DONE;

	private LinearLayout headView;
	private TextView tipsTextView;
	private TextView lastUpdateTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	/**
	 * Measured header height; a top padding of minus this hides the header exactly.
	 */
	private int contentHeight;
	/**
	 * Y of the touch where the current pull started, valid only while isRecordY is true.
	 */
	private int startY;
	private RotateAnimation rotateAnimation;
	private RotateAnimation reverseAnimation;
	/**
	 * Finger travel is divided by this before it moves the header, so the header follows at a
	 * third of the drag.
	 */
	private int ratio = 3;
	private boolean isRecordY;
	/**
	 * Set when a drag falls back from release to pull, so the arrow rotation is played in reverse.
	 */
	private boolean isBack;
	/**
	 * Pulls are ignored until setOnRefreshListener sets this.
	 */
	private boolean refreshable;
	private onRefreshListener listener;

	ListAdapter adapter;
	boolean isLoadingMore = false;
	/**
	 * True while the last row is visible, as computed in onScroll.
	 */
	boolean isRefreshFoot = false;
	private int firstItemIndex;
	LinearLayout footerView;

	onLoadMoreListener loadMoreListener;
	boolean loadable = false;

	/**
	 * Guards addFooter so the footer view is added at most once.
	 */
	boolean hasfooter;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.head, null);
		tipsTextView = (TextView) headView.findViewById(R.id.tips);
		lastUpdateTextView = (TextView) headView.findViewById(R.id.lastUpdate);
		arrowImageView = (ImageView) headView.findViewById(R.id.arrow);
		arrowImageView.setMinimumHeight(70);
		arrowImageView.setMinimumWidth(50);
		progressBar = (ProgressBar) headView.findViewById(R.id.progressBar);

		// The header has no parent yet, so it is measured by hand; its height sets the hiding
		// padding.
		measure(headView);
		contentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -1 * contentHeight, 0, 0);
		// Added as not selectable and with no data, so it stays above every adapter row.
		addHeaderView(headView, null, false);
		footerView = (LinearLayout) inflater.inflate(R.layout.footer, null);
		this.setOnScrollListener(this);

		// Both rotations keep their end angle, so the arrow stays turned until it is cleared or
		// reversed.
		rotateAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(250);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		isBack = false;
		refreshable = false;
		state = DONE;
	}

	/**
	 * Missing params default to full width and wrap height; a positive fixed height is measured
	 * exactly and anything else with no height limit, giving the content's natural height.
	 */
	private void measure(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A pull can start only when this is 0, meaning the header row is at the top.
		this.firstItemIndex = firstVisibleItem;
		// Example: first item 10, 5 visible and 15 in total means the last row is shown; the
		// counts include header and footer views.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			isRefreshFoot = true;
		} else {
			isRefreshFoot = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires on any scroll state change while the end is visible; isLoadingMore blocks repeats
		// until onCompleteLoadMore, onNoMoreData or onLoadMoreError clears it.
		if (isRefreshFoot && !isLoadingMore) {
			setSelection(getLastVisiblePosition());
			onLoadMore();
			isLoadingMore = true;
		}
	}

	private void changeViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开刷新");

			arrowImageView.startAnimation(rotateAnimation);
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			arrowImageView.clearAnimation();
			// isBack is set only when leaving RELEASE_TO_REFRESH, so the reverse rotation plays
			// only then and not on a first pull.
			if (isBack) {
				isBack = false;
				arrowImageView.startAnimation(reverseAnimation);
			}
			break;
		case REFRESHING:
			// Zero padding shows the whole header while loading.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		case DONE:
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			headView.setPadding(0, -1 * contentHeight, 0, 0);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The pull origin is recorded only at the top of the list; otherwise ACTION_MOVE
				// records it once the top is reached.
				if (firstItemIndex == 0 && !isRecordY) {
					startY = (int) ev.getY();
					isRecordY = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Lifting the finger cancels in pull state and starts the refresh in release
				// state; REFRESHING is left alone until onCompleteRefresh.
				if (state != REFRESHING) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						changeViewByState();
					} else if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						changeViewByState();
						onRefresh();
					}
				}
				// Clears the origin so the next gesture records a fresh startY.
				isRecordY = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				if (!isRecordY && firstItemIndex == 0) {
					startY = tempY;
					isRecordY = true;
				}
				if (isRecordY && state != REFRESHING) {
					if (state == DONE) {
						// Any downward move from DONE starts a pull.
						if (tempY > startY) {
							state = PULL_TO_REFRESH;
							changeViewByState();
						}
					} else if (state == PULL_TO_REFRESH) {
						// Keeps the list pinned to the top, so the drag moves the header and not
						// the rows.
						setSelection(0);
						// Example: contentHeight 80 and a 300 px drag give 300 / 3 = 100 >= 80, so
						// release is armed and the padding becomes -80 + 100 = 20.
						if ((tempY - startY) / ratio >= contentHeight) {
							state = RELEASE_TO_REFRESH;
							changeViewByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeViewByState();
						}
						// A 120 px drag gives -80 + 40 = -40, half the header showing.
						headView.setPadding(0, -1 * contentHeight + (tempY - startY) / ratio, 0, 0);
					} else if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						// Falling below the threshold while still dragged down returns to pull
						// with the reverse rotation; moving above the origin ends the pull.
						if ((tempY - startY) / ratio < contentHeight) {
							if (tempY > startY) {
								isBack = true;
								state = PULL_TO_REFRESH;
								changeViewByState();
							}
						}
						if (tempY - startY <= 0) {
							state = DONE;
							changeViewByState();
						}
						headView.setPadding(0, -1 * contentHeight + (tempY - startY) / ratio, 0, 0);
					}
				}
				break;
			}
		}
		// The event is always passed on, so the list keeps its normal scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	private void onRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void onLoadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	public void setOnLoadMoreListener(onLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnRefreshListener(onRefreshListener listener) {
		this.listener = listener;
		refreshable = true;
	}

	/**
	 * Stamps the update time and hides the header; the header stays in REFRESHING until this is
	 * called.
	 */
	public void onCompleteRefresh() {
		state = DONE;
		lastUpdateTextView.setText("最后更新:" + new Date().toLocaleString());
		changeViewByState();
	}

	public void onCompleteLoadMore() {
		isLoadingMore = false;
	}

	public void onNoMoreData() {
		// Places the last visible row at the list's measured height from the top, pushing the rows
		// below it out of view.
		setSelectionFromTop(getLastVisiblePosition(), getMeasuredHeight());
		setFooterDividersEnabled(true);
		isLoadingMore = false;
		// Load-more stays off until the next onScroll sees the end again.
		isRefreshFoot = false;
	}

	public void onLoadMoreError() {
		setSelectionFromTop(getLastVisiblePosition(), getMeasuredHeight());
		setFooterDividersEnabled(true);
		isLoadingMore = false;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The header's update time is first set when data is attached.
		lastUpdateTextView.setText("最后更新:" + new Date().toLocaleString());
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	public void removeFooter() {
		this.removeFooterView(footerView);
		hasfooter = false;
	}
	
	public void addFooter(){
		// removeFooter clears the guard, so the footer can be added again after it.
		if(!hasfooter){
			this.addFooterView(footerView);
			hasfooter = true;
		}
	}

	public interface onLoadMoreListener {
		void onLoadMore();
	}

	public interface onRefreshListener {
		void onRefresh();
	}

}
