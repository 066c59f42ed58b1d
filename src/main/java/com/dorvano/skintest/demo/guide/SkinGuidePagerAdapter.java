/*
 * Pages a fixed list of fragments in a ViewPager and uses each fragment's own root view as the
 * page object. The constructor registers the adapter as both the pager's adapter and its
 * page-change listener, so building it is enough to wire the pager. instantiateItem adds a
 * fragment to the FragmentManager the first time it is needed, runs the transaction at once so
 * getView() is available, and puts that view into the pager. onPageSelected pauses the page being
 * left, resumes the new one, and records its index. Scroll and selection events are then passed on
 * to an optional OnExtraPageChangeListener.
 */
package com.dorvano.skintest.demo.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SkinGuidePagerAdapter extends PagerAdapter implements
		OnPageChangeListener {

	/**
	 * Pages in display order: pager position n maps to fragments.get(n), and getCount returns the
	 * list's size.
	 */
	private List<Fragment> fragments; // tab数据
	private FragmentManager fragmentManager;
	/**
	 * Starts at 0 to match the pager's first page; onPageSelected reads it to pause the outgoing
	 * page before overwriting it.
	 */
	private int currentPageIndex = 0;
	private OnExtraPageChangeListener onExtraPageChangeListener;
	private ViewPager viewPager;

	public SkinGuidePagerAdapter(FragmentManager fragmentManager,
			ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		// The fields above are assigned first because the pager can call back into getCount or
		// instantiateItem during setAdapter.
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("test", "destoryItem:" + position);
		// Only the view is detached; the fragment stays added, so a later instantiateItem skips
		// the transaction and just re-attaches the view.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public OnExtraPageChangeListener getOnExtraPageChangeListener() {
		return onExtraPageChangeListener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) { // 如果fragment还没有added
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// Added with a tag (the class's simple name) but no container id, so the
			// FragmentManager does not place the view; the code below adds it to the pager.
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();
			/**
			 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
			 * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
			 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
			 */
			fragmentManager.executePendingTransactions();
		}

		// getView() is non-null here because executePendingTransactions has already run
		// onCreateView. The parent check avoids adding a view that is already attached, which
		// addView would reject with an IllegalStateException.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView()); // 为viewpager增加布局
		}

		// Returning the view itself lets isViewFromObject match pages by identity.
		return fragment.getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrolled(position,
					positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Swiping from page 0 to page 1 calls onPause on fragments.get(0), then onResume on
		// fragments.get(1) if it is added, and sets currentPageIndex to 1. These are direct method
		// calls, not FragmentManager state changes.
		fragments.get(currentPageIndex).onPause(); // 调用切换前Fargment的onPause()
		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume(); // 调用切换后Fargment的onResume()
		}
		currentPageIndex = position;
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	public void setOnExtraPageChangeListener(
			OnExtraPageChangeListener onExtraPageChangeListener) {
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	/**
	 * Needed because the adapter occupies the pager's own page-change listener slot; callers
	 * receive the same arguments through this interface, and onExtraPageSelected runs after
	 * currentPageIndex has been updated.
	 */
	public interface OnExtraPageChangeListener {
		public void onExtraPageScrolled(int position, float positionOffset,
				int positionOffsetPixels);

		public void onExtraPageScrollStateChanged(int state);

		public void onExtraPageSelected(int position);
	}

}
