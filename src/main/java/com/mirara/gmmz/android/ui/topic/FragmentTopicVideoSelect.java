/*
 * Shows a panel of three text buttons and, on each click, posts a FirstItemVisibleEvent carrying
 * that button's code on the bus from BusProvider; the fragment does no navigation itself.
 * onCreateView inflates the layout and makes the fragment the click listener of all three buttons.
 */
package com.mirara.gmmz.android.ui.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

/**
 * 长帖编辑器的“插入视频”底部面板：选视频来源（优酷 10040 / 土豆 10041）或取消（10042），
 * 由 MultipleChoiceListView 收到事件后打开 VideoSelectActivity。
 */
public class FragmentTopicVideoSelect extends FragmentBase implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored; each button posts one event per click, so repeated
        // taps post repeated events.
        switch (v.getId()) {
            case R.id.tv_topic_video_youku:
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10040));
                break;
            case R.id.tv_topic_video_tudou:
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10041));
                break;
            case R.id.tv_topic_video_cancel:
                BusProvider.getInstance().post(new FirstItemVisibleEvent(10042));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot set to false, because the fragment manager adds the returned
        // view to the container.
        View view = inflater.inflate(R.layout.fragment_topic_video_select, container, false);
        view.findViewById(R.id.tv_topic_video_youku).setOnClickListener(this);
        view.findViewById(R.id.tv_topic_video_tudou).setOnClickListener(this);
        view.findViewById(R.id.tv_topic_video_cancel).setOnClickListener(this);
        return view;
    }
}
