// Stand-in for the LeTV player SDK's com.letv.pano.PanoRenderer (not in the first commit, not served by
// any registry): the Rajawali renderer of the panorama view. It keeps the view mode (touch drags the
// view, gyro follows the device) and the yaw/pitch a drag gives; the video sphere itself is not drawn.
package com.letv.pano;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.rajawali3d.materials.textures.StreamingTexture;
import org.rajawali3d.renderer.RajawaliRenderer;

public class PanoRenderer extends RajawaliRenderer {
	public static final int MODE_TOUCH = 0;
	public static final int MODE_GYRO = 1;

	private final View mView;
	private final StreamingTexture.ISurfaceListener mSurfaceListener;
	private int mMode = MODE_TOUCH;
	private float mLastX;
	private float mLastY;
	private double mYaw;
	private double mPitch;

	public PanoRenderer(Context context, View view, StreamingTexture.ISurfaceListener listener) {
		super(context);
		mView = view;
		mSurfaceListener = listener;
	}

	public void toTouchMode() {
		mMode = MODE_TOUCH;
	}

	public void toGyroMode() {
		mMode = MODE_GYRO;
	}

	public int getMode() {
		return mMode;
	}

	public double getYaw() {
		return mYaw;
	}

	public double getPitch() {
		return mPitch;
	}

	@Override
	protected void initScene() {
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (mMode != MODE_TOUCH) {
			return;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int w = Math.max(1, mView.getWidth());
			int h = Math.max(1, mView.getHeight());
			mYaw += (event.getX() - mLastX) * 180.0 / w;
			mPitch = Math.max(-90, Math.min(90, mPitch + (event.getY() - mLastY) * 90.0 / h));
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		default:
			break;
		}
	}
}
