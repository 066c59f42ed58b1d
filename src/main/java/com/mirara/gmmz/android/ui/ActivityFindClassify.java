/*
 * Loads a category tree from the network and lists one row per top-level entry. Each row shows the
 * entry's name above a horizontally paged grid of its third-level items, with a dot indicator.
 * onCreate builds the views, then initData attaches an adapter over an empty list and starts the
 * request. On success the callback swaps in the returned list and sends message 0 to the handler,
 * which refreshes the adapter. Tapping a grid item opens FindClassifyItemActivity with that item's
 * id and name; the back icon finishes.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mirara.gmmz.android.bean.FindClassifyDataItemBean;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.widget.GestateViewPager;
import com.mirara.gmmz.android.widget.MyListView;
import com.mirara.gmmz.android.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现分类
 */
public class ActivityFindClassify extends Activity implements View.OnClickListener{

	// 头部控件
	private ImageView iv_back_findClassify;
	
	private MyListView lv_findClassify;
	
	
	/**
	 * Built in onCreate from the class name and this instance's hash code and passed to the
	 * request adapter, giving the request a per-instance tag.
	 */
	private String net_flag;
	private String net_flag_item;
	
	FindClassifyAdaper mClassifyAdaper;
	
	
	/**
	 * Starts empty, so the list shows no rows until the response arrives. onSucceed replaces the
	 * whole reference.
	 */
	List<FindClassifyDataBean> brandNameList; 
	/**
	 * Overwritten in getView with the item list of whichever row was bound last.
	 */
	List<FindClassifyContentBean> brandItemList; 
	private List<FindClassifyDataItemBean> brandTypeItemList; 
	
	/**
	 * Reassigned for every bound row, so it holds only the most recent row's pager adapter.
	 */
	FindClassifyPagerAdapter pagerAdapter;
	
	
	/**
	 * Must run after initView, because it sets the adapter on the list view that initView looks
	 * up.
	 */
	private void initData()
	{
		brandNameList = new ArrayList<FindClassifyDataBean>();
		brandItemList = new ArrayList<FindClassifyContentBean>();
		brandTypeItemList = new ArrayList<FindClassifyDataItemBean>();
		
		mClassifyAdaper = new FindClassifyAdaper(this);
		
		lv_findClassify.setAdapter(mClassifyAdaper);
		
		requestTypeData();
	}
	
	private void initView()
	{
		//listview  分类名 ；
		iv_back_findClassify = (ImageView) findViewById(R.id.iv_back_findClassify_id);
		iv_back_findClassify.setOnClickListener(this);
		lv_findClassify = (MyListView) findViewById(R.id.lv_findClassify_id);
	}
	
	
	private void requestTypeData() {
		String url = APIHelper.getFindClassifySearchParam();
		FindClassifyBean_List_Parse item = new FindClassifyBean_List_Parse();
		NetRequestCallback findClassifyCallback = new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult netResult) {

				netResult.toastFailStr(ActivityFindClassify.this);

			}

