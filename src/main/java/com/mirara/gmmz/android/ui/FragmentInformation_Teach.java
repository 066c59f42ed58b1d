/*
 * Shows a paged, refreshable list of tutorial articles with a banner ad as the first header row.
 * The base class drives loading through the URL, post body, parser and adapter callbacks.
 * onCreateView sizes the images, builds the per-instance tag net_flag and adds the header.
 * onActivityCreated starts the first load and requests the banner. The banner callback stores the
 * result in mBinnearResult, shows or hides the header views, loads the image with Picasso and
 * reports an impression through ActivityBase. Clicks on the banner open its URL and report the
 * click, while the close button hides the banner and records that it should not be shown again.
 */
package com.mirara.gmmz.android.ui;

import java.util.Map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppConfig.LOCAL_AD_TYPE;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ListViewInformationTeachAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.Information_Special_Aticle_List;
import com.mirara.gmmz.android.bean.TeachAndPingCeSpecial;
import com.mirara.gmmz.android.bean.jsonparse.AD_Parse;
import com.mirara.gmmz.android.bean.jsonparse.Information_Special_Aticle_List_Pars;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.picasso.Picasso;

/**
 * 	资讯教程
 */
public class FragmentInformation_Teach extends AbsFragmentListViewRefreshAndLoadmore  implements View.OnClickListener{
	/**
	 * Page size. isMoreData continues paging only while a batch reaches this count.
	 */
	private static final int ONE_PAGE_ITEMS = 8;
	
	/**
	 * adapter
	 */
	private ListViewInformationTeachAdapter mAdapter;
	
	/**
	 * Banner image in the list header. It is also a click target in onClick.
	 */
	ImageView mADImage ;
	
	/**
	 * Latest banner response. It stays null until the ad request succeeds.
	 */
	AD   mBinnearResult;
	
	private ListView mListView;
	private View mADClose;
	/**
	 * Banner height derived from a 320:45 ratio at full screen width.
	 */
	private  int  mBinnerHeight;
	
	/**
	 * Target size for Picasso's resize of the banner image.
	 */
	int binner_width,binner_height;
	
	/**
	 * Built from the class name plus hashCode, so it differs per instance. It serves as the ad
	 * request tag and is passed with the impression and click reports.
	 */
	String net_flag;
	
	private int leftPadding, rightPadding;
	
	/**
	 * Aspect ratio of the source images, 300 wide by 95 high.
	 */
	private int orange_image_width=300,orange_iamge_height=95;
	
	protected int imageViewWidth,imageViewHeight;
	
	
	public static FragmentInformation_Teach newInstance(){
		return new FragmentInformation_Teach();
	}
	
