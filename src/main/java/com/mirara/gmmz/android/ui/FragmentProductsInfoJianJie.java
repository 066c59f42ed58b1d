/*
 * Shows a product's introduction panel with a Chinese title, an English subtitle, an optional
 * price and body text, all taken from a serializable data holder passed through newInstance. The
 * holder travels in the fragment arguments under "dataHolder", so onCreate can restore it after
 * the system recreates the fragment, and onCreateView reads it. A click on the root view or on the
 * content text posts an info event with isOpen false on the shared bus. The event is tagged with
 * the activity's hash code so listeners can tell which screen sent it.
 */
package com.mirara.gmmz.android.ui;

import java.io.Serializable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import java.lang.reflect.Field;

public class FragmentProductsInfoJianJie extends FragmentBase implements View.OnClickListener {
    private FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder mDataHolder = null;

    public static FragmentProductsInfoJianJie newInstance(FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder holder) {
        // A null holder is rejected here rather than surfacing later as a null mDataHolder
        // dereferenced in onCreateView.
        if (null == holder) {
            throw new RuntimeException("不能给 FragmentProductsInfoJianJie 传递空的数据");
        }

        FragmentProductsInfoJianJie f = new FragmentProductsInfoJianJie();

        Bundle b = new Bundle();
        b.putSerializable("dataHolder", holder);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onClick(View v) {
        // flag carries the hosting activity's hashCode, and the event's dataHolder is left unset.
        FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent event = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent(getActivity().hashCode());
        event.isOpen = false;
        BusProvider.getInstance().post(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading from the arguments Bundle works across recreation because the framework keeps
        // that Bundle when it rebuilds the fragment. The key must match the one written in
        // newInstance.
        mDataHolder = (FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder) getArguments().getSerializable("dataHolder");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_products_info_jianjie, container, false);
        // The root view and the content text both use this fragment as their click listener, so a
        // tap on either posts the same event.
        v.setOnClickListener(this);

        View titleLayout = v.findViewById(R.id.title_layout);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setTypeface(AppContext.getInstance().getTypeface());
        TextView subject = (TextView) v.findViewById(R.id.subject);
        subject.setTypeface(AppContext.getInstance().getTypeface());
        TextView price = (TextView) v.findViewById(R.id.price);
        TextView content = (TextView) v.findViewById(R.id.content);
        content.setOnClickListener(this);
        content.setText(mDataHolder.jianjieStr);
        subject.setText(mDataHolder.englishTitle);
        // When StringUtils.isEmpty reports priceStr as empty, the price view is set to GONE and
        // takes no space instead of showing a blank line.
        if (StringUtils.isEmpty(mDataHolder.priceStr)) {
            price.setVisibility(View.GONE);
        } else {
            price.setText(mDataHolder.priceStr);
        }

        // An empty Chinese title hides both the title text and its enclosing title_layout, not
        // just the text.
        if (StringUtils.isEmpty(mDataHolder.titleCH)) {
            title.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            title.setText(mDataHolder.titleCH);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the support library's child fragment manager so a detached fragment does not keep a stale one
        try {
            // getDeclaredField is called on the support Fragment class, not on this subclass,
            // because it does not search superclasses. If the field is absent in the library in
            // use, detaching fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Carries the four display strings; an empty title or price hides its view. It is Serializable
     * so it can travel in the arguments Bundle.
     */
    public static class FragmentProductsInfoJianJieDataHolder implements Serializable {
        public String titleCH;
        public String englishTitle;
        public String jianjieStr;
        public String priceStr;
    }

    /**
     * flag is fixed at construction to the posting activity's hash code. dataHolder and isOpen are
     * public and set by the poster, and isOpen defaults to false.
     */
    public static class FragmentProductsInfoJianJie_InfoEvent {
        public final int flag;

        public FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder dataHolder;
        public boolean isOpen = false;

        public FragmentProductsInfoJianJie_InfoEvent(int hash) {
            flag = hash;
        }
    }
}
