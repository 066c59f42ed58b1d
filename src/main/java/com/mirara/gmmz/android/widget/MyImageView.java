/*
 * An ImageView that strokes a rectangular border over its drawn image, using the colour and width
 * set through its two setters. Both values start at 0, which gives a transparent hairline, until
 * the setters are called.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	
	private int borderwidth;
	private int colour;

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rec = canvas.getClipBounds();
		// On API levels above 16 the rectangle grows one pixel at its bottom and right edges; on
		// 16 and below it shrinks by one pixel.
		if (Build.VERSION.SDK_INT > 16) {
			rec.bottom += 1;
			rec.right += 1;
		} else {
			rec.bottom -= 1;
			rec.right -= 1;
		}
		// A new Paint is built on every draw, so colour and width changes take effect at the next
		// draw. The setters do not call invalidate themselves.
		Paint paint = new Paint();
		paint.setColor(colour);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderwidth);
		canvas.drawRect(rec, paint);
	}

	/**
	 * 
	 * @param borderwidth
	 *            控件边框的宽度
	 */
	public void setBorderWidth(int borderwidth) {
		this.borderwidth = borderwidth;
	}

	/**
	 * 
	 * @param colour
	 *            控件边框的颜色
	 */
	public void setColour(int colour) {
		this.colour = colour;
	}


}
