/*
 * Handles a tap on a header ad page. It logs an analytics click and opens the ad's first click URL
 * in the in-app web view. It also hands the ad's CPM source array, with the owning fragment's
 * network flag, to the hosting activity, which must be an ActivityBase.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.mirara.gmmz.android.bean.guifang.McasAdItem;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.ClickEvent;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class HeaderAdClickEvent implements ClickEvent {
    /**
     * Gives access to the owning fragment, from which both its activity and its net_flag are read.
     */
    final LateNineTimeFragment.HeaderViewAdapter adapter;
    final McasAdItem data;

    HeaderAdClickEvent(LateNineTimeFragment.HeaderViewAdapter adapter, McasAdItem data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        UmengAnalysisUtils.ClickEvent(adapter.fragment.getActivity(), "广告-焦点图");
        // A null or empty URL array skips navigation, and only index 0 is ever opened.
        if (data.getClick_url() != null && data.getClick_url().length > 0) {
            ActivityWebView.openURL(adapter.fragment.getActivity(), data.getClick_url()[0], "");
        }
        if (data.getCpmSrc() != null && data.getCpmSrc().length > 0) {
            ((ActivityBase)adapter.fragment.getActivity()).getClickShowMessage(adapter.fragment.net_flag, data.getCpmSrc());
        }
    }
}
