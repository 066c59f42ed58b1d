/*
 * Handles the server reply to a delete request. The progress indicator is hidden on both outcomes.
 * A failure shows the network error text. An OK status toasts success and closes the activity,
 * while any other status only toasts a failure message.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.AppCommStatusResult;

class ActivityVideoPostContantWebView$10
  implements NetRequestCallback
{
  @SuppressWarnings({ "unused", "unchecked", "rawtypes" })
final ActivityVideoPostContantWebView activity;
  
  ActivityVideoPostContantWebView$10(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
  {
    this.activity = paramActivityVideoPostContantWebView;
  }
  
  public void onFailed(NetFailedResult paramNetFailedResult)
  {
    this.activity.hideAppProgress();
    paramNetFailedResult.toastFailStr(this.activity);
  }
  
  public void onSucceed(NetResult paramNetResult)
  {
    this.activity.hideAppProgress();
    // The cast holds only if the delete request yields an AppCommStatusResult; any other result
    // type throws ClassCastException here.
    AppCommStatusResult localAppCommStatusResult = (AppCommStatusResult)paramNetResult;
    if (localAppCommStatusResult.isStatusOk())
    {
      UIHelper.showAppToast(this.activity, "删除成功");
      this.activity.finish();
      return;
    }
    UIHelper.showAppToast(this.activity, "删除失败");
  }
}
