/*
 * Skin test result list built on a refresh and load-more list base class. The base class takes the
 * URL, the POST data per page and the result parser from the overrides here. Whatever result comes
 * back, setListViewData shows a fixed list of five face areas, and a refresh rebuilds that same
 * list. A hidden header view is added to the list before the first load starts.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.Body_Parts_Test_Result_Adapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.BodyPartsBean;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Try;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Try_List;
import com.mirara.gmmz.android.bean.jsonparse.My_Girl_Friend_Try_Pars;
import com.mirara.gmmz.android.lib.xlistview.XListView;

import java.util.ArrayList;

/**
 * 测肤拍照成功确认闭关界面
 * 
 * @ClassName: BodyPartsTestResultFragment
 */
@SuppressLint("ValidFragment") public class BodyPartsTestResultFragment extends AbsFragmentListViewRefreshAndLoadmore implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Used only as a log tag. It reuses another screen's name.
     */
    private static final String TAG = "TryOutFragment";
    private Body_Parts_Test_Result_Adapter adapter;
    private XListView refreshlistView;
    private View rootView_view;
    private ImageView headerImageView;
    private int count;
    /**
     * Page size: a page that returns at least this many items counts as full.
     */
    private static final int page_counts = 10;
    /**
     * Sent in the POST data. It stays "" unless the one-argument constructor was used.
     */
    private String oid = "";
    public BodyPartsTestResultFragment() {
    }
    public BodyPartsTestResultFragment(String oid) {
        this.oid = oid;
    }
    private View createHeaderView(LayoutInflater factory) {
        // The list is passed as parent only for layout params. Because attachToRoot is false, the
        // header is returned unattached so addHeaderView can add it.
        View header = factory.inflate(R.layout.mine_header_layout, refreshlistView, false);
        headerImageView = (ImageView) header.findViewById(R.id.mine_header_img);
        headerImageView.setVisibility(View.GONE);
        headerImageView.setImageResource(R.drawable.user_place);
        return header;
    }
    public static BodyPartsTestResultFragment newInstance() {
        BodyPartsTestResultFragment f = new BodyPartsTestResultFragment();
        f.setArguments(null);
        return f;
    }
    /**
     * 获取第一页的URL
     */
    @Override protected String getFirstURL() {
        return "http://misc.beauty-app.example/common/?c=mapi";
    }
    /**
     * 获取第一页的POST数据
     */
    @Override protected String getFirstPostData(int page) {
        // Combines the requested page, oid and a fixed "0" into the POST body.
        return APIHelperTwo.getBaoParams(page, oid, "0");
    }

    @Override protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
        return new My_Girl_Friend_Try_Pars();
    }
    @Override protected boolean isMoreData() {
        // More pages are assumed only when the last count reached the page size, for example 10
        // gives true and 9 gives false.
        return count >= page_counts;
    }
    @Override protected void setListViewData(NetResult obj) {
        // The rows ignore obj. Each of the five face areas (cheek, eye area, T-zone, forehead,
        // chin) starts with an empty image path and not clicked.
        ArrayList<BodyPartsBean> DataArrayList = new ArrayList<BodyPartsBean>();
        BodyPartsBean baBean = new BodyPartsBean();
        baBean.bodyName = "面颊";
        baBean.ImagePath = "";
        baBean.isImageClick = false;
        DataArrayList.add(baBean);

        BodyPartsBean baBean1 = new BodyPartsBean();
        baBean1.bodyName = "眼周";
        baBean1.ImagePath = "";
        baBean1.isImageClick = false;
        DataArrayList.add(baBean1);

        BodyPartsBean baBean2 = new BodyPartsBean();
        baBean2.bodyName = "T型区";
        baBean2.ImagePath = "";
        baBean2.isImageClick = false;
        DataArrayList.add(baBean2);

        BodyPartsBean baBean3 = new BodyPartsBean();
        baBean3.bodyName = "额头";
        baBean3.ImagePath = "";
        baBean3.isImageClick = false;
        DataArrayList.add(baBean3);

        BodyPartsBean baBean4 = new BodyPartsBean();
        baBean4.bodyName = "下巴";
        baBean4.ImagePath = "";
        baBean4.isImageClick = false;
        DataArrayList.add(baBean4);

        // A new adapter is created on every call, so any earlier rows and their click state are
        // replaced.
        adapter = new Body_Parts_Test_Result_Adapter(getActivity(), DataArrayList);
        refreshlistView.setAdapter(adapter);
    }
    @Override protected void addListViewData(NetResult obj) {
        My_Girl_Friend_Try_List list = (My_Girl_Friend_Try_List) obj;
    }
    @Override protected void updateListViewData(NetResult result) {
        // A refresh runs the same path as the first load, so it gives the same five rows.
        setListViewData(result);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_view = super.onCreateView(inflater, container, savedInstanceState);
        // getListView comes from the base class view that super.onCreateView created, so this line
        // must come after that call.
        refreshlistView = (XListView) getListView();
        refreshlistView.setOnItemClickListener(this);
        refreshlistView.setDividerHeight(2);
        View headerView = createHeaderView(inflater);
        // The header is added before the first load starts and before setListViewData sets the
        // adapter.
        refreshlistView.addHeaderView(headerView);
        dismissFooter();
        startLoadFirstData(true);
        return rootView_view;
    }
    /************************************************************************
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     ***********************************************************************/
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() also covers header rows. A header added without a data object gives
        // null, so a click on it returns early.
        BodyPartsBean bodyPartsBean = (BodyPartsBean) parent.getAdapter().getItem(position);
        if (bodyPartsBean == null) return;
    }
    /************************************************************************
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     ***********************************************************************/
    @Override public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so the fragment is on the bus only while it is
        // resumed.
        BusProvider.getInstance().unregister(this);
    }
    /************************************************************************
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     ***********************************************************************/
    @Override public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }
}
