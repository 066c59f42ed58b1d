/*
 * Base for horizontal wheel pickers. Subclasses create NumberPicker wheels with addWheel, load
 * labels with setWheelValues, and report the chosen name and code through the two abstract
 * getters.
 */
package com.mirara.gmmz.android.ui.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 选择面板的共同部分: 横排的若干滚轮, 给出选中项的名称与编号.
 */
abstract class ChoicePicker extends LinearLayout {

	ChoicePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	final NumberPicker addWheel() {
		NumberPicker wheel = new NumberPicker(getContext());
		// Blocks focus on the wheel's inner text field, so values are picked by scrolling rather
		// than typed.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Zero width with weight 1 gives every wheel an equal share of the row.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(wheel, lp);
		return wheel;
	}

	/** 给滚轮换一组显示值, 选中项保持在范围内. */
	static void setWheelValues(NumberPicker wheel, String[] values, int selected) {
		// Old labels are cleared before the range changes, so the old array never has to fit the
		// new range.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(Math.max(0, values.length - 1));
		// An empty list still gets one blank label, matching the range 0..0.
		wheel.setDisplayedValues(values.length == 0 ? new String[] { "" } : values);
		// Clamps the selection; for example, 5 values with selected 9 gives 4, and no values gives
		// 0.
		wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
		wheel.setWrapSelectorWheel(false);
	}

	/** 选中项的名称. */
	public abstract String getCity_string();

	/** 选中项的编号. */
	public abstract String getCity_code_string();
}