			@Override
			public void onSucceed(NetResult netResult) {
				FindClassifyBean_List findClassify = (FindClassifyBean_List) netResult;
				Log.d("asdf", findClassify.getRes().toString());
				brandNameList = findClassify.getRes();
				// The adapter is refreshed through the handler rather than directly here. The
				// handler posts to the thread that created the activity.
				handler.sendEmptyMessage(0);
				Log.d("asdf", brandNameList.size()+"");
			}
			
		};
		NetRequest findClassifyRequest;

		findClassifyRequest = new AppRequestDataNoCacheAdapter("http://misc.beautyapp.example/common/mapi/v250/?", url, net_flag, item);

		findClassifyRequest.setCallBack(findClassifyCallback);
		findClassifyRequest.doRequest();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_findClassify_id:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_classify);
		// Set before initData, which sends the request carrying this tag.
		net_flag = getClass().getName() + this.hashCode();
		//初始化view
		initView();
		// 初始化数据
		initData();
	}


	/**
	 * adapter  顶部分类名
	 */
	class FindClassifyAdaper extends BaseAdapter{

		ActivityFindClassify activity;
		ImageView mPreSelectedBt;//小点
		
		
		FindClassifyAdaper(ActivityFindClassify activity)
		{
			this.activity = activity;
		}
		
		@Override
		public int getCount() {
			return brandNameList.size();
		}

		@Override
		public Object getItem(int position) {
			return brandNameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The holder lets a recycled row skip inflation and view lookups. Everything below is
			// still rebound on every call.
			final FindClassifyViewHolder holder;
			if (convertView == null) {
				holder = new FindClassifyViewHolder();
				convertView = View.inflate(activity, R.layout.item_findclassify_lv, null);
				holder.tv_findClassify_header = (TextView) convertView.findViewById(R.id.tv_findClassify_header_id);
				holder.findClassifyItemPager = (GestateViewPager) (convertView.findViewById(R.id.findClassify_item_pager));
				holder.ll_pagerIndicator = (LinearLayout) convertView.findViewById(R.id.ll_pagerIndicator_id);
				convertView.setTag(holder);
				
			}else{
				holder = (FindClassifyViewHolder) convertView.getTag();
			}
			
			FindClassifyDataBean headerBean = brandNameList.get(position);
			final List<FindClassifyContentBean> brandItemList = headerBean.getL3();
			activity.brandItemList = brandItemList;
			Log.d("cccccc", brandItemList.size()+"");
			holder.tv_findClassify_header.setText(headerBean.getName());
			
			if(holder.ll_pagerIndicator !=null)
			{
				// A recycled row still carries the previous row's dots, so they are cleared before
				// new ones are added.
				holder.ll_pagerIndicator.removeAllViews();
			}
			
			
			List<GridView> gridViews = new ArrayList<GridView>();
			
			// 每页12个条目
			int curPagerNum = brandItemList.size()/12 +1;
			if(brandItemList.size()%12==0)
			{
				curPagerNum = curPagerNum - 1;
			}
			
			for (int i = 0; i < curPagerNum; i++) {
				NoScrollGridView gv_item = new NoScrollGridView(activity);
				AbsListView.LayoutParams gvParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				gv_item.setLayoutParams(gvParams);
				gv_item.setNumColumns(3);
				// The 30dp value serves as both the horizontal spacing and the left and right
				// padding. The vertical padding of 15 and the column width of 80 are raw pixels.
				int padding = CommonUtil.dip2px(ActivityFindClassify.this, 30);
				gv_item.setVerticalSpacing(CommonUtil.dip2px(ActivityFindClassify.this, 10));
				gv_item.setHorizontalSpacing(padding);
				gv_item.setStretchMode(gv_item.STRETCH_COLUMN_WIDTH);
				gv_item.setColumnWidth(80);
				gv_item.setClickable(true);
				gv_item.setFocusable(true);
				gv_item.setGravity(Gravity.CENTER);
				gv_item.setPadding(padding, 15, padding, 15);
				gv_item.setSelector(new ColorDrawable(0)); 
				// Each page's adapter gets the row's whole item list plus the page count, this
				// page's index and the page size of 12.
				gv_item.setAdapter(new GridViewBaseAdapter(activity, brandItemList, curPagerNum, i, 12));
				/**
				 * 条目跳转 ：3级
				 */
				gv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						//把3级菜单的数据传给FindClassifyItemActivity
						FindClassifyContentBean curClickItem = (FindClassifyContentBean) parent.getAdapter().getItem(position);
						String itemId = curClickItem.getId();
						Log.d("ffffff", "itemId = " + itemId);
						String typeName = curClickItem.getName();
						
						FindClassifyItemActivity.openForResult(activity, itemId, typeName);
					}
				});
				gridViews.add(gv_item);
			}
			
			if(holder.findClassifyItemPager != null)
			{
				pagerAdapter = new FindClassifyPagerAdapter(activity, gridViews);
				holder.findClassifyItemPager.setAdapter(pagerAdapter);
			}
			// Rebinding a recycled row restarts its pager at the first page, matching the first
			// dot that is coloured green below.
			holder.findClassifyItemPager.setCurrentItem(0);
			LinearLayout.LayoutParams layoutParams_img = new LinearLayout.LayoutParams(15, 15);
			layoutParams_img.setMargins(5, 0, 0, 0);
			// A single page hides the indicator; several pages show one dot per page.
			if(curPagerNum == 1)
			{
				holder.ll_pagerIndicator.setVisibility(View.GONE); // 隐藏容器
			}else if(curPagerNum>1)
			{
				holder.ll_pagerIndicator.setVisibility(View.VISIBLE);
				for (int i = 0; i < curPagerNum ; i++)
				{
					ImageView imageView = new ImageView(activity);
					imageView.setLayoutParams(layoutParams_img);

					imageView.setBackgroundResource(R.drawable.shape_ovalpoint_white);
					holder.ll_pagerIndicator.addView(imageView);

				}

				// The dots above are freshly added white; only this row's first dot turns green.
				holder.ll_pagerIndicator.getChildAt(0).setBackgroundResource(R.drawable.shape_ovalpoint_green);
			}
			/*
			 *  选择page
			 */
			holder.findClassifyItemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				// Colours the dot whose index equals the selected page green and all others white.
				// The listener is replaced each time the row is rebound.
				@Override
				public void onPageSelected(int i) {
					for (int j = 0; j < holder.ll_pagerIndicator.getChildCount(); j++)
					{
						holder.ll_pagerIndicator.getChildAt(j).setBackgroundResource(j == i ? R.drawable.shape_ovalpoint_green : R.drawable.shape_ovalpoint_white);
					}}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			
			
			return convertView;
		}

		class FindClassifyViewHolder
		{
			TextView tv_findClassify_header;
			ViewPager findClassifyItemPager;
			LinearLayout ll_pagerIndicator;
		}
		
	}


	
	/**
	 * Created with the default constructor while the activity is being constructed, so it posts to
	 * that thread's looper. Message 0 is the only code it acts on.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mClassifyAdaper.notifyDataSetChanged();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
