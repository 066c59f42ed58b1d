/*
 * Shows a list of search conditions built from "name_value" strings, highlights the chosen row
 * and, on a click, posts a condition-changed event on the shared bus. newInstance packs the
 * strings, a condition type and a starting row into the arguments. onCreate splits each string
 * into a display name kept in mConditions and a value kept at the same index in mConditionValues.
 * The inner adapter reads mConditions directly. A click moves the selection, picks the value (or
 * the name when there is none) and posts an event whose type number follows the condition type.
 */
package com.mirara.gmmz.android.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentProdcutsConditionsSample extends FragmentBase implements AdapterView.OnItemClickListener {

    private LinearLayout mRootLayout;
    private ListView mListView;
    String[] mConditions;
    ConditionsAdater mAdapter;
    private String mTag;
    private String mSelectedCondition;
    /**
     * Parallel to mConditions: entry i holds the value of condition i, or null when its string had
     * no "_value" part.
     */
    private String[] mConditionValues;
    /**
     * The padding setters store their value here; onCreateView applies a stored value, while
     * this initial value means no setter ran and the layout's own padding is kept.
     */
    private int mLeftPadding = -100;
    private int mRightPadding = -100;
    /**
     * Row highlighted when the view is built; onItemClick updates it, so a rebuilt view shows the
     * last clicked row rather than the starting one.
     */
    private int mInitSelectPostition;

    public FragmentProdcutsConditionsSample() {
        super();
    }

    /**
     * onCreate reads the arguments back under these same keys; conditionType later decides the
     * event's type number.
     */
    public static FragmentProdcutsConditionsSample newInstance(String[] conditions,
            String conditionType, int selectPosition) {
        FragmentProdcutsConditionsSample fragment = new FragmentProdcutsConditionsSample();
        Bundle args = new Bundle();
        args.putStringArray("conditions", conditions);
        args.putString("condition_type", conditionType);
        args.putInt("initPosition", selectPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "price" gives type 0, "sort" gives 3, and any other condition type leaves coditionType
     * unset. The caller fills in condition_name.
     */
    public FragmentProductsSearchResult_ConditionChanged_Event createToMulteSearchResultEvent() {
        FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
        if (mTag.equals("price")) {
            event.coditionType = 0;
        } else if (mTag.equals("sort")) {
            event.coditionType = 3;
        }
        event.condition_id = mSelectedCondition;
        event.tag = mTag;
        return event;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mConditions = args.getStringArray("conditions");
        mTag = args.getString("condition_type");
        mInitSelectPostition = args.getInt("initPosition");
        int size = mConditions.length;
        mConditionValues = new String[size];
        // Entries look like "name_value"; the part after "_" is the condition value
        for (int i = 0; i < size; i++) {
            // Only the first two parts are used: "a_b_c" gives name "a" and value "b". A string
            // with no "_", or ending in "_" like "abc_", has no second part, because split drops
            // trailing empty strings, so its value stays null.
            String[] split = mConditions[i].split("_");
            if (split.length > 1) {
                mConditionValues[i] = split[1];
            }
            // Overwritten in place so the adapter shows only the name.
            mConditions[i] = split[0];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products_conditions_sample, container, false);
        mRootLayout = (LinearLayout)view.findViewById(R.id.fragment_prodcuts_conditions_sample___root_layout);
        mListView = (ListView)view.findViewById(R.id.fragment_prodcuts_conditions_sample___listview);
        mAdapter = new ConditionsAdater();
        // Marked before the adapter is attached, so the first draw already highlights the starting
        // row.
        mAdapter.selected(mInitSelectPostition);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Padding set before the view existed was only stored; this applies it now that
        // mRootLayout is bound.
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

        mAdapter.selected(position);
        // Redraws the rows so the old row loses the selected color and the new row gets it.
        mAdapter.notifyDataSetChanged();

        // A condition without a value falls back to its display name; selected was just set to
        // position, so getSelectedCondition returns mConditions[position].
        if (StringUtils.isEmpty(mConditionValues[position])) {
            mSelectedCondition = mAdapter.getSelectedCondition();
        } else {
            mSelectedCondition = mConditionValues[position];
        }
        mInitSelectPostition = position;
        // The event is built in a runnable queued on the list view with a 1 ms delay, so it is
        // posted after this handler returns.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentProductsSearchResult_ConditionChanged_Event event = createToMulteSearchResultEvent();
                event.condition_name = mAdapter.getSelectedCondition();
                BusProvider.getInstance().post(event);
            }
        }, 1l);
    }

    /**
     * Stores the value for onCreateView and applies it at once if the view exists, keeping the
     * other three paddings.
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
            return mConditions.length;
        }

        @Override
        public String getItem(int position) {
            return mConditions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getSelectedCondition() {
            // Returns null when nothing is selected (-1) or the index is past the end, such as a
            // starting position beyond a shorter list.
            return (-1 == selected || selected >= getCount()) ? null : getItem(selected);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows store their holder as the tag and recycled rows reuse it, so findViewById
            // runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_layout_condition_dialog, parent, false);
                holder = new ViewHolder();
                holder.condition = (TextView)convertView.findViewById(R.id.item_layout_condition_dialog___condition_textview);
                holder.condition.setTypeface(AppContext.getInstance().getTypeface());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.condition.setText(mConditions[position]);
            // Both branches set a color because a recycled row keeps whatever color it had for its
            // last position.
            if (selected == position) {
                holder.condition.setTextColor(Color.parseColor("#ef7b8f"));
                AppDebugLog.logSystemOut("FragmentProductsConditionsSample---adapter---item显示选中颜色");
            } else {
                AppDebugLog.logSystemOut("FragmentProductsConditionsSample---adapter---item显示没有选中颜色");
                // 正常情况下字体的颜色
                int normalColor = Color.parseColor("#2b2b2b");
                int pressed = Color.parseColor("#ef7b8f");

                int focusedColor = Color.parseColor("#2b2b2b");
                int disableColor = Color.parseColor("#2b2b2b");//禁止的时候显示的颜色
                ColorStateList mColorStateList = UIHelper.createColorStateList(normalColor, pressed, focusedColor, disableColor);

                // Unselected rows get a color state list built from normal, pressed, focused and
                // disabled colors in that order; the pressed color equals the selected-row color.
                holder.condition.setTextColor(mColorStateList);

            }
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
