/*
 * Shows three tappable rows and turns each tap into a FirstItemVisibleEvent on the shared bus,
 * with the event id chosen by the row and by whether the entrance style is SEND_TOPIC. The style
 * comes in through the constructor and is also stored in the arguments, and onCreateView reads it
 * back from there before the view is built. onResume sets the first label by the style and
 * registers on the bus, and onPause unregisters, so the fragment is registered only while it is
 * resumed.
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
import com.mirara.gmmz.android.ui.MultipleChoiceListView.ENTRANCEMU;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

@SuppressLint("ValidFragment")
public class FragmentTopicDraftsClean extends FragmentBase implements View.OnClickListener {
    private TextView textOne, textTwo, titleTextView;
    private ENTRANCEMU stimageStyle;

    public FragmentTopicDraftsClean() {
        super();
    }

    /**
     * The style goes into the arguments as well as the field, because a fragment recreated by the
     * system comes back through the no-argument constructor with only its arguments restored.
     */
    public FragmentTopicDraftsClean(ENTRANCEMU stimageStyle) {
        super();
        this.stimageStyle = stimageStyle;
        Bundle args = new Bundle();
        args.putSerializable("stimageStyle", stimageStyle);
        setArguments(args);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topic_send_drafts_isclean_tuichu:
                // Each row posts one of two ids, and any style other than SEND_TOPIC, including
                // null after the no-argument constructor, takes the second. Example: the cancel
                // row posts 10026 for SEND_TOPIC and 10027 otherwise.
                if (stimageStyle == ENTRANCEMU.SEND_TOPIC) {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(10024));
                } else {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(10029));
                }
                break;
            case R.id.ll_topic_send_drafts_isclean_cancel:

                if (stimageStyle == ENTRANCEMU.SEND_TOPIC) {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(10026));
                } else {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(10027));
                }
                break;
            case R.id.ll_topic_send_drafts_isclean_xiecaogao:

                if (stimageStyle == ENTRANCEMU.SEND_TOPIC) {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(10025));
                } else {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(10028));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            stimageStyle = (ENTRANCEMU) getArguments().getSerializable("stimageStyle");
        }
        View view = inflater.inflate(R.layout.fragment_topic_sorts, container, false);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_topic_send_drafts_isclean_cancel);
        ll.setOnClickListener(this);
        textOne = (TextView) view.findViewById(R.id.topic_send_text_one);
        textOne.setTypeface(AppContext.getInstance().getTypeface());
        textTwo = (TextView) view.findViewById(R.id.topic_send_text_two);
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
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stimageStyle == ENTRANCEMU.SEND_TOPIC) {
            // textOne is assigned in onCreateView, which runs before onResume, so it already
            // exists when the label is chosen here.
            textOne.setText("保存到草稿");
        } else {
            textOne.setText("发布");
        }
        BusProvider.getInstance().register(this);
    }
}
