// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.widget.AspectFrameLayout (not
// served by any registry): a FrameLayout that keeps the camera preview's shape or fills its parent.
package com.pili.pldroid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
	public enum SHOW_MODE { REAL, FULL }

	private SHOW_MODE mShowMode = SHOW_MODE.REAL;
	private double mAspectRatio = -1;

	public AspectFrameLayout(Context context) {
		super(context);
	}

	public AspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowMode(SHOW_MODE mode) {
		mShowMode = mode;
		requestLayout();
	}

	public SHOW_MODE getShowMode() {
		return mShowMode;
	}

	/** Width over height of the preview; below 0 means unknown. */
	public void setAspectRatio(double ratio) {
		mAspectRatio = ratio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mShowMode == SHOW_MODE.REAL && mAspectRatio > 0) {
			int w = MeasureSpec.getSize(widthMeasureSpec);
			int h = MeasureSpec.getSize(heightMeasureSpec);
			if (w > 0 && h > 0) {
				if (w / (double) h > mAspectRatio) {
					w = (int) (h * mAspectRatio);
				} else {
					h = (int) (w / mAspectRatio);
				}
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
