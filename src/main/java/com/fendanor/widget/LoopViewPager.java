/*
 * Extends ViewPager so that page requests beyond either end wrap around. setCurrentItem maps an
 * out-of-range index back into the adapter's range and jumps there without animation, and
 * toReallyPosition gives callers the same mapping.
 */
package com.fendanor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 循环翻页的 ViewPager：翻过最后一页回到第一页，从第一页往前到最后一页；
 * toReallyPosition 把页码换算成数据中的位置
 */
public class LoopViewPager extends ViewPager {

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int count() {
		return getAdapter() == null ? 0 : getAdapter().getCount();
	}

	/** 页码对应的数据位置 */
	public int toReallyPosition(int position) {
		// With no adapter or no pages, every position maps to 0.
		int count = count();
		if (count == 0) {
			return 0;
		}
		// Adding count before the second modulo keeps negative pages in range: with 5 pages, -1
		// gives (-1 + 5) % 5 = 4, and 7 gives 2.
		return ((position % count) + count) % count;
	}

	@Override
	public void setCurrentItem(int item) {
		// The one-argument form goes through the two-argument override, so it also wraps and
		// scrolls smoothly inside the range.
		setCurrentItem(item, true);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		int count = count();
		if (count > 0 && (item >= count || item < 0)) {
			// 越过首尾时直接跳到另一端
			super.setCurrentItem(toReallyPosition(item), false);
		} else {
			super.setCurrentItem(item, smoothScroll);
		}
	}
}
