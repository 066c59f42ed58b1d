/*
 * Presents a TimePicker with cancel and OK buttons and reports the chosen value as a
 * FragmentProductsConditions_Event on the bus from BusProvider. onCreateView inflates the time
 * picker layout, keeps both buttons and the picker in fields and sets the fragment as their click
 * listener. Cancel posts an event carrying only BTN_CANCEL. OK adds the flag "time" and the
 * picker's getCity_string value as condition_name, so subscribers can route the result by flag.
 */
package com.mirara.gmmz.android.ui.jifu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.city.TimePicker;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentTimeWithBtn extends FragmentBase implements View.OnClickListener
{
    private TextView mCancel;
    private TextView mOk;
    private TimePicker timePicker;

    /**
     * Only the option is filled in, so flag and both condition strings are null and selectPosition
     * is -1.
     */
    private FragmentProductsConditions_Event getCancelEvent()
    {
        FragmentProductsConditions_Event ev = new FragmentProductsConditions_Event();
        ev.mCurrentOption = FragmentProductsConditions_Event.Options.BTN_CANCEL;
        return ev;
    }

    private FragmentProductsConditions_Event getOkEvent()
    {
        FragmentProductsConditions_Event ev = new FragmentProductsConditions_Event();
        ev.mCurrentOption = FragmentProductsConditions_Event.Options.BTN_OK;
        return ev;
    }

    /**
     * The argument Bundle stays empty, so nothing is passed in through arguments.
     */
    public static FragmentTimeWithBtn newInstance()
    {
        FragmentTimeWithBtn fragment = new FragmentTimeWithBtn();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v)
    {
        // Identity comparison means that clicks on any other view post nothing.
        if (v == mCancel)
        {
            FragmentProductsConditions_Event ev = getCancelEvent();
            BusProvider.getInstance().post(ev);
        }else if (v == mOk)
        {
            FragmentProductsConditions_Event ev = getOkEvent();
            ev.flag="time";
            // Only condition_name is filled, so condition_code stays null on a time event, unlike
            // in the other pickers.
            ev.condition_name=timePicker.getCity_string();
            BusProvider.getInstance().post(ev);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_conditions_time_picker, container, false);
        mCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(this);
        mOk = (TextView) view.findViewById(R.id.tv_ok);
        mOk.setOnClickListener(this);
        // timePicker is read in onClick, so OK clicks rely on this assignment having run.
        timePicker= (TimePicker) view.findViewById(R.id.timepicker);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
