/*
 * A TextView that slides in from the left and, later, slides out to the left and hides itself.
 * Both animations use pixel-based TranslateAnimation offsets over 500 ms and keep their end
 * position through fillAfter.
 */
package com.mirara.gmmz.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class MyTextViewTranslateAnimation extends TextView {

	public MyTextViewTranslateAnimation(Context context) {
		super(context);
	}
	public MyTextViewTranslateAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyTextViewTranslateAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/**
	 * The four-argument TextView constructor exists only from API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyTextViewTranslateAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	
	/**
	 * 打开显示 X轴移动动画
	 */
	public void openTranslateAnimotion(){
		this.setVisibility(View.VISIBLE);
        // Starts 300 px left of the view's laid-out position and ends at it, so the view moves 0.6
        // px per ms over 500 ms.
        TranslateAnimation taA=new TranslateAnimation(-300,0,0,0); 
        taA.setDuration(500);
        taA.setFillAfter(true); //保持动画的状态
        this.startAnimation(taA);
	}
	/**
	 * 缩小 X轴移动动画
	 */
	public void shrinkTranslateAnimation(){
		 // Moves from the resting position to 500 px left. That is further than the 300 px
		 // slide-in, taking the same 500 ms.
		 TranslateAnimation taA=new TranslateAnimation(0,-500,0,0); 
	        taA.setDuration(500);
	        taA.setFillAfter(true); //保持动画的状态
	        this.startAnimation(taA);
	        // The listener is attached after startAnimation, but the animation only advances on
	        // later frames, so onAnimationEnd still fires.
	        taA.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Without GONE, the view would keep its layout space, and fillAfter would
					// leave it parked off to the left.
					setVisibility(View.GONE);
					
				}
			});
	}
}
