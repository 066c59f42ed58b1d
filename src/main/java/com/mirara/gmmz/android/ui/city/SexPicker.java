/*
 * Offers one wheel over NAMES, parallel with CODES; the wheel position indexes both.
 */
package com.mirara.gmmz.android.ui.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 性别选择: 男 "1", 女 "2".
 */
public class SexPicker extends ChoicePicker {
	static final String[] NAMES = { "男", "女" };
	static final String[] CODES = { "1", "2" };

	private final NumberPicker mWheel;

	public SexPicker(Context context) {
		this(context, null);
	}

	public SexPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWheel = addWheel();
		// Starts on index 1, the second entry.
		setWheelValues(mWheel, NAMES, 1);
	}

	public void setSelected(int index) {
		mWheel.setValue(index);
	}

	@Override
	public String getCity_string() {
		return NAMES[mWheel.getValue()];
	}

	@Override
	public String getCity_code_string() {
		return CODES[mWheel.getValue()];
	}
}
