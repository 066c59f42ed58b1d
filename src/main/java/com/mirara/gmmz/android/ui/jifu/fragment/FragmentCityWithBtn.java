/*
 * Shows a city picker with cancel and OK buttons and reports the choice by posting a
 * FragmentProductsConditions_Event to the bus from BusProvider. onCreateView inflates the layout,
 * keeps both buttons and the CityPicker in fields and makes the fragment their click listener, so
 * onClick can build the event. Cancel posts an event that carries only BTN_CANCEL. OK also adds
 * the flag "city" and the picker's current name and code strings, so a subscriber can tell this
 * picker's result apart by its flag.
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
import com.mirara.gmmz.android.ui.city.CityPicker;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentCityWithBtn extends FragmentBase implements View.OnClickListener
{
    private TextView mCancel;
    private TextView mOk;
    private CityPicker cityPicker;

    /**
     * Leaves flag, condition_code and condition_name null and selectPosition at -1, so only the
     * option marks the event as a cancel.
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
     * Attaches an empty argument Bundle, so nothing is passed in through arguments.
     */
    public static FragmentCityWithBtn newInstance()
    {
        FragmentCityWithBtn fragment = new FragmentCityWithBtn();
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
        // Views are compared by identity, so a click on any view other than the two buttons posts
        // nothing.
        if (v == mCancel)
        {
            FragmentProductsConditions_Event ev = getCancelEvent();
            BusProvider.getInstance().post(ev);
        }else if (v == mOk)
        {
            FragmentProductsConditions_Event ev = getOkEvent();
            ev.flag="city";
            // cityPicker is assigned in onCreateView, so this read relies on the view having been
            // created, which holds for clicks on its own buttons.
            ev.condition_name=cityPicker.getCity_string();
            ev.condition_code=cityPicker.getCity_code_string();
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
        View view = inflater.inflate(R.layout.fragment_products_category_manager_cancel_ok, container, false);
        mCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(this);
        mOk = (TextView) view.findViewById(R.id.tv_ok);
        mOk.setOnClickListener(this);
        cityPicker= (CityPicker) view.findViewById(R.id.city_picker);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
