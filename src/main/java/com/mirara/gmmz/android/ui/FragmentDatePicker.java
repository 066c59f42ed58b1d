/*
 * Shows a date picker with OK and Cancel buttons and reports the outcome through an Event callback
 * that travels in the fragment arguments. newInstance stores the Event, onCreate reads it back,
 * and onCreateView builds the picker and wires both buttons to onClick. On OK the chosen date is
 * checked against the current time and, if it is not later, handed to Event.doDatePickerOk with a
 * one-based month. Cancel calls doDatePickerCancel. A null Event makes both buttons do nothing
 * beyond the date check.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fendanor.utils.OSVersionUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.io.Serializable;

public class FragmentDatePicker extends FragmentBase implements
		OnClickListener {
	TextView ok, cancel;
	DatePicker datePicker;
	/**
	 * Filled only when OK is pressed; month holds the one-based value after onClick adjusts it.
	 */
	int year, month, day;
	Event event;

	public static FragmentDatePicker newInstance(Event event) {
		FragmentDatePicker fragment = new FragmentDatePicker();
		Bundle args = new Bundle();
		args.putSerializable("event", event);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == ok) {
			year = datePicker.getYear();
			month = datePicker.getMonth();
			// DatePicker months run from 0 to 11, so the sixth month comes back as 5 and is stored
			// as 6 before it is used in the string and the callback.
			if (0 <= month && month <= 11) {
				month += 1;
			} else
				month += 0;
			day = datePicker.getDayOfMonth();
			// Builds a year-month-day string without zero padding, so month 6 and day 5 end the
			// string with "-6-5", and compares what CommonUtil.getStringToLong returns with the
			// current time in milliseconds.
			long cal = CommonUtil.getStringToLong(year + "-" + month + "-"
					+ day);

			// A later date is refused with a toast, and the callback is not called.
			if (cal > System.currentTimeMillis()) {
				UIHelper.showAppToast(getActivity(), "选择的日期不能大于当前的时间");
			} else {
				if (event != null) {
					event.doDatePickerOk(year, month, day);
				}
			}

		} else if (v == cancel) {
			if (event != null) {
				event.doDatePickerCancel();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment came from newInstance, since getArguments() is read without a null
		// check; the Event must be Serializable to live in the Bundle.
		event = (Event) getArguments().getSerializable("event");
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.view_datepicker, container,
				false);

		datePicker = (DatePicker) root.findViewById(R.id.datepicker);

		// 仅在大屏幕上显示日历视图
		final boolean isBigerThan600dp;
		// Newer releases count the screen as big when the smallest width is 600dp or more. Older
		// ones fall back to the screen size class and count only XLARGE as big.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			isBigerThan600dp = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		} else {
			isBigerThan600dp = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
		}
		// setCalendarViewShown is only called when OSVersionUtils.hasHoneycomb() is true;
		// otherwise the picker keeps its default.
		if (OSVersionUtils.hasHoneycomb()) {
			datePicker.setCalendarViewShown(isBigerThan600dp);
		}
		cancel = (TextView) root.findViewById(R.id.view_datepicker_cancel);
		cancel.setTypeface(AppContext.getInstance().getTypeface());
		ok = (TextView) root.findViewById(R.id.view_datepicker_ok);
		ok.setTypeface(AppContext.getInstance().getTypeface());

		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);

		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Callback contract for the picker. Implementations are stored in a Bundle, so any state they
	 * hold must be Serializable too. doDatePickerOk receives a month from 1 to 12.
	 */
	public interface Event extends Serializable {

		/**
		 * 选定了时间
		 */
		public void doDatePickerOk(int y, int m, int d);

		/**
		 * 取消了时间选择
		 */
		public void doDatePickerCancel();
	}
}
