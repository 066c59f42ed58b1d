/*
 * Offers a SexPicker with cancel and OK buttons and posts the result as a
 * FragmentProductsConditions_Event on the bus from BusProvider. onCreateView inflates the sex
 * picker layout, keeps both buttons and the picker in fields and registers this fragment as the
 * click listener. A cancel click posts an event with only BTN_CANCEL set. An OK click adds the
 * flag "sex" and copies the picker's code and name strings from getCity_code_string and
 * getCity_string, so subscribers can route the result by flag.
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
import com.mirara.gmmz.android.ui.city.SexPicker;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentSexWithBtn extends FragmentBase implements View.OnClickListener
{
    private TextView mCancel;
    private TextView mOk;
    private SexPicker sexPicker;

    /**
     * Only the option is set here: flag and both condition strings remain null and selectPosition
     * keeps -1.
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
     * An empty Bundle is attached, so no arguments reach the fragment.
     */
    public static FragmentSexWithBtn newInstance()
    {
        FragmentSexWithBtn fragment = new FragmentSexWithBtn();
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
        // Because views are compared by identity, any click that is not on the two buttons is
        // ignored.
        if (v == mCancel)
        {
            FragmentProductsConditions_Event ev = getCancelEvent();
            BusProvider.getInstance().post(ev);
        }else if (v == mOk)
        {
            FragmentProductsConditions_Event ev = getOkEvent();
            ev.flag="sex";
            // sexPicker is assigned in onCreateView, so this read needs the fragment's view to
            // exist.
            ev.condition_code=sexPicker.getCity_code_string();
            ev.condition_name=sexPicker.getCity_string();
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
        View view = inflater.inflate(R.layout.fragment_conditions_sex_picker, container, false);
        mCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(this);
        mOk = (TextView) view.findViewById(R.id.tv_ok);
        mOk.setOnClickListener(this);
        // The SexPicker is looked up under the id fuzhipicker in this layout.
        sexPicker= (SexPicker) view.findViewById(R.id.fuzhipicker);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
