/*
 * Shows the same three-row layout as the drafts prompt and posts one fixed FirstItemVisibleEvent
 * id for each tapped row on the shared bus, with no entrance style involved. Both labels are set
 * in onResume, and the bus registration lasts only from onResume to onPause.
 */
package com.mirara.gmmz.android.ui.topic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

@SuppressLint("ValidFragment")
public class FragmentTopicIsOpenDrafts extends FragmentBase implements View.OnClickListener {
    private TextView textOne, textTwo;

    @Override
    public void onClick(View v) {
        // Each row maps to one id: the cancel row posts 10030, the xiecaogao row 10031 and the
        // tuichu row 10032; taps on any other view post nothing.
        switch (v.getId()) {
            case R.id.ll_topic_send_drafts_isclean_tuichu:
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10032));
                break;
            case R.id.ll_topic_send_drafts_isclean_cancel:
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10030));
                break;
            case R.id.ll_topic_send_drafts_isclean_xiecaogao:
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10031));
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_topic_sorts, container, false);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_topic_send_drafts_isclean_cancel);
        ll.setOnClickListener(this);
        textOne = (TextView) view.findViewById(R.id.topic_send_text_one);
        textTwo = (TextView) view.findViewById(R.id.topic_send_text_two);
        // Both labels use the application-wide typeface from AppContext, applied once for each
        // created view.
        textOne.setTypeface(AppContext.getInstance().getTypeface());
        textTwo.setTypeface(AppContext.getInstance().getTypeface());
        ll = (LinearLayout) view.findViewById(R.id.ll_topic_send_drafts_isclean_xiecaogao);
        ll.setOnClickListener(this);
        ll = (LinearLayout) view.findViewById(R.id.ll_topic_send_drafts_isclean_tuichu);
        ll.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, which keeps the register and unregister calls
        // paired.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The texts are set again on every resume and replace whatever the layout defines.
        textOne.setText("继续编辑");
        textTwo.setText("发表新帖");
        BusProvider.getInstance().register(this);
    }
}
