// Stand-in for the LeTV player SDK's com.letv.universal.widget.ReSurfaceView (not in the first commit,
// not served by any registry): a SurfaceView that keeps the video's aspect ratio inside its container.
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class ReSurfaceView extends SurfaceView implements ILeVideoView {
	private int mVideoWidth;
	private int mVideoHeight;
	private ViewGroup mContainer;

	public ReSurfaceView(Context context) {
		super(context);
	}

	public ReSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View getMysef() {
		return this;
	}

	@Override
	public void setVideoLayout(int layout, float aspectRatio) {
		requestLayout();
	}

	@Override
	public void setVideoContainer(ViewGroup container) {
		mContainer = container;
	}

	public ViewGroup getVideoContainer() {
		return mContainer;
	}

	@Override
	public void onVideoSizeChange(int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		requestLayout();
	}

	@Override
	public void onVideoSizeChange(int videoWidth, int videoHeight, int sarNum) {
		onVideoSizeChange(videoWidth, videoHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int h = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			if (mVideoWidth * h > w * mVideoHeight) {
				h = w * mVideoHeight / mVideoWidth;
			} else {
				w = h * mVideoWidth / mVideoHeight;
			}
		}
		setMeasuredDimension(w, h);
	}
}
