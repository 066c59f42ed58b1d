/*
 * Shows a paged list of mixed hot-point items that loads more as it scrolls, and opens a different
 * screen for each item type when tapped. onCreateView builds the RecyclerView through
 * RecyclerViewManager and requests page 1. Each load-more gesture goes through mHandler, which
 * raises page and requests the next page. doLoadDataFromNetWorkFirst sends one request per call:
 * on success it replaces the adapter data for page 1 or appends it for later pages, and a failed
 * later page rolls the counter back. The page counter and the isResfush flag are shared by these
 * paths and by refushLodeMore, which starts over from page 1.
 */
package com.mirara.gmmz.android.adapter;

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
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.HomeArticle;
import com.mirara.gmmz.android.bean.Post;
import com.mirara.gmmz.android.bean.newhome.AD_HotPoint;
import com.mirara.gmmz.android.bean.newhome.HotPointList;
import com.mirara.gmmz.android.bean.newhome.HotPointParse;
import com.mirara.gmmz.android.bean.newhome.LivePlayBackData;
import com.mirara.gmmz.android.bean.newhome.LiveTrailerData;
import com.mirara.gmmz.android.bean.newhome.LivingNowData;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.media.LiveForSeeActivity;
import com.mirara.gmmz.android.ui.media.LivePlayBackDetailsActivity;
import com.mirara.gmmz.android.ui.media.LiveTrailerDetaileActivity;
import com.mirara.gmmz.android.ui.media.bean.LiveOrPlayBackInfo;
import com.mirara.gmmz.android.ui.media.bean.LivingParentData;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableHelper.ScrollableContainer;

import java.util.List;
import java.util.Map;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * 热点Fragment
 *
 */
public class HotPointNewHomeFragment extends ScrollAbleFragment implements ScrollableContainer {
    /**
     * Flag passed with every request; onCreateView builds it from the class name and this
     * instance's hash code, so each fragment instance gets its own value.
     */
    private String net_flag;
    private static final int PULL_DOWN = 0x001;
    /**
     * Message code sent by onLoadMore, and the only code mHandler acts on.
     */
    private static final int LOAD_MORE = 0x002;
    /**
     * Number of the last page requested, starting at 1; it is raised before each load-more request
     * and lowered again if that request fails.
     */
    int page = 1;
    HotPointNewHomeRecycleAdapter adapter;
    private View mParentView;
    RefreshRecyclerView recyclerView;
    /**
     * One-shot flag: refushLodeMore sets it and the next successful page-1 load clears it, posting
     * FirstItemVisibleEvent.
     */
    boolean isResfush = false;// 标记是否需要刷新
    private boolean isFirstLoadMore = true;

