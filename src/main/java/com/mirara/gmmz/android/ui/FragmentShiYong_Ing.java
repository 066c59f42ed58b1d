/*
 * Shows a paged list that is fetched from one fixed endpoint and displayed through the base
 * refresh-and-load-more list fragment. The overrides give that base the URL, the post body for
 * each page number and the parser, and each parsed reply arrives as a NetResult that is cast to
 * ProductsShiYongIngList. setListViewData builds mAdapter from a whole page, and addListViewData
 * appends to that adapter, or rebuilds the list when none exists yet. onCreateView must run before
 * any data is delivered, because setListViewData writes into mListView.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.AppDebugLog;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsShiYongIngAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsShiYongIng;
import com.mirara.gmmz.android.bean.ProductsShiYongIngList;
import com.mirara.gmmz.android.bean.jsonparse.ProductsShiYongIngList_Parse;

public class FragmentShiYong_Ing extends AbsFragmentListViewRefreshAndLoadmore
{
    /**
     * Taken from the base in onCreateView; setListViewData dereferences it, so data can only be
     * shown after the view exists.
     */
    private ListView mListView;
    
    /**
     * Null until the first page is shown; addListViewData and isMoreData both branch on whether it
     * exists.
     */
    private ProductsShiYongIngAdapter mAdapter;
    
    public static FragmentShiYong_Ing newInstance()
    {
        FragmentShiYong_Ing instance = new FragmentShiYong_Ing();
        return instance;
    }
    
    @Override
    protected void addListViewData(NetResult result)
    {
        // A reply can arrive after the fragment has left its activity; getActivity() is then null
        // and the page is dropped.
        if (getActivity() != null)
        {
            ProductsShiYongIngList bean = (ProductsShiYongIngList) result;
            // With no adapter yet there is nothing to append to, so the page is shown as the whole
            // list instead.
            if (mAdapter != null)
            {
                mAdapter.addMore(bean.getTtry());
            }
            else
            {
                // 全部刷新就哦了
                setListViewData(result);
            }
        }
    }
    
    @Override
    protected NetResultFactory getFirstJSONObjectResultBeanFactory()
    {
        return new ProductsShiYongIngList_Parse();
    }
    
    @Override
    protected String getFirstPostData(int pageNumber)
    {
        // The post body is built twice from the same page number: once for the log line and once
        // as the return value.
        AppDebugLog.logSystemOut("\u6b63\u5728\u8fdb\u884c\u7684\u8bd5\u7528--firstPostData\uff1a"+ APIHelper.getShiYongIng(pageNumber));
        return APIHelper.getShiYongIng(pageNumber);
    }
    
    @Override
    protected String getFirstURL()
    {
        return "http://api.example/common/?c=mapi";
    }
    
    @Override
    protected boolean isMoreData()
    {
        // Before the first page has built an adapter, this returns false, so no further page is
        // reported.
        return mAdapter != null ? mAdapter.isMoreData() : false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        
        mListView = getListView();
        mListView.setDivider(null);
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.spacing_space_40px));
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);
        
        // The first page is requested as soon as the list view is set up.
        startLoadFirstData(true);
        
        return v;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long arg3)
    {
        super.onItemClick(parent, convertView, position, arg3);
        
        // The item comes from the adapter the list currently holds; the cast assumes that adapter
        // holds ProductsShiYongIng items.
        ProductsShiYongIng bean = (ProductsShiYongIng) parent.getAdapter().getItem(position);
        
        if (bean != null)
        {
            String softId = bean.getId();
            String tl = bean.getTl();
            
            ActivityShiYongInfo.openHasBigImg(getActivity(), softId,tl);
        }
        
    }
    
    @Override
    protected void setListViewData(NetResult result)
    {
        if (getActivity() != null)
        {
            ProductsShiYongIngList resultBean = (ProductsShiYongIngList) result;
            
            // Each call builds a new adapter, so any pages appended earlier are replaced by this
            // single page.
            mAdapter = new ProductsShiYongIngAdapter(getActivity(), resultBean.getTtry());
            mListView.setAdapter(mAdapter);
        }
    }
    
    @Override
    protected void updateListViewData(NetResult result)
    {
        // A refresh rebuilds the list from the new result instead of merging it into the old one.
        setListViewData(result);
    }
    
}
