/*
 * Shows three quality options as white text rows on a dark vertical layout. A tap goes either to
 * LeaveMyDialogListener, which gets the raw view and leaves the dialog open, or to
 * OnCustomDialogListener, which gets the row's text before the dialog closes. Which listener is
 * set depends on the constructor used.
 */
package com.mirara.gmmz.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

/**
 * 视频清晰度选择框: 超清 / 高清 / 标清, 选一项后把文字交给 OnCustomDialogListener 并关闭.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	/** 选中一个清晰度时回调它的文字. */
	public interface OnCustomDialogListener {
		void back(String string);
	}

	/** 直接处理选项点击(按选项的 id 区分). */
	public interface LeaveMyDialogListener {
		void onClick(View view);
	}

	/**
	 * Null when the LeaveMyDialogListener constructor is used.
	 */
	private final OnCustomDialogListener customDialogListener;
	private LeaveMyDialogListener leaveMyDialogListener;

	public CustomDialog(Context context, int theme, OnCustomDialogListener customDialogListener) {
		super(context, theme);
		this.customDialogListener = customDialogListener;
	}

	public CustomDialog(Context context, int theme, LeaveMyDialogListener leaveMyDialogListener) {
		super(context, theme);
		this.customDialogListener = null;
		this.leaveMyDialogListener = leaveMyDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xcc000000);
		// The row ids are how a LeaveMyDialogListener tells the options apart.
		layout.addView(option(R.id.chaoqing_vedio, "超清"));
		layout.addView(option(R.id.gaoqing_vedio, "高清"));
		layout.addView(option(R.id.biaoqing_vedio, "标清"));
		setContentView(layout);
	}

	private TextView option(int id, String text) {
		TextView tv = new TextView(getContext());
		tv.setId(id);
		tv.setText(text);
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		// 12dp converted to pixels; the horizontal padding is twice the vertical.
		int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
		tv.setPadding(pad * 2, pad, pad * 2, pad);
		tv.setOnClickListener(this);
		return tv;
	}

	@Override
	public void onClick(View v) {
		// With this listener the dialog is not dismissed here, so the listener must close it if
		// that is wanted.
		if (leaveMyDialogListener != null) {
			leaveMyDialogListener.onClick(v);
			return;
		}
		if (customDialogListener != null) {
			// The cast holds because the views clicked here are the TextViews made by option.
			customDialogListener.back(((TextView) v).getText().toString());
		}
		dismiss();
	}
}
