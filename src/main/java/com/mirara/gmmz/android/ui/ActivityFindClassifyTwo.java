/*
 * Builds a category browsing screen with seven fixed sections, each made of a header label and a
 * horizontally swiped pager of three-column grids with a row of dots below it. onCreate inflates
 * the layout, builds a request tag, wires the back button and starts one network request through
 * initData and requestTypeData. On success the callback appends the parsed entries to
 * brandNameList and posts message 0 to handler, which runs setScrollviewItemView to build sections
 * one to seven from list positions 0 to 6. Tapping a header or a grid cell opens
 * FindClassifyItemActivity with that entry's id and name, and each pager swaps its highlighted dot
 * as pages change.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.FindClassifyPagerAdapter;
import com.mirara.gmmz.android.adapter.GridViewBaseAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.FindClassifyBean_List;
import com.mirara.gmmz.android.bean.FindClassifyBean_List_Parse;
import com.mirara.gmmz.android.bean.FindClassifyContentBean;
import com.mirara.gmmz.android.bean.FindClassifyDataBean;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.widget.GestateViewPager;
import com.mirara.gmmz.android.widget.NoScrollGridView;
import com.mirara.gmmz.android.widget.PagerScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick implementation serves both the back arrow and the seven section headers, which
 * register this activity as their listener.
 */
public class ActivityFindClassifyTwo extends Activity implements OnClickListener{

	
	/**
	 * Request tag passed to AppRequestDataNoCacheAdapter; it is assigned in onCreate before
	 * initData runs, because requestTypeData reads it when it builds the request.
	 */
	private String net_flag;
	/**
	 * Back arrow wired in initView; its click finishes the activity through onClick.
	 */
	private ImageView iv_back_findClassify;
	 

	// ScrollView的内容
	private PagerScrollView scrollView;
	
	//pageritem的模块header
	private TextView tv_findClassify_header;
	/**
	 * Headers two to seven follow the same pattern as header one: each is looked up in its
	 * createViewN method, shows the name of the matching brandNameList entry and sends its clicks
	 * to onClick.
	 */
	private TextView tv_findClassify_header1;
	private TextView tv_findClassify_header2;
	private TextView tv_findClassify_header3;
	private TextView tv_findClassify_header4;
	private TextView tv_findClassify_header5;
	private TextView tv_findClassify_header6;
	private TextView tv_findClassify_header7;
	//pagerItem的模块内容
	private GestateViewPager findClassifyItemPager1;
	/**
	 * Pagers two to seven are each filled in their own createViewN method with one grid per page
	 * of that section's items.
	 */
	private GestateViewPager findClassifyItemPager2;
	private GestateViewPager findClassifyItemPager3;
	private GestateViewPager findClassifyItemPager4;
	private GestateViewPager findClassifyItemPager5;
	private GestateViewPager findClassifyItemPager6;
	private GestateViewPager findClassifyItemPager7;

	private GestateViewPager findClassifyItemPager;
	private List<FindClassifyContentBean> brandItemList;
	private FindClassifyDataBean itemBean;
	private FindClassifyPagerAdapter pagerAdapter;
	private LinearLayout ll_pagerIndicator;
	private ImageView mPreSelectedBt;
	
	// pagerItem的indicator
	LinearLayout ll_pagerIndicator1;
	/**
	 * Dot rows for sections one to seven; each gets one ImageView per page, in page order, so a
	 * pager position is also the child index of its dot.
	 */
	LinearLayout ll_pagerIndicator2;
	LinearLayout ll_pagerIndicator3;
	LinearLayout ll_pagerIndicator4;
	LinearLayout ll_pagerIndicator5;
	LinearLayout ll_pagerIndicator6;
	LinearLayout ll_pagerIndicator7;
	
	/**
	 * Currently highlighted dot for each section; stays null while a section has only one page,
	 * because no dots are added then, and is replaced in that pager's onPageSelected.
	 */
	ImageView mPreSelectedBt1;
	ImageView mPreSelectedBt2;
	ImageView mPreSelectedBt3;
	ImageView mPreSelectedBt4;
	ImageView mPreSelectedBt5;
	ImageView mPreSelectedBt6;
	ImageView mPreSelectedBt7;
	
	/**
	 * Items per grid page, used both as the divisor in each section's page count and as the page
	 * size handed to GridViewBaseAdapter, so the two always agree; a full page of 12 fills four
	 * rows of three columns.
	 */
	int pagerItemCount = 12;
	private List<GridView> mGridViewList;

