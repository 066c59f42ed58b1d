/*
 * Pages a ViewPager through a fixed list of prebuilt GridViews, one page per grid. instantiateItem
 * attaches the grid and returns that same view as the page key, so isViewFromObject can match by
 * identity and destroyItem can detach it.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mirara.gmmz.android.widget.GestateViewPager;

import java.util.List;

public class FindClassifyPagerAdapter extends PagerAdapter {

	private Context context;
	private List<GridView> mGridViewList;

	public FindClassifyPagerAdapter(Context context,
			List<GridView> mGridViewList) {
		this.context = context;
		this.mGridViewList = mGridViewList;
	}

	@Override
	public int getCount() {
		return mGridViewList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((GestateViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The container must be a GestateViewPager or the cast throws; the grid at this position
		// is added directly to it.
		Log.d("cccccc", mGridViewList.size() + " mGridViewList");
		((GestateViewPager) container).addView(mGridViewList.get(position));
		return mGridViewList.get(position);
	}
}
