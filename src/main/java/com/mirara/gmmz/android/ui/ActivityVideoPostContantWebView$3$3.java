/*
 * Positive button of the delete confirmation built in onDeleteClick; it calls doDeletePost on the
 * activity and then dismisses the dialog.
 */
package com.mirara.gmmz.android.ui;

import android.content.DialogInterface;

class ActivityVideoPostContantWebView$3$3
  implements DialogInterface.OnClickListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView$3 listener;
  
  ActivityVideoPostContantWebView$3$3(ActivityVideoPostContantWebView$3 paramListener)
  {
    this.listener = paramListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
      {
    this.listener.activity.doDeletePost();
    paramDialogInterface.dismiss();
      }
}
