/*
 * Shows one level of a category tree as a list and lets the user walk down it or pick a final
 * category. The starting list, a type tag and an initial selection come in through the newInstance
 * arguments and are read in onCreate. onItemClick then does one of three things: it fetches a
 * child list through getBrendsHeaderMessage and swaps it in, it restores the saved parent list, or
 * it stores sub-items in the app-wide savePageData map under "data" and posts a condition-changed
 * event on the bus. The inner adapter reads the fragment's brandsLists field directly, so each
 * list swap is followed by a new adapter on mListView.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.brands.Brands_Class_Message;
import com.mirara.gmmz.android.bean.brands.Brands_Class_Three_Message;
import com.mirara.gmmz.android.bean.brands.Brands_Header_Class_Pars;
import com.mirara.gmmz.android.bean.brands.Brands_Header_Class_list;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级标题的分类选择
 */
public class FragmentProdcutsConditionsSampleTtile extends FragmentBase implements AdapterView.OnItemClickListener {

    /**
     * Passed as the request tag to each network call this fragment makes; its value is the class
     * name.
     */
    private final static String NEWS_WORK_TAG = FragmentProdcutsConditionsSampleTtile.class.getName();
    /**
     * Condition type taken from the arguments and copied into the tag field of each posted event.
     */
    private String mTag;
    /**
     * Initial selected row from the arguments, reapplied to every new adapter, including after
     * drilling in or going back.
     */
    int mInitSelectPostition;
    /**
     * Values passed to the padding setters before the view exists are kept here and applied in
     * onCreateView. If no setter is called first, -100 means none ran and the layout's own
     * padding is kept.
     */
    private int mLeftPadding = -100;
    private int mRightPadding = -100;

    ConditionsAdater mAdapter;

    private LinearLayout mRootLayout;
    ListView mListView;
    /**
     * brandsLists is the list on screen and the one the adapter reads; brandsListsCopy holds the
     * list that was shown before the last drill-in and is put back when the back row is clicked.
     */
    List<Brands_Class_Message> brandsLists;
    List<Brands_Class_Message> brandsListsCopy;
    Brands_Header_Class_list brands_header_class_list;

    /**
     * messageHeader is the row put at index 0 of a fetched child list, built with hasSub "3" so a
     * click on it takes the back branch; messageClick is the last clicked row, read later when the
     * event is built.
     */
    Brands_Class_Message messageHeader;
    Brands_Class_Message messageClick;
    private String mSelectedCondition;

    /**
     * The list is stored with a Serializable cast, so the caller must pass a serializable List
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static FragmentProdcutsConditionsSampleTtile newInstance(List<Brands_Class_Message> classes, String tag, int initPotition) {
        FragmentProdcutsConditionsSampleTtile f = new FragmentProdcutsConditionsSampleTtile();
        Bundle in = new Bundle();

        in.putSerializable("conditions", (Serializable) classes);
        in.putString("condition_type", tag);
        in.putInt("initPosition", initPotition);

        f.setArguments(in);
        return f;
    }

    /**
     * Reads messageClick, so it must only run after a row has been clicked; coditionType is fixed
     * at 4 and condition_id is the clicked row's id, while callers fill in condition_name
     * themselves.
     */
    public FragmentProductsSearchResult_ConditionChanged_Event createToMulteSearchResultEvent() {
        FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
        event.coditionType=4;
        event.data="data";
        event.condition_id = messageClick.getId();
        event.tag = mTag;
        return event;
    }

    /**
     * 
     * 获取品牌
     * 
     * @param type
     *            0代表二级列表分类,其它代表点击后执行的事件
     * 
     */

    public void getBrendsHeaderMessage(final String type, String cid, final int position) {
        // The request path is built from the parent category id, and onSucceed casts the result to
        // Brands_Header_Class_list.
        String urlStr = APIHelper.getClassThreed(cid);
        Brands_Header_Class_Pars brands_Header_Class_Pars = new Brands_Header_Class_Pars();
        NetRequest.NetRequestCallback brandHeaderCallback = new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult result) {
                // On failure only a toast is shown; the shown list and the saved data stay as they
                // were.
                result.toastFailStr(getActivity());
            }

