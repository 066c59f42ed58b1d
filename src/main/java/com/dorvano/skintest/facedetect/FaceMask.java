/*
 * Draws a stroked outline over each detected face, scaling the face boxes stored by setFaceInfo to
 * the view's current size on every draw.
 */
package com.dorvano.skintest.facedetect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.faceplusplus.api.FaceDetecter.Face;

public class FaceMask extends View {

	Paint localPaint = null;
	Face[] faceinfos = null;
	RectF rect = null;

	public FaceMask(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.rect = new RectF();
		this.localPaint = new Paint();
		this.localPaint.setColor(0xFF00B4FF);
		this.localPaint.setStrokeWidth(5.0F);
		this.localPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (faceinfos != null) {
			for (Face face : faceinfos) {
				// Face edges are treated as fractions of the image: on an 800x600 view, left 0.25
				// and top 0.5 give 200 and 300 px.
				this.rect.set(getWidth() * face.left, getHeight()
						* face.top, getWidth() * face.right,
						getHeight() * face.bottom);
				canvas.drawRect(this.rect, this.localPaint);
			}
		}
	}

	public void setFaceInfo(Face[] faceinfos) {
		// Passing null clears the boxes; invalidate schedules the redraw.
		this.faceinfos = faceinfos;
		invalidate();
	}
}
