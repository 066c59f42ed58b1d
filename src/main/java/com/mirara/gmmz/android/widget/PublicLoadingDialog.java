/*
 * Builds a modal waiting dialog in code, with no layout resource: a centred spinner above a
 * message. The caller shows and dismisses it.
 */
package com.mirara.gmmz.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上传等耗时操作时的等待框: 转圈加一行提示文字, 不能点外面取消.
 */
public class PublicLoadingDialog {

	public static AlertDialog createLoadingDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Converts 20 dp to pixels: at density 2.0 this is 40 px, and the message gets half of
		// that as space above it.
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setText(msg);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, pad / 2, 0, 0);
		layout.addView(tv);
		AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
		// Back-key cancel and outside-touch cancel are both off, so only the caller's dismiss
		// closes the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