    /** 用于接收加载更多消息
     */
    Handler mHandler = new Handler() {
        // A Handler made with no looper runs on the looper of the thread that creates the
        // fragment; messages with any other code are ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    // The counter is raised before the request, so a page-3 request already sees
                    // page == 3; onFailed puts it back to 2, and the next load-more asks for page
                    // 3 again.
                    page++;
                    doLoadDataFromNetWorkFirst(page);
                    break;
            }
        }

        ;
    };

    /**
     * 3个type，所需要的到对应的model
     * @param obj
     * @return
     */
    final LiveOrPlayBackInfo doChangeTypeModel(Object obj) {
        // For LivingNowData the viewer fields are copied; for LivePlayBackData only its id goes
        // into playBackId; any other object yields an empty model.
        LiveOrPlayBackInfo data = new LiveOrPlayBackInfo();
        if (obj instanceof LivingNowData) {
            LivingNowData now = (LivingNowData) obj;
            data.setUid(now.getUid());
            data.setPlayUrl(now.getPlayUrl());
            data.setId(now.getId());
            data.setAvatar_middle(now.getAvatar());
            data.setIsExpert(now.getIsExpert());
            data.setUsername(now.getUe());
            data.setIsfollow(now.getIsfollow());
        } else if (obj instanceof LivePlayBackData) {
            LivePlayBackData plackData = (LivePlayBackData) obj;
            data.setPlayBackId(plackData.getId());
        }
        return data;
    }

    /**
     * 网络请求开始
     * @param page
     */
    final void doLoadDataFromNetWorkFirst(final int page) {
        Map<String, String> params = APIHelper.getHotPointDataNew(page);

        String paramsStr = VolleyUtils.converMapParamToStr(params);
        HotPointParse parse = new HotPointParse();
        AppRequestDataNoCacheAdapter app = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?", paramsStr, net_flag, parse);
        // The callbacks capture the page argument, so each result is handled as the page it was
        // requested for, even if the field has moved on since.
        app.setCallBack(new NetRequest.NetRequestCallback() {

            @Override
            public void onFailed(NetFailedResult failedResult) {
                // Only later pages roll back the counter and end the load-more state; a failed
                // page 1 just toasts and leaves the list as it was.
                if (page > 1) {
                    HotPointNewHomeFragment.this.page = page - 1;
                    recyclerView.onRefreshCompleted();
                }
                // getActivity() returns null once the fragment is detached, and the toast is then
                // skipped.
                if (getActivity() != null)
                    failedResult.toastFailStr(getActivity());

            }

            @Override
            public void onSucceed(NetResult t) {
                // The parsed result holds the items and their view types in two lists, which are
                // handed to the adapter together.
                HotPointList hotPointData = (HotPointList) t;
                List<Integer> type = hotPointData.getItemType();
                List<Object> value = hotPointData.getListAll();
                if (page == 1) {

                    // Page 1 replaces all rows, which is how refushLodeMore and a re-created view
                    // start over.
                    adapter.setData(value, type);
                    adapter.notifyDataSetChanged();
                    if (isResfush) {
                        isResfush = false;
                        BusProvider.getInstance().post(new FirstItemVisibleEvent(10121));
                    }
                } else {
                    // Later pages are appended, then the load-more state is ended before the list
                    // is redrawn.
                    adapter.setLoadmoreData(value, type);
                    recyclerView.onRefreshCompleted();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        app.doRequest();
    }

    /**
     * 直播list中的bean转化成直播间的bean
     * @param now
     * @return
     */
    final LivingParentData doconversion(LivingNowData now) {

        // Copies the list item's fields, including the stream id, both picture sizes and the
        // title, into the live-room model that LiveForSeeActivity.open takes.
        LivingParentData data = new LivingParentData();
        data.setId(now.getId());
        data.setPlayUrl(now.getPlayUrl());
        data.setAvatar_middle(now.getAvatar());
        data.setUid(now.getUid());
        data.setUseName(now.getUe());
        data.setIsExpert(now.getIsExpert());
        data.setIsfollow(now.getIsfollow());
        data.setStreamId(now.getStreamId());

        data.setPicture_750_1334(now.getPicture_750_1334());
        data.setPicture_640_960(now.getPicture_640_960());
        data.setTitle(now.getTitle());
        return data;
    }

    public static HotPointNewHomeFragment newInstance(String typeName) {
        // Stores typeName in the arguments bundle, which the framework keeps when it re-creates
        // the fragment.
        HotPointNewHomeFragment fragment = new HotPointNewHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeName", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        // Null until onCreateView has run.
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again each time the view is created.
        net_flag = getClass().getName() + hashCode();
        mParentView = inflater.inflate(R.layout.fragment_web_layout, container, false);
        recyclerView = (RefreshRecyclerView) mParentView.findViewById(R.id.refresh_recycler_view);
        adapter = new HotPointNewHomeRecycleAdapter(getActivity());
        // RecyclerMode.BOTH turns on both pull-down and load-more gestures; only load-more leads
        // to a request here.
        RecyclerViewManager.with(adapter, new LinearLayoutManager(getActivity())).setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {

                    public void onPullDown() {}

                    // The request is posted rather than called, so the next page is fetched on a
                    // later pass of mHandler's looper.
                    public void onLoadMore() {
                        Message msg = new Message();
                        msg.what = LOAD_MORE;
                        mHandler.sendMessage(msg);
                    }
                }).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {

            public void onItemClick(RecyclerView.ViewHolder viewHolder, int i) {
                // The runtime type of the object at position i picks the target screen; a type not
                // listed below does nothing.
                Object obj = adapter.getPositionObject(i);
                if (obj instanceof Post) {// 推荐型帖子
                    Post post = (Post) obj;
                    // HasVideo is compared with the string "1"; any other value, including null,
                    // opens the post page.
                    if ("1".equals(post.getHasVideo())) {
                        doVideoMessageIDNetWork(getActivity(), post.getTid(), post.getTt());

                    } else {
                        ActivityPostContantWebView.openPost(getActivity(), post.getTid(), post.getTt(), post.getIs_short());
                    }
                } else if (obj instanceof HomeArticle) {

                    HomeArticle homeAd = (HomeArticle) obj;
                    AppUIHelper.openPageByType(getActivity(), homeAd.getType(), homeAd.getVal(), null);

                } else if (obj instanceof AD_HotPoint) {

                    AD_HotPoint hotPoint = (AD_HotPoint) obj;
                    AppUIHelper.openPageByType(getActivity(), hotPoint.getType(), hotPoint.getVal(), null);

                } else if (obj instanceof LiveTrailerData) {// 预告直播
                    LiveTrailerData trailer = (LiveTrailerData) obj;
                    LiveTrailerDetaileActivity.open(getActivity(), trailer.getId());

                } else if (obj instanceof LivePlayBackData) {// 回顾直播
                    LivePlayBackData back = (LivePlayBackData) obj;
                    LivePlayBackDetailsActivity.open(getActivity(), doChangeTypeModel(back));

                } else if (obj instanceof LivingNowData) {// 正在直播
                    LivingNowData now = (LivingNowData) obj;
                    // The live room opens only while a network connection is available; otherwise
                    // a toast is shown.
                    if (CommonUtil.isNetWorkOpen(getActivity()))
                        LiveForSeeActivity.open(getActivity(), doconversion(now));
                    else UIHelper.showAppToast(getActivity(), "网络连接出错啦！");
                }
            }

        }).into(recyclerView, getActivity());
        // The first page is requested in onCreateView, so a re-created view gets it again.
        page = 1;
        doLoadDataFromNetWorkFirst(1);
        return mParentView;
    }


    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Reloads page 1, replacing the list, so that paging starts over, and marks the load so its
     * success posts FirstItemVisibleEvent.
     */
    public void refushLodeMore(){
        // The flag is set before the request starts, so onSucceed sees it.
        isResfush = true;
        page = 1;
        doLoadDataFromNetWorkFirst(1);   
    }
}
