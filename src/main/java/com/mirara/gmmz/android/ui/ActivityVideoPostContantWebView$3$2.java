/*
 * Confirm button of the reason dialog opened by onShenjingClick. An empty reason keeps the dialog
 * open and shows a toast. Otherwise the dialog closes, the text goes to doShenjingNetWork and the
 * share menu hides.
 */
package com.mirara.gmmz.android.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;

class ActivityVideoPostContantWebView$3$2
  implements View.OnClickListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView$3 listener;
  @SuppressWarnings("unused")
final EditText contentMessage;
  @SuppressWarnings("unused")
final AlertDialog dialog;
  
  ActivityVideoPostContantWebView$3$2(ActivityVideoPostContantWebView$3 paramListener, EditText paramEditText, AlertDialog paramAlertDialog)
  {
    this.listener = paramListener;
    this.contentMessage = paramEditText;
    this.dialog = paramAlertDialog;
  }
  
  public void onClick(View paramView)
  {
    String str = this.contentMessage.getText().toString();
    if (StringUtils.isEmpty(str))
    {
      UIHelper.showAppToast(this.listener.activity, "申精理由不能为空");
      return;
    }
    this.dialog.dismiss();
    // Only the reason text is passed here, whereas the report path in
    // ActivityVideoPostContantWebView$3$6 also passes result.getPid().
    this.listener.activity.doShenjingNetWork(str);
    this.listener.activity.mshareMenu.hideMenu(true);
  }
}
