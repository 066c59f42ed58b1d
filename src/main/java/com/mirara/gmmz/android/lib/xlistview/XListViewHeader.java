/*
 * A header laid out in code. The outer vertical layout holds one container whose layout height is
 * the visible height, 0 at first, while the controller changes it as the user pulls.
 * mContentHeight is measured once in the constructor. setState swaps the arrow, spinner and hint
 * text only when the state actually changes.
 */
package com.mirara.gmmz.android.lib.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：可见高度随下拉变化，三种状态（下拉刷新 / 松开刷新 / 正在刷新）和上次刷新时间
 */
public class XListViewHeader extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private final LinearLayout mContainer;
	private final TextView mArrow;
	private final ProgressBar mProgressBar;
	private final TextView mHint;
	private final TextView mTime;
	/**
	 * -1 matches no state, so the constructor's first setState(STATE_NORMAL) is not skipped.
	 */
	private int mState = -1;
	private int mContentHeight;

	public XListViewHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(HORIZONTAL);
		mContainer.setGravity(Gravity.CENTER);
		int pad = dp(10);
		mContainer.setPadding(pad, pad, pad, pad);
		mArrow = new TextView(context);
		mArrow.setText("↓");
		mArrow.setTextColor(Color.parseColor("#999999"));
		mArrow.setTextSize(18);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgressBar.setVisibility(View.GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(dp(10), 0, 0, 0);
		mHint = new TextView(context);
		mHint.setTextColor(Color.parseColor("#666666"));
		mHint.setTextSize(14);
		mTime = new TextView(context);
		mTime.setTextColor(Color.parseColor("#999999"));
		mTime.setTextSize(12);
		mTime.setVisibility(View.GONE);
		texts.addView(mHint);
		texts.addView(mTime);
		mContainer.addView(mArrow);
		mContainer.addView(mProgressBar);
		mContainer.addView(texts);
		// Height 0 hides the content until it is pulled open.
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setState(STATE_NORMAL);
		// UNSPECIFIED gives the natural height regardless of the 0 layout height; it is measured
		// once while the time line is GONE, so mContentHeight does not include it.
		mContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mContentHeight = mContainer.getMeasuredHeight();
	}

	private int dp(int v) {
		// E.g. 10 dp at density 3 gives 30 px; the cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public void setState(int state) {
		// Repeated calls with the same state, as during each pull move, change nothing.
		if (state == mState) {
			return;
		}
		mArrow.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			mArrow.setText("↑");
			mHint.setText("松开刷新数据");
			break;
		case STATE_REFRESHING:
			// The arrow text is left alone here since the arrow is hidden in this state.
			mHint.setText("正在加载...");
			break;
		default:
			mArrow.setText("↓");
			mHint.setText("下拉刷新");
		}
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public void setTime(String time) {
		mTime.setText(time);
		// Null or empty text hides the time line.
		mTime.setVisibility(time == null || time.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		// Negative heights, e.g. from pushing up past closed, are clamped to 0.
		lp.height = Math.max(0, height);
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Reads the layout-params height, i.e. the last value set, not a measured size.
		return mContainer.getLayoutParams().height;
	}

	/** 头部内容完整显示时的高度 */
	public int getContentHeight() {
		return mContentHeight;
	}
}
