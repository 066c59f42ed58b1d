/*
 * A GridView that grows to show every row instead of scrolling inside itself, and that logs and
 * swallows exceptions thrown while touch events are dispatched.
 */
package com.mirara.gmmz.android.ui.testskin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.mirara.gmmz.android.ui.testskin.util.LogUtil;

/**
 * 可以根据item 展开 的GridView
 *
 */
public class WrapContentGridView extends GridView {

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDispatch = false;
        try {
            // If the superclass throws, the exception is logged and false is returned, so the
            // event counts as unhandled.
            isDispatch = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return isDispatch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec; with AT_MOST the GridView
        // measures the full height of all its rows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
