/*
 * Shows one list of app entries loaded through the base class's first-page request, with load-more
 * turned off and the footer hidden. The overrides supply that request's URL, post body and parser,
 * and both setListViewData and updateListViewData build a new adapter from the result. Tapping an
 * entry with a non-empty getAu value opens it as a URL with ACTION_VIEW. The fragment is
 * registered on the bus from onResume to onPause.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.adapter.ExcitAppCommentAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.Excit_App_List;
import com.mirara.gmmz.android.bean.Excit_App_List_Pars;
import com.mirara.gmmz.android.bean.Excit_App_item;

/**
 * 精彩应用
 */

public class Excit_App_Recomend_Fragment extends AbsFragmentListViewRefreshAndLoadmore implements AdapterView.OnItemClickListener {
    private static final String TAG = "Nine_Time_Group_Fragment";
    private ListView refreshlistView;
    private View rootView_view;
    /**
     * Threshold for isMoreData: a list of at least this many entries counts as having more.
     */
    private static final int page_counts = 10;
    /**
     * Entry count of the last adapter built, read by isMoreData.
     */
    private int count;
    private ExcitAppCommentAdapter adapter;
    private Excit_App_List dataResult;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView_view = super.onCreateView(inflater, container, savedInstanceState);
        dismissFooter();
        refreshlistView = getListView();
        refreshlistView.setOnItemClickListener(this);
        refreshlistView.setDividerHeight(0);
        setEnableLoadMore(false);//是否禁用加载跟多
        // Called from onCreateView, so each new view triggers another first load.
        startLoadFirstData(true);//第一次进入先 加载接口
        return rootView_view;
    }

    @Override
    protected String getFirstURL() {
        return "http://misc.app.example/common/mapi/v151/?";
    }

    @Override
    protected String getFirstPostData(int page) {
        // The page number is ignored, so every call sends the same post body.
        return APIHelperTwo.getExcitAppComment();
    }

    @Override
    protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
        return new Excit_App_List_Pars();
    }

    @Override
    protected void setListViewData(NetResult mDataResult) {
        dataResult = (Excit_App_List) mDataResult;
        // Each result gets a new adapter over its getAey list, built with the application context,
        // and count is taken from it.
        adapter = new ExcitAppCommentAdapter(getActivity().getApplicationContext(), dataResult.getAey());
        refreshlistView.setAdapter(adapter);
        count = adapter.getCount();
    }

    @Override
    protected void updateListViewData(NetResult mDataResult) {
        // A refresh is handled like a first load and replaces the adapter.
        setListViewData(mDataResult);
    }

    @Override
    protected void addListViewData(NetResult mDataResult) {
    }

    @Override
    protected boolean isMoreData() {
        // Worked case: 10 entries gives true and 9 gives false.
        if (count >= page_counts) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whatever adapter the list holds and is cast to Excit_App_item.
        Excit_App_item mItem = (Excit_App_item) parent.getAdapter().getItem(position);

        // Entries that are null or have an empty getAu value do nothing on tap.
        if (mItem != null && !StringUtils.isEmpty(mItem.getAu())) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(mItem.getAu());
            intent.setData(content_url);

            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the fragment is on the bus only while resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public Excit_App_Recomend_Fragment() {
    }

    public static Excit_App_Recomend_Fragment newInstance() {

        Excit_App_Recomend_Fragment fragment = new Excit_App_Recomend_Fragment();
        // The fragment takes no arguments, so the arguments are set to null.
        Bundle args = null;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
