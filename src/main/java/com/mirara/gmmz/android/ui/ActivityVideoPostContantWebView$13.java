/*
 * Reacts to picks in the video quality dialog. Each of the three buttons closes customDialog,
 * writes its label into biaoqing_video_imageview and asks the player to play with the definition
 * code paired with that label.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.mirara.gmmz.android.widget.CustomDialog;
import com.mirara.gmmz.android.R;

class ActivityVideoPostContantWebView$13
  implements CustomDialog.LeaveMyDialogListener
{
  @SuppressWarnings({ "unused", "rawtypes", "unchecked" })
final ActivityVideoPostContantWebView activity;
  
  ActivityVideoPostContantWebView$13(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
  {
    this.activity = paramActivityVideoPostContantWebView;
  }
  
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    // Clicks on any other view in the dialog are ignored.
    default: 
      return;
    case R.id.chaoqing_vedio: 
      this.activity.customDialog.dismiss();
      this.activity.biaoqing_video_imageview.setText("超清");
      // player is dereferenced without a null check, so it must exist whenever this dialog can be
      // clicked.
      this.activity.player.playedByDefination(253);
      return;
    case R.id.gaoqing_vedio: 
      this.activity.customDialog.dismiss();
      this.activity.biaoqing_video_imageview.setText("高清");
      this.activity.player.playedByDefination(252);
      return;
    case R.id.biaoqing_vedio: 
      this.activity.customDialog.dismiss();
      this.activity.biaoqing_video_imageview.setText("标清");
      this.activity.player.playedByDefination(251);
      return;
    }
  }
}
