/*
 * Base fragment that shows a single ListView and fills it, and optionally a header, from network
 * requests. Subclasses supply each request's URL, post data and result factory; the start methods
 * wrap them in a no-cache or version-cache request tagged with net_tag, attach a callback and send
 * it. Each callback drops the response if the fragment has no activity, and passes results whose
 * Ee is "1" to setListViewData or setHeaderData. Requests and Picasso loads under the fragment's
 * tags are cancelled when the view is destroyed, and image loading pauses while the list flings.
 */
package com.fendanor.ui.comm;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.OSVersionUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataByVersionAdapter;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.picasso.Picasso;

public abstract class AbsFragmentListView extends FragmentBase {


    /**
     * NetWork的Tag
     */
    public String net_tag;
    /**
     * ListView
     */
    private ListView mListView;
    /**
     * Inflated root, kept for setBackground.
     */
    private View mRootView;

    /**
     * 创建ListView列表请求链接
     *
     * @return
     */
    public abstract String createLoadListViewDataURL();

    /**
     * 创建ListView列表请求PostData
     *
     * @return
     */
    public abstract String createListViewDataPostData();


    /**
     * 创建ListView列表请求的ResultFactory
     *
     * @return
     */
    public abstract NetResultFactory createListViewDataResultFactory();

    /**
     * 创建load底部数据请求的URL
     *
     * @return
     */
    public String createLoadFooterDataURL() {
        return null;
    }

    /**
     * 创建load底部数据的PostData
     *
     * @return
     */
    public String createFooterDataPostData() {
        return null;
    }

    /**
     * 创建FooterData的ResultFactory
     *
     * @return
     */
    public NetResultFactory createFooterDataResultFactory() {
        return null;
    }

    /**
     * 创建loadHeader数据的URL
     *
     * @return
     */
    public String createLoadHeaderDataURL() {
        // The header hooks default to null, so a subclass that calls startLoadHeaderData_noCache
        // must override all three.
        return null;
    }

    /**
     * 创建LoadHeader数据的PostData
     *
     * @return
     */
    public String createHeaderDataPostData() {
        return null;
    }

    /**
     * 创建LoadHeader数据的ResultFactory
     *
     * @return
     */
    public NetResultFactory createHeaderDataResultFactory() {
        return null;
    }

    /**
     * ImageLoad使用的Tag
     *
     * @return
     */
    public Object getImageLoadTag() {
        // Null turns off the Picasso pause, resume and cancel calls in this class.
        return null;
    }


