/*
 * Moves the post view one page forward or back when the web view asks, keeping the page between 1
 * and the last page given by result.getPes().
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.ui.comm.FragmentWebView;

class ActivityVideoPostContantWebView$12
  implements FragmentWebView.OnChangePageListener
{
  @SuppressWarnings({ "unused", "unchecked", "rawtypes" })
final ActivityVideoPostContantWebView activity;
  
  ActivityVideoPostContantWebView$12(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
  {
    this.activity = paramActivityVideoPostContantWebView;
  }
  
  public void changeNext()
  {
    if (this.activity.result != null)
    {
      String str = this.activity.result.getPes();
      // The page number is turned into a string so it can be compared with getPes(). For example,
      // with getPes() "5", page 3 moves to 4 and page 5 stays.
      if (!("" + this.activity.mCurrentPage).equals(str))
      {
        int i = 1 + this.activity.mCurrentPage;
        this.activity.changePage(i, true, false, true);
      }
    }
  }
  
  public void changePre()
  {
    if (this.activity.mCurrentPage != 1)
    {
      int i = -1 + this.activity.mCurrentPage;
      this.activity.changePage(i, true, false, true);
    }
  }
}
