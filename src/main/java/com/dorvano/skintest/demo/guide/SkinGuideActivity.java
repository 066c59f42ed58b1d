/*
 * Shows the guide pages in a ViewPager through SkinGuidePagerAdapter and keeps a "page/count"
 * label in step with the selected page; the back button closes the screen.
 */
package com.dorvano.skintest.demo.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-card test's guide: four pages (SkinGuide1..4Fragment) in a pager, with the page number
 * below; the last page starts the test or its video.
 */
public class SkinGuideActivity extends FragmentActivity {
	private ViewPager mPager;
	private TextView mTvIndicator;
	private SkinGuidePagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_guide);
		mPager = (ViewPager) findViewById(R.id.vp_skin_guide);
		mTvIndicator = (TextView) findViewById(R.id.tv_skin_guide_indicator);
		findViewById(R.id.iv_skin_guide_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The same list gives the page count for the label, so adding a page here also updates the
		// count.
		final List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new SkinGuide1Fragment());
		fragments.add(new SkinGuide2Fragment());
		fragments.add(new SkinGuide3Fragment());
		fragments.add(new SkinGuide4Fragment());
		mAdapter = new SkinGuidePagerAdapter(getSupportFragmentManager(), mPager, fragments);
		// Only page selection is used; the scroll callbacks are left empty.
		mAdapter.setOnExtraPageChangeListener(new SkinGuidePagerAdapter.OnExtraPageChangeListener() {
			@Override
			public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onExtraPageScrollStateChanged(int state) {
			}

			@Override
			public void onExtraPageSelected(int position) {
				showIndicator(position, fragments.size());
			}
		});
		// The label is set for the first page here; the listener above updates it on later
		// selections.
		showIndicator(0, fragments.size());
	}

	private void showIndicator(int position, int count) {
		// Position 0 of 4 pages shows "1/4".
		mTvIndicator.setText((position + 1) + "/" + count);
	}
}
