/*
 * A GridView meant to sit inside a scrolling parent: it measures at the full height of its
 * content, and it can report taps that land on no item. When no listener is set, touches go
 * through the stock grid handling unchanged.
 */
package com.mirara.gmmz.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class ListGridView extends GridView{

	public ListGridView(Context context) {
		super(context);
	}

	public ListGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the grid take its full height so it can sit inside a scrolling parent
		int newHeightMeasureSpec=View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(onTouchInvalidPositionListener != null) {
			// While disabled with a listener set, the event is consumed when the view is clickable
			// and is never passed to the grid.
			if (!isEnabled()){
				return isClickable() || isLongClickable();
			}	
			final int position = pointToPosition((int) event.getX(), (int) event.getY());
			// Only a finger lift outside every item triggers the listener; the grid still sees the
			// event first, and the listener's answer becomes the return value.
			if (event.getAction() == MotionEvent.ACTION_UP && position == INVALID_POSITION){
				super.onTouchEvent(event);	
				return onTouchInvalidPositionListener.onTouchInvalidPosition(position);
			}
		}

		return super.onTouchEvent(event);
	}
	
	public interface OnTouchInvalidPositionListener {
		
		boolean onTouchInvalidPosition(int position);
	}
	
	private OnTouchInvalidPositionListener onTouchInvalidPositionListener;
	
	public void setOnTouchInvalidPositionListener(final OnTouchInvalidPositionListener listener) {
		this.onTouchInvalidPositionListener = listener;
	}
}
