/*
 * Shows a grid of class entries from a list of Brands_Class_Three_Message and, on a click, posts a
 * condition-changed event on the shared bus with type 5, the clicked entry's getCid as id and its
 * getCm as name. newInstance stores the list as a Serializable argument and onCreate reads it back
 * into brandsLists. The inner adapter reads brandsLists directly, so setData can swap the list and
 * rebuild the adapter. Padding is stored while no view exists and applied once onCreateView binds
 * the root layout.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.brands.Brands_Class_Message;
import com.mirara.gmmz.android.bean.brands.Brands_Class_Three_Message;
import com.mirara.gmmz.android.bean.brands.Brands_Header_Class_list;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import java.io.Serializable;
import java.util.List;

public class FragmentProdcutsConditionsSampleClass extends FragmentBase implements AdapterView.OnItemClickListener {
    private static final String NEWS_WORK_TAG = FragmentProdcutsConditionsSampleClass.class.getName();
    private LinearLayout mRootLayout;
    private GridView mListView;
    List<Brands_Class_Three_Message> brandsLists;
    private ConditionsAdater mAdapter;;
    private String mTag;
    private String mSelectedCondition;
    /**
     * -100 means no padding was set, so the layout's own padding is kept.
     */
    private int mLeftPadding = -100;
    private int mRightPadding = -100;
    private int mInitSelectPostition;
    /**
     * Entry of the last click; createToMulteSearchResultEvent reads it, so that method needs a
     * click to have happened first.
     */
    Brands_Class_Three_Message messageClick;
    private List<Brands_Class_Message> brandsListsCopy;
    private Brands_Class_Message messageHeader;
    private Brands_Header_Class_list brands_header_class_list;
    public FragmentProdcutsConditionsSampleClass() {
        super();
    }

    /**
     * The cast needs the list's runtime class to implement Serializable, otherwise it throws
     * ClassCastException.
     */
    public static FragmentProdcutsConditionsSampleClass newInstance(List<Brands_Class_Three_Message> _brandsList,
            String conditionType, int selectPosition) {
        FragmentProdcutsConditionsSampleClass fragment = new FragmentProdcutsConditionsSampleClass();
        Bundle args = new Bundle();
        args.putSerializable("conditions", (Serializable)_brandsList);
        args.putString("condition_type", conditionType);
        args.putInt("initPosition", selectPosition);
        fragment.setArguments(args);

        return fragment;
    }

    public FragmentProductsSearchResult_ConditionChanged_Event createToMulteSearchResultEvent() {
        FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
        // The type is fixed here and does not depend on the condition type; the caller fills in
        // condition_name.
        event.coditionType = 5;
        event.condition_id = messageClick.getCid();
        event.tag = mTag;
        return event;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Unchecked cast of the list that newInstance stored.
        brandsLists = (List<Brands_Class_Three_Message>)args.getSerializable("conditions");
        mTag = args.getString("condition_type");
        mInitSelectPostition = args.getInt("initPosition");;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products_class_sample, container, false);
        mRootLayout = (LinearLayout)view.findViewById(R.id.fragment_prodcuts_conditions_sample___root_layout);
        mListView = (GridView)view.findViewById(R.id.fragment_prodcuts_conditions_sample___listview);
        mAdapter = new ConditionsAdater();
        mAdapter.selected(mInitSelectPostition);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        if (mLeftPadding != -100) {
            setPaddingLeft(mLeftPadding);
        }
        if (mRightPadding != -100) {
            setPaddingRight(mRightPadding);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // Only the clicked entry is recorded; no selected row is updated and nothing is redrawn.
        messageClick = brandsLists.get(position);
        // The runnable reads messageClick when it runs, after a 1 ms delay on the grid's queue,
        // and then posts the event.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentProductsSearchResult_ConditionChanged_Event event = createToMulteSearchResultEvent();
                event.condition_name = messageClick.getCm();
                BusProvider.getInstance().post(event);
            }
        }, 1l);
    }

    /**
     * Needs onCreateView to have run, since mListView is used directly. A new adapter is built
     * instead of notifying the old one, and it starts with selected at -1.
     */
    public void setData(List<Brands_Class_Three_Message> _brandsLists) {
        brandsLists = _brandsLists;
        mAdapter = new ConditionsAdater();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Stores the value for onCreateView and applies it at once when the root layout exists,
     * keeping the other three paddings.
     */
    public void setPaddingLeft(int paddingLeft) {
        mLeftPadding = paddingLeft;
        if (mRootLayout != null) {
            mRootLayout.setPadding(paddingLeft, mRootLayout.getPaddingTop(), mRootLayout.getPaddingRight(), mRootLayout.getPaddingBottom());
        }
    }

    public void setPaddingRight(int paddingRight) {
        mRightPadding = paddingRight;
        if (mRootLayout != null) {
            mRootLayout.setPadding(mRootLayout.getPaddingLeft(), mRootLayout.getPaddingTop(), paddingRight, mRootLayout.getPaddingBottom());
        }
    }

    class ConditionsAdater extends BaseAdapter {

        LayoutInflater inflater;
        int selected = -1;

        public ConditionsAdater() {
            super();
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // Count and items come straight from brandsLists, so replacing that field changes what
            // the grid shows once an adapter is attached again.
            return brandsLists.size();
        }

        @Override
        public Brands_Class_Three_Message getItem(int position) {
            return brandsLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells store their holder as the tag and recycled cells reuse it, so the text
            // view is looked up once per cell view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_layout_class_dialog, parent, false);
                holder = new ViewHolder();
                holder.condition = (TextView)convertView.findViewById(R.id.item_layout_condition_dialog___condition_textview);
                holder.condition.setTypeface(AppContext.getInstance().getTypeface());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            Brands_Class_Three_Message message = brandsLists.get(position);
            // Each cell shows only the entry's getCm text; no text color is set here.
            holder.condition.setText(message.getCm());
            return convertView;
        }

        public void selected(int position) {
            this.selected = position;
            AppDebugLog.logSystemOut("FragmentProductsConditionsSample---adapter---设置选中项："+position);
        }

        public class ViewHolder {

            public TextView condition;

        }
    }

}