            @Override
            public void onSucceed(NetResult result) {
                brands_header_class_list = (Brands_Header_Class_list) result;
                // Type "0" replaces the shown list with the child categories: the current list is
                // kept for the back row, and messageHeader goes first so the new list opens with a
                // way back.
                if ("0".equals(type)) {
                    brandsListsCopy = brandsLists;
                    brandsLists = brands_header_class_list.getAey();
                    brandsLists.add(0, messageHeader);// 在list对象第一个位置添加元素
                    // A new adapter shows the new contents and reapplies the initial selection.
                    mAdapter = new ConditionsAdater(FragmentProdcutsConditionsSampleTtile.this);
                    mAdapter.selected(mInitSelectPostition);
                    mListView.setAdapter(mAdapter);

                } else {

                    // Any other type treats the response as the third-level list: an entry with
                    // cid and pn of -1 goes first, the list replaces whatever was saved under
                    // "data", and then the change event is posted.
                    List<Brands_Class_Three_Message> lm_List = brands_header_class_list.getListThreeClass();

                    // 向list对象第一个位置添加元素
                    Brands_Class_Three_Message Header = new Brands_Class_Three_Message();

                    Header.setCid("-1");
                    Header.setCm("全部");
                    Header.setPn("-1");
                    lm_List.add(0, Header);
                    if (AppContext.getInstance().savePageData.get("data") != null) {
                        AppContext.getInstance().savePageData.remove("data");
                        AppContext.getInstance().savePageData.put("data", lm_List);
                    } else {
                        AppContext.getInstance().savePageData.put("data", lm_List);
                    }

                    // Posting through the list view's handler runs the bus post on the main thread
                    // after the current callback has returned.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FragmentProductsSearchResult_ConditionChanged_Event event = createToMulteSearchResultEvent();
                            event.condition_name = messageClick.getName();
                            BusProvider.getInstance().post(event);
                        }
                    }, 1);
                }
            }
        };

        NetRequest adapter = new AppRequestDataNoCacheAdapter("http://misc.api.example/common/mapi/v250/?", urlStr, NEWS_WORK_TAG, brands_Header_Class_Pars);
        // The callback must be set before doRequest so the response reaches brandHeaderCallback.
        adapter.setCallBack(brandHeaderCallback);
        adapter.doRequest();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Unchecked cast of the list put under "conditions" by newInstance; getArguments returns
        // null for an instance not made through newInstance, and then this line throws.
        brandsLists = (List<Brands_Class_Message>) bundle.getSerializable("conditions");
        mTag = bundle.getString("condition_type");
        mInitSelectPostition = bundle.getInt("initPosition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_products_conditions_sample_condition, container, false);
        mRootLayout = (LinearLayout) v.findViewById(R.id.llayout_root);

        mListView = (ListView) v.findViewById(R.id.lv_contents);

        // The adapter needs brandsLists, which onCreate has already filled.
        mAdapter = new ConditionsAdater(this);
        mAdapter.selected(mInitSelectPostition);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Calling the setters again sends values stored before inflation to the new root layout.
        if (mLeftPadding != -100) {
            setPaddingLeft(mLeftPadding);
        }
        if (mRightPadding != -100) {
            setPaddingRight(mRightPadding);
        }

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes brandsLists directly; it matches the rows because the adapter's
        // getCount and getItem read the same list.
        messageClick = brandsLists.get(position);
        String hasSub = messageClick.getHasSub();
        // hasSub "1" drills in by fetching children with type "0"; "3" is the back row added by a
        // drill-in; any other value is a row at the lowest level shown here.
        if ("1".equals(hasSub)) {
            // 进去详细子分类
            messageHeader = new Brands_Class_Message(messageClick.getId(), messageClick.getName(), "3");
            getBrendsHeaderMessage("0", messageClick.getId(), position);
        } else if ("3".equals(hasSub)) {
            // 回到最外层
            brandsLists = brandsListsCopy;
            mAdapter = new ConditionsAdater(this);
            mAdapter.selected(mInitSelectPostition);
            mListView.setAdapter(mAdapter);
        } else {
            // 到二级分类或者第三级分类
            if (messageClick.getSubs() != null) {

                // 第二类分类里面点击
                getBrendsHeaderMessage("1", messageClick.getId(), position);
                mAdapter.selected(position);
                mAdapter.notifyDataSetChanged();
            } else {

                // 最终分类
                List<Brands_Class_Three_Message> lm_List = brandsLists.get(position).getSubs();
                if (lm_List == null) {
                    lm_List = new ArrayList<Brands_Class_Three_Message>();
                }
                // 向list对象第一个位置添加元素
                Brands_Class_Three_Message Header = new Brands_Class_Three_Message();

                Header.setCid("-1");
                Header.setCm("全部");
                Header.setPn("-1");
                lm_List.add(0, Header);
                if (AppContext.getInstance().savePageData.get("data") != null) {
                    AppContext.getInstance().savePageData.remove("data");
                    AppContext.getInstance().savePageData.put("data", lm_List);
                } else {
                    AppContext.getInstance().savePageData.put("data", lm_List);
                }

                // The event is posted after this click handler returns, the same way as in the
                // network callback.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentProductsSearchResult_ConditionChanged_Event event = createToMulteSearchResultEvent();
                        event.condition_name = messageClick.getName();
                        BusProvider.getInstance().post(event);
                    }
                }, 1);
            }

        }

    }

    /**
     * Stores the value for onCreateView and, if the view already exists, applies it at once while
     * keeping the other three paddings.
     */
    public void setPaddingLeft(int des) {
        mLeftPadding = des;
        if (mRootLayout != null) {
            mRootLayout.setPadding(des, mRootLayout.getPaddingTop(), mRootLayout.getPaddingRight(), mRootLayout.getPaddingBottom());
        }
    }

    public void setPaddingRight(int des) {
        mRightPadding = des;
        if (mRootLayout != null) {
            mRootLayout.setPadding(mRootLayout.getPaddingLeft(), mRootLayout.getPaddingTop(), des, mRootLayout.getPaddingBottom());
        }
    }

    /**
     * Row adapter over the fragment's current brandsLists, rebuilt whenever that list object is
     * replaced.
     */
    class ConditionsAdater extends BaseAdapter {

        final FragmentProdcutsConditionsSampleTtile fragment;
        /**
         * -1 means no selection; only getSelectedCondition reads this, and getView does not draw
         * it.
         */
        int selected = -1;
        LayoutInflater inflater;

        public ConditionsAdater(FragmentProdcutsConditionsSampleTtile fragment) {
            super();
            this.fragment = fragment;
            // The inflater comes from the fragment's activity, so the adapter must be built while
            // the fragment is attached.
            this.inflater = LayoutInflater.from(fragment.getActivity());
        }

        @Override
        public int getCount() {
            return fragment.brandsLists.size();
        }

        @Override
        public Brands_Class_Message getItem(int position) {
            return fragment.brandsLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            View view;
            // Recycled rows reuse the ViewHolder kept in their tag; new rows get the app typeface
            // set once on all three text views.
            if (null == convertView) {
                view = inflater.inflate(R.layout.fragment_products_conditions_sample_item, parent, false);
                vh = new ViewHolder(ConditionsAdater.this);
                vh.condition = (TextView) view.findViewById(R.id.tv_text);
                vh.condition.setTypeface(AppContext.getInstance().getTypeface());
                vh.leftIcon = (TextView) view.findViewById(R.id.iv_leftIcon);
                vh.leftIcon.setTypeface(AppContext.getInstance().getTypeface());
                vh.rightIcon = (TextView) view.findViewById(R.id.iv_icon);
                vh.rightIcon.setTypeface(AppContext.getInstance().getTypeface());

                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }

            Brands_Class_Message con = fragment.brandsLists.get(position);

            vh.condition.setText(con.getName());
            // The right icon marks rows that drill in (hasSub "1") and the left icon marks the
            // back row (hasSub "3"); both are set on every call because a recycled row keeps its
            // old visibility.
            if ("1".equals(con.getHasSub())) {
                vh.rightIcon.setVisibility(View.VISIBLE);
            } else {
                vh.rightIcon.setVisibility(View.GONE);
            }

            if ("3".equals(con.getHasSub())) {
                vh.leftIcon.setVisibility(View.VISIBLE);
            } else {
                vh.leftIcon.setVisibility(View.GONE);
            }
            return view;
        }

        public void selected(int position) {
            this.selected = position;
            AppDebugLog.logSystemOut("FragmentProductsConditionsSample---adapter---设置选中项：" + position);
        }

        public class ViewHolder {
            final ConditionsAdater adapter;
            public TextView condition;

            public TextView rightIcon;
            public TextView leftIcon;

            public ViewHolder(ConditionsAdater adapter) {
                this.adapter = adapter;
            }

        }

        /**
         * 获取当前选中的项目
         * 
         * @return
         */
        public String getSelectedCondition() {
            // Returns null when nothing is selected or the index is past the end, for example
            // selected 5 after a swap to a three-row list.
            if (-1 == this.selected || this.selected >= getCount()) {
                return null;
            } else {
                return getItem(selected).getId();
            }
        }
    }

}
