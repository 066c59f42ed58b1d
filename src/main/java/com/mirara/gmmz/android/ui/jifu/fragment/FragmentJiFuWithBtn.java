/*
 * Shows a FuZhiPicker with cancel and OK buttons and turns the user's choice into a
 * FragmentProductsConditions_Event posted on the bus from BusProvider. onCreateView inflates the
 * jifu picker layout, stores both buttons and the picker in fields and registers the fragment as
 * their click listener. Cancel posts an event holding only BTN_CANCEL. OK adds the flag "fuzhi"
 * plus the picker's code and name strings, so subscribers can tell this result from the other
 * pickers' results by its flag.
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
import com.mirara.gmmz.android.ui.city.FuZhiPicker;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentJiFuWithBtn extends FragmentBase implements View.OnClickListener
{
    private TextView mCancel;
    private TextView mOk;
    private FuZhiPicker fuZhiPicker;

    /**
     * flag, condition_code and condition_name stay null and selectPosition stays at -1, so the
     * option alone identifies this as a cancel.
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
     * The argument Bundle is empty, so the fragment takes no input through arguments.
     */
    public static FragmentJiFuWithBtn newInstance()
    {
        FragmentJiFuWithBtn fragment = new FragmentJiFuWithBtn();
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
        // Identity checks against the stored buttons mean that any other view that is clicked
        // posts nothing.
        if (v == mCancel)
        {
            FragmentProductsConditions_Event ev = getCancelEvent();
            BusProvider.getInstance().post(ev);
        }else if (v == mOk)
        {
            FragmentProductsConditions_Event ev = getOkEvent();
            ev.flag="fuzhi";
            // fuZhiPicker is read here but assigned in onCreateView, so OK clicks depend on the
            // view having been built first.
            ev.condition_code=fuZhiPicker.getCity_code_string();
            ev.condition_name=fuZhiPicker.getCity_string();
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
        View view = inflater.inflate(R.layout.fragment_conditions_jifu_picker, container, false);
        mCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(this);
        mOk = (TextView) view.findViewById(R.id.tv_ok);
        mOk.setOnClickListener(this);
        fuZhiPicker= (FuZhiPicker) view.findViewById(R.id.fuzhipicker);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