	/**
	 * Handler：数据加载完成后创建各模块视图
	 */
	Handler handler = new Handler() {
		// Receives message 0 posted by onSucceed and builds the seven sections from brandNameList;
		// the Handler is created in a field initializer, so it is tied to the looper of the thread
		// that constructs the activity.
		@Override
		public void handleMessage(Message msg) {
			// Only what value 0 triggers work; any other value falls to the default branch and
			// does nothing.
			switch (msg.what) {
			// Value 0 is the data-ready signal sent with sendEmptyMessage(0) after the results are
			// appended to brandNameList.
			case 0:
				setScrollviewItemView();
				break;

			default:
				break;
			}
			// Passing the message on to the base Handler keeps its default handling after the
			// switch.
			super.handleMessage(msg);
		};
	};
	/**
	 * Parsed section entries in response order; position 0 feeds section one and position 6 feeds
	 * section seven, both in the createViewN methods and in onClick.
	 */
	List<FindClassifyDataBean> brandNameList;
	/**
	 * Builds section one from brandNameList.get(0): sets the header text, splits the entry's L3
	 * items into grid pages of pagerItemCount, sets up the pager and dots, and listens for page
	 * changes to move the highlight.
	 */
	private void createView1(){
		tv_findClassify_header1 = (TextView) findViewById(R.id.tv_findClassify_header1);
		tv_findClassify_header1.setOnClickListener(this);
		findClassifyItemPager1 = (GestateViewPager) findViewById(R.id.id_findclassify_pager1);
		// Logs the list size before get(0) below, which throws IndexOutOfBoundsException if the
		// list is empty.
		Log.d("asdf", "brandNameList.size() = "+brandNameList.size());
		// 获取该模块的品牌数据
		FindClassifyDataBean brandBean = brandNameList.get(0);
		// The header shows the entry's name; tapping it is handled in onClick under the header1
		// id.
		tv_findClassify_header1.setText(brandBean.getName());
		// 先取到数据源--某个trade里的L3的所有子项
		List<FindClassifyContentBean> brandItemList1 = brandBean.getL3();
		// Integer division of the size minus one, plus one, gives the page count. For example,
		// 25 items give 24 / 12 = 2, so 3 grid pages and 3 dots.
		int pageNo = (brandItemList1.size() - 1) / pagerItemCount;
		// 定义gridview对象--每12个模块一页
		List<GridView> gridViewList = new ArrayList<GridView>();
		// One grid is built per page. An empty L3 list still gives one page, since Java integer
		// division truncates toward zero: (0 - 1) / 12 is 0; 12 items give 11 / 12 = 0, one page,
		// while 13 give 12 / 12 = 1, two pages.
		for (int i = 0; i < pageNo + 1; i++) {
			// 定义pager中的每个item的内容：gridview
			NoScrollGridView findClassify_pagerItem = new NoScrollGridView(this);
			findClassify_pagerItem.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			// Three columns per page, so a full page of 12 items lays out as four rows.
			findClassify_pagerItem.setNumColumns(3);
			// 每个模块的间隔
			int hSpacing = CommonUtil.dip2px(ActivityFindClassifyTwo.this, 12);
			findClassify_pagerItem
					.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassifyTwo.this,
							15));
			findClassify_pagerItem.setHorizontalSpacing(hSpacing);
			findClassify_pagerItem.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			// With a fixed count of three columns and STRETCH_COLUMN_WIDTH, GridView starts from
			// this 80 px request and adds an equal share of the leftover row width to each column,
			// or takes it away when the row is too narrow.
			findClassify_pagerItem.setColumnWidth(80);
			findClassify_pagerItem.setClickable(true);
			findClassify_pagerItem.setFocusable(true);
			findClassify_pagerItem.setGravity(Gravity.CENTER);
			// Side padding is in converted units while the top 40 and bottom 35 are raw pixels.
			findClassify_pagerItem.setPadding(hSpacing, 40, hSpacing, 35);
			// A transparent selector removes the default pressed highlight from the cells.
			findClassify_pagerItem.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// Each page's adapter gets the whole L3 list together with the page count, this page's
			// index i and the page size, rather than a sublist; with 25 items the third page is
			// built with index 2 of 3.
			findClassify_pagerItem.setAdapter(new GridViewBaseAdapter(
					ActivityFindClassifyTwo.this, brandItemList1, pageNo + 1, i, pagerItemCount));
			findClassify_pagerItem
					.setOnItemClickListener(new OnItemClickListener() {

						// Reads the tapped cell's bean back from the grid's own adapter, so
						// position is relative to this page; the adapter must return
						// FindClassifyContentBean items or the cast throws ClassCastException.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取pageritem中具体的gridview item的对象
							FindClassifyContentBean temp = (FindClassifyContentBean) (parent
									.getAdapter().getItem(position));
							// 获得该项的id
							String itemID = temp.getId();
							// Logs the id of the tapped item before opening its detail screen.
							Log.d("ffffff", "itemId = " + itemID);
							// 获得gridview的一项的分类名称
							String itemItl3 = temp.getName();
							// 将该类名传递到下一个activity里面
							FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this,
									itemID,itemItl3);
						}
					});
			// Grids are collected in page order, which is the order the pager shows them and the
			// order of the dots.
			gridViewList.add(findClassify_pagerItem);
		}
		
		
		// Wraps this section's grids in one pager adapter; each section has its own adapter and
		// grid list.
		FindClassifyPagerAdapter adapter = new FindClassifyPagerAdapter(this, gridViewList);
		findClassifyItemPager1.setAdapter(adapter);
		
		ll_pagerIndicator1 = (LinearLayout) findViewById(R.id.ll_pagerIndicator1);
		// The page listener is registered only further down, so the first dot is highlighted by
		// hand in the branch below rather than through onPageSelected.
		findClassifyItemPager1.setCurrentItem(0);
		// LayoutParams here is LinearLayout.LayoutParams from the import: 20 by 20 px dots with a
		// 15 px left margin, one instance shared by every dot in this row.
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(15, 0, 0, 0);
		// pageNo is never negative, so these two branches cover every case: one page hides the dot
		// row, two or more show it with a dot per page.
		if (pageNo+1 == 1) {
			ll_pagerIndicator1.setVisibility(View.GONE);
		} else if (pageNo+1 > 1) {
			ll_pagerIndicator1.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageNo+1; i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				// Dots start in the not-selected look and are appended after any children the row
				// already holds.
				ll_pagerIndicator1.addView(iv);
			}
			// 刚开始,第一个viewpager下面的pagerindicator变成：点
			if (mPreSelectedBt1 != null)
				mPreSelectedBt1
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);

			// Child 0 is the first page's dot, matching the pager's starting item.
			mPreSelectedBt1 = (ImageView) ll_pagerIndicator1.getChildAt(0);
			mPreSelectedBt1
					.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);

		}
		// Keeps the highlight in step with the visible page: the old dot is reset and the dot at
		// the new position becomes selected, relying on one dot per page in page order.
		findClassifyItemPager1.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The null check covers the first call when no dot has been highlighted yet.
				if (mPreSelectedBt1 != null)
					mPreSelectedBt1
							.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				mPreSelectedBt1 = (ImageView) ll_pagerIndicator1
						.getChildAt(position);
				mPreSelectedBt1
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);
			}

			// Scroll progress and scroll state changes are not used; only page selection moves the
			// highlight.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Builds section two from brandNameList.get(1) with the header2, pager2 and pagerIndicator2
	 * ids; the steps and numbers match section one exactly, so a change to the grid or dot setup
	 * must be made in all seven methods.
	 */
	private void createView2(){
		tv_findClassify_header2 = (TextView) findViewById(R.id.tv_findClassify_header2);
		tv_findClassify_header2.setOnClickListener(this);
		findClassifyItemPager2 = (GestateViewPager) findViewById(R.id.id_findclassify_pager2);
		// 获取该模块的品牌数据
		FindClassifyDataBean brandBean = brandNameList.get(1);
		tv_findClassify_header2.setText(brandBean.getName());
		// 先取到数据源--某个trade里的L3的所有子项
		List<FindClassifyContentBean> brandItemList1 = brandBean.getL3();
		// Same page count as section one: 24 items give 23 / 12 = 1, so two pages and two dots.
		int pageNo = (brandItemList1.size() - 1) / pagerItemCount;
		// 定义gridview对象--每12个模块一页
		List<GridView> gridViewList = new ArrayList<GridView>();
		// One grid per page, each bound to the full item list plus its own page index.
		for (int i = 0; i < pageNo + 1; i++) {
			// 定义pager中的每个item的内容：gridview
			NoScrollGridView findClassify_pagerItem = new NoScrollGridView(this);
			findClassify_pagerItem.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			findClassify_pagerItem.setNumColumns(3);
			// 每个模块的间隔
			int hSpacing = CommonUtil.dip2px(ActivityFindClassifyTwo.this, 12);
			findClassify_pagerItem
					.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassifyTwo.this,
							15));
			findClassify_pagerItem.setHorizontalSpacing(hSpacing);
			findClassify_pagerItem.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			findClassify_pagerItem.setColumnWidth(80);
			findClassify_pagerItem.setClickable(true);
			findClassify_pagerItem.setFocusable(true);
			findClassify_pagerItem.setGravity(Gravity.CENTER);
			findClassify_pagerItem.setPadding(hSpacing, 40, hSpacing, 35);
			findClassify_pagerItem.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// The adapter slices the shared list by page index and page size, so every grid of
			// this section receives the same list reference.
			findClassify_pagerItem.setAdapter(new GridViewBaseAdapter(
					ActivityFindClassifyTwo.this, brandItemList1, pageNo + 1, i, pagerItemCount));
			findClassify_pagerItem
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取pageritem中具体的gridview item的对象
							FindClassifyContentBean temp = (FindClassifyContentBean) (parent
									.getAdapter().getItem(position));
							// 获得该项的id
							String itemID = temp.getId();
							Log.d("ffffff", "itemId = " + itemID);
							// 获得gridview的一项的分类名称
							String itemItl3 = temp.getName();
							// 将该类名传递到下一个activity里面
							FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this,
									itemID,itemItl3);
						}
					});
			gridViewList.add(findClassify_pagerItem);
		}
		
		
		// This section's pager gets its own adapter over its own grid list.
		FindClassifyPagerAdapter adapter = new FindClassifyPagerAdapter(this, gridViewList);
		findClassifyItemPager2.setAdapter(adapter);
		
		ll_pagerIndicator2 = (LinearLayout) findViewById(R.id.ll_pagerIndicator2);
		findClassifyItemPager2.setCurrentItem(0);
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(15, 0, 0, 0);
		// A single page hides the dot row, so mPreSelectedBt2 stays null until a second page
		// exists.
		if (pageNo+1 == 1) {
			ll_pagerIndicator2.setVisibility(View.GONE);
		} else if (pageNo+1 > 1) {
			ll_pagerIndicator2.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageNo+1; i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				ll_pagerIndicator2.addView(iv);
			}
			// Clears any earlier highlight before child 0 becomes the selected dot.
			if (mPreSelectedBt2 != null)
				mPreSelectedBt2
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);

			mPreSelectedBt2 = (ImageView) ll_pagerIndicator2.getChildAt(0);
			mPreSelectedBt2
					.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);

		}
		// Moves the highlight for pager two only, using mPreSelectedBt2 and ll_pagerIndicator2.
		findClassifyItemPager2.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mPreSelectedBt2 != null)
					mPreSelectedBt2
							.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				mPreSelectedBt2 = (ImageView) ll_pagerIndicator2
						.getChildAt(position);
				mPreSelectedBt2
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Builds section three from brandNameList.get(2) with the header3, pager3 and pagerIndicator3
	 * ids, using the same 12-per-page grids, spacing and dot logic as section one.
	 */
	private void createView3(){
		tv_findClassify_header3 = (TextView) findViewById(R.id.tv_findClassify_header3);
		tv_findClassify_header3.setOnClickListener(this);
		findClassifyItemPager3 = (GestateViewPager) findViewById(R.id.id_findclassify_pager3);
		// 获取该模块的品牌数据
		FindClassifyDataBean brandBean = brandNameList.get(2);
		tv_findClassify_header3.setText(brandBean.getName());
		// 先取到数据源--某个trade里的L3的所有子项
		List<FindClassifyContentBean> brandItemList1 = brandBean.getL3();
		// 36 items give 35 / 12 = 2, three pages; 37 items give 36 / 12 = 3, four pages.
		int pageNo = (brandItemList1.size() - 1) / pagerItemCount;
		// 定义gridview对象--每12个模块一页
		List<GridView> gridViewList = new ArrayList<GridView>();
		for (int i = 0; i < pageNo + 1; i++) {
			// 定义pager中的每个item的内容：gridview
			NoScrollGridView findClassify_pagerItem = new NoScrollGridView(this);
			findClassify_pagerItem.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			findClassify_pagerItem.setNumColumns(3);
			// 每个模块的间隔
			int hSpacing = CommonUtil.dip2px(ActivityFindClassifyTwo.this, 12);
			findClassify_pagerItem
					.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassifyTwo.this,
							15));
			findClassify_pagerItem.setHorizontalSpacing(hSpacing);
			findClassify_pagerItem.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			findClassify_pagerItem.setColumnWidth(80);
			findClassify_pagerItem.setClickable(true);
			findClassify_pagerItem.setFocusable(true);
			findClassify_pagerItem.setGravity(Gravity.CENTER);
			findClassify_pagerItem.setPadding(hSpacing, 40, hSpacing, 35);
			findClassify_pagerItem.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// Page index i and page count pageNo + 1 tell the adapter which slice of
			// brandItemList1 to show.
			findClassify_pagerItem.setAdapter(new GridViewBaseAdapter(
					ActivityFindClassifyTwo.this, brandItemList1, pageNo + 1, i, pagerItemCount));
			findClassify_pagerItem
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取pageritem中具体的gridview item的对象
							FindClassifyContentBean temp = (FindClassifyContentBean) (parent
									.getAdapter().getItem(position));
							// 获得该项的id
							String itemID = temp.getId();
							Log.d("ffffff", "itemId = " + itemID);
							// 获得gridview的一项的分类名称
							String itemItl3 = temp.getName();
							// 将该类名传递到下一个activity里面
							FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this,
									itemID,itemItl3);
						}
					});
			gridViewList.add(findClassify_pagerItem);
		}
		
		// Pager three receives the grids in the order they were built.
		FindClassifyPagerAdapter adapter = new FindClassifyPagerAdapter(this, gridViewList);
		findClassifyItemPager3.setAdapter(adapter);
		
		ll_pagerIndicator3 = (LinearLayout) findViewById(R.id.ll_pagerIndicator3);
		findClassifyItemPager3.setCurrentItem(0);
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(15, 0, 0, 0);
		// With pageNo + 1 equal to 1 the dot row is hidden; otherwise one dot per page is added.
		if (pageNo+1 == 1) {
			ll_pagerIndicator3.setVisibility(View.GONE);
		} else if (pageNo+1 > 1) {
			ll_pagerIndicator3.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageNo+1; i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				ll_pagerIndicator3.addView(iv);
			}
			if (mPreSelectedBt3 != null)
				mPreSelectedBt3
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);

			// The first dot is highlighted to match the pager's starting item.
			mPreSelectedBt3 = (ImageView) ll_pagerIndicator3.getChildAt(0);
			mPreSelectedBt3
					.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);

		}
		// Swaps the highlighted dot of section three when its pager changes page.
		findClassifyItemPager3.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mPreSelectedBt3 != null)
					mPreSelectedBt3
							.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				mPreSelectedBt3 = (ImageView) ll_pagerIndicator3
						.getChildAt(position);
				mPreSelectedBt3
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Builds section four from brandNameList.get(3) with the header4, pager4 and pagerIndicator4
	 * ids; apart from the index and ids it repeats section one step for step.
	 */
	private void createView4(){
		tv_findClassify_header4 = (TextView) findViewById(R.id.tv_findClassify_header4);
		tv_findClassify_header4.setOnClickListener(this);
		findClassifyItemPager4 = (GestateViewPager) findViewById(R.id.id_findclassify_pager4);
		// 获取该模块的品牌数据
		FindClassifyDataBean brandBean = brandNameList.get(3);
		tv_findClassify_header4.setText(brandBean.getName());
		// 先取到数据源--某个trade里的L3的所有子项
		List<FindClassifyContentBean> brandItemList1 = brandBean.getL3();
		// Pages needed for this section's L3 items, minus one, with 12 items per page.
		int pageNo = (brandItemList1.size() - 1) / pagerItemCount;
		// 定义gridview对象--每12个模块一页
		List<GridView> gridViewList = new ArrayList<GridView>();
		for (int i = 0; i < pageNo + 1; i++) {
			// 定义pager中的每个item的内容：gridview
			NoScrollGridView findClassify_pagerItem = new NoScrollGridView(this);
			findClassify_pagerItem.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			findClassify_pagerItem.setNumColumns(3);
			// 每个模块的间隔
			int hSpacing = CommonUtil.dip2px(ActivityFindClassifyTwo.this, 12);
			findClassify_pagerItem
					.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassifyTwo.this,
							15));
			findClassify_pagerItem.setHorizontalSpacing(hSpacing);
			findClassify_pagerItem.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			findClassify_pagerItem.setColumnWidth(80);
			findClassify_pagerItem.setClickable(true);
			findClassify_pagerItem.setFocusable(true);
			findClassify_pagerItem.setGravity(Gravity.CENTER);
			findClassify_pagerItem.setPadding(hSpacing, 40, hSpacing, 35);
			findClassify_pagerItem.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// Every page's adapter shares brandItemList1 and differs only by its page index.
			findClassify_pagerItem.setAdapter(new GridViewBaseAdapter(
					ActivityFindClassifyTwo.this, brandItemList1, pageNo + 1, i, pagerItemCount));
			findClassify_pagerItem
					.setOnItemClickListener(new OnItemClickListener() {

						// The clicked bean's id and name are handed to
						// FindClassifyItemActivity.openForResult, the same path the header clicks
						// use.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取pageritem中具体的gridview item的对象
							FindClassifyContentBean temp = (FindClassifyContentBean) (parent
									.getAdapter().getItem(position));
							// 获得该项的id
							String itemID = temp.getId();
							Log.d("ffffff", "itemId = " + itemID);
							// 获得gridview的一项的分类名称
							String itemItl3 = temp.getName();
							// 将该类名传递到下一个activity里面
							FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this,
									itemID,itemItl3);
						}
					});
			gridViewList.add(findClassify_pagerItem);
		}
		
		
		// Pager four is backed by its own list of grids.
		FindClassifyPagerAdapter adapter = new FindClassifyPagerAdapter(this, gridViewList);
		findClassifyItemPager4.setAdapter(adapter);
		
		ll_pagerIndicator4 = (LinearLayout) findViewById(R.id.ll_pagerIndicator4);
		findClassifyItemPager4.setCurrentItem(0);
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(15, 0, 0, 0);
		// Single-page sections show no dots; more pages get a dot row.
		if (pageNo+1 == 1) {
			ll_pagerIndicator4.setVisibility(View.GONE);
		} else if (pageNo+1 > 1) {
			ll_pagerIndicator4.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageNo+1; i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				ll_pagerIndicator4.addView(iv);
			}
			if (mPreSelectedBt4 != null)
				mPreSelectedBt4
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);

			// Starts section four with its first dot selected.
			mPreSelectedBt4 = (ImageView) ll_pagerIndicator4.getChildAt(0);
			mPreSelectedBt4
					.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);

		}
		// Highlight tracking for pager four, using the dot at the selected position.
		findClassifyItemPager4.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mPreSelectedBt4 != null)
					mPreSelectedBt4
							.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				mPreSelectedBt4 = (ImageView) ll_pagerIndicator4
						.getChildAt(position);
				mPreSelectedBt4
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Builds section five from brandNameList.get(4) with the header5, pager5 and pagerIndicator5
	 * ids, following the same grid, pager and dot steps as section one.
	 */
	private void createView5(){
		tv_findClassify_header5 = (TextView) findViewById(R.id.tv_findClassify_header5);
		tv_findClassify_header5.setOnClickListener(this);
		findClassifyItemPager5 = (GestateViewPager) findViewById(R.id.id_findclassify_pager5);
		// 获取该模块的品牌数据
		FindClassifyDataBean brandBean = brandNameList.get(4);
		tv_findClassify_header5.setText(brandBean.getName());
		// 先取到数据源--某个trade里的L3的所有子项
		List<FindClassifyContentBean> brandItemList1 = brandBean.getL3();
		// Integer page count minus one; for example 13 items give 12 / 12 = 1, so two pages.
		int pageNo = (brandItemList1.size() - 1) / pagerItemCount;
		// 定义gridview对象--每12个模块一页
		List<GridView> gridViewList = new ArrayList<GridView>();
		for (int i = 0; i < pageNo + 1; i++) {
			// 定义pager中的每个item的内容：gridview
			NoScrollGridView findClassify_pagerItem = new NoScrollGridView(this);
			findClassify_pagerItem.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			findClassify_pagerItem.setNumColumns(3);
			// 每个模块的间隔
			int hSpacing = CommonUtil.dip2px(ActivityFindClassifyTwo.this, 12);
			findClassify_pagerItem
					.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassifyTwo.this,
							15));
			findClassify_pagerItem.setHorizontalSpacing(hSpacing);
			findClassify_pagerItem.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			findClassify_pagerItem.setColumnWidth(80);
			findClassify_pagerItem.setClickable(true);
			findClassify_pagerItem.setFocusable(true);
			findClassify_pagerItem.setGravity(Gravity.CENTER);
			findClassify_pagerItem.setPadding(hSpacing, 40, hSpacing, 35);
			findClassify_pagerItem.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// The grid for page i gets the full list, the page count, i and the page size.
			findClassify_pagerItem.setAdapter(new GridViewBaseAdapter(
					ActivityFindClassifyTwo.this, brandItemList1, pageNo + 1, i, pagerItemCount));
			findClassify_pagerItem
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取pageritem中具体的gridview item的对象
							FindClassifyContentBean temp = (FindClassifyContentBean) (parent
									.getAdapter().getItem(position));
							// 获得该项的id
							String itemID = temp.getId();
							Log.d("ffffff", "itemId = " + itemID);
							// 获得gridview的一项的分类名称
							String itemItl3 = temp.getName();
							// 将该类名传递到下一个activity里面
							FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this,
									itemID,itemItl3);
						}
					});
			gridViewList.add(findClassify_pagerItem);
		}
		
		// Pager five's adapter wraps this section's grids.
		FindClassifyPagerAdapter adapter = new FindClassifyPagerAdapter(this, gridViewList);
		findClassifyItemPager5.setAdapter(adapter);
		
		ll_pagerIndicator5 = (LinearLayout) findViewById(R.id.ll_pagerIndicator5);
		findClassifyItemPager5.setCurrentItem(0);
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(15, 0, 0, 0);
		// The dot row is shown only when there is more than one page.
		if (pageNo+1 == 1) {
			ll_pagerIndicator5.setVisibility(View.GONE);
		} else if (pageNo+1 > 1) {
			ll_pagerIndicator5.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageNo+1; i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				ll_pagerIndicator5.addView(iv);
			}
			if (mPreSelectedBt5 != null)
				mPreSelectedBt5
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);

			// Child 0 of the dot row is highlighted first.
			mPreSelectedBt5 = (ImageView) ll_pagerIndicator5.getChildAt(0);
			mPreSelectedBt5
					.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);

		}
		// Moves the highlight for section five when its pager changes page.
		findClassifyItemPager5.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mPreSelectedBt5 != null)
					mPreSelectedBt5
							.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				mPreSelectedBt5 = (ImageView) ll_pagerIndicator5
						.getChildAt(position);
				mPreSelectedBt5
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Builds section six from brandNameList.get(5) with the header6, pager6 and pagerIndicator6
	 * ids, in the same way as the other sections.
	 */
	private void createView6(){
		tv_findClassify_header6 = (TextView) findViewById(R.id.tv_findClassify_header6);
		tv_findClassify_header6.setOnClickListener(this);
		findClassifyItemPager6 = (GestateViewPager) findViewById(R.id.id_findclassify_pager6);
		// 获取该模块的品牌数据
		FindClassifyDataBean brandBean = brandNameList.get(5);
		tv_findClassify_header6.setText(brandBean.getName());
		// 先取到数据源--某个trade里的L3的所有子项
		List<FindClassifyContentBean> brandItemList1 = brandBean.getL3();
		// Page count minus one for section six's items, 12 per page.
		int pageNo = (brandItemList1.size() - 1) / pagerItemCount;
		// 定义gridview对象--每12个模块一页
		List<GridView> gridViewList = new ArrayList<GridView>();
		for (int i = 0; i < pageNo + 1; i++) {
			// 定义pager中的每个item的内容：gridview
			NoScrollGridView findClassify_pagerItem = new NoScrollGridView(this);
			findClassify_pagerItem.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			findClassify_pagerItem.setNumColumns(3);
			// 每个模块的间隔
			int hSpacing = CommonUtil.dip2px(ActivityFindClassifyTwo.this, 12);
			findClassify_pagerItem
					.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassifyTwo.this,
							15));
			findClassify_pagerItem.setHorizontalSpacing(hSpacing);
			findClassify_pagerItem.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			findClassify_pagerItem.setColumnWidth(80);
			findClassify_pagerItem.setClickable(true);
			findClassify_pagerItem.setFocusable(true);
			findClassify_pagerItem.setGravity(Gravity.CENTER);
			findClassify_pagerItem.setPadding(hSpacing, 40, hSpacing, 35);
			findClassify_pagerItem.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// Each grid page shares the section's item list and is told its own page index.
			findClassify_pagerItem.setAdapter(new GridViewBaseAdapter(
					ActivityFindClassifyTwo.this, brandItemList1, pageNo + 1, i, pagerItemCount));
			findClassify_pagerItem
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取pageritem中具体的gridview item的对象
							FindClassifyContentBean temp = (FindClassifyContentBean) (parent
									.getAdapter().getItem(position));
							// 获得该项的id
							String itemID = temp.getId();
							Log.d("ffffff", "itemId = " + itemID);
							// 获得gridview的一项的分类名称
							String itemItl3 = temp.getName();
							// 将该类名传递到下一个activity里面
							FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this,
									itemID,itemItl3);
						}
					});
			gridViewList.add(findClassify_pagerItem);
		}
		// Pager six's adapter wraps the grids of this section in page order.
		FindClassifyPagerAdapter adapter = new FindClassifyPagerAdapter(this, gridViewList);
		findClassifyItemPager6.setAdapter(adapter);
		
		ll_pagerIndicator6 = (LinearLayout) findViewById(R.id.ll_pagerIndicator6);
		findClassifyItemPager6.setCurrentItem(0);
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(15, 0, 0, 0);
		// Hides the dots for a single page, otherwise builds one dot per page.
		if (pageNo+1 == 1) {
			ll_pagerIndicator6.setVisibility(View.GONE);
		} else if (pageNo+1 > 1) {
			ll_pagerIndicator6.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageNo+1; i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				ll_pagerIndicator6.addView(iv);
			}
			if (mPreSelectedBt6 != null)
				mPreSelectedBt6
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);

			// Section six starts with its first dot selected.
			mPreSelectedBt6 = (ImageView) ll_pagerIndicator6.getChildAt(0);
			mPreSelectedBt6
					.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);

		}
		// Keeps section six's dots in step with its pager.
		findClassifyItemPager6.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mPreSelectedBt6 != null)
					mPreSelectedBt6
							.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				mPreSelectedBt6 = (ImageView) ll_pagerIndicator6
						.getChildAt(position);
				mPreSelectedBt6
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Builds section seven from brandNameList.get(6) with the header7, pager7 and pagerIndicator7
	 * ids; it is the last section built by setScrollviewItemView.
	 */
	private void createView7(){
		tv_findClassify_header7 = (TextView) findViewById(R.id.tv_findClassify_header7);
		tv_findClassify_header7.setOnClickListener(this);
		findClassifyItemPager7 = (GestateViewPager) findViewById(R.id.id_findclassify_pager7);
		// 获取该模块的品牌数据
		FindClassifyDataBean brandBean = brandNameList.get(6);
		tv_findClassify_header7.setText(brandBean.getName());
		// 先取到数据源--某个trade里的L3的所有子项
		List<FindClassifyContentBean> brandItemList1 = brandBean.getL3();
		// Page count minus one for section seven, 12 items per page.
		int pageNo = (brandItemList1.size() - 1) / pagerItemCount;
		// 定义gridview对象--每12个模块一页
		List<GridView> gridViewList = new ArrayList<GridView>();
		for (int i = 0; i < pageNo + 1; i++) {
			// 定义pager中的每个item的内容：gridview
			NoScrollGridView findClassify_pagerItem = new NoScrollGridView(this);
			findClassify_pagerItem.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			findClassify_pagerItem.setNumColumns(3);
			// 每个模块的间隔
			int hSpacing = CommonUtil.dip2px(ActivityFindClassifyTwo.this, 12);
			findClassify_pagerItem
					.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassifyTwo.this,
							15));
			findClassify_pagerItem.setHorizontalSpacing(hSpacing);
			findClassify_pagerItem.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			findClassify_pagerItem.setColumnWidth(80);
			findClassify_pagerItem.setClickable(true);
			findClassify_pagerItem.setFocusable(true);
			findClassify_pagerItem.setGravity(Gravity.CENTER);
			findClassify_pagerItem.setPadding(hSpacing, 40, hSpacing, 35);
			findClassify_pagerItem.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			// Page i of this section shows its slice of the shared item list through the adapter.
			findClassify_pagerItem.setAdapter(new GridViewBaseAdapter(
					ActivityFindClassifyTwo.this, brandItemList1, pageNo + 1, i, pagerItemCount));
			findClassify_pagerItem
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取pageritem中具体的gridview item的对象
							FindClassifyContentBean temp = (FindClassifyContentBean) (parent
									.getAdapter().getItem(position));
							// 获得该项的id
							String itemID = temp.getId();
							Log.d("ffffff", "itemId = " + itemID);
							// 获得gridview的一项的分类名称
							String itemItl3 = temp.getName();
							// 将该类名传递到下一个activity里面
							FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this,
									itemID,itemItl3);
						}
					});
			gridViewList.add(findClassify_pagerItem);
		}
		
		// Pager seven gets its own adapter over these grids.
		FindClassifyPagerAdapter adapter = new FindClassifyPagerAdapter(this, gridViewList);
		findClassifyItemPager7.setAdapter(adapter);
		
		ll_pagerIndicator7 = (LinearLayout) findViewById(R.id.ll_pagerIndicator7);
		findClassifyItemPager7.setCurrentItem(0);
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(15, 0, 0, 0);
		// One page hides the dot row; two or more pages add dots.
		if (pageNo+1 == 1) {
			ll_pagerIndicator7.setVisibility(View.GONE);
		} else if (pageNo+1 > 1) {
			ll_pagerIndicator7.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageNo+1; i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				ll_pagerIndicator7.addView(iv);
			}
			if (mPreSelectedBt7 != null)
				mPreSelectedBt7
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);

			// The first page's dot starts selected.
			mPreSelectedBt7 = (ImageView) ll_pagerIndicator7.getChildAt(0);
			mPreSelectedBt7
					.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);

		}
		// Moves section seven's highlight when its pager changes page.
		findClassifyItemPager7.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mPreSelectedBt7 != null)
					mPreSelectedBt7
							.setBackgroundResource(R.drawable.findclassify_pagerindicator_notselected);
				mPreSelectedBt7 = (ImageView) ll_pagerIndicator7
						.getChildAt(position);
				mPreSelectedBt7
						.setBackgroundResource(R.drawable.findclassify_pagerindicator_selected);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Creates an empty list and starts the data request; the sections are built later from the
	 * success callback, not here.
	 */
	private void initData() {
		brandNameList = new ArrayList<FindClassifyDataBean>();
		requestTypeData();
		// Logs the size as it stands when requestTypeData returns, before any success callback has
		// been handled through the handler.
		Log.d("asdf", "brandNameList.size()"+brandNameList.size());
	}



	/**
	 * Looks up the back arrow and routes its clicks to onClick, which finishes the activity.
	 */
	private void initView() {
		iv_back_findClassify = (ImageView) findViewById(R.id.iv_back_findClassify);
		iv_back_findClassify.setOnClickListener(this);

	}

	// 获取品牌Tab的信息
	private void requestTypeData() {
		// Replaces the list made in initData; the callback reads the field when it runs, so
		// results are appended to whichever list the field holds at that time.
		brandNameList = new ArrayList<FindClassifyDataBean>();
		Log.d("url:", "http://api.shop.example/common/mapi/v250/?");
		// Request parameters come from APIHelper and are logged just below.
		String brandListStr = APIHelper.getFindClassifySearchParam();
		// 显示请求参数
		Log.d("url:", brandListStr);
		// Parser handed to the request; onSucceed expects its result to be a
		// FindClassifyBean_List.
		FindClassifyBean_List_Parse findClassifyBean_List_Parse = new FindClassifyBean_List_Parse();
		// 网络回调
		NetRequestCallback callback = new NetRequestCallback() {

			// On failure a message is shown and logged, and no handler message is sent, so the
			// seven sections are not built.
			@Override
			public void onFailed(NetFailedResult failed) {
				failed.toastFailStr(ActivityFindClassifyTwo.this);
				Log.d("asdf", failed.toString());
			}

			// Casts the result, appends its entries to brandNameList and then posts message 0, so
			// the sections are built only after the list is filled.
			@Override
			public void onSucceed(NetResult result) {
				FindClassifyBean_List findClassifyBean_List = (FindClassifyBean_List) result;
				Log.d("asdf", findClassifyBean_List.getRes().toString());
				brandNameList.addAll(findClassifyBean_List.getRes());
				// 请求成功，发送消息到主线程更新ui
				handler.sendEmptyMessage(0);
				// Logs the list size after the entries have been appended.
				Log.d("asdf", ""+brandNameList.size());
			}
		};
		// net_flag作为请求标识
		NetRequest request = new AppRequestDataNoCacheAdapter("http://api.shop.example/common/mapi/v250/?", brandListStr,
				net_flag, findClassifyBean_List_Parse);
		// 设置请求回调
		request.setCallBack(callback);
		// 发送请求
		request.doRequest();
	}
	// Handler调用的方法
		final void setScrollviewItemView() {
			// Builds sections one to seven from list positions 0 to 6; this needs at least seven
			// entries in brandNameList, since a shorter list makes a later get throw
			// IndexOutOfBoundsException.
			createView1();
			createView2();
			createView3();
			createView4();
			createView5();
			createView6();
			createView7();
			
			// The scroll view is looked up only after all seven sections are built.
			scrollView = (PagerScrollView) findViewById(R.id.findclassify_scrollview);
		}

	/**
	 * Dispatches by view id: the back arrow closes the screen, and each header opens
	 * FindClassifyItemActivity for its section's entry.
	 */
	@Override
	public void onClick(View v) {
		// The header ids only get this listener inside createViewN, so header clicks arrive only
		// after the sections are built and brandNameList is filled.
		switch (v.getId()) {
		// The back arrow finishes the activity.
		case R.id.iv_back_findClassify:
			finish();
			break;
		// Header one maps to list position 0, the entry whose name it shows; the braces give each
		// case its own temp variable.
		case R.id.tv_findClassify_header1:{
			FindClassifyDataBean temp = brandNameList.get(0);
			String itemItl_3 = temp.getName();
			FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this, temp.getId(),itemItl_3);}
			break;
		// Header two maps to list position 1.
		case R.id.tv_findClassify_header2:{
			FindClassifyDataBean temp = brandNameList.get(1);
			String itemItl_3 = temp.getName();
			FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this, temp.getId(),itemItl_3);}
			break;
		// Header three maps to list position 2.
		case R.id.tv_findClassify_header3:{
			FindClassifyDataBean temp = brandNameList.get(2);
			String itemItl_3 = temp.getName();
			FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this, temp.getId(),itemItl_3);}
			break;
		// Header four maps to list position 3.
		case R.id.tv_findClassify_header4:{
			FindClassifyDataBean temp = brandNameList.get(3);
			String itemItl_3 = temp.getName();
			FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this, temp.getId(),itemItl_3);}
			break;
		// Header five maps to list position 4.
		case R.id.tv_findClassify_header5:{
			FindClassifyDataBean temp = brandNameList.get(4);
			String itemItl_3 = temp.getName();
			FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this, temp.getId(),itemItl_3);}
			break;
		// Header six maps to list position 5.
		case R.id.tv_findClassify_header6:{
			FindClassifyDataBean temp = brandNameList.get(5);
			String itemItl_3 = temp.getName();
			FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this, temp.getId(),itemItl_3);}
			break;
		// Header seven maps to list position 6.
		case R.id.tv_findClassify_header7:{
			FindClassifyDataBean temp = brandNameList.get(6);
			String itemItl_3 = temp.getName();
			FindClassifyItemActivity.openForResult(ActivityFindClassifyTwo.this, temp.getId(),itemItl_3);}
			break;
		// Other ids are ignored.
		default:
			break;
		}
	}

	/**
	 * Sets up the screen and starts loading; the sections themselves appear only once the request
	 * succeeds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every id looked up in initView and createView1 to createView7.
		setContentView(R.layout.fragment_find_classify);
		// Class name plus hashCode gives each activity instance its own request tag.
		net_flag = getClass().getName()+ hashCode();
		// initView runs before initData, and net_flag is set above, so the request is built with a
		// tag already in place.
		initView();
		initData();
	}

}
