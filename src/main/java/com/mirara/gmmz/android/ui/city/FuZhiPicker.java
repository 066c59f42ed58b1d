/*
 * Offers skin types on a single wheel. The wheel position indexes both NAMES and CODES, so the two
 * arrays must keep the same length and order.
 */
package com.mirara.gmmz.android.ui.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 肤质选择, 编号与帖子里的肤质编号一致(10 干性 ... 375 敏感混合性).
 */
public class FuZhiPicker extends ChoicePicker {
	static final String[] NAMES = { "干性皮肤", "中性皮肤", "油性皮肤", "混合性皮肤", "敏感混合性皮肤" };
	static final String[] CODES = { "10", "11", "12", "13", "375" };

	private final NumberPicker mWheel;

	public FuZhiPicker(Context context) {
		this(context, null);
	}

	public FuZhiPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWheel = addWheel();
		// Starts on the first entry.
		setWheelValues(mWheel, NAMES, 0);
	}

	public void setSelected(int index) {
		mWheel.setValue(index);
	}

	@Override
	public String getCity_string() {
		// Uses the wheel value directly as an array index, relying on the wheel's 0..4 range.
		return NAMES[mWheel.getValue()];
	}

	@Override
	public String getCity_code_string() {
		return CODES[mWheel.getValue()];
	}
}
