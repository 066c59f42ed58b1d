/*
 * Click handler for the picture in a NineTimeTopicAdapter row, bound to that row's item. A user
 * who is not logged in is sent to ActivityLogin. A logged-in user opens ActivityGuiFang for the
 * item's ud.
 */
package com.mirara.gmmz.android.adapter;

import android.view.View;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;

final class ItemImageClickListener implements View.OnClickListener {
  final NineTimeTopicAdapter adapter;
  final NineTopicTimeItem item;

  ItemImageClickListener(NineTimeTopicAdapter adapter, NineTopicTimeItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  public void onClick(View v) {
    if (!AppContext.getInstance().isLogin()) {
      ActivityLogin.open(this.adapter.context);
      return;
    }
    // Comparing ud with the current user's id makes a tap on one's own picture do nothing.
    if (!this.item.getUd().equals(AppContext.getInstance().getUserId_2()))
      ActivityGuiFang.open(this.adapter.context, this.item.getUd());
  }
}
