/*
 * Lists comments for a given oid, or for the signed-in user when no oid is set, in pages, on top
 * of a refresh-and-load-more list base. The base class runs the requests using the URL, post body
 * and parser given here, then hands results to setListViewData for a first load or refresh and to
 * addListViewData for each further page. count records the last load's size, and isMoreData
 * compares it with the page size to decide whether another page exists. A header image serves as
 * the empty-state placeholder, and tapping a comment opens its detail screen.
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
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.MyHaremCommentsAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Comments;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Comments_List;
import com.mirara.gmmz.android.bean.jsonparse.My_Girl_Friend_Comments_Pars;
import com.mirara.gmmz.android.lib.xlistview.XListView;

import java.util.ArrayList;

/**
 * The lint check is suppressed because of the constructor taking oid. oid is also kept in the
 * arguments, so an instance recreated through the empty constructor gets it back.
 */
@SuppressLint("ValidFragment")
public class CommentsFragment extends AbsFragmentListViewRefreshAndLoadmore implements AdapterView.OnItemClickListener {
	private final static String TAG = "BrandsFragment";

	private View rootView_view;// 用于加载布局
	private XListView refreshlistView;// refreshlistView控件
	private MyHaremCommentsAdapter adapter;
	private ImageView headerImageView;
	/**
	 * Set by the constructor and kept in the arguments; onCreateView restores it when the instance
	 * was recreated through the empty constructor.
	 */
	private String oid;
	private final static int page_counts = 10;
	/**
	 * After a first load this is the total row count; after a further page it is only that page's
	 * size.
	 */
	private int count;
	
	public CommentsFragment(){
		
	}
	
	public CommentsFragment(String oid) {
		this.oid = oid;
		Bundle args = new Bundle();
		args.putString("oid", oid);
		setArguments(args);
	}

	/** 创建HeaderView头View视图对象 */
	private View createHeaderView(LayoutInflater inflater) {
		// Inflated with the list as parent but not attached, so the list's layout params apply;
		// the placeholder is hidden until an empty result.
		View headerView = inflater.inflate(R.layout.mirara_harem_header_layout,refreshlistView, false);
		headerImageView = (ImageView) headerView.findViewById(R.id.header_layout_imageview);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setImageResource(R.drawable.mirara_harem_comments_nodata_layout);
		return headerView;
	}

	/**
	 * newInstance构造法(最好使用这种方式，而不要使用构造函数)
	 */
	public static CommentsFragment newInstance() {
		CommentsFragment fragment = new CommentsFragment();
		fragment.setArguments(null);
		return fragment;
	}

	// ========================================================================
	// INHERIT
	// ========================================================================
	/**
	 * 加载更多数据
	 */
	@Override
	protected void addListViewData(NetResult t) {
		My_Girl_Friend_Comments_List mgfcl = (My_Girl_Friend_Comments_List) t;
		// New comments are appended, and count is set to this page's size for isMoreData.
		adapter.addMore(mgfcl.getAey());
		count = mgfcl.getAey().size();
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new My_Girl_Friend_Comments_Pars();
	}

	@Override
	protected String getFirstPostData(int type) {
		// Unlike the brand list, the post body also carries the type passed in by the base class.
		return APIHelperTwo.getCommentsParams(type, oid);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.api.example/common/?c=mapi";
	}

	@Override
	protected boolean isMoreData() {
		// Another page is expected only when the last load filled a page: 10 rows give true, 7
		// give false.
		return count >= page_counts;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 加载对应的View视图文件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores oid from the arguments before the checks below read it.
		if (oid == null && getArguments() != null) {
			oid = getArguments().getString("oid");
		}
		rootView_view = super.onCreateView(inflater, container, savedInstanceState);
		// The cast holds only if the base class builds an XListView; getListView is valid only
		// after super.onCreateView.
		refreshlistView = (XListView) getListView();
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);// 设置LisetView 分割线为0
		View headerView = createHeaderView(inflater);
		refreshlistView.addHeaderView(headerView);
		// Only a signed-in user or a set oid gets an adapter, progress indicator and first
		// request; otherwise the list stays empty.
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid) ){// 是否是登陆用户
			adapter = new MyHaremCommentsAdapter(getActivity(), new ArrayList<My_Girl_Friend_Comments>());
			showAppProgress(true);
			refreshlistView.setAdapter(adapter);
		}
		// The footer stays hidden until results arrive.
		dismissFooter();
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid) ){// 是否是登陆用户
			startLoadFirstData(false);
		}
		return rootView_view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read through the list's adapter, so position counts the header row; the header's item is
		// null and is skipped.
		My_Girl_Friend_Comments imageBean = (My_Girl_Friend_Comments) parent.getAdapter().getItem(position);
		if (imageBean != null) {
			ActivityProdcutInfoCommentInfo.open(getActivity(), imageBean.getCd(), null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void setListViewData(NetResult t) {
		My_Girl_Friend_Comments_List mgfcl = (My_Girl_Friend_Comments_List) t;
		// A non-empty result replaces the adapter and all rows, and the placeholder is hidden. The
		// footer is shown only for 5 or more rows: 4 rows hide it, 10 keep it.
		if (mgfcl.getAey().size() != 0) {
			adapter = new MyHaremCommentsAdapter(getActivity(), mgfcl.getAey());
			refreshlistView.setAdapter(adapter);
			count = adapter.getCount();
			headerImageView.setVisibility(View.GONE);
			hideAppProgress();
			showFooter();
			if(mgfcl.getAey().size()<5){
				dismissFooter();
			}
		} else {
			// An empty result still binds an empty adapter, so rows from an earlier load are
			// cleared.
			adapter = new MyHaremCommentsAdapter(getActivity(), mgfcl.getAey());
			refreshlistView.setAdapter(adapter);
			headerImageView.setVisibility(View.VISIBLE);
			hideAppProgress();
			// The placeholder differs for the user's own empty list and for an empty list under an
			// oid.
			if(StringUtils.isEmpty(oid)){
				headerImageView.setImageResource(R.drawable.mirara_harem_comments_nodata_layout);
			}else{
				headerImageView.setImageResource(R.drawable.oid_no_data);
			}
			
			dismissFooter();
		}
	}

	@Override
	protected void updateListViewData(NetResult t) {
		// A refresh redoes the first-load path and replaces all rows.
		setListViewData(t);
	}
}
