/*
 * Draws a bitmap stretched over the drawable's bounds and clipped to a rounded rectangle whose
 * rounded corners are chosen by CornerLocation. onBoundsChange rebuilds both the shader matrix and
 * the clip path, and draw only fills that path with the shader paint. Nothing shows until bounds
 * have been set.
 */
package com.mirara.gmmz.android.lib.roundedimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆角图片: 按 CornerLocation 只把指定一边(或四周)的角画圆, 如文章卡片的图片只圆下面两个角.
 */
public class RoundedDrawable extends Drawable {

	/** 哪些角是圆的. */
	public enum CornerLocation {
		/**
		 * Each value picks which entries of radii get r, in the corner order documented on radii.
		 */
		ALL, TOP, BOM, LEFT, RIGHT
	}

	private final Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final BitmapShader mShader;
	private final Matrix mShaderMatrix = new Matrix();
	private final RectF mRect = new RectF();
	private final Path mPath = new Path();
	private float mRadius;
	private CornerLocation mCornerLocation = CornerLocation.ALL;

	public RoundedDrawable(Bitmap bitmap, float radius, CornerLocation location) {
		mBitmap = bitmap;
		mRadius = radius;
		// A null location keeps the default ALL.
		if (location != null) {
			mCornerLocation = location;
		}
		// CLAMP only matters at the edges, since the matrix maps the bitmap exactly onto the
		// bounds.
		mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mPaint.setShader(mShader);
	}

	public Bitmap getSourceBitmap() {
		return mBitmap;
	}

	public float getCornerRadius() {
		return mRadius;
	}

	public CornerLocation getCornerLocation() {
		return mCornerLocation;
	}

	/** 四个角(左上、右上、右下、左下)各自的半径. */
	public static float[] radii(float r, CornerLocation location) {
		// Path.addRoundRect takes an x and a y radius per corner, hence eight values; e.g. TOP
		// with r=8 gives {8,8,8,8,0,0,0,0}. A null location throws NullPointerException from the
		// switch, which the constructor's default avoids.
		switch (location) {
		case TOP:
			return new float[] { r, r, r, r, 0, 0, 0, 0 };
		case BOM:
			return new float[] { 0, 0, 0, 0, r, r, r, r };
		case LEFT:
			return new float[] { r, r, 0, 0, 0, 0, r, r };
		case RIGHT:
			return new float[] { 0, 0, r, r, r, r, 0, 0 };
		default:
			return new float[] { r, r, r, r, r, r, r, r };
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		mRect.set(bounds);
		// FILL scales each axis on its own, so aspect ratio is not kept: a 200x100 bitmap in
		// 100x100 bounds is squeezed to half width.
		mShaderMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), mRect,
				Matrix.ScaleToFit.FILL);
		mShader.setLocalMatrix(mShaderMatrix);
		// Reset first, otherwise each bounds change would add another rectangle to the path.
		mPath.reset();
		mPath.addRoundRect(mRect, radii(mRadius, mCornerLocation), Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		// Intrinsic size is the bitmap's pixel size, whatever the radius or corners.
		return mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Always translucent because the pixels outside the rounded path are left unpainted.
		return PixelFormat.TRANSLUCENT;
	}
}
