/*
 * Shows a paged list of makeup videos in a pull-to-refresh RecyclerView. onCreateView builds the
 * adapter, the list and a per-instance request tag; onActivityCreated then asks for page 1.
 * Scrolling to the end sends a LOAD_MORE message, and the handler raises pageNumber and requests
 * that page. The request callback replaces the adapter data for page 1 and appends it for any
 * later page. refushLodeMore reloads page 1 and posts a bus event when it arrives, and
 * onDestroyView cancels every request still carrying the tag.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.BeautyVideoAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.MakeUpsList;
import com.mirara.gmmz.android.bean.guifang.MakeUpsPars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableHelper.ScrollableContainer;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter.OnItemClickListener;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * 美妆视频界面
 * 
 * @ClassName: BeautyVideoFragment
 */
public class BeautyVideoFragment extends ScrollAbleFragment implements ScrollableContainer {

    RefreshRecyclerView   recyclerView;
    BeautyVideoAdapter    adapter;
    private static final int PULL_DOWN = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Last page asked for; load-more requests pageNumber + 1, and a reload of page 1 resets it to
     * 1.
     */
    int                   pageNumber   = 1;
    /**
     * Set only by refushLodeMore and cleared when page 1 arrives, so the FirstItemVisibleEvent
     * goes out once per such reload and not on the first load.
     */
    boolean               isResfush    = false;
    private View          mParentView;
    /**
     * A Handler built with no Looper binds to the thread that creates the fragment, so loads
     * started through it run on that thread's queue and not inside the list's scroll callback.
     */
    Handler               mHandler     = new Handler() {
                                           @Override public void handleMessage(Message msg) {
                                               switch (msg.what) {
                                                   case PULL_DOWN:
                                                       doLoadDataFromNetWork(1);
                                                       break;
                                                   case LOAD_MORE:
                                                       pageNumber++;
                                                       doLoadDataFromNetWork(pageNumber);
                                                       break;
                                               }
                                           }
                                       };
    /**
     * Builds the URL for page i and sends it through a no-cache request tagged with net_flag,
     * which is the tag onDestroyView cancels by. The callback checks i and not pageNumber, because
     * pageNumber may have moved on by the time the reply comes back.
     */
    final void doLoadDataFromNetWork(final int i) {
        String url = APIHelperTwo.getMakeUpsListVideo(i);
        MakeUpsPars pars = new MakeUpsPars();
        NetRequest netRequest = new AppRequestDataNoCacheAdapter("http://misc.beauty-app.example/common/mapi/v200/?", url, net_flag, pars);
        netRequest.setCallBack(new NetRequest.NetRequestCallback() {
            @Override public void onSucceed(NetResult result) {
                MakeUpsList makeupsList = (MakeUpsList) result;
                Log.d("tttt", "美妆视频获取的数据长度===" + makeupsList.getAey().size());
                // Page 1 replaces the whole list. Every other page is appended, and the load-more
                // footer is closed before the list is redrawn.
                if (i == 1) {
                    adapter.setFirstData(makeupsList.getAey(), makeupsList.getViewType());
                    adapter.notifyDataSetChanged();
                    if (isResfush) {
                        isResfush = false;
                        BusProvider.getInstance().post(new FirstItemVisibleEvent(10121));
                    }
                }
                else {
                    adapter.setLoadMore(makeupsList.getAey(), makeupsList.getViewType());
                    recyclerView.onRefreshCompleted();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onFailed(NetFailedResult result) {
                // A failed load-more page is asked for again by the next load-more, once the
                // footer has completed.
                if (i > 1) {
                    // For example, with pageNumber 3 and page 3 failing, pageNumber drops back to
                    // 2. If a newer request has already raised pageNumber, the count is left
                    // alone.
                    if (i == pageNumber) pageNumber--;
                    recyclerView.onRefreshCompleted();
                }
                // getActivity() is null once the fragment is detached, and then no toast is shown.
                if (getActivity() != null) result.toastFailStr(getActivity());
            }

        });
        netRequest.doRequest();
    }
    public static BeautyVideoFragment newInstance(String typeName) {
        BeautyVideoFragment fragment = new BeautyVideoFragment();
        Bundle bundle = new Bundle();
        // The type name is kept only in the arguments Bundle under "typeName".
        bundle.putString("typeName", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }
    /************************************************************************
     * (non-Javadoc)
     * @see com.mirara.gmmz.android.view.ScrollableHelper.ScrollableContainer#getScrollableView()
     ***********************************************************************/
    @Override public View getScrollableView() {
        // Hands the list to the scrollable container so the outer layout can tell whether the list
        // is scrolled to its top.
        return recyclerView;
    }
    /************************************************************************
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     ***********************************************************************/
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads here. onCreateView has already run, so adapter, recyclerView and
        // net_flag are set. A re-created view starts its paging over with it.
        pageNumber = 1;
        doLoadDataFromNetWork(1);
    }
    /**
     * 每个界面具备一个只属于自己的flag
     */
    private String net_flag;
    /************************************************************************
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     ***********************************************************************/
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The class name plus this instance's hash code gives each fragment instance its own tag,
        // so cancelling one fragment's requests leaves the others running.
        net_flag = getClass().getName() + hashCode();
        mParentView = inflater.inflate(R.layout.beauty_video_fragment, container, false);
        recyclerView = (RefreshRecyclerView) mParentView.findViewById(R.id.refush_recyclerview);
        adapter = new BeautyVideoAdapter(getActivity());
        RecyclerViewManager manager = RecyclerViewManager.with(adapter, new LinearLayoutManager(getActivity()));
        // BOTH enables both pull-down and load-more. Load-more only posts a message, so the actual
        // request starts from mHandler.
        manager.setMode(RecyclerMode.BOTH).setOnBothRefreshListener(new OnBothRefreshListener() {

            @Override public void onPullDown() {
            }

            @Override public void onLoadMore() {
                Message message = new Message();
                message.what = LOAD_MORE;
                mHandler.sendMessage(message);
            }
        }).setOnItemClickListener(new OnItemClickListener() {

            @Override public void onItemClick(ViewHolder viewholder, int position) {
                if (CommonUtil.isNetWorkOpen(getActivity())) {
                    // Works only when the network is up. The row at the clicked position supplies
                    // the id and title passed on.
                    doVideoMessageIDNetWork(getActivity(), adapter.getItemPorsition(position).getId(), adapter.getItemPorsition(position).getTitle());
                }
                else {
                    UIHelper.showAppToast(getActivity(), "网络连接失败，请检查网络");
                }
            }
        }).into(recyclerView, getActivity());
        return mParentView;
    }
    /************************************************************************
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroyView()
     ***********************************************************************/
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending requests tagged with net_flag so their callbacks do not reach the
        // adapter and list of a destroyed view.
        VolleyUtils.getInstance().cancelRequest(net_flag);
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
    /**
     * Restarts paging at page 1 and marks the load so the callback posts FirstItemVisibleEvent
     * when the data arrives.
     */
    public void refushLodeMore() {
        isResfush = true;
        pageNumber = 1;
        doLoadDataFromNetWork(1);
    }


}
