/*
 * Shows a drawable resource in an ImageView with a second resource as the background. When the
 * screen is smaller than the fixed 642x962 source in either dimension, it decodes a down-sampled
 * bitmap instead of using the resource directly. onCreate reads the screen size and arguments,
 * onCreateView picks the decode path, and onDestroyView recycles any bitmap that path decoded.
 * Only the page created with position 4 posts a FirstItemVisibleEvent on the bus when tapped.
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
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentOneImageViewFixScale extends FragmentBase {
	int screenWidth;
	int screenHeight;
	
	Bitmap bitmap;
	
	float scale;
	
	private final int orangeImageWith = 642;
	private final int orangeImageHeight = 962;
	
	int resId;
	
	private int position;
	
	private int resIdbg;
	
	/**
	 * Returns the larger of the two source-to-screen ratios, which is the factor the source must
	 * shrink by to fit both ways; a 480x800 screen gives 642/480 = 1.3375 and 962/800 = 1.2025, so
	 * 1.3375.
	 */
	private float getScale(){
		float w = (float)orangeImageWith;
		float wScreen = (float)screenWidth;
		float hScreen = (float)screenHeight;
		float h = (float)orangeImageHeight;
		float s1 = w / wScreen;
		float s2 = h / hScreen;
		return s1 > s2 ? s1 : s2;
	} 
	
	
	/**
	 * True when the source is larger than the screen in width or height; 720x1280 gives false,
	 * while 480x800 gives true.
	 */
	private boolean isWillScale(){
		return orangeImageWith > screenWidth || orangeImageHeight > screenHeight;
	}

	/**
	 * Leaves position and resIdbg out of the arguments, so onCreate reads both as 0.
	 */
	public static FragmentOneImageViewFixScale newInstance(int resId) {
		FragmentOneImageViewFixScale f = new FragmentOneImageViewFixScale();
		Bundle args = new Bundle();
		args.putInt("resId", resId);
		f.setArguments(args);
		return f;
	}
	
	public static FragmentOneImageViewFixScale newInstance(int resId,int position,int resIdbg) {
		FragmentOneImageViewFixScale f = new FragmentOneImageViewFixScale();
		Bundle args = new Bundle();
		args.putInt("resId", resId);
		args.putInt("position", position);
		args.putInt("resIdbg", resIdbg);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
		screenHeight = AppContext.getInstance().getScreenHeight(getActivity());
		
		// When the source fits the screen, scale keeps its default of 0.
		if(isWillScale()){
			scale = getScale();
		}
		
		resId = getArguments().getInt("resId");
		
		position = getArguments().getInt("position");
		
		resIdbg = getArguments().getInt("resIdbg");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ImageView imageView = (ImageView) inflater.inflate(R.layout.posimageview, container, false);
		if(isWillScale()){
			// Only this path stores a bitmap reference for onDestroyView to recycle; the
			// setImageResource branch leaves the field untouched.
			bitmap = UIHelper.decodeSampledBitmapFromResource(getResources(), resId, screenWidth, screenHeight);
			imageView.setImageBitmap(bitmap);
		}else{
			imageView.setImageResource(resId);
		}
		if(position == 4){
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BusProvider.getInstance().post(new FirstItemVisibleEvent(123456));
				}
			});
		}
		// With the one-argument newInstance resIdbg is 0, and setBackgroundResource(0) removes any
		// background.
		imageView.setBackgroundResource(resIdbg);
		return imageView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Setting the field to null after recycling means a later onDestroyView call skips it
		// instead of touching a recycled bitmap.
		if(null != bitmap && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
	}
}
