package com.mirara.gmmz.android.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;

class ActivityVideoPostContantWebView$3$6
  implements View.OnClickListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView$3 listener;
  @SuppressWarnings("unused")
final EditText contentMessage;
  @SuppressWarnings("unused")
final AlertDialog dialog;
  
  ActivityVideoPostContantWebView$3$6(ActivityVideoPostContantWebView$3 paramListener, EditText paramEditText, AlertDialog paramAlertDialog)
  {
    this.listener = paramListener;
    this.contentMessage = paramEditText;
    this.dialog = paramAlertDialog;
  }
  
  /**
   * An empty text keeps the dialog open with a toast. Otherwise the dialog closes, the text goes
   * to doJuBaoNetWork as the report of the post and the share menu hides.
   */
  public void onClick(View paramView)
  {
    String str = this.contentMessage.getText().toString();
    if (StringUtils.isEmpty(str))
    {
      UIHelper.showAppToast(this.listener.activity, "举报理由不能为空");
      return;
    }
    this.dialog.dismiss();
    this.listener.activity.doJuBaoNetWork(this.listener.activity.result.getPid(), str);
    this.listener.activity.mshareMenu.hideMenu(true);
  }
}
