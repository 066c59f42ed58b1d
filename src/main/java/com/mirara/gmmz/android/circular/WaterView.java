/*
 * Draws a ring, water filling the circle from the bottom up to mWavePercent of its diameter, and a
 * dot on the ring at mDotPercent of a turn. While mAnimating is true, mStep moves the wave phase,
 * redraws and reschedules itself. Detaching from the window cancels the loop, and attaching
 * restarts it.
 */
package com.mirara.gmmz.android.circular;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波进度: 圆内的水面高度为 wavePercent(0~1), 圆周上的小圆点走到 dotPercent 处;
 * setAnimation(true) 时水面波纹不断移动, false 时静止.
 */
public class WaterView extends View {

	/**
	 * About 25 frames per second, each moving the wave by 0.08 radians.
	 */
	private static final long FRAME_MS = 40;

	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mWavePath = new Path();
	private final Path mClipPath = new Path();

	private float mWavePercent;
	private float mDotPercent;
	private float mWaveOffset;
	private boolean mAnimating;

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			if (!mAnimating) {
				return;
			}
			mWaveOffset += 0.08f;
			// Wrapping at 2π keeps the offset small; sin draws the same curve either way.
			if (mWaveOffset > Math.PI * 2) {
				mWaveOffset -= (float) (Math.PI * 2);
			}
			invalidate();
			postDelayed(this, FRAME_MS);
		}
	};

	public WaterView(Context context) {
		this(context, null);
	}

	public WaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(4);
		mCirclePaint.setColor(Color.rgb(231, 192, 188));
		mWavePaint.setStyle(Paint.Style.FILL);
		mWavePaint.setColor(Color.argb(200, 120, 190, 230));
		mDotPaint.setStyle(Paint.Style.FILL);
		mDotPaint.setColor(Color.rgb(231, 120, 110));
	}

	/** 水面高度, 超出 0~1 时取边界值. */
	public void setWavePercent(float percent) {
		mWavePercent = clamp(percent);
		invalidate();
	}

	public float getWavePercent() {
		return mWavePercent;
	}

	/** 圆周上小圆点的位置(从顶部顺时针的比例). */
	public void setDotPercent(float percent) {
		mDotPercent = clamp(percent);
		invalidate();
	}

	public float getDotPercent() {
		return mDotPercent;
	}

	/** 波纹动画开关. */
	public void setAnimation(boolean animate) {
		if (mAnimating == animate) {
			return;
		}
		mAnimating = animate;
		// Removing before posting keeps at most one mStep scheduled.
		removeCallbacks(mStep);
		if (animate) {
			post(mStep);
		}
	}

	public boolean isAnimating() {
		return mAnimating;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the loop that onDetachedFromWindow removed, keeping the mAnimating setting.
		if (mAnimating) {
			removeCallbacks(mStep);
			post(mStep);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mStep);
		super.onDetachedFromWindow();
	}

	private static float clamp(float p) {
		// NaN and negative values become 0; values above 1 become 1.
		if (Float.isNaN(p) || p < 0) {
			return 0;
		}
		return p > 1 ? 1 : p;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		float cx = w / 2, cy = h / 2;
		// The 8 px margin keeps the stroke and the 8 px dot inside the view.
		float r = Math.min(w, h) / 2 - 8;

		canvas.save();
		mClipPath.reset();
		mClipPath.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.clipPath(mClipPath);
		// y of the water line: with cy=100, r=92 and percent 0.25 it is 100+92−46=146, a quarter
		// of the diameter above the bottom.
		float level = cy + r - 2 * r * mWavePercent;
		// Empty or full water is flat, so no wave shows at the circle's bottom or top.
		float amp = mWavePercent > 0 && mWavePercent < 1 ? r * 0.06f : 0;
		mWavePath.reset();
		mWavePath.moveTo(cx - r, cy + r);
		for (float x = cx - r; x <= cx + r; x += 4) {
			// One full sine period spans the diameter; the path closes along the bottom and is
			// clipped to the circle.
			double phase = (x - (cx - r)) / (2 * r) * Math.PI * 2 + mWaveOffset;
			mWavePath.lineTo(x, level + (float) Math.sin(phase) * amp);
		}
		mWavePath.lineTo(cx + r, cy + r);
		mWavePath.close();
		canvas.drawPath(mWavePath, mWavePaint);
		canvas.restore();

		canvas.drawCircle(cx, cy, r, mCirclePaint);
		// Subtracting π/2 starts at the top; since y points down, angles grow clockwise, so 0.25
		// puts the dot at the right.
		double angle = Math.PI * 2 * mDotPercent - Math.PI / 2;
		canvas.drawCircle(cx + (float) Math.cos(angle) * r, cy + (float) Math.sin(angle) * r, 8, mDotPaint);
	}
}
