/*
 * Handles clicks on the banner ad. Tapping the image logs an analytics event. If the banner result
 * has a URL, it opens that URL in ActivityWebView, closes the banner and marks that ad not to show
 * again. Tapping the close view, or an image with no URL, only closes the banner.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class ActivityVideoPostContantWebView$2
  implements View.OnClickListener
{
  @SuppressWarnings("unused")
final ActivityVideoPostContantWebView activity;
  
  ActivityVideoPostContantWebView$2(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
  {
    this.activity = paramActivityVideoPostContantWebView;
  }
  
  public void onClick(View paramView)
  {
    if (paramView == this.activity.mBinnerImage)
    {
      // The event is logged on every image tap, whether or not a URL exists.
      UmengAnalysisUtils.ClickEvent(this.activity, "帖子详情页-binner广告");
      if ((this.activity.mBinnearResult != null) && (!StringUtils.isEmpty(this.activity.mBinnearResult.getUrl())))
      {
        ActivityWebView.openURL(this.activity, this.activity.mBinnearResult.getUrl(), null);
        this.activity.closeBinnerAD();
        AD.noShowAgin(this.activity.getApplicationContext(), this.activity.mBinnearResult.getAdid(), this.activity.mBinnerADType);
        return;
      }
      this.activity.closeBinnerAD();
    }
    else if (paramView == this.activity.mBinnerClose)
    {
      this.activity.closeBinnerAD();
    }
  }
}
