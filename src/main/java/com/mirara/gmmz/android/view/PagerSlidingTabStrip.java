/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and keeps the row in
 * step with a ViewPager. setViewPager installs an inner listener on the pager. As pages scroll,
 * that listener records the position and fraction, scrolls the strip to keep the current tab
 * centered, and triggers a redraw of the underline, which onDraw places between the current and
 * next tab. Page selection recolors the tab text, and every pager event is then passed to the
 * delegate listener when one is set.
 */
package com.mirara.gmmz.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分页上方可横向滚动的标签条: 标签文字来自适配器的 getPageTitle, 点标签切页,
 * 翻页时下划线跟着移动并把当前标签滚到可见处. 外部的翻页监听经 setOnPageChangeListener 转交.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabsContainer;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegatePageListener;
	private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mTabCount;
	private int mCurrentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way from mCurrentPosition toward the next page, as reported by
	 * the pager.
	 */
	private float mCurrentPositionOffset = 0f;
	/**
	 * Drives only the text color; mCurrentPosition drives the underline and can differ from this
	 * value in the middle of a swipe.
	 */
	private int mSelectedPosition = 0;

	private int mIndicatorColor = 0xffff5a8c;
	private int mTextColor = 0xff666666;
	private int mSelectedTextColor = 0xffff5a8c;
	private final int mIndicatorHeight;
	private final int mTabPadding;
	private int mLastScrollX = 0;

	private final PageListener mPageListener = new PageListener();

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to at least the strip's width. willNotDraw must be
		// off, or onDraw, and with it the underline, is skipped.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mTabsContainer);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are in dp, so at density 3 the underline is 6 px tall and each tab has 42 px of
		// side padding.
		mIndicatorHeight = (int) (2 * density);
		mTabPadding = (int) (14 * density);
	}

	public void setViewPager(ViewPager pager) {
		this.mPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// The pager keeps only this listener, so other code must register through
		// setOnPageChangeListener to keep receiving page events.
		pager.setOnPageChangeListener(mPageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.mDelegatePageListener = listener;
	}

	/**
	 * Needs setViewPager to have run first, since mPager is read here. Tabs are rebuilt from
	 * scratch, and a null page title becomes an empty tab.
	 */
	public void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mPager.getAdapter();
		mTabCount = adapter.getCount();
		for (int i = 0; i < mTabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title.toString());
		}
		mSelectedPosition = mPager.getCurrentItem();
		mCurrentPosition = mSelectedPosition;
		updateTabStyles();
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tab.setPadding(mTabPadding, 0, mTabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the tab is built, so after the adapter's pages
				// change the tabs must be rebuilt to stay aligned.
				mPager.setCurrentItem(position);
			}
		});
		mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabCount; i++) {
			View v = mTabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		if (mTabCount == 0) {
			return;
		}
		View child = mTabsContainer.getChildAt(position);
		if (child == null) {
			return;
		}
		// Centers the tab: with a 1000 px strip and a 200 px tab at left 800, offset 0 gives 800 -
		// 400 = 400.
		int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
		if (newScrollX != mLastScrollX) {
			mLastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || mTabCount == 0) {
			return;
		}
		final int height = getHeight();
		View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
		if (currentTab == null) {
			return;
		}
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
			View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
			// Linear blend by the swipe fraction: at offset 0.25, moving from a tab spanning 0 to
			// 200 toward one spanning 200 to 400 gives a line from 50 to 250.
			lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
			lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
		}
		mRectPaint.setColor(mIndicatorColor);
		// The line is inset by the tab padding on both sides, so it spans only the text area, and
		// it sits along the bottom edge.
		canvas.drawRect(lineLeft + mTabPadding, height - mIndicatorHeight, lineRight - mTabPadding, height, mRectPaint);
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mCurrentPosition = position;
			mCurrentPositionOffset = positionOffset;
			View child = mTabsContainer.getChildAt(position);
			if (child != null) {
				// The scroll offset is the same fraction of the current tab's width, so the strip
				// moves smoothly along with the swipe.
				scrollToChild(position, (int) (positionOffset * child.getWidth()));
			}
			invalidate();
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When motion stops, snaps the strip onto the pager's current page with no
				// fractional offset.
				scrollToChild(mPager.getCurrentItem(), 0);
			}
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			mSelectedPosition = position;
			updateTabStyles();
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageSelected(position);
			}
		}
	}
}
