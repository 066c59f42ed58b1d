/*
 * Shows one ad image that closes after LIVE_TIME seconds, on the close button, or on a tap. The ad
 * comes from the arguments, and its image height is computed by UIHelper from 320 by 240 and the
 * screen width. The CPM sources go to the activity when the view is built. Each view creation
 * starts an AdCloseThread that counts only while isViewInit is true: onResume sets it and wakes
 * the thread through lock, onPause clears it, and onDestroyView stops the thread. Each way of
 * closing posts a Fragment_AD_Event with the ad id to the bus.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.picasso.Picasso;

public class Fragment_AD extends FragmentBase implements OnClickListener{

	/**广告显示时长*/
	public static final int LIVE_TIME = 5 ;
	
	ImageView iv;
	
	private int imageWidth ;
	private int imageHeight ;
	
	private final int orange_width = 320 ;
	private final int orange_height = 240 ;
	
	/**
	 * 关闭广告
	 */
	private View close ;
	
	AD mAd ;
	boolean isViewInit = false ;
	
	private Bitmap mADBitmap;
	
	/**
	 * isAutoClose is true for the timer and for an image tap, and false for the close button.
	 */
	final Fragment_AD_Event createEvent(boolean isAutoClose , String adsid)
	{
		Fragment_AD_Event event = new Fragment_AD_Event();
		event.isAutoClose = isAutoClose ;
		event.ADS_ID = adsid ;
		return event ;
	}

	/**
	 * The flag and the interrupt together end the thread whether it is sleeping or waiting on
	 * lock; this expects startThread to have run since the last call.
	 */
	private void destoryThread()
	{
		closeThread.isRun = false ;
		closeThread.interrupt();
		closeThread = null ;
	}
	
	/**
	 * 得到一个实例
	 */
	public static Fragment_AD newInstance(AD ad)
	{
		Fragment_AD fad = new Fragment_AD();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ad", ad);
		fad.setArguments(bundle);
		return fad ;
	}
	
	private void parseThread()
	{
		// This is cleared without the lock, so the thread may count one more second before it
		// checks the flag and waits.
		isViewInit = false ;
	}
	
	private void resumeThread()
	{
		// The flag is set under the lock before notifyAll, so a waiting thread sees true when it
		// wakes and resumes counting.
		synchronized (lock) {
			isViewInit = true ;
			lock.notifyAll();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		if(arg0 == close)
		{
			BusProvider
					.getInstance()
					.post(createEvent(false,  mAd.getAdid()));
			
		}else if(arg0 == iv)
		{
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-下拉广告");//数据统计
			// A tap opens the ad URL in a web view, then posts an event with isAutoClose true,
			// then sends the CPC sources if there are any.
			ActivityWebView.openURL(getActivity(), mAd.getUrl(), null);
			/**
			 * 跳转吧
			 */
			BusProvider
					.getInstance()
					.post(createEvent(true, mAd.getAdid()));
			
			/**
			 * 触发点击的曝光
			 */
			if(mAd.getCpcSrc() != null && mAd.getCpcSrc().length > 0)
				((ActivityBase)getActivity()).getClickShowMessage("fragment_ad", mAd.getCpcSrc());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAd = (AD) getArguments().getSerializable("ad");
		imageWidth = AppContext.getInstance().getScreenWidth(getActivity());
		imageHeight = UIHelper.calculationWithAndHeight(orange_width, orange_height,imageWidth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_ad_frag_show, container, false);
		// The root's height is set to the same computed height used to resize the image.
		int h = UIHelper.calculationWithAndHeight(orange_width, orange_height, AppContext.getInstance().getScreenWidth(getActivity()));
		view.getLayoutParams().height = h ;
		iv = (ImageView) view.findViewById(R.id.ad_fragment_show_iv_image);
		close = view.findViewById(R.id.ad_fragment_show_ll_close);
		close.setOnClickListener(this);
		iv.setOnClickListener(this);
		
		/**
		 * 触发曝光
		 */
		if(mAd.getCpmSrc() != null && mAd.getCpmSrc().length > 0)
			((ActivityBase)getActivity()).getClickShowMessage("fragment_ad", mAd.getCpmSrc());
		
		// A bitmap given through setBitmap is shown directly unless it has been recycled;
		// otherwise Picasso loads the URL resized to the computed size.
		if (mADBitmap == null || mADBitmap.isRecycled()) {
			Picasso.with(getActivity())
					.load(mAd.getImgUrl())
					.resize(imageWidth, imageHeight)
					.centerInside().into(iv);
		} else {
			iv.setImageBitmap(mADBitmap);
		}
		// One thread is created per view, so the count restarts at zero each time the view is
		// recreated.
		startThread();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view is cleared before recycling so it no longer draws the recycled bitmap.
		if(iv != null)
			iv.setImageBitmap(null);
		if(mADBitmap != null && !mADBitmap.isRecycled()) 
		{
			mADBitmap.recycle();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destoryThread();
	}

	/**
	 * 锁住ADcloseThread
	 */
	
	Object lock = new Object();
	
	@Override
	public void onPause() {
		super.onPause();
		parseThread();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeThread();
	}
	
	
	/**
	 * Replaced by startThread and set to null by destoryThread.
	 */
	private AdCloseThread closeThread ;
	
	public void setBitmap(Bitmap bitmap)
	{
		this.mADBitmap=bitmap;
	}
	
	public void startThread()
	{
		closeThread = new AdCloseThread(this);
		closeThread.start();
	}
	
	/**
	 * 当广告关闭的时候检测是否自动跳转，否则不跳转
	 */
	public static class Fragment_AD_Event {
		public boolean isAutoClose ;
		public String ADS_ID ;
	}
	
}
