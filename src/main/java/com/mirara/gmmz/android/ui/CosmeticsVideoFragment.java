/*
 * Shows a paged list of articles in a refreshable RecyclerView, fetching each page over the
 * network. onCreateView builds the adapter and list, and onActivityCreated then requests page 1. A
 * load-more gesture posts a message to mHandler, which advances pageNumber and requests that page.
 * The callback in doLoadDataFromNetWork hands page 1 to setFirstData and later pages to
 * setLoadMoreData, and steps pageNumber back when a later page fails. Every request carries
 * net_flag as its tag, so onDestroyView can cancel this instance's requests.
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
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.CosmeticsVideoRecycleAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Information_Special_Aticle_List;
import com.mirara.gmmz.android.bean.jsonparse.Information_Special_Aticle_List_Pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableHelper.ScrollableContainer;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class CosmeticsVideoFragment extends ScrollAbleFragment implements ScrollableContainer{
    private static final int PULL_DOWN = 1;
    private static final int LOAD_MORE = 2;

    RefreshRecyclerView recyclerView;
    CosmeticsVideoRecycleAdapter adapter;
    /**
     * Number of the last page requested, starting at 1; each load-more raises it before asking, so
     * the first load-more asks for page 2.
     */
    int pageNumber=1;

    private View mParentView;
    private String net_flag ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Class name plus identity hash gives each fragment instance its own tag, which must be
        // set before any request because doLoadDataFromNetWork passes it along.
        net_flag=getClass().getName()+this.hashCode();

        mParentView=inflater.inflate(R.layout.fragment_cosmetics,container,false);
        recyclerView=(RefreshRecyclerView) mParentView.findViewById(R.id.fragment_cosmetics_refre_list);
        adapter=new CosmeticsVideoRecycleAdapter(getActivity());
        RecyclerViewManager.with(adapter,new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                    }

                    @Override
                    public void onLoadMore() {
                        // Rather than loading inside the listener callback, the load is deferred
                        // to mHandler, which runs it on a later turn of its looper.
                        Message message=new Message();
                        message.what=LOAD_MORE;
                        mHandler.sendMessage(message);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                        String typeName = getActivity().getTitle().toString();
                        // The whole adapter list and the tapped index are passed together, with
                        // the activity title as the type name.
                        ActivityInformationInfo.openAsZiXunZhuanti_Teacher(getActivity(), typeName, adapter.getListData(),position);

                    }
                }).into(recyclerView, getActivity());

        return mParentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests sent with this fragment's tag, so their callbacks do not reach the
        // views being torn down.
        VolleyUtils.getInstance().cancelRequest(net_flag);
    }

    /**
     * Set by refushLodeMore and cleared by the next successful page-1 response, which is the only
     * time FirstItemVisibleEvent is posted; the page-1 load from onActivityCreated leaves it
     * false.
     */
    boolean isResfush=false;
    /**
     * Restarts paging at page 1, so a later load-more asks for page 2 again.
     */
    public void refushLodeMore(){
        isResfush=true;
        pageNumber=1;
       doLoadDataFromNetWork(1);
    }
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PULL_DOWN:
                    doLoadDataFromNetWork(1);
                    break;
                case LOAD_MORE:
                    // Increment before the request: with pageNumber at 1 this asks for page 2 and
                    // leaves pageNumber at 2.
                    pageNumber++;
                    doLoadDataFromNetWork(pageNumber);
                    break;
            }
        }
    };

    /**
     * page is captured as final so the callback can compare it with pageNumber, which may have
     * moved on by the time the response arrives.
     */
    final void doLoadDataFromNetWork(final int page){
        String postStr= VolleyUtils.converMapParamToStr(APIHelper.getInfomationMZJCParams( page));
        Information_Special_Aticle_List_Pars reTeacherPars = new Information_Special_Aticle_List_Pars();
        AppRequestDataNoCacheAdapter teachersAdapter=new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v150/",postStr,net_flag,reTeacherPars);
        teachersAdapter.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
                // A failed load-more page is asked for again by the next load-more.
                if (page > 1) {
                    // The decrement only happens if no newer load-more has moved pageNumber past
                    // this page: page 3 failing while pageNumber is 3 leaves it at 2.
                    if (pageNumber == page) pageNumber--;
                    // Ends the load-more state only for later pages; a failed page 1 leaves the
                    // list and its indicator untouched.
                    recyclerView.onRefreshCompleted();
                }
            }

            @Override
            public void onSucceed(NetResult netResult) {
                Information_Special_Aticle_List response = (Information_Special_Aticle_List) netResult;
                // Page 1 goes to setFirstData, whether from the initial load or a refresh; any
                // other page goes to setLoadMoreData and also ends the load-more state.
                if (page == 1) {
                    adapter.setFirstData(response.getTy(), response.getViewType());
                    adapter.notifyDataSetChanged();
                    if (isResfush) {
                        isResfush = false;
                        BusProvider.getInstance().post(new FirstItemVisibleEvent(10121));
                    }

                } else {
                    adapter.setLoadMoreData(response.getTy(), response.getViewType());
                    recyclerView.onRefreshCompleted();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        teachersAdapter.doRequest();
    }


    /**
     * The type is kept in the arguments under "typeName", which the framework keeps when it
     * re-creates the fragment.
     */
    public static CosmeticsVideoFragment newInstance (String type){
        CosmeticsVideoFragment fragment=new CosmeticsVideoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("typeName", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        // This is null until onCreateView has run.
        return recyclerView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page here, after onCreateView has set up adapter and recyclerView, which
        // the callback uses. A re-created view starts its paging over with it.
        pageNumber=1;
        doLoadDataFromNetWork(1);
    }
}
