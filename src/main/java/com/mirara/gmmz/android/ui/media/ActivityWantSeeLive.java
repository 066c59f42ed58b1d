/*
 * Holds two pages in a ViewPager, the live and replay list and the trailer list, with two headers
 * kept in step both ways. A header click moves the pager, and every page change, by swipe or by
 * click, calls selectTab to restyle the headers. The first tab is styled directly at the end of
 * onCreate, because setting the adapter does not fire onPageSelected for page 0.
 */
package com.mirara.gmmz.android.ui.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.media.fragments.FragmentLiveInfo;
import com.mirara.gmmz.android.ui.media.fragments.FragmentLiveTrailerInfo;

/**
 * 看直播（首页入口）：两个标签页，“直播”是正在直播和直播回放，“预告”是直播预告。
 */
public class ActivityWantSeeLive extends ActivityBase {

    private TextView mTabLive, mTabTrailer;
    ViewPager mViewPager;
    /**
     * New instances are made on each onCreate. FragmentPagerAdapter calls getItem only when no
     * fragment is attached under its own tag for a position, so after recreation the restored
     * fragments are the ones shown.
     */
    final Fragment[] mFragments = new Fragment[2];

    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityWantSeeLive.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wantseelive);
        ImageView back = (ImageView) findViewById(R.id.iv_back_activity_wantseelive);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabLive = (TextView) findViewById(R.id.tv_live_activity_wantseelive);
        mTabTrailer = (TextView) findViewById(R.id.tv_trailer_activity_wantseelive);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_activity_wantseelive);

        mFragments[0] = FragmentLiveInfo.newInstance("直播");
        mFragments[1] = FragmentLiveTrailerInfo.newInstance("预告");
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                // The count is fixed at two, and positions 0 and 1 match mTabLive and mTabTrailer.
                return mFragments.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mTabLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mTabTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        selectTab(0);
    }

    final void selectTab(int position) {
        // The selected state and the text colour both come from position, so any position other
        // than 0 or 1 leaves both headers unselected.
        mTabLive.setSelected(position == 0);
        mTabTrailer.setSelected(position == 1);
        // In each expression, the first colour marks the selected tab and the second marks the
        // other.
        mTabLive.setTextColor(position == 0 ? 0xFFE8466E : 0xFF666666);
        mTabTrailer.setTextColor(position == 1 ? 0xFFE8466E : 0xFF666666);
    }
}
