/*
 * Hides the soft keyboard when the page menu closes by passing mPageMenu to
 * UIHelper.hideSoftInput; show and cancel events are ignored.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.ui.comm.MyMenuLayout.OnMenuVisibleListener;
import com.fendanor.utils.UIHelper;

class ActivityVideoPostContantWebView$5
  implements OnMenuVisibleListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView activity;
  
  ActivityVideoPostContantWebView$5(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
  {
    this.activity = paramActivityVideoPostContantWebView;
  }
  
  public void onHideMenuCancel() {}
  
  public void onMenuHide()
  {
    UIHelper.hideSoftInput(this.activity.mPageMenu);
  }
  
  public void onMenuShow() {}
  
  public void onShowMenuCancel() {}
}
