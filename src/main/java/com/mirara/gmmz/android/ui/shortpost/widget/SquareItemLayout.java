/*
 * A RelativeLayout whose height is always measured from its width.
 */
package com.mirara.gmmz.android.ui.shortpost.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的条目：高度取宽度
 */
public class SquareItemLayout extends RelativeLayout {
    public SquareItemLayout(Context context) {
        super(context);
    }

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is given exactly the width's
        // constraint and the item comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
