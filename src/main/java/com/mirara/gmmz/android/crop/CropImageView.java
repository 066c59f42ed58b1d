/*
 * Lets the user pan and pinch-zoom a Drawable behind a fixed, centred frame and renders the framed
 * part to a Bitmap. layoutImage derives the frame and an image rectangle that covers it. It runs
 * lazily from onDraw or getCropImage whenever mLaidOut is false, which setDrawable and size
 * changes cause. onTouchEvent moves or scales mImageRect and keepInFrame pulls it back over the
 * frame; drawing and cropping use that same rectangle.
 */
package com.mirara.gmmz.android.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 头像、背景的裁剪框: 中间一个固定大小的框, 图片可拖动、双指缩放, 框外半透明遮住.
 * getCropImage 返回框内的图.
 */
public class CropImageView extends View {

	private Drawable mDrawable;
	private final RectF mImageRect = new RectF();
	private final Rect mFrame = new Rect();
	private int mCropWidth;
	private int mCropHeight;
	private final Paint mShadePaint = new Paint();
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float mLastX;
	private float mLastY;
	private float mLastDistance;
	private boolean mLaidOut = false;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShadePaint.setColor(0x99000000);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setColor(0xffffffff);
		mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 设置要裁的图和裁剪框大小(像素).
	 */
	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		mDrawable = drawable;
		mCropWidth = cropWidth;
		mCropHeight = cropHeight;
		mLaidOut = false;
		requestLayout();
		invalidate();
	}

	private void layoutImage() {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0 || mDrawable == null) {
			return;
		}
		// The frame is clamped to the view and centred: 300×300 in a 1080×1920 view gives left
		// 390, top 810, right 690, bottom 1110.
		int cw = Math.min(mCropWidth, w);
		int ch = Math.min(mCropHeight, h);
		mFrame.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
		// Drawables without an intrinsic size report -1; the floor of 1 keeps the division
		// defined.
		float dw = Math.max(1, mDrawable.getIntrinsicWidth());
		float dh = Math.max(1, mDrawable.getIntrinsicHeight());
		// 图至少盖满裁剪框
		float scale = Math.max(cw / dw, ch / dh);
		// For a 600×400 image and a 300×300 frame, the scale is max(0.5, 0.75)=0.75, giving
		// 450×300: exact height, wider than the frame.
		float iw = dw * scale;
		float ih = dh * scale;
		mImageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
		mLaidOut = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The next draw lays out again, which also discards the user's pan and zoom.
		mLaidOut = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable == null) {
			return;
		}
		if (!mLaidOut) {
			layoutImage();
		}
		mDrawable.setBounds((int) mImageRect.left, (int) mImageRect.top, (int) mImageRect.right,
				(int) mImageRect.bottom);
		mDrawable.draw(canvas);
		int w = getWidth();
		int h = getHeight();
		// Four strips shade everything outside the frame without covering it.
		canvas.drawRect(0, 0, w, mFrame.top, mShadePaint);
		canvas.drawRect(0, mFrame.bottom, w, h, mShadePaint);
		canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
		canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mShadePaint);
		canvas.drawRect(mFrame, mFramePaint);
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 图片不能离开裁剪框. */
	private void keepInFrame() {
		float dx = 0;
		float dy = 0;
		// Each axis moves by at most one edge, which keeps the frame covered as long as the image
		// is at least frame-sized, the only sizes the pinch accepts.
		if (mImageRect.left > mFrame.left) {
			dx = mFrame.left - mImageRect.left;
		} else if (mImageRect.right < mFrame.right) {
			dx = mFrame.right - mImageRect.right;
		}
		if (mImageRect.top > mFrame.top) {
			dy = mFrame.top - mImageRect.top;
		} else if (mImageRect.bottom < mFrame.bottom) {
			dy = mFrame.bottom - mImageRect.bottom;
		}
		mImageRect.offset(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDrawable == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				mLastDistance = distance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float d = distance(event);
				// mLastDistance is 0 after a pointer lifts, so the first move only records a new
				// baseline.
				if (mLastDistance > 0) {
					float scale = d / mLastDistance;
					float newW = mImageRect.width() * scale;
					float newH = mImageRect.height() * scale;
					// A zoom that would leave the image smaller than the frame in either direction
					// is ignored; scaling keeps the image centre, not the fingers' midpoint.
					if (newW >= mFrame.width() && newH >= mFrame.height()) {
						float cx = mImageRect.centerX();
						float cy = mImageRect.centerY();
						mImageRect.set(cx - newW / 2, cy - newH / 2, cx + newW / 2, cy + newH / 2);
					}
				}
				mLastDistance = d;
			} else {
				mImageRect.offset(event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			keepInFrame();
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mLastDistance = 0;
			// Never the lifted index, so the drag continues from a pointer still down and the
			// image doesn't jump.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(index);
			mLastY = event.getY(index);
			break;
		default:
			break;
		}
		return true;
	}

	/** 裁剪框内的图, 大小等于裁剪框. */
	public Bitmap getCropImage() {
		if (mDrawable == null) {
			return null;
		}
		if (!mLaidOut) {
			layoutImage();
		}
		if (mFrame.width() <= 0 || mFrame.height() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(mFrame.width(), mFrame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting by the frame origin puts its top-left at the bitmap's (0,0) while the drawable
		// keeps its on-screen bounds.
		canvas.translate(-mFrame.left, -mFrame.top);
		mDrawable.setBounds((int) mImageRect.left, (int) mImageRect.top, (int) mImageRect.right,
				(int) mImageRect.bottom);
		mDrawable.draw(canvas);
		return bitmap;
	}
}
