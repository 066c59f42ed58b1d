/*
 * Shows a paged list from network requests in a refreshable RecyclerView that a scrollable
 * container can scroll. The first page is requested in onActivityCreated and again by
 * refushLodeMore. Each load-more gesture posts LOAD_MORE to mHandler, which advances page and
 * requests that page. The request callback hands page 1 and later pages to different adapter
 * methods, and on a failed later page it rolls page back. page and isResfush are shared state that
 * both the handler and the callbacks read and change.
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
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.GirlFriendPlanRecycleAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.newhome.GirlFriendPlan_list;
import com.mirara.gmmz.android.bean.newhome.GirlFriendPlan_pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableHelper.ScrollableContainer;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class GirlFrendPlanFragment extends ScrollAbleFragment implements ScrollableContainer {


    private View mParentView;
    /**
     * Tag sent with every request from this instance, built in onCreateView from the class name
     * plus this instance's hash code.
     */
    private String net_flag;
    RefreshRecyclerView recyclerView;
    GirlFriendPlanRecycleAdapter adapter;
    private final static int PULL_DOWN = 1;
    /**
     * Message code that mHandler turns into a next-page request.
     */
    private final static int LOAD_MORE = 2;
    /**
     * Number of the last page asked for, starting at 1: advanced in mHandler before each
     * load-more, reset to 1 on reload, stepped back when a later page fails.
     */
    int page = 1;
    /**
     * Set by refushLodeMore so the next successful first-page load posts a FirstItemVisibleEvent
     * once; the initial load from onActivityCreated leaves it false and posts nothing.
     */
    boolean isResfush = false;
    /**
     * Handles only LOAD_MORE; any other message code is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    // The page number moves forward as soon as the request is issued, and steps
                    // back if that request fails.
                    page++;
                    doLoadDataFromNetWork(page);
                    break;
            }
        }
    };

    /**
     * The type name is stored in the arguments Bundle under "typeName", which the framework keeps
     * when it re-creates the fragment.
     */
    public static GirlFrendPlanFragment newInstance(String typename) {
        GirlFrendPlanFragment fragment = new GirlFrendPlanFragment();
        Bundle args = new Bundle();
        args.putString("typeName", typename);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null until onCreateView has assigned recyclerView.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested only once the activity exists, because the request callbacks
        // depend on getActivity(). A re-created view starts its paging over with it.
        page = 1;
        doLoadDataFromNetWork(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here because onCreateView runs before onActivityCreated, where the first request
        // reads it.
        net_flag = getClass().getName() + this.hashCode();
        mParentView = inflater.inflate(R.layout.fragment_grilplan, container, false);
        recyclerView = (RefreshRecyclerView) mParentView.findViewById(R.id.refreshview);
        adapter = new GirlFriendPlanRecycleAdapter(getActivity());
        // BOTH mode turns on the pull-down and load-more gestures, but onPullDown has an empty
        // body, so reloading goes through refushLodeMore.
        RecyclerViewManager.with(adapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTH).setOnBothRefreshListener(new OnBothRefreshListener() {
            @Override
            public void onPullDown() {


            }

            @Override
            public void onLoadMore() {
                // Load-more goes through mHandler instead of calling doLoadDataFromNetWork
                // directly, so the page increment and the request run together in one later
                // handler turn.
                Message message = new Message();
                message.what = LOAD_MORE;
                mHandler.sendMessage(message);
            }
        })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Opens a screen through ActivityInformationInfo with the clicked row's
                        // getTd() value.
                        ActivityInformationInfo.openAsZiXunZhuanti(getActivity(), adapter.getItemPosition(position).getTd());

                    }
                })
                .into(recyclerView, getActivity());

        return mParentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so this fragment gets bus events
        // only while it is resumed.
        BusProvider.getInstance().register(this);
    }

    /**
     * PAGE_NUMBER is captured by the callback, so each response knows which page it answers even
     * after page has moved on.
     */
    final void doLoadDataFromNetWork(final int PAGE_NUMBER) {
        String strParmers = APIHelperTwo.getGirlFriendDataInfo(PAGE_NUMBER);
        GirlFriendPlan_pars pars = new GirlFriendPlan_pars();
        NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v250/?", strParmers, net_flag, pars);
        request.setCallBack(new NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult result) {
                if (getActivity() != null) {
                    result.toastFailStr(getActivity());
                }
                // A failed first page only shows the toast. A later page ends the load-more state,
                // and page steps back only if no newer load-more has advanced it. Example: page is
                // 3, the request for 3 fails, page becomes 2, and the next load-more asks for 3
                // again.
                if (PAGE_NUMBER > 1) {
                    if (page == PAGE_NUMBER) {
                        page--;
                    }
                    recyclerView.onRefreshCompleted();
                }

            }

            @Override
            public void onSucceed(NetResult result) {
                // The cast relies on GirlFriendPlan_pars, passed to the request, producing a
                // GirlFriendPlan_list.
                GirlFriendPlan_list list = (GirlFriendPlan_list) result;

                if (PAGE_NUMBER == 1) {
                    // Page 1 goes to setFirstData and later pages go to setLoadMoreData, each with
                    // the list and its view type.
                    adapter.setFirstData(list.getListMian(), list.getViewType());
                    adapter.notifyDataSetChanged();
                    if (isResfush) {
                        // Cleared before posting, so one reload posts one event.
                        isResfush = false;
                        BusProvider.getInstance().post(new FirstItemVisibleEvent(10121));
                    }

                } else {
                    adapter.setLoadMoreData(list.getListMian(), list.getViewType());
                    // Ends the load-more state that onLoadMore started.
                    recyclerView.onRefreshCompleted();

                    adapter.notifyDataSetChanged();
                }
            }
        });
        request.doRequest();
    }

    /**
     * Reloads only the first page, so that paging starts over.
     */
    public void refushLodeMore() {
        // The flag is set before the request is sent, so the success callback of this request sees
        // it.
        isResfush = true;
        page = 1;
        doLoadDataFromNetWork(1);
    }
}
