/*
 * Acts on the items of the post's share menu. Edit, delete, report and shenjing first check login;
 * when logged out they set mMenuClickToOpenLogin and hide the menu. Edit, when logged in, only
 * sets mMenuClickToBianji, and ActivityVideoPostContantWebView$4.onMenuHide reads these flags to
 * open login or the editor. Collect and copy act at once, while delete, report and shenjing open
 * dialogs whose buttons are the nested ActivityVideoPostContantWebView$3$1 to $3$6 listeners,
 * which reach the activity through the activity field.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.ui.comm.AppPostContentMenu.OnItemClickListener;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

/** 菜单点击事件 **/
class ActivityVideoPostContantWebView$3 implements OnItemClickListener {
	/**
	 * Package-visible so the nested dialog listeners can reach the activity through
	 * listener.activity.
	 */
	final ActivityVideoPostContantWebView activity;

	ActivityVideoPostContantWebView$3(
			ActivityVideoPostContantWebView paramActivityVideoPostContantWebView) {
		activity = paramActivityVideoPostContantWebView;
	}

	public void onBianjiItemClick() {
		if (!AppContext.getInstance().isLogin()) {
			// The flag is set before hideMenu so it is already in place when the menu-hide
			// callback reads it.
			activity.mMenuClickToOpenLogin = true;
			activity.mshareMenu.hideMenu(true);
		} else {
			activity.mMenuClickToBianji = true;
			activity.mshareMenu.hideMenu(true);
		}
	}

	public void onCollectionClick() {
		String str = activity.mB_collection.getText().toString();
		// The button's current label decides the action: while it reads 收藏 the post is collected,
		// and any other label cancels the collection.
		if ("收藏".equals(str)) {
			UmengAnalysisUtils.ClickEvent(activity, "话题详情页-收藏");
			activity.mshareMenu.hideMenu(true);
			activity.doCollection();
		} else {
			UmengAnalysisUtils.ClickEvent(activity, "话题详情页-取消收藏");
			activity.mshareMenu.hideMenu(true);
			activity.doCancelCollection();
		}
	}

	@TargetApi(11)
	public void onCopyURLClick() {
		String str = APIHelper.createWeiBoShareURL(
				APIHelper.SHARE_TYPE.TIEZI, activity.mTid);
		// API levels above 11 use android.content.ClipboardManager; level 11 and below use the
		// older android.text.ClipboardManager, and both come from the same clipboard service.
		if (Build.VERSION.SDK_INT > 11) {
			((ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE))
					.setText(str);
		} else {
			((android.text.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE))
					.setText(str);
		}
		activity.mshareMenu.hideMenu(true);
		UIHelper.showAppToast(activity, "已复制！");
	}

	public void onDeleteClick() {
		if (!AppContext.getInstance().isLogin()) {
			activity.mMenuClickToOpenLogin = true;
			activity.mshareMenu.hideMenu(true);
		} else {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					activity);
			localBuilder.setTitle("删除帖子");
			localBuilder.setMessage("是否删除本帖子？");
			// The positive button starts the delete and the negative one just closes the dialog.
			localBuilder.setPositiveButton("删除",
					new ActivityVideoPostContantWebView$3$3(this));
			localBuilder.setNegativeButton("取消",
					new ActivityVideoPostContantWebView$3$4(this));
			localBuilder.create().show();
		}
	}

	public void onJubaoClick() {
		if (!AppContext.getInstance().isLogin()) {
			activity.mMenuClickToOpenLogin = true;
			activity.mshareMenu.hideMenu(true);
		} else {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					activity);
			// Report and shenjing share the same reason layout; here its tip and confirm text are
			// overwritten for a report.
			View localView = activity.getLayoutInflater().inflate(
					R.layout.dialog_reason_edittext, null);
			EditText localEditText = (EditText) localView
					.findViewById(R.id.content_message);
			localBuilder.setView(localView);
			((TextView) localView.findViewById(R.id.tips_text))
					.setText("请输入举报内容");
			((Button) localView.findViewById(R.id.confirm_dialog_btn))
					.setText("举报");
			AlertDialog localAlertDialog = localBuilder.create();
			// The listeners are attached after show, but the buttons are looked up on localView
			// itself, so the order does not affect the lookup.
			localAlertDialog.show();
			View localView1 = localView
					.findViewById(R.id.cancel_dialog_btn);
			View localView2 = localView
					.findViewById(R.id.confirm_dialog_btn);
			localView1.setOnClickListener(new ActivityVideoPostContantWebView$3$5(
					this, localAlertDialog));
			localView2.setOnClickListener(new ActivityVideoPostContantWebView$3$6(
					this, localEditText, localAlertDialog));
		}
	}

	public void onShenjingClick() {
		if (!AppContext.getInstance().isLogin()) {
			activity.mMenuClickToOpenLogin = true;
			activity.mshareMenu.hideMenu(true);
		} else {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					activity);
			View localView = activity.getLayoutInflater().inflate(
					R.layout.dialog_reason_edittext, null);
			EditText localEditText = (EditText) localView
					.findViewById(R.id.content_message);
			localBuilder.setView(localView);
			// Unlike onJubaoClick, this keeps the layout's own tip and button text.
			AlertDialog localAlertDialog = localBuilder.create();
			localAlertDialog.show();
			View localView1 = localView
					.findViewById(R.id.cancel_dialog_btn);
			View localView2 = localView
					.findViewById(R.id.confirm_dialog_btn);
			localView1
					.setOnClickListener(new ActivityVideoPostContantWebView$3$1(
							this, localAlertDialog));
			localView2.setOnClickListener(new ActivityVideoPostContantWebView$3$2(
					this, localEditText, localAlertDialog));
		}
	}
}
