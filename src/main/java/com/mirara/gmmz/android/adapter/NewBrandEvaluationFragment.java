/*
 * Shows a paged list of brand evaluations in a RecyclerView that supports loading more.
 * onCreateView builds the adapter and list, and onActivityCreated requests page 1. Scrolling to
 * the end posts LOAD_MORE to a Handler, which advances page and requests it. A page-1 response
 * replaces the adapter's lists, while later pages append to them. refushLodeMore reloads page 1
 * and, when that succeeds, posts a FirstItemVisibleEvent on the bus. A failed later page shows a
 * toast and moves the page counter back so the same page can be requested again.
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
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.NewBrandEvaluationBean;
import com.mirara.gmmz.android.bean.NewBrandEvaluation_List;
import com.mirara.gmmz.android.bean.NewBrandEvaluation_Pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.ActivityInformationInfo;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableHelper;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class NewBrandEvaluationFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

	private static final int PULL_DOWN = 1;
	private static final int LOAD_MORE = 2;
	private View mParentView;
	RefreshRecyclerView recyclerView;
	NewBrandEvaluationApdater myAdapter;
	/**
	 * The page most recently requested, starting at 1.
	 */
	int page = 1;
	/**
	 * Set by refushLodeMore and cleared on the next page-1 success, so each refresh posts the
	 * event once.
	 */
	boolean isResfush = false;
	/**
	 * A per-instance string given to every request this fragment makes, built in onCreateView from
	 * the class name and hashCode.
	 */
	private String net_flag;

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_MORE:
				// The field is advanced before the request, so it names the most recently
				// requested page until that request fails.
				page++;
				doLoadDataFromNetWork(page);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The page parameter shadows the field, so the callbacks can compare the page they asked for
	 * with the field's current value.
	 */
	final void doLoadDataFromNetWork(final int page) {
		String url = VolleyUtils.converMapParamToStr(APIHelper.getNewBrandEvaluationInfo(page));
		NewBrandEvaluation_Pars mPars = new NewBrandEvaluation_Pars();

		NetRequest mNetRequest = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v151/", url,
				net_flag, mPars);
		mNetRequest.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult mNetResult) {
				final NewBrandEvaluation_List evaluationList = (NewBrandEvaluation_List) mNetResult;
				// A first page replaces the adapter's lists outright. Later pages append and end
				// the list's loading state.
				if (page == 1) {
					myAdapter.setFirstData(evaluationList.getNey(), evaluationList.getViewType());
					myAdapter.notifyDataSetChanged();
					if (isResfush) {
						isResfush = false;
						BusProvider.getInstance().post(new FirstItemVisibleEvent(10121));
					}
				} else {
					myAdapter.setLoadmoreData(evaluationList.getNey(), evaluationList.getViewType());
					recyclerView.onRefreshCompleted();
					myAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailed(NetFailedResult mNetFailedResult) {
				// getActivity is null once the fragment is detached, and the toast needs one.
				if (getActivity() != null) {
					mNetFailedResult.toastFailStr(getActivity());
				}
				// Rollback example: the field is 3 and loading page 3 fails, so the field drops to
				// 2 and the next load-more asks for 3 again. If a refresh has reset the field to 1
				// in the meantime, the values differ and the field is left alone.
				if (page != 1) {
					if (NewBrandEvaluationFragment.this.page == page) {
						NewBrandEvaluationFragment.this.page--;
					}
					recyclerView.onRefreshCompleted();
				}
			}
		});
		mNetRequest.doRequest();
	}

	public static NewBrandEvaluationFragment newInstance(String type_name) {
		NewBrandEvaluationFragment f = new NewBrandEvaluationFragment();
		Bundle args = new Bundle();
		args.putString("typeName", type_name);
		f.setArguments(args);
		return f;
	}

	@Override
	public View getScrollableView() {
		return recyclerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here rather than in onCreate because the callback uses myAdapter, which
		// exists only after onCreateView. A re-created view starts its paging over with it.
		page = 1;
		doLoadDataFromNetWork(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Combining the class name and hashCode makes the flag differ between instances of this
		// fragment.
		net_flag = this.getClass().getName() + this.hashCode();

		mParentView = inflater.inflate(R.layout.recyclerview, container, false);
		recyclerView = (RefreshRecyclerView) mParentView.findViewById(R.id.recyclerrefushview);
		myAdapter = new NewBrandEvaluationApdater(getActivity());

		// BOTH mode enables pull-down and load-more gestures, but pull-down does nothing here;
		// reloading goes through refushLodeMore.
		RecyclerViewManager.with(myAdapter, new LinearLayoutManager(getActivity())).setMode(RecyclerMode.BOTH)
				.setOnBothRefreshListener(new OnBothRefreshListener() {

					@Override
					public void onPullDown() {
					}

					@Override
					public void onLoadMore() {
						// 加载更多数据
						Message msg = new Message();
						msg.what = LOAD_MORE;
						mHandler.sendMessage(msg);
					}
				}).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
						// The clicked position is used directly as an index into the adapter's
						// list.
						NewBrandEvaluationBean b = myAdapter.getItemPorsition(position);
						ActivityInformationInfo.openAsZiXunZhuanti(getActivity(), b.getTd());
					}

				}).into(recyclerView, getActivity());

		return mParentView;
	}

	/**
	 * Resetting page means the next load-more after a refresh asks for page 2.
	 */
	public void refushLodeMore() {
		this.isResfush = true;
		page = 1;
		doLoadDataFromNetWork(1);
	}

}
