/*
 * Shows a paged, refreshable list of review articles. The base class
 * AbsFragmentListViewRefreshAndLoadmore runs the loading; this subclass supplies the request URL,
 * a post body built from a start index, a parser factory and callbacks that build or extend the
 * adapter. The first result replaces the adapter, and each later page is appended to it.
 * isMoreData decides whether paging continues by comparing the size of the last appended batch
 * with the page size.
 */
package com.mirara.gmmz.android.ui;

import java.util.Map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ListViewInformationPingCeAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Information_Special_Aticle_List;
import com.mirara.gmmz.android.bean.TeachAndPingCeSpecial;
import com.mirara.gmmz.android.bean.jsonparse.Information_Special_Aticle_List_Pars;

/**
 * 	资讯评测界面
 */
public class FragmentInformation_PingCe extends AbsFragmentListViewRefreshAndLoadmore  implements View.OnClickListener{
	/**
	 * Page size. A batch of at least this many items is taken as a sign that another page may
	 * follow.
	 */
	private static final int ONE_PAGE_ITEMS = 8;
	
	/**
	 * adapter
	 */
	private ListViewInformationPingCeAdapter mAdapter;
	
	private int leftPadding, rightPadding;
	
	/**
	 * Aspect ratio of the source images, 600 wide by 306 high, used to scale them to the on-screen
	 * width.
	 */
	private int orange_image_width=600,orange_iamge_height=306;
	
	protected int imageViewWidth,imageViewHeight;
	
	
	public static FragmentInformation_PingCe newInstance(){
		return new FragmentInformation_PingCe();
	}
	
	
	/**
	 * Fits the images to the screen width minus both side paddings and keeps the 600:306 ratio.
	 */
	private void calculateImageSize() {
		leftPadding = rightPadding = getResources().getDimensionPixelSize(R.dimen.activity_side_padding);
		imageViewWidth = AppContext.getInstance().getScreenWidth(getActivity()) - leftPadding - rightPadding;
		// Multiplying before dividing keeps integer precision. For example, a 1080 px screen with
		// 30 px paddings gives width 1020 and height 306*1020/600 = 520.
		imageViewHeight = orange_iamge_height * imageViewWidth/orange_image_width;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The sizes must be known before any result arrives, because setListViewData passes them
		// to the adapter.
		calculateImageSize();
		ListView listView = getListView();
		listView.setDivider(null);
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.size_general_ten_times));
		listView.setDivider(null);
		
		
		// Starts the first load as soon as the view is built.
		startLoadFirstData(true);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	@Override
	protected View createAction(LayoutInflater inflater, FrameLayout container) {
		View actionView = inflater.inflate(R.layout.simple_default_action_bar_ui, container, false);
		actionView.findViewById(R.id.actionbar_ui_back).setOnClickListener(this);
		TextView action_common_title = (TextView)actionView.findViewById(R.id.actionbar_ui_title);
		action_common_title.setTypeface(AppContext.getInstance().getTypeface());
		action_common_title.setText(getActivity().getTitle());
		return actionView;
	}
	
	
	@Override
	protected String getFirstURL() {
		return "http://api.example/common/mapi/v200/";
	}
	
	
	@Override
	protected String getFirstPostData(int startIndex) {
		Map<String,String> param = APIHelper.getInformationXPPCParamtersNew(startIndex);
		String paramter = VolleyUtils.converMapParamToStr(param);
		return paramter;
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Information_Special_Aticle_List_Pars();
	}

	/**
	 * Returns false until the first result has created mAdapter. For example, a last batch of 5
	 * items is below 8, so loading stops.
	 */
	@Override
	protected boolean isMoreData() {
		if(mAdapter != null){
			if( mAdapter.addMoreDataSize() >= getOnePageItems()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 一页加多少数据
	 * @return
	 */
	protected int getOnePageItems() {
		return ONE_PAGE_ITEMS;
	}
	
	/**
	 * Builds a new adapter from the parsed result each time, so earlier pages are dropped. The
	 * isAdded check skips results that arrive after the fragment has left its activity.
	 */
	@Override
	protected void setListViewData(NetResult mNetResult) {
		if(isAdded()){
			Information_Special_Aticle_List mResult = (Information_Special_Aticle_List)mNetResult;
			mAdapter = new ListViewInformationPingCeAdapter(getActivity(), mResult.getTy(),imageViewWidth,imageViewHeight);
			getListView().setAdapter(mAdapter);
		}
	}
	
	@Override
	protected void updateListViewData(NetResult mNetResult) {
		if(isAdded()){
			setListViewData(mNetResult);
		}
	}

	@Override
	protected void addListViewData(NetResult mNetResult) {
		if(isAdded()){
			Information_Special_Aticle_List mResult = (Information_Special_Aticle_List)mNetResult;
			mAdapter.addMoreData(mResult.getTy());
		}
	}


	@Override
	public void onClick(View v) {
		if(getActivity()== null){
			return;
		}
		if(v.getId() == R.id.actionbar_ui_back){
			getActivity().finish();
		}
	} 
	
	
	/**
	 * The item is read at the raw list position. That position is then passed through
	 * UIHelper.convertHeadAndFootItemClickPosition before it indexes the adapter's data copy in
	 * the detail screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		TeachAndPingCeSpecial mTeachAndPingCeSpecial = (TeachAndPingCeSpecial) arg0.getAdapter().getItem(position);
		if(mTeachAndPingCeSpecial == null){
			return;
		}
		position = UIHelper.convertHeadAndFootItemClickPosition(position);
		String title = getActivity().getTitle().toString();
		ActivityInformationInfo.openAsZiXunZhuanti(getActivity(),title,mAdapter.getCloneData(), position);
	}
	
	
	
	
}
