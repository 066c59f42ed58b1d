/*
 * Negative button of the delete confirmation from onDeleteClick; it only dismisses the dialog, so
 * no delete request is sent.
 */
package com.mirara.gmmz.android.ui;

import android.content.DialogInterface;

class ActivityVideoPostContantWebView$3$4
  implements DialogInterface.OnClickListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView$3 listener;
  
  ActivityVideoPostContantWebView$3$4(ActivityVideoPostContantWebView$3 paramListener)
  {
    this.listener = paramListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
