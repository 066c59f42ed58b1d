/*
 * Lists comment entries in a refreshable RecyclerView, fetched page by page from the network. The
 * first page is requested from onCreate, and onCreateView then builds mAdapter and the list that
 * the response callback fills. A load-more gesture posts a message to mHandler, which raises page
 * and requests it. The callback in doLoadDataFromNetWork hands page 1 to setFirstData and later
 * pages to setData, and steps page back and shows a toast on failure. Tapping an entry opens a
 * comment detail screen for a result.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.EssenceCommentRecycleAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.EssenceComment;
import com.mirara.gmmz.android.bean.EssenceComment_List;
import com.mirara.gmmz.android.bean.EssenceComments_Parse;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableHelper.ScrollableContainer;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class EssenceCommentsFragment extends ScrollAbleFragment implements ScrollableContainer{
    private static final int PULL_DOWN = 1;
    private static final int LOAD_MORE = 2;
    RefreshRecyclerView recyclerView;
    EssenceCommentRecycleAdapter mAdapter;
    private View mParentView;
    private String net_flag ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the request sent on the next line passes it as its tag.
        net_flag=getClass().getName()+this.hashCode();
        // Field initializers run before onCreate, so page is still 1 and this asks for the first
        // page.
        doLoadDataFromNetWork(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Same class and same object, so this yields the string already set in onCreate.
        net_flag=getClass().getName()+this.hashCode();

        mParentView=inflater.inflate(R.layout.fragment_essence_comment,container,false);
        recyclerView=(RefreshRecyclerView) mParentView.findViewById(R.id.fragment_essencecomments_list);
        mAdapter=new EssenceCommentRecycleAdapter(getActivity());

        RecyclerViewManager.with(mAdapter,new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                    }

                    @Override
                    public void onLoadMore() {
                        Message message=new Message();
                        message.what=LOAD_MORE;
                        mHandler.sendMessage(message);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Positions the adapter cannot map return null, and such taps are ignored.
                        EssenceComment cell=mAdapter.getItemPosition(position);
                        if(cell!=null){
                            String pdv=cell.getCd();
                            String shopID=cell.getPd();
                            // The screen title is the fixed prefix followed by the entry's getPe
                            // value.
                            String productName="点评-"+cell.getPe();
                            // Started for a result with request code 999, so the reply is
                            // delivered to this fragment.
                            ActivityProdcutInfoCommentInfo.openForResult(EssenceCommentsFragment.this,999,productName,pdv,null,shopID);
                        }
                    }
                }).into(recyclerView, getActivity());

        return mParentView;
    }

    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOAD_MORE:
                    // Raised before the request: from 1 this asks for page 2.
                    page++;
                    doLoadDataFromNetWork(page);
                    break;
            }
        }
    };

    /**
     * Last page requested; a refresh puts it back to 1.
     */
    int page=1;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Only a refresh sets this, and the next successful page-1 response clears it and posts
     * FirstItemVisibleEvent.
     */
    boolean isResfush=false;
    public void refushLodeMore(){
        isResfush=true;
        page=1;
        doLoadDataFromNetWork(1);
    }
    /**
     * pageNumber is final so the callback can compare it against page, which later load-mores may
     * have advanced.
     */
    final void doLoadDataFromNetWork(final int pageNumber){
        String postStr= APIHelperTwo.getJinghusDianPing(pageNumber);
        EssenceComments_Parse pars = new EssenceComments_Parse();
        AppRequestDataNoCacheAdapter adapter=new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v250/?",postStr,net_flag,pars);
        adapter.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
                if (pageNumber > 1) {
                    // Steps back only if no newer request has moved page on, so the next load-more
                    // asks for the failed page again.
                    if (page == pageNumber) {
                        page--;
                    }
                    recyclerView.onRefreshCompleted();
                }
                // The toast needs an attached activity; after detach getActivity returns null and
                // the toast is skipped.
                if (getActivity() != null) {
                    failedResult.toastFailStr(getActivity());
                }
            }

            @Override
            public void onSucceed(NetResult netResult) {
                EssenceComment_List list = (EssenceComment_List) netResult;
                // Page 1 goes to setFirstData; later pages go to setData and end the load-more
                // state.
                if (pageNumber == 1) {
                    mAdapter.setFirstData(list.getTey());
                    mAdapter.notifyDataSetChanged();
                    if (isResfush) {
                        isResfush = false;
                        BusProvider.getInstance().post(new FirstItemVisibleEvent(10121));
                    }
                } else {
                    mAdapter.setData(list.getTey());
                    recyclerView.onRefreshCompleted();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        adapter.doRequest();
    }


    public static EssenceCommentsFragment newInstance (String type){
        EssenceCommentsFragment fragment=new EssenceCommentsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("typeName", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
