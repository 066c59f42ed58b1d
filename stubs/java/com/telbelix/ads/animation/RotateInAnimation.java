// Stand-in for the MVP ad SDK's com.telbelix.ads.animation.RotateInAnimation (not in the first commit, not
// served by any registry): a 3D turn about the Y axis through (centerX, centerY), used when a banner
// swaps in a new ad.
package com.telbelix.ads.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateInAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public RotateInAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float t, Transformation tr) {
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * t;
		Matrix m = tr.getMatrix();
		mCamera.save();
		mCamera.translate(0, 0, mReverse ? mDepthZ * t : mDepthZ * (1 - t));
		mCamera.rotateY(degrees);
		mCamera.getMatrix(m);
		mCamera.restore();
		m.preTranslate(-mCenterX, -mCenterY);
		m.postTranslate(mCenterX, mCenterY);
	}
}
