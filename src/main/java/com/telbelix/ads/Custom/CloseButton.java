/*
 * Draws a translucent grey close mark with a white X over a Button whose background has been
 * removed. With type 0 it draws a quarter disc in the top-right corner, and with type 1 a full
 * circle in the top-left square. onSizeChanged caches the shorter side in size and halfSize, and
 * onDraw stores its canvas in a field for the two drawing helpers to use.
 */
package com.telbelix.ads.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.telbelix.ads.util.AdUtils;

public final class CloseButton extends Button {
	Paint fillPaint = new Paint();
	Paint strokePaint = new Paint();
	int size,halfSize;
	public int type;
	Canvas canvas;
	public CloseButton(Context context) {
		this(context, null);
	}

	public CloseButton(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public CloseButton(Context context, AttributeSet attributeSet, int defStyles) {
		super(context, attributeSet, defStyles);
		initPaints();
	}
	
	void initPaints(){
		setBackgroundDrawable(null);
		{
			fillPaint.setAntiAlias(true);
			fillPaint.setColor(0xFF888888);
			fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setAlpha(150);
			fillPaint.setStyle(Paint.Style.FILL);
		}		
		{
			strokePaint.setColor(0XFFFFFFFF);
			strokePaint.setStrokeWidth(3);
			strokePaint.setAntiAlias(true);
		}
	}
	
	void drawCornerClose(){
		// The oval is centred on the top-right corner with radius size; a sweep from 90 to 180
		// degrees, clockwise from the positive x axis, fills the lower-left quarter, which is the
		// part inside the view.
		RectF rectF = new RectF(getWidth() - size, -size, getWidth() + size, size);
		canvas.drawArc(rectF, 90, 90, true,fillPaint);
		int margin = AdUtils.dipToPx(getContext(), 2);
		//x
		canvas.drawLine(getWidth() - halfSize - margin , margin, getWidth() - margin, margin + halfSize, strokePaint);
		canvas.drawLine(getWidth() - halfSize - margin , margin + halfSize, getWidth() - margin, margin, strokePaint);
	}
	
	void drawCircleClose(){
		// The circle fits the size-by-size square at the origin, and the X is inset by 20% of
		// size: size 50 gives d 10, so the lines run from (10,10) to (40,40).
		canvas.drawCircle(size/2, size/2, size/2, fillPaint);
		int d = (int) (size * 0.2F);
		canvas.drawLine(d,d,size-d,size-d, strokePaint);
		canvas.drawLine(d,size-d,size-d,d, strokePaint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		if(type == 0)
			drawCornerClose();
		// Any type other than 0 or 1 draws nothing beyond the Button's own content.
		if(type == 1)
			drawCircleClose();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		size = Math.min(w, h);
		// halfSize is half the shorter side plus one, so size 40 gives 21.
		halfSize = size / 2 + 1;
	}
	
	/**
	 * Nothing here triggers a redraw, so the new shape appears on the next onDraw.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