	/**
	 * Width is the screen minus both side paddings and an extra medium padding. For example, 1080
	 * - 30 - 30 - 20 = 1000 gives height 95*1000/300 = 316 after integer division.
	 */
	private void calculateImageSize() {
		leftPadding = rightPadding = getResources().getDimensionPixelSize(R.dimen.activity_side_padding);
		int screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
		int left_medi_padding = getResources().getDimensionPixelSize(R.dimen.a_medi_padding);
		imageViewWidth = screenWidth - leftPadding - rightPadding-left_medi_padding;
		imageViewHeight = orange_iamge_height * imageViewWidth/orange_image_width;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		calculateImageSize();
		// Must be set before onActivityCreated calls doBinnerAD, which uses it as the request tag.
		net_flag = this.getClass().getName()+ hashCode();
		mListView = getListView();
		mListView.setDivider(null);
		mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.size_general_ten_times));
		mListView.setDivider(null);
		mListView.setOnItemClickListener(this);
		// The header is added before any adapter is set. Some platform versions reject headers
		// added after setAdapter.
		addBinnerADheader();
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
		return "http://api.example/common/mapi/v150/";
	}
	
	
	@Override
	protected String getFirstPostData(int startIndex) {
		Map<String,String> param = APIHelper.getInfomationMZJCParams(startIndex);
		String paramter = VolleyUtils.converMapParamToStr(param);
		return paramter;
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Information_Special_Aticle_List_Pars();
	}

	/**
	 * Returns false while mAdapter is null. Otherwise it compares the last appended batch size
	 * with the page size.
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
	 * Replaces the adapter on each full load. The isAdded check drops results that arrive after
	 * detachment.
	 */
	@Override
	protected void setListViewData(NetResult mNetResult) {
		if(isAdded()){
			Information_Special_Aticle_List mResult = (Information_Special_Aticle_List)mNetResult;
			mAdapter = new ListViewInformationTeachAdapter(getActivity(), mResult.getTy(),imageViewWidth,imageViewHeight);
			mListView.setAdapter(mAdapter);
		}
	}
	
	@Override
	protected void updateListViewData(NetResult mNetResult) {
		if(isAdded()){
			setListViewData(mNetResult);
		}
	}

	/**
	 * Appends a page to the adapter created by setListViewData.
	 */
	@Override
	protected void addListViewData(NetResult mNetResult) {
		if(isAdded()){
			Information_Special_Aticle_List mResult = (Information_Special_Aticle_List)mNetResult;
			mAdapter.addMoreData(mResult.getTy());
		}
	}


	/**
	 * The back button finishes the activity, the close button dismisses the banner, and the banner
	 * image opens its link.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.actionbar_ui_back){
			getActivity().finish();
		}else if ( v ==   mADClose){
			// Hides the banner, then stores the ad id under HOMEPAGE_TOPBINNER so AD.noShowAgin
			// can suppress it later.
			closeBinnerAD();
			AD.noShowAgin(getActivity().getApplicationContext(), mBinnearResult.getAdid(), LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER);
		} else  if ( v == mADImage){
			// The analytics event is logged before the result is checked, so it is logged even
			// when the banner is then just hidden.
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-binner广告");
			// Without a response or a URL there is nothing to open, so the banner is hidden
			// instead.
			if(mBinnearResult == null  || StringUtils.isEmpty(mBinnearResult.getUrl())){
				closeBinnerAD();
				return ;
			}
				ActivityWebView.openURL(getActivity(), mBinnearResult.getUrl(), null);
				// A click report is sent only when the response carries a non-empty CPC source
				// list.
				if(mBinnearResult.getCpcSrc() != null && mBinnearResult.getCpcSrc().length> 0 ){
					((ActivityBase)getActivity()).getClickShowMessage(net_flag, mBinnearResult.getCpcSrc());
				}
		}
	} 
	
	
	
	/**
	 * Starts the list load and the banner request once the activity exists.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		super.startLoadFirstData(true);
		doBinnerAD();
	}
	
	/**
	 * The list includes the banner header, so the index is shifted down by one before conversion.
	 * For example, raw position 3 becomes 2 before UIHelper adjusts it.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		super.onItemClick(arg0, view, position, id);
		
		TeachAndPingCeSpecial mTeachAndPingCeSpecial = (TeachAndPingCeSpecial) arg0.getAdapter().getItem(position);
		if(mTeachAndPingCeSpecial == null){
			return;
		}
		position = UIHelper.convertHeadAndFootItemClickPosition(position-1);
		String title = getActivity().getTitle().toString();
		ActivityInformationInfo.openAsZiXunZhuanti_Teacher(getActivity(),title,mAdapter.getCloneData(), position);
	}
	
	
	/**
	 * Inflates the banner row against mListView without attaching it, so it gets list layout
	 * params. It then sets the image height and wires both click targets.
	 */
	private void addBinnerADheader(){
		mBinnerHeaderLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.a_binner_ad_image_layout, mListView, false);
		
		mListView.addHeaderView(mBinnerHeaderLayout);
		
		 mADImage = (ImageView) mBinnerHeaderLayout.findViewById(R.id.binner_ad_image);
		 //计算高度
		 mBinnerHeight= UIHelper.calculationWithAndHeight(320, 45, AppContext.getInstance().getScreenWidth(getActivity()));
		 mADImage.getLayoutParams().height = mBinnerHeight;
		 
		 mADClose = mBinnerHeaderLayout.findViewById(R.id.binner_ad_close);
		 mADClose.setOnClickListener(this);
		 mADImage.setOnClickListener(this);
		 binner_width = AppContext.getInstance().getScreenWidth(getActivity());
		 binner_height = mBinnerHeight;
		 
	}
	
	
	/**
	 * Root of the banner header row, set by addBinnerADheader.
	 */
	private View       mBinnerHeaderLayout ;
	
	/**
	 * Fetches the banner through a request without caching, tagged with net_flag, and handles the
	 * response on success. The ad parameter and the parser type are fixed.
	 */
	private void doBinnerAD(){
		String params = APIHelper.getADParams("4");
		
		AD_Parse mAD_Parser = new AD_Parse(LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER); 
		
		
		NetRequest mNetRequest = new AppRequestDataNoCacheAdapter(
				"http://api.example/common/mapi/v151/",
				params, 
				net_flag,
				mAD_Parser );
		
		mNetRequest.setCallBack(new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult mNetResult) {
				// The callback may fire after the fragment has detached. With no activity it does
				// nothing.
				if(getActivity() == null ){
					return ;
				}
				 mBinnearResult = (AD)mNetResult;
				// The response is acted on only when getEe equals "1" and isShow is true.
				// Otherwise the header keeps its current visibility.
				if("1".equals(mBinnearResult.getEe()) && mBinnearResult.isShow()){
					if(StringUtils.isEmpty(mBinnearResult.getImgUrl())){
						closeBinnerAD();
					}else{
						
						showBinnerAD();
						
						Picasso.with(getActivity())
								.load(mBinnearResult.getImgUrl())//原始地址
								.resize(binner_width, binner_height)//缩小
								.centerInside()
								.into(mADImage);
									
					}
					// The impression report depends only on a non-empty CPM source list. It is
					// sent even when the image URL was empty and the banner was hidden.
					if(mBinnearResult.getCpmSrc() != null && mBinnearResult.getCpmSrc().length > 0 ){
						((ActivityBase)getActivity()).getStartShowMessage(net_flag, mBinnearResult.getCpmSrc());
					}
				}
			}
			
			// A failed request changes nothing, so the header stays as inflated.
			@Override
			public void onFailed(NetFailedResult mFailedResult) {}
		});
		
		mNetRequest.doRequest();
	}
	
	/**
	 * Hides the image and close button together so the header shows neither.
	 */
	final void closeBinnerAD(){
		mADImage.setVisibility(View.GONE);
	    mADClose.setVisibility(View.GONE);
	}
	
	/**
	 * Shows both views together, before the image load starts.
	 */
	final  void showBinnerAD(){
		mADImage.setVisibility(View.VISIBLE);
		mADClose.setVisibility(View.VISIBLE);
	}
	
	
	
}
