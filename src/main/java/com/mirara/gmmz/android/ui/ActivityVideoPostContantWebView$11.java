/*
 * Handles the server reply to a report request. Network failures are toasted. A reply whose
 * getEe() code is "1" shows a success toast, and any other code is passed to UIHelper.showEEErorr.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

class ActivityVideoPostContantWebView$11
  implements NetRequestCallback
{
  @SuppressWarnings({ "unused", "unchecked", "rawtypes" })
final ActivityVideoPostContantWebView activity;
  
  ActivityVideoPostContantWebView$11(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
  {
    this.activity = paramActivityVideoPostContantWebView;
  }
  
  public void onFailed(NetFailedResult paramNetFailedResult)
  {
    paramNetFailedResult.toastFailStr(this.activity);
  }
  
  public void onSucceed(NetResult paramNetResult)
  {
    ProductsMarkUsed localProductsMarkUsed = (ProductsMarkUsed)paramNetResult;
    // equals is called on getEe() rather than on the literal, so a null code would throw here.
    if (localProductsMarkUsed.getEe().equals("1"))
    {
      UIHelper.showAppToast(this.activity, "举报成功");
      return;
    }
    UIHelper.showEEErorr(this.activity, localProductsMarkUsed.getEe());
  }
}
