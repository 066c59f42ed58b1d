/*
 * Cancel button of the reason dialog opened by ActivityVideoPostContantWebView$3.onShenjingClick.
 * A click only dismisses the dialog, so no request is sent and the share menu stays as it is.
 */
package com.mirara.gmmz.android.ui;

import android.app.AlertDialog;
import android.view.View;

class ActivityVideoPostContantWebView$3$1
  implements View.OnClickListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView$3 listener;
  @SuppressWarnings("unused")
final AlertDialog dialog;
  
  ActivityVideoPostContantWebView$3$1(ActivityVideoPostContantWebView$3 paramListener, AlertDialog paramAlertDialog)
  {
    this.listener = paramListener;
    this.dialog = paramAlertDialog;
  }
  
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
