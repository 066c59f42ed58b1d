/*
 * Base fragment. It keeps the host activity and context from onAttach, toggles a loading view
 * found by initAppProgress, and runs one uncached request built from the createURL, createPostData
 * and createFactory hooks. A subclass using the request overrides those hooks and receives data in
 * setData. For a progress view it calls initAppProgress in onCreateView first. Requests carry this
 * fragment's tag, so onDestroyView can cancel them.
 */
package com.mirara.gmmz.android.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;

/**
 * 界面碎片的基类：内容区域的加载进度（布局中的 fl_wrap_loading_layout 或 ll_loading_layout），
 * 一次不使用缓存的请求（createURL / createPostData / createFactory 给出请求，setData 接收结果），
 * 以及打开视频帖。视图销毁时取消本碎片发出的请求。
 */
public abstract class FragmentBase extends Fragment {

	private View mProgressLayout;

	/** 本碎片，以及它所在的界面与上下文（onAttach 时设置），子类直接使用 */
	protected Fragment mFragment = this;
	/**
	 * Null until onAttach runs.
	 */
	protected Activity mActivity;
	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		mActivity = getActivity();
	}

	/** 本碎片发出的请求的取消标记 */
	protected String getNetTag() {
		// Adds the identity hash to the class name, so two instances of one class get different
		// tags and cancelling one leaves the other's requests alone.
		return getClass().getName() + "@" + System.identityHashCode(this);
	}

	/**
	 * 在 onCreateView 中、使用进度方法前调用：先找 fl_wrap_loading_layout，再找 ll_loading_layout
	 */
	public void initAppProgress(View root) {
		if (root == null) {
			return;
		}
		// fl_wrap_loading_layout takes precedence; ll_loading_layout is used only when the first
		// is absent.
		mProgressLayout = root.findViewById(R.id.fl_wrap_loading_layout);
		if (mProgressLayout == null) {
			mProgressLayout = root.findViewById(R.id.ll_loading_layout);
		}
	}

	public boolean isAppProgressShow() {
		// False when no loading view was found, so the show and hide calls then do nothing.
		return mProgressLayout != null && mProgressLayout.getVisibility() == View.VISIBLE;
	}

	/** 显示内容区域的进度 */
	public void showAppProgress(boolean cancelable) {
		// Only a hidden view is changed, so repeated calls are harmless.
		if (mProgressLayout != null && !isAppProgressShow()) {
			mProgressLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideAppProgress() {
		if (isAppProgressShow()) {
			mProgressLayout.setVisibility(View.GONE);
		}
	}

	/** 内容区域的高度（像素），默认按内容自适应 */
	public int getContentViewHeight(Context context) {
		// Subclasses override to give a fixed pixel height.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/** 请求地址，由使用 doNetWorkWithoutCache 的子类给出 */
	public String createURL() {
		return null;
	}

	/** 请求参数 */
	public String createPostData() {
		return null;
	}

	/** 结果的解析类 */
	public NetResultFactory createFactory() {
		return null;
	}

	/** 请求成功（ee 为 1）后的结果 */
	public void setData(NetResult result) {
	}

	/**
	 * 不使用缓存请求一次数据：显示进度，成功时交给 setData，服务器返回错误码或请求失败时提示
	 */
	public void doNetWorkWithoutCache() {
		// Progress shows before the request starts and is hidden in both callbacks.
		showAppProgress(true);
		NetRequest request = new AppRequestDataNoCacheAdapter(createURL(), createPostData(), getNetTag(),
				createFactory());
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult netResult) {
				// The reply may arrive after detach; with no activity the result is dropped and no
				// view is touched.
				if (getActivity() == null) {
					return;
				}
				hideAppProgress();
				// Only ResultDataBeanBase results have their ee code checked; any other result
				// type goes straight to setData.
				if (netResult instanceof ResultDataBeanBase
						&& !"1".equals(((ResultDataBeanBase) netResult).getEe())) {
					UIHelper.showEEErorr(getActivity(), ((ResultDataBeanBase) netResult).getEe());
					return;
				}
				setData(netResult);
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {
				if (getActivity() == null) {
					return;
				}
				hideAppProgress();
				// Shows the failure message as a toast.
				failedResult.toastFailStr(getActivity());
			}
		});
		request.doRequest();
	}

	/** 打开视频帖详情页 */
	public void doVideoMessageIDNetWork(Context context, String id, String title) {
		// A null context opens nothing.
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, ActivityPostContantWebView.class);
		intent.putExtra("tid", id);
		intent.putExtra("title", title);
		// Marks the page as a video post, with an empty image URL.
		intent.putExtra("isvideo", "1");
		intent.putExtra("imageUrl", "");
		context.startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels this fragment's outstanding requests once its view is gone.
		VolleyUtils.getInstance().cancelRequest(getNetTag());
	}
}
