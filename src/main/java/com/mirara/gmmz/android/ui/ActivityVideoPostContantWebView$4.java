/*
 * Runs the deferred menu actions once the share menu has hidden. A pending login opens
 * ActivityLogin with request code 999. Otherwise, a pending edit opens the edit-post screen with
 * request code 9999, passing result.getPid(), mTid and result.getFname().
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.ui.comm.MyMenuLayout.OnMenuVisibleListener;

class ActivityVideoPostContantWebView$4
  implements OnMenuVisibleListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView activity;
  
  ActivityVideoPostContantWebView$4(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
  {
    this.activity = paramActivityVideoPostContantWebView;
  }
  
  public void onHideMenuCancel() {}
  
  public void onMenuHide()
  {
    if (this.activity.mMenuClickToOpenLogin)
    {
      // The flag is cleared before opening so the next hide does not open login again; login wins
      // when both flags are set.
      this.activity.mMenuClickToOpenLogin = false;
      ActivityLogin.openForResult(this.activity, 999);
    }
    else if (this.activity.mMenuClickToBianji)
    {
      String str1 = this.activity.result.getPid();
      MultipleChoiceListView.ENTRANCEMU localENTRANCEMU = MultipleChoiceListView.ENTRANCEMU.EDIT_POST;
      String str2 = this.activity.mTid;
      String str3 = this.activity.result.getFname();
      MultipleChoiceListView.openEditPostForResult(this.activity, localENTRANCEMU, str1, str2, str3, 9999);
    }
  }
  
  public void onMenuShow() {}
  
  public void onShowMenuCancel() {}
}