    protected ListView getListView() {
        return mListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Class name followed by the decimal hash code, e.g. "a.b.NewsList" and 97861 give
        // "a.b.NewsList97861", so two instances of one fragment class usually cancel only their
        // own requests.
        net_tag = getClass().getName() + this.hashCode();//设置Tag
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container without attaching, because the fragment manager adds the
        // returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_base_listview, container, false);
        // The progress view is bound here, before any load can show it.
        initAppProgress(mRootView);
        mListView = (ListView) mRootView.findViewById(R.id.fragment_base_listview_listview);
        //在可以滚动的控件中注册
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling pauses images; idle and touch scrolling both reach the resume
                // branch, so images load again as soon as the fling ends.
                if (scrollState == SCROLL_STATE_FLING) {
                    //快速滑动时暂停加载图片
                    Object object = getImageLoadTag();
                    if (object != null) {
                        // Pauses every Picasso request sharing the subclass's tag, not just those
                        // for visible rows.
                        Picasso.with(getActivity()).pauseTag(object);
                    }
                    if (OSVersionUtils.hasHoneycomb()) {
                    } else {

                    }
                } else {
                    //恢复加载图片
                    Object object = getImageLoadTag();
                    if (object != null) {
                        Picasso.with(getActivity()).resumeTag(object);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops responses for this view that are still pending; callbacks that still arrive are
        // also dropped when getActivity() is null.
        VolleyUtils.getInstance().cancelRequest(net_tag);
        Object object = null;
        if((object = getImageLoadTag())!=null) {
            // Picasso.with needs a context, so image cancellation is skipped once the fragment has
            // no activity.
            if (getActivity()!=null){
                Picasso.with(getActivity()).cancelTag(object);
            }
        }

    }

    /**
     * 父类没有处理HeaderData，通知子类数据填充。只实现了ListView的数据设置
     *
     * @param netResult
     */
    public void setHeaderData(NetResult netResult) {

    }

    /**
     * 通知子类，Footer请求返回
     *
     * @param netResult
     */
    public void setFooterData(NetResult netResult) {

    }

    /**
     * 实现父类针对的ListViewData请求的返回方法
     */
    public abstract void setListViewData(NetResult netResult);

    /**
     * 设置背景资源
     *
     * @param resourceId
     */
    public void setBackground(int resourceId) {
        // Only valid after onCreateView, since mRootView is null before it.
        mRootView.setBackgroundResource(resourceId);
    }

    /**
     * 加载Header数据
     */
    public void startLoadHeaderData_noCache(boolean showLoadAnimation) {
        if (showLoadAnimation) {
            // Progress shown here is hidden by the header callback on success and failure alike.
            startLoadAnimation();
        }
        String url = createLoadHeaderDataURL();
        String postData = createHeaderDataPostData();
        NetResultFactory netResultFactory = createHeaderDataResultFactory();
        NetRequest request = createNoCacheRequest(url, postData, netResultFactory);
        // The request is sent first, and the URL and post data are logged afterwards.
        doHeaderNetWork(request);
        AppDebugLog.logSystemOut("请求的URL：" + url);
        AppDebugLog.logSystemOut("请求的PostData：" + postData);
    }

    /**
     * 实现父类针对的ListView数据加载，按版本缓存。
     *
     * @param showLoadAnimation
     */
    public void startLoadListData_VersionCache(boolean showLoadAnimation) {
        if (showLoadAnimation) {
            startLoadAnimation();
        }
        // Uses the same list hooks as the no-cache path, but the request can also ask
        // updateLocalVersion for the stored version.
        NetRequest request = createVersionCacheRequest(createLoadListViewDataURL(), createListViewDataPostData(), createListViewDataResultFactory());
        doListItemNetWork(request);

    }

    /**
     * ListView数据加载没有配置缓存
     *
     * @param showLoadAnimation
     */
    public void startLoadListData_noCache(boolean showLoadAnimation) {
        if (showLoadAnimation) {
            startLoadAnimation();
        }
        String url = createLoadListViewDataURL();
        String postData = createListViewDataPostData();
        NetResultFactory netResultFactory = createListViewDataResultFactory();
        Log.d("111111",getClass().getSimpleName()+"--请求的URL："+url);
        Log.d("111111",getClass().getSimpleName()+"--请求的PostData："+postData);
        NetRequest request = createNoCacheRequest(url, postData, netResultFactory);
        doListItemNetWork(request);
    }

    /**
     * 本地数据的版本号，供按版本缓存的请求使用
     *
     * @return
     */
    public String updateLocalVersion() {
        // Null by default; override it when using startLoadListData_VersionCache.
        return null;
    }

    private NetRequest createNoCacheRequest(String url, String postData, NetResultFactory netResultFactory) {
        // Each request is bound to net_tag so onDestroyView can cancel it.
        AppRequestDataNoCacheAdapter noCacheAdapter = new AppRequestDataNoCacheAdapter(url, postData, net_tag, netResultFactory);
        return noCacheAdapter;
    }

    private NetRequest createVersionCacheRequest(String url, String postData, NetResultFactory netResultFactory) {
        // The anonymous subclass routes the adapter's onUpdateLocalVersion hook back to this
        // fragment's updateLocalVersion.
        AppRequestDataByVersionAdapter versionAdapter = new AppRequestDataByVersionAdapter(url, postData, net_tag, netResultFactory) {
            @Override
            public String onUpdateLocalVersion() {
                return AbsFragmentListView.this.updateLocalVersion();
            }
        };
        return versionAdapter;
    }

    /**
     * 请求Header数据
     */
    private void doHeaderNetWork(final NetRequest request) {

        request.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult netResult) {
                // A response arriving after the fragment detached is ignored, so no UI is touched
                // without an activity.
                if (getActivity() != null) {
                    hideAppProgress();
                    // The header factory must produce ResultDataBeanBase instances, or this cast
                    // throws ClassCastException.
                    ResultDataBeanBase resultDataBeanBase = (ResultDataBeanBase) netResult;
                    // Ee "1" goes to setHeaderData; any other code, e.g. "0", is shown through
                    // UIHelper.showEEErorr and the header is not filled.
                    if (resultDataBeanBase.getEe().equals("1")) {
                        setHeaderData(netResult);
                    } else {

                        UIHelper.showEEErorr(getActivity(), resultDataBeanBase.getEe());
                    }
                }
            }

            @Override
            public void onFailed(NetFailedResult failedResult) {
                if (getActivity() != null) {
                    hideAppProgress();
                    failedResult.toastFailStr(getActivity());
                }
            }
        });
        // The callback is attached first, since doRequest is what sends the request.
        request.doRequest();

    }

    /**
     * 请求Footer数据
     */
    private void doFooterNetWork(final NetRequest request) {
        request.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult netResult) {
                // Footer callbacks leave the progress view untouched; only the activity check and
                // the Ee test apply.
                if (getActivity() != null) {
                    // Same cast rule: the footer factory must return ResultDataBeanBase.
                    ResultDataBeanBase resultDataBeanBase = (ResultDataBeanBase) netResult;

                    if (resultDataBeanBase.getEe().equals("1")) {
                        setFooterData(netResult);
                    } else {

                        UIHelper.showEEErorr(getActivity(), resultDataBeanBase.getEe());
                    }
                }

            }

            @Override
            public void onFailed(NetFailedResult failedResult) {
                if (getActivity() != null) {

                    failedResult.toastFailStr(getActivity());
                }
            }
        });
        request.doRequest();
    }


    /**
     * 请求ListView数据
     */
    private void doListItemNetWork(final NetRequest request) {
        request.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult netResult) {
                if (getActivity() != null) {

                    // Unlike the footer callbacks, the list callbacks hide the progress
                    // on both success and failure.
                    hideAppProgress();
                    // List factories must return ResultDataBeanBase, otherwise this cast fails.
                    ResultDataBeanBase resultDataBeanBase = (ResultDataBeanBase) netResult;
                    // Only Ee "1" reaches setListViewData; other codes leave the list as it was
                    // and show the error instead.
                    if (resultDataBeanBase.getEe().equals("1")) {

                        setListViewData(netResult);
                    } else {
                        UIHelper.showEEErorr(getActivity(), resultDataBeanBase.getEe());
                    }

                }
            }

            @Override
            public void onFailed(NetFailedResult failedResult) {
                if (getActivity() != null) {

                    hideAppProgress();
                    // Network failures toast the message held by the NetFailedResult, e.g.
                    // CommFailedResult toasts its AppException.
                    failedResult.toastFailStr(getActivity());
                }
            }
        });
        request.doRequest();
    }

    /**
     * showAppProgress(true) is how loads display progress here; the list and header callbacks hide
     * it again.
     */
    private void startLoadAnimation() {
        //显示加载动画
        showAppProgress(true);
    }

}
