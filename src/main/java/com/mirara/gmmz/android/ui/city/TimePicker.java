/*
 * Offers three wheels for year, month and day. Any change on the year or month wheel recomputes
 * the day wheel's upper bound to match that month's length.
 */
package com.mirara.gmmz.android.ui.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 出生日期选择(年/月/日, 日数随年月变化); 名称与编号都是 "年-月-日".
 */
public class TimePicker extends ChoicePicker {
	static final int FIRST_YEAR = 1950;

	private final NumberPicker mYear, mMonth, mDay;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		mYear = addWheel();
		mYear.setMinValue(FIRST_YEAR);
		// Years run from 1950 to the current year, and the upper end never drops below 1950.
		mYear.setMaxValue(Math.max(FIRST_YEAR, thisYear));
		// Defaults to 1990, clamped into the year range.
		mYear.setValue(Math.max(FIRST_YEAR, Math.min(1990, thisYear)));
		mYear.setWrapSelectorWheel(false);
		mMonth = addWheel();
		mMonth.setMinValue(1);
		mMonth.setMaxValue(12);
		mDay = addWheel();
		mDay.setMinValue(1);
		updateDays();
		NumberPicker.OnValueChangeListener l = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		mYear.setOnValueChangedListener(l);
		mMonth.setOnValueChangedListener(l);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields so only the given date is set; Calendar months are
		// zero-based, hence the minus one. Example: 2000 and February give a maximum of 29.
		c.clear();
		c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
		mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** 选中某天; 超出该月天数时取该月最后一天. */
	public void setDate(int year, int month, int day) {
		mYear.setValue(year);
		mMonth.setValue(month);
		updateDays();
		// Example: setDate(2001, 2, 31) selects day 28.
		mDay.setValue(Math.max(1, Math.min(day, mDay.getMaxValue())));
	}

	@Override
	public String getCity_string() {
		// No zero padding is used, so 1990, March and day 5 give "1990-3-5".
		return mYear.getValue() + "-" + mMonth.getValue() + "-" + mDay.getValue();
	}

	@Override
	public String getCity_code_string() {
		return getCity_string();
	}
}
