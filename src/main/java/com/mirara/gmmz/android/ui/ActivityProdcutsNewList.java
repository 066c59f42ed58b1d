/*
 * Shows a filtered product list: a main result fragment sits under a title bar and a condition
 * bar, and popup fragments for title category, class, brand, price and sort slide over it. Startup
 * reads the intent into filter fields, builds request parameters from them and adds the result
 * fragment. It also fires network requests that fill the condition options, the header class list
 * and the class list. Condition labels stay untappable until the condition request succeeds. Each
 * choice made in a popup comes back as a bus event, which updates a filter field, rebuilds the
 * whole parameter map from all fields and pushes it into the result fragment. The class list is
 * also kept in the app-wide savePageData map under "data", which is removed whenever the screen is
 * left by back.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsSearchConditionNew;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.brands.Brands_Class_Message;
import com.mirara.gmmz.android.bean.brands.Brands_Class_Three_Message;
import com.mirara.gmmz.android.bean.brands.Brands_Header_Class_Pars;
import com.mirara.gmmz.android.bean.brands.Brands_Header_Class_list;
import com.mirara.gmmz.android.bean.brands.Brands_Header_Pars;
import com.mirara.gmmz.android.bean.brands.Brands_Header_list;
import com.mirara.gmmz.android.bean.jsonparse.ProductsSearchConditionNew_Parse;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityProdcutsNewList extends ActivityBase implements View.OnClickListener {

	private RelativeLayout mRootLayout;

	/**
	 * Popup container views keyed by fragment tag, inflated lazily and added to mRootLayout once;
	 * later shows reuse the same view.
	 */
	private Map<String, View> mFragmentContainers;

	TextView mSort_Text;

	private TextView mPrice_Text;

	private TextView mClass_Text;

	private TextView mTitle_Text;

	private TextView mBrand_Text;

	private ImageView up_down_Imageview;
	private String mTitle;

	private View mTitle_loseView;

	private View mClass_loseView;

	private View mBrand_loseView;

	private View mSort_loseView;

	private View mPrice_loseView;

	/**
	 * Class filter ids; may be null when the intent has no "pcdy" extra, and an empty array means
	 * no class filter.
	 */
	private String[] mPcdy;

	/**
	 * Brand filter ids; stays null until a brand is chosen, and becomes an empty array when the
	 * "-1" brand is picked.
	 */
	private String[] mPid;

	/**
	 * Selected sort id, starting at 3; a sort event carrying the same id causes no new request.
	 */
	private int mPst;

	/**
	 * Selected price id, starting at 0, which also restores the "价格" label.
	 */
	private int mPpid;

	private FragmentProductsSearchResult mMainFragment;

	private SearchResultEvent mResultEvent;

	/**
	 * Result request parameters, always rebuilt as a whole by createResultPostDataParams from the
	 * filter fields rather than edited in place.
	 */
	private Map<String, String> mResultPostData;

	private String mConditionPostData;

	private static final int INITTYPE_CLASS = 1;

	private static final int INITTYPE_BRAND = 3;

	private int initType = INITTYPE_CLASS;

	/**
	 * Initial selected positions handed to each popup's newInstance when that popup is first
	 * created.
	 */
	private int mTitlePosition = 0;

	private String mTitleFragment_Tag = "activity_prodcutslist_title";
	private int mClassPosition = 0;

	private String mClassFragment_Tag = "activity_prodcutslist_class";

	private int mPricePositon = 0;

	private String mPriceFragment_Tag = "activity_prodcutslist_price";

	String[] mPrice_Condition;

	private String mSortFragment_Tag = "activity_prodcutslist_sort";

	private int mSortPosition = 0;
	String[] mSort_Condition;
	private String[] mBrand_Condition;
	private String mBrandFragment_Tag = "activity_prodcutslist_Brand";
	private int mBrandPosition = 0;
	Brands_Header_list brandsList;
	List<Brands_Class_Three_Message> listThreeClass;
	List<Brands_Class_Message> classMessage;
	/**
	 * Current title category as a message object, replaced when a title event arrives.
	 */
	private Brands_Class_Message nowMessage;
	private String bcid;
	/**
	 * Tag shared by every request this screen starts, so onDestroy can cancel all of them in one
	 * call.
	 */
	final private String net_flag = ""+this.hashCode();
	/**
	 * Stays -1 unless the intent carries "requestCode"; only then do back and the back button set
	 * result 1.
	 */
	private int mRequestCode = -1;
	private boolean mIsReply = false;
	private ImageView searchView;
	private ImageView mActionAddBrand;
	
	private void createConditionPostDataParams() {
		// Only the first class id is sent; a null or empty mPcdy sends null instead.
		mConditionPostData = APIHelper.getConditionRequestParamtersNew(null, null, null, mPcdy!=null&&mPcdy.length>0?mPcdy[0]:null);
	}
	
	/**
	 * 生成搜索结果的请求参数
	 */
	final private void createResultPostDataParams(){
		// Reads mPid, mPcdy, mPst, mPpid and bcid at call time, so every filter field must be
		// updated before this is called.
		mResultPostData = APIHelper.getMulteSearchParamtersNew(mPid,mPcdy,null, mPst, mPpid,bcid,1);
	}
	
	private String createSortShowStr(String condiction){
		// Takes the text from index 0 to its full length, so the label shows the name as received;
		// an empty name gives an empty label.
		return condiction.substring(0,condiction.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prodcutslist);
		// Order matters: initData builds both parameter sets that initMainFragment and
		// doConditionNetWork read, and initView must find the label views before the condition
		// callback writes to mSort_Text.
		initData();
		initView();
		getBrendsHeaderMessage();
		initMainFragment();
		doConditionNetWork();
		//防止fragment重影
		if (savedInstanceState != null) {
			// After recreation the popup fragments come back by tag, but mFragmentContainers
			// starts empty, so they are removed here and the next show creates them again in fresh
			// containers.
			FragmentManager fm = getSupportFragmentManager();
			Fragment fragment = fm.findFragmentByTag(mTitleFragment_Tag);
			Fragment fragment1 = fm.findFragmentByTag(mPriceFragment_Tag);
			Fragment fragment2 = fm.findFragmentByTag(mClassFragment_Tag);
			Fragment fragment3 = fm.findFragmentByTag(mBrandFragment_Tag);
			Fragment fragment4 = fm.findFragmentByTag(mSortFragment_Tag);
			if(fragment!=null){
				fm.beginTransaction().remove(fragment).commit();
			}
			if(fragment1!=null){
				fm.beginTransaction().remove(fragment1).commit();
			}
			if(fragment2!=null){
				fm.beginTransaction().remove(fragment2).commit();
			}
			if(fragment3!=null){
				fm.beginTransaction().remove(fragment3).commit();
			}
			if(fragment4!=null){
				fm.beginTransaction().remove(fragment4).commit();
			}
		}
	}
	
	private void initMainFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// A result fragment restored by the framework is found by its class-name tag and reused,
		// so the new parameters built in initData are not applied to it.
		FragmentProductsSearchResult fpsr = (FragmentProductsSearchResult) fm
				.findFragmentByTag(FragmentProductsSearchResult.class.getName());
		if (fpsr == null) {
			if(mIsReply){
				// In reply mode the fragment is created with the post-data item-click type;
				// otherwise it uses the open type. Both are added to the same ll_search_result
				// container.
				fpsr = FragmentProductsSearchResult.newMulteConditonInstance(mResultPostData, FragmentProductsSearchResult.ITEMCLICK_TYPE_POSTDATA);
			fm.beginTransaction().add(R.id.ll_search_result, fpsr, FragmentProductsSearchResult.class.getName())
					.commit();
			}else{
				fpsr = FragmentProductsSearchResult.newMulteConditonInstance(mResultPostData, FragmentProductsSearchResult.ITEMCLICK_TYPE_OPEN);
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.add(R.id.ll_search_result, fpsr, FragmentProductsSearchResult.class.getName());
				fragmentTransaction.commit();
			}
			// Runs the add at once so mMainFragment is attached before any condition event calls
			// updateMulteSearchCondition on it.
			fm.executePendingTransactions();
		}
		mMainFragment = fpsr;
	}

	private void initView() {
		// All four condition labels and the title share the typeface from AppContext.
		mRootLayout = (RelativeLayout) findViewById(R.id.activity_prodcutslist_rootview);
		View conditionView = findViewById(R.id.activity_prodcutslist_conditonbar);
		mPrice_Text = (TextView) conditionView.findViewById(R.id.activity_prodcutslist_conditionbar_item2_text);
		mPrice_Text.setTypeface(AppContext.getInstance().getTypeface());
		mSort_Text=(TextView)conditionView.findViewById(R.id.activity_prodcutslist_conditionbar_item4_text);
		mSort_Text.setTypeface(AppContext.getInstance().getTypeface());
		mClass_Text = (TextView) conditionView.findViewById(R.id.activity_prodcutslist_conditionbar_item3_text);
		mClass_Text.setTypeface(AppContext.getInstance().getTypeface());
		mClass_Text.setText("分类");
		mBrand_Text = (TextView) conditionView.findViewById(R.id.activity_prodcutslist_conditionbar_item5_text);
		mBrand_Text.setTypeface(AppContext.getInstance().getTypeface());
		
		View titleView = findViewById(R.id.activity_prodcutslist_titlebar);
		mTitle_Text = (TextView) titleView.findViewById(R.id.activity_prodcutslist_titlebar_item_text);
		mTitle_Text.setText(mTitle);
		searchView = (ImageView)titleView.findViewById(R.id.activity_prodcutslist_titlebar_item_searchIv);
		searchView.setOnClickListener(this);
		up_down_Imageview = (ImageView) titleView.findViewById(R.id.activity_prodcutslist_titlebar_item_up_down);
		// This listener is removed again right away by disableConditionClick; the title only
		// becomes tappable once the condition request succeeds.
		mTitle_Text.setOnClickListener(this);
		titleView.findViewById(R.id.activity_prodcutslist_titlebar_backbutton).setOnClickListener(this);
		disableConditionClick();
	}

	@Override
	public void onClick(View v) {
		// Each dismiss layer hides only its own popup. The title layer also resets the arrow to
		// the drop image.
		if (v == mTitle_loseView) {
			if (isTitleFragmentShow()) {
				hideTitleFragment();
				up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
			}
		}else if(v==mClass_loseView){
			if(isClassFragmentShow()){
				hideClassFragment();
			}
		} else if (v == mBrand_loseView) {
			if (isBrandFragmentShow()) {
				hideBrandFragment();
			}
		} else if (v == mSort_loseView) {
			if (isSortFragmentShow()) {
				hideSortFragment();
			}
		} else if(v==mPrice_loseView){
			if(isPriceFragmentShow()){
				hidePriceFragment();
			}
		} else if (v == mTitle_Text) {
			showTitleFragment();
		} else if (v == mClass_Text) {
			// With the title 彩妆, a tap opens the class popup only when savePageData holds "data"
			// and does nothing otherwise. Other titles fall back to opening the title popup and
			// flipping the arrow up.
			if("彩妆".equals(mTitle)){
				if(AppContext.getInstance().savePageData.get("data")!=null){
					showClassFragment();
				}
			}else{
				if(AppContext.getInstance().savePageData.get("data")!=null){
					showClassFragment();
				}else{
					showTitleFragment();
					up_down_Imageview.setImageResource(R.drawable.actionbarlayout_up);
				}
			}
			
		} else if (v == mBrand_Text) {
			showBrandFragment();
		} else if (v == mPrice_Text) {
			showPriceFragment();
		}else if(v==searchView){
			if(mIsReply){
				ActivitySearchNew.openForReply(this);
			}else{
				ActivitySearchNew.open(this);
			}
		}else if(v==mSort_Text){
			showSortFragment();
		}else if(v.getId() == R.id.activity_prodcutslist_titlebar_backbutton){
			// The shared class list is dropped before finishing, the same as in onBackPressed.
			AppContext.getInstance().savePageData.remove("data");
			if(-1!=mRequestCode){
				setResult(1);
			}
			finish();
		}
	}

	/**
	 * Clears both the clickable flag and the listener, so taps on the labels reach nothing until
	 * enableConditionClick runs.
	 */
	final private void disableConditionClick() {
		mSort_Text.setClickable(false);
		mPrice_Text.setClickable(false);
		mClass_Text.setClickable(false);
		mTitle_Text.setClickable(false);
		mBrand_Text.setClickable(false);
		mSort_Text.setOnClickListener(null);
		mPrice_Text.setOnClickListener(null);
		mClass_Text.setOnClickListener(null);
		mTitle_Text.setOnClickListener(null);
		mBrand_Text.setOnClickListener(null);
	}

	/**
	 * Called only from the condition request's success path, once price and sort options are
	 * known.
	 */
	final void  enableConditionClick() {
		mSort_Text.setClickable(true);
		mPrice_Text.setClickable(true);
		mClass_Text.setClickable(true);
		mTitle_Text.setClickable(true);
		mBrand_Text.setClickable(true);
		mSort_Text.setOnClickListener(this);
		mPrice_Text.setOnClickListener(this);
		mClass_Text.setOnClickListener(this);
		mTitle_Text.setOnClickListener(this);
		mBrand_Text.setOnClickListener(this);
	}

	 
	/**
	 * 条件网络请求
	 */
	private void doConditionNetWork(){
		// mConditionPostData is passed as the request's parameter string and parsed by
		// ProductsSearchConditionNew_Parse.
		String net_url = mConditionPostData;
		NetRequest netRequest;
		ProductsSearchConditionNew_Parse parsable = new ProductsSearchConditionNew_Parse();
		NetRequestCallback callback = new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				ProductsSearchConditionNew pscn = (ProductsSearchConditionNew)result;
				// Only an "ee" of "1" counts as success; any other value is shown through
				// UIHelper.showEEErorr, and the labels stay disabled.
				if(pscn.getEe().equals("1")){
					mPrice_Condition = pscn.getPry();
					mSort_Condition = pscn.getSty();
					// Looks for the sort option whose part after the first underscore is "3", the
					// default mPst. For example, "x_3" splits into ["x", "3"] and sets the label
					// to 点评数. The loop stops at the first match, and options without an underscore
					// are skipped.
					for(String s : mSort_Condition){
						String[] str = s.split("_");
						if(str.length>1){
							if(str[1].equals("3")){
								mSort_Text.setText("点评数");
								break;
							}
						}
						
					}
					// Options are stored first, so the popups created after this point use server
					// values instead of the resource arrays.
					enableConditionClick();
				}else{
					UIHelper.showEEErorr(ActivityProdcutsNewList.this, ""+pscn.getEe());
				}
			}
			
			@Override
			public void onFailed(NetFailedResult failedResult) {
				failedResult.toastFailStr(ActivityProdcutsNewList.this);
			}
		};
		netRequest = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", net_url, net_flag, parsable);
		netRequest.setCallBack(callback);
		netRequest.doRequest();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Bus and broadcast receivers are registered only while resumed, so condition events that
		// arrive while paused are not handled.
		BusProvider.getInstance().unregister(this);
		if(mResultEvent!=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mResultEvent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
		// A new receiver is made on each resume, and onPause unregisters the one held in
		// mResultEvent, which keeps the two calls paired.
		mResultEvent = new SearchResultEvent(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(mResultEvent, new IntentFilter(FragmentProductsSearchResult.EVENT_ACTION));
	}
	
	private void initData() {
		// Must run before anything that reads mFragmentContainers or the filter fields.
		mFragmentContainers = new HashMap<String, View>();
		
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mIsReply = intent.getBooleanExtra("IsReply", false);
		if(mIsReply){
			// registAppReceiver comes from ActivityBase and is only called in reply mode.
			registAppReceiver();
		}
		// For the title 彩妆, the class list request starts here, so savePageData "data" can be
		// filled before the class label is tapped.
		if("彩妆".equals(mTitle)){
			getBrendsHeaderMessage("2");
		}
		String hasSub = intent.getStringExtra("hasSub");
		initType = intent.getIntExtra("initType", INITTYPE_CLASS);
		mRequestCode = intent.getIntExtra("requestCode", -1);
		// Defaults: sort id 3 and price id 0, matching the label logic in doConditionNetWork and
		// the price "0" case.
		mPst = 3;
		mPpid = 0;

		mPcdy = intent.getStringArrayExtra("pcdy");
		bcid = intent.getStringExtra("bcid");
		// hasSub may be null when the extra is missing; it is only stored in nowMessage.
		nowMessage = new Brands_Class_Message(bcid, mTitle, hasSub);
		
		
		// Both parameter sets are built last, after every filter field has been read from the
		// intent.
		createConditionPostDataParams();
		createResultPostDataParams();
	}
	
	/**
	 * 选择条件值更新的事件响应
	 * @param event
	 */
	@Subscribe
	public void doConditionChangedEvent(FragmentProductsSearchResult_ConditionChanged_Event event){
		 // coditionType picks which filter changed: 3 sort, 0 price, 4 title, 1 brand and 5 class.
		 // For sort and price, condition_id must be a decimal integer, because Integer.parseInt
		 // throws NumberFormatException on anything else.
		 byte eventType = event.coditionType;
		 String tempName = event.condition_name;
		 String tempId = event.condition_id;
		 switch(eventType){
		 case 3:
			 // Example: with mPst at its default 3, a sort event with id "3" only closes the
			 // popup, while "1" updates the label, sets mPst to 1 and reloads the results.
			 int index = Integer.parseInt(tempId);
			 if(index==mPst){//如果选择了同一个条件就不发起更新请求
				 hideSortFragment();
				 return;
			 }
			 mSort_Text.setText(createSortShowStr(tempName));
			 mPst = index;
			 createResultPostDataParams();
			 mMainFragment.updateMulteSearchCondition(mResultPostData);
			 hideSortFragment();
			 break;
		 case 0:
				 // Price id "0" restores the "价格" label instead of showing the chosen name, so
				 // choosing it undoes the price filter's text.
				 int mDefaultpp = Integer.parseInt(tempId);
				 if(mDefaultpp== mPpid){//如果选择了同一个条件就不发起更新请求
					 hidePriceFragment();
					 return;
				 }
				 if(mDefaultpp==0){
					 mPrice_Text.setText("价格");
				 }else{
					 mPrice_Text.setText(tempName);
				 }
				
				 mPpid = mDefaultpp;
				 createResultPostDataParams();
				 mMainFragment.updateMulteSearchCondition(mResultPostData);
				 hidePriceFragment();
			 break;
		 case 4:
			 hideTitleFragment();
			 up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
			 // The title popup closes first. The class list is then taken from savePageData, and
			 // it replaces listThreeClass only when present.
			 Object data = AppContext.getInstance().savePageData.get("data");
			 if(data != null){
					listThreeClass = (List<Brands_Class_Three_Message>)data;
			 }
			 mClass_Text.setText("分类");
			 mTitle_Text.setText(createSortShowStr(tempName));
			 // A new title category resets the class label, its filter and bcid.
			 mPcdy = new String[]{};
			 nowMessage = new Brands_Class_Message(tempId, tempName, "0");
			 bcid = tempId;
			 createResultPostDataParams();
			 mMainFragment.updateMulteSearchCondition(mResultPostData);
			 break;
		 case 1:
			 // "-1" clears the brand filter to an empty array, while any other id becomes the only
			 // brand in the filter.
			 if(tempId.equals("-1")){
				 mPid = new String[]{};
			 }else{
				 mPid = new String[]{tempId};
			 }
			 mBrand_Text.setText(createSortShowStr(tempName));
			 createResultPostDataParams();
			 mMainFragment.updateMulteSearchCondition(mResultPostData);
			 hideBrandFragment();
			 break;
		 case 5:
			 // "-1" is also the cid of the 全部 entry prepended in getBrendsHeaderMessage(String);
			 // choosing it leaves an empty class filter.
			 if(tempId.equals("-1")){
				 mPcdy = new String[]{};
			 }else{
				 mPcdy = new String[]{tempId};
			 }
			 mClass_Text.setText(createSortShowStr(tempName));
			 createResultPostDataParams();
			 mMainFragment.updateMulteSearchCondition(mResultPostData);
			 hideClassFragment();
			 break;
		 }
	}
	
	private void showSortFragment(){
		// getSortFragment falls back to the resource array, so this popup needs no null guard,
		// unlike class, brand and title.
		FragmentProdcutsConditionsSample sampleSortFragment = getSortFragment();
		if (sampleSortFragment.isVisible()) {
			 hideSortFragment();
		 }else{
			 
			 if(isPriceFragmentShow()){
				 hidePriceFragment();
			 }
			 if (isTitleFragmentShow()) {
					hideTitleFragment();
					up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
			}
			 if(isClassFragmentShow()){
				 hideClassFragment();
			 }
			 if(isBrandFragmentShow()){
				 hideBrandFragment();
			 }
			 View filterContainer = getFragmentContainerView(mSortFragment_Tag);
			 // Every container is inflated from the same layout, so its root is given a unique id
			 // before the fragment is added by id; otherwise the id lookup could find another
			 // container's root. The ids used are 11 for price, 22 sort, 33 brand, 44 title and 55
			 // class. On later shows the original id is gone, so this lookup returns null and the
			 // step is skipped.
			 View rootContainer = filterContainer.findViewById(R.id.f_base_root);
			 if(rootContainer!=null){
				 rootContainer.setId(22);
			 }
			 // The dismiss layer is renamed on first show and kept in a field, so later shows take
			 // the else branch and reuse the stored view.
			 View juView = filterContainer.findViewById(R.id.f_base_ju_layout);
			if (juView != null) {
				juView.setId(222);
				mSort_loseView = juView;
				mSort_loseView.setVisibility(View.VISIBLE);
			}else{
				mSort_loseView.setVisibility(View.VISIBLE);
			}
			mSort_loseView.setOnClickListener(this);
			
			
			// The container becomes the last child of the root layout, drawn above the list. It stays
			// attached: a list detached and added again takes no taps until it is laid out anew.
			filterContainer.bringToFront();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Show and hide both use the same slide-from-top animators.
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			if(sampleSortFragment.isAdded()){
				ft.show(sampleSortFragment);
			}else{
				ft.add(22, sampleSortFragment, mSortFragment_Tag);
			}
			// commitAllowingStateLoss avoids the exception a plain commit throws after state is
			// saved, and executing at once makes isVisible true before the next tap is checked.
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		 }
	}
	
	/**
	 * 显示分类条件
	 */
	private void showClassFragment() {
		FragmentProdcutsConditionsSampleClass mClassFragment = getClassFragment();
		// getClassFragment returns null until the category list exists. In that case nothing
		// opens.
		if (mClassFragment==null) {
			return;
		}
		if (mClassFragment.isVisible()) {
			AppDebugLog.logSystemOut("价格fragment可见");
			hideClassFragment();
		} else {
			if (isTitleFragmentShow()) {
				hideTitleFragment();
				up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
			}
			if(isSortFragmentShow()){
				hideSortFragment();
			}
			if(isPriceFragmentShow()){
				hidePriceFragment();
			}
			if(isBrandFragmentShow()){
				hideBrandFragment();
			}
			// Class, price, sort and brand containers are anchored below the condition bar; only
			// the title container sits below the title bar.
			View filterContainer = getFragmentContainerView(mClassFragment_Tag);
			View rootContainer = filterContainer.findViewById(R.id.f_base_root);
			if(rootContainer!=null){
				rootContainer.setId(55);
			}
			View juView = filterContainer.findViewById(R.id.f_base_ju_layout);
			if (juView != null) {
				juView.setId(555);
				juView.setVisibility(View.VISIBLE);
				mClass_loseView = juView;
			}else{
				mClass_loseView.setVisibility(View.VISIBLE);
			}
			mClass_loseView.setOnClickListener(this);
			
			filterContainer.bringToFront();
			
			FragmentManager fm = getSupportFragmentManager();
			
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			if (mClassFragment.isAdded()) {
				ft.show(mClassFragment);
			} else {
				ft.add(55, mClassFragment, mClassFragment_Tag);
			}
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}
	
	/**
	 * 隐藏分类条件
	 */
	private void hideClassFragment() {
		// The container is looked up by its renamed id 55, which exists only after
		// showClassFragment has run once.
		FragmentProdcutsConditionsSampleClass mClassFragment = getClassFragment();
		if (mClassFragment==null || mClassFragment.isVisible()) {
			View filterContainer = getFragmentContainerView(mClassFragment_Tag);
			View rootContainer = filterContainer.findViewById(55);
			// Fixes the root's layout height to its current pixel height before the fragment is
			// hidden, so the container no longer follows its content's size.
			rootContainer.getLayoutParams().height = rootContainer.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			ft.hide(mClassFragment);
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
			// The dismiss layer is hidden with a delay, so it stays in place while the popup
			// slides out.
			hideLoseView(mClass_loseView);
		}
	}
	
	
	/**
	 * 显示价格fragment
	 */
	private void showPriceFragment() {
		// Like sort, price always gets a fragment, from server options or the price_condition
		// array.
		FragmentProdcutsConditionsSample mPriceFragment = getPriceFragment();
		if (mPriceFragment.isVisible()) {
			AppDebugLog.logSystemOut("价格fragment可见");
			hidePriceFragment();
		} else {
			if(isSortFragmentShow()){
				hideSortFragment();
			}
			if (isTitleFragmentShow()) {
				hideTitleFragment();
				up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
			}
			if(isClassFragmentShow()){
				hideClassFragment();
			}
			if(isBrandFragmentShow()){
				hideBrandFragment();
			}
			View filterContainer = getFragmentContainerView(mPriceFragment_Tag);
			View rootContainer = filterContainer.findViewById(R.id.f_base_root);
			if(rootContainer!=null){
				rootContainer.setId(11);
			}
			View juView = filterContainer.findViewById(R.id.f_base_ju_layout);
			if (juView != null) {
				juView.setId(111);
				juView.setVisibility(View.VISIBLE);
				mPrice_loseView = juView;
			}else{
				mPrice_loseView.setVisibility(View.VISIBLE);
			}
			mPrice_loseView.setOnClickListener(this);
			
			filterContainer.bringToFront();
			
			
			FragmentManager fm = getSupportFragmentManager();
			
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			if (mPriceFragment.isAdded()) {
				ft.show(mPriceFragment);
			} else {
				ft.add(11, mPriceFragment, mPriceFragment_Tag);
			}
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}
	
	private void hideSortFragment() {
		// Does nothing unless the sort popup is visible; it looks its container up by the renamed
		// id 22.
		FragmentProdcutsConditionsSample mSortFragment = getSortFragment();
		if ( mSortFragment.isVisible()) {
			View filterContainer = getFragmentContainerView(mSortFragment_Tag);
			View rootContainer = filterContainer.findViewById(22);
			rootContainer.getLayoutParams().height = rootContainer.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			ft.hide(mSortFragment);
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
			hideLoseView(mSort_loseView);
		}
	}
	
	/**
	 * 隐藏价格条件
	 */
	private void hidePriceFragment() {
		// Same steps as hideSortFragment, using tag and id 11 for the price popup.
		FragmentProdcutsConditionsSample mPriceFragment = getPriceFragment();
		if (mPriceFragment.isVisible()) {
			View filterContainer = getFragmentContainerView(mPriceFragment_Tag);
			View rootContainer = filterContainer.findViewById(11);
			rootContainer.getLayoutParams().height = rootContainer.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			ft.hide(mPriceFragment);
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
			hideLoseView(mPrice_loseView);
		}
	}
	
	private void hideBrandFragment(){
		// Uses the container id 33 set when the brand popup was first shown.
		FragmentActivityBrand mBrandFragment = getBrandFragment();
		if (mBrandFragment==null || mBrandFragment.isVisible()) {
			View filterContainer = getFragmentContainerView(mBrandFragment_Tag);
			View rootContainer = filterContainer.findViewById(33);
			rootContainer.getLayoutParams().height = rootContainer.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			ft.hide(mBrandFragment);
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
			hideLoseView(mBrand_loseView);
		}
	}
	
	/**
	 * 显示品牌条件
	 */
	private void showBrandFragment(){
		
		// No brand popup opens until the header request has filled classMessage.
		FragmentActivityBrand mBrandFragment = getBrandFragment();
		if (mBrandFragment==null) {
			return;
		}
		if (mBrandFragment.isVisible()) {
			AppDebugLog.logSystemOut("价格fragment可见");
			hideBrandFragment();
		} else {
			if (isTitleFragmentShow()) {
				hideTitleFragment();
				up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
			}
			if(isClassFragmentShow()){
				hideClassFragment();
			}
			if(isSortFragmentShow()){
				hideSortFragment();
			}
			if(isPriceFragmentShow()){
				hidePriceFragment();
			}
			
			View filterContainer = getFragmentContainerView(mBrandFragment_Tag);
			View rootContainer = filterContainer.findViewById(R.id.f_base_root);
			if(rootContainer!=null){
				rootContainer.setId(33);
			}
			View juView = filterContainer.findViewById(R.id.f_base_ju_layout);
			if (juView != null) {
				juView.setId(333);
				juView.setVisibility(View.VISIBLE);
				mBrand_loseView = juView;
			}else{
				mBrand_loseView.setVisibility(View.VISIBLE);
			}
			mBrand_loseView.setOnClickListener(this);
			filterContainer.bringToFront();
			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			if (mBrandFragment.isAdded()) {
				ft.show(mBrandFragment);
			} else {
				ft.add(33, mBrandFragment, mBrandFragment_Tag);
			}
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}
	
	/**
	 * 显示对应的title
	 */
	private void showTitleFragment() {
		// Needs classMessage from the header request; before that, taps on the title do nothing.
		FragmentProdcutsConditionsSampleTtile mTitleFragment = getTitleFragment();
		if (mTitleFragment==null) {
			return;
		}
		if (mTitleFragment.isVisible()) {
			AppDebugLog.logSystemOut("价格fragment可见");
			hideTitleFragment();
			up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
		} else {
			// The arrow flips up while the title popup is open, and every path that closes it sets
			// the drop image back.
			up_down_Imageview.setImageResource(R.drawable.actionbarlayout_up);
			if(isClassFragmentShow()){
				hideClassFragment();
			}
			if(isSortFragmentShow()){
				hideSortFragment();
			}
			if(isPriceFragmentShow()){
				hidePriceFragment();
			}
			if(isBrandFragmentShow()){
				hideBrandFragment();
			}
			// Uses the container anchored below the title bar, so the popup covers the condition
			// bar too.
			View filterContainer = getFragmentContainerViewTitle(mTitleFragment_Tag);
			View rootContainer = filterContainer.findViewById(R.id.f_base_root);
			if(rootContainer!=null){
				rootContainer.setId(44);
			}
			View juView = filterContainer.findViewById(R.id.f_base_ju_layout);
			if (juView != null) {
				juView.setId(444);
				juView.setVisibility(View.VISIBLE);
				mTitle_loseView = juView;
			}else{
				mTitle_loseView.setVisibility(View.VISIBLE);
			}
			mTitle_loseView.setOnClickListener(this);
			
			filterContainer.bringToFront();
			
			
			FragmentManager fm = getSupportFragmentManager();
			
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			if (mTitleFragment.isAdded()) {
				ft.show(mTitleFragment);
			} else {
				ft.add(44, mTitleFragment, mTitleFragment_Tag);
			}
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}

	/**
	 * 隐藏对应的title
	 */
	private void hideTitleFragment() {
		// The container is found by id 44, set on the first showTitleFragment.
		FragmentProdcutsConditionsSampleTtile mTitleFragment = getTitleFragment();
		if (mTitleFragment==null ||  mTitleFragment.isVisible()) {
			View filterContainer = getFragmentContainerViewTitle(mTitleFragment_Tag);
			
			View rootContainer = filterContainer.findViewById(44);
			rootContainer.getLayoutParams().height = rootContainer.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.slide_top_in, R.animator.slide_top_out);
			ft.hide(mTitleFragment);
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
			hideLoseView(mTitle_loseView);
		}
	}
	
	private void hideLoseView(final View mPrice_loseView2) {
		// Runs 550 ms later on the root layout's handler; each caller passes its own dismiss
		// layer.
		mRootLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mPrice_loseView2.setVisibility(View.GONE);
			}
		}, 550);
	}
	
	private FragmentProdcutsConditionsSample getSortFragment(){
		
		// The resource array is a fallback used only until doConditionNetWork has stored server
		// options.
		if(mSort_Condition==null){
			mSort_Condition = getResources().getStringArray(R.array.sort_condition);
		}
		
		FragmentProdcutsConditionsSample fragmentSample = (FragmentProdcutsConditionsSample) getSupportFragmentManager()
				.findFragmentByTag(mSortFragment_Tag);
		if (fragmentSample == null) {
			fragmentSample = FragmentProdcutsConditionsSample.newInstance(mSort_Condition,
					"sort",mSortPosition);
		}
		fragmentSample.setPaddingLeft(0);
		fragmentSample.setPaddingRight(0);
		return fragmentSample;
		
	}
	
	/**
	 * The options are passed only when the fragment is first created, so options that arrive after
	 * that do not reach an existing price popup.
	 */
	private FragmentProdcutsConditionsSample getPriceFragment() {
		if(mPrice_Condition==null){
			mPrice_Condition = getResources().getStringArray(R.array.price_condition);
		}
		
		FragmentProdcutsConditionsSample fragmentSample = (FragmentProdcutsConditionsSample) getSupportFragmentManager()
				.findFragmentByTag(mPriceFragment_Tag);
		if (fragmentSample == null) {
			fragmentSample = FragmentProdcutsConditionsSample.newInstance(mPrice_Condition,
					"price",mPricePositon);
		}
		fragmentSample.setPaddingLeft(0);
		fragmentSample.setPaddingRight(0);
		return fragmentSample;
	}
	
	private FragmentActivityBrand getBrandFragment() {
		
		
		// Gated on the header response's classMessage, though the fragment itself is built only
		// from the fixed argument "1".
		if(classMessage==null){
			return null;
		}
		FragmentActivityBrand brandFragment =(FragmentActivityBrand) getSupportFragmentManager()
				.findFragmentByTag(mBrandFragment_Tag);
		if (brandFragment == null) {
			brandFragment = FragmentActivityBrand.newInstance("1");
		}
		return brandFragment;
	}
	
	private FragmentProdcutsConditionsSampleTtile getTitleFragment() {
		// The list given to newInstance is classMessage from getBrendsHeaderMessage().
		if(classMessage==null){
			return null;
		}
		
		FragmentProdcutsConditionsSampleTtile fragmentSample = (FragmentProdcutsConditionsSampleTtile) getSupportFragmentManager()
				.findFragmentByTag(mTitleFragment_Tag);
		if (fragmentSample == null) {
			fragmentSample = FragmentProdcutsConditionsSampleTtile.newInstance(classMessage,
					"title",mTitlePosition);
		}
		fragmentSample.setPaddingLeft(0);
		fragmentSample.setPaddingRight(0);
		return fragmentSample;
	}
	
	/**
	 * 获取分类条件
	 */
	private FragmentProdcutsConditionsSampleClass getClassFragment() {
		// Null until a class list has loaded; showClassFragment treats that as "nothing to show".
		if(listThreeClass==null){
			return null;
		}
		
		FragmentProdcutsConditionsSampleClass fragmentSample = (FragmentProdcutsConditionsSampleClass) getSupportFragmentManager()
				.findFragmentByTag(mClassFragment_Tag);
		if (fragmentSample == null) {
			fragmentSample = FragmentProdcutsConditionsSampleClass.newInstance(listThreeClass,
					"class",mClassPosition);
		}else{
			// An existing fragment is given the current list, since a title event can replace
			// listThreeClass after the popup was created.
			fragmentSample.setData(listThreeClass);
		}
		fragmentSample.setPaddingLeft(0);
		fragmentSample.setPaddingRight(0);
		return fragmentSample;
	}
	

	private View getFragmentContainerViewTitle(String tag) {
		// Cached per tag like getFragmentContainerView, but placed below the title bar.
		View view = mFragmentContainers.get(tag);
		if (view == null) {
			// Inflating with mRootLayout as parent but not attaching yields
			// RelativeLayout.LayoutParams, which the cast and addRule need.
			view = LayoutInflater.from(this).inflate(R.layout.fragment_teancourt_conditions_base, mRootLayout, false);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.activity_prodcutslist_titlebar);
			mFragmentContainers.put(tag, view);
			mRootLayout.addView(view);
		}
		return view;
	}
	
	private boolean isTitleFragmentShow() {
		// A fragment counts as showing only when it exists under the tag and is visible; a hidden
		// or missing one returns false.
		Fragment fragmenta = getSupportFragmentManager().findFragmentByTag(mTitleFragment_Tag);
		if(fragmenta!=null&&fragmenta.isVisible()){
			return true;
		}else{
			return false;
		}
	}
	private boolean isSortFragmentShow(){
		Fragment fragmenta = getSupportFragmentManager().findFragmentByTag(mSortFragment_Tag);
		if(fragmenta!=null&&fragmenta.isVisible()){
			return true;
		}else{
			return false;
		}
	}
	private boolean isBrandFragmentShow(){
		Fragment fragmenta = getSupportFragmentManager().findFragmentByTag(mBrandFragment_Tag);
		if(fragmenta!=null&&fragmenta.isVisible()){
			return true;
		}else{
			return false;
		}
	}
	private boolean isPriceFragmentShow() {
		Fragment fragmenta = getSupportFragmentManager().findFragmentByTag(mPriceFragment_Tag);
		if(fragmenta!=null&&fragmenta.isVisible()){
			return true;
		}else{
			return false;
		}
	}
	private boolean isClassFragmentShow() {
		Fragment fragmenta = getSupportFragmentManager().findFragmentByTag(mClassFragment_Tag);
		if(fragmenta!=null&&fragmenta.isVisible()){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Creates each container on first use, places it below the condition bar and adds it to the
	 * root; later calls return the cached view.
	 */
	private View getFragmentContainerView(String tag) {
		View view = mFragmentContainers.get(tag);
		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.fragment_teancourt_conditions_base, mRootLayout, false);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.activity_prodcutslist_conditonbar);
			mFragmentContainers.put(tag, view);
			mRootLayout.addView(view);
		}
		return view;
	}
	
	@Override
	public void onBackPressed() {
		// The shared category list is cleared only when the screen is left.
		// Closes one popup per press, in the order class, title, sort, price. The screen finishes
		// only when none of these is showing.
		if(isClassFragmentShow()){
			hideClassFragment();
		}else if (isTitleFragmentShow()) {
			hideTitleFragment();
			up_down_Imageview.setImageResource(R.drawable.actionbarlayout_drop);
		}else if(isSortFragmentShow()){
			hideSortFragment();
		}else if(isPriceFragmentShow()){
			hidePriceFragment();
		}else{
			// The brand popup is not checked in this chain, so back finishes the screen even while
			// it is open.
			AppContext.getInstance().savePageData.remove("data");
			if(-1!=mRequestCode){
				setResult(1);
			}
			super.onBackPressed();
		}
	}
	
	
	@Override
	public void productListItemClick(SearchResult item) {
		// The base class handles the tapped item first, then the list screen closes.
		super.productListItemClick(item);
		finish();
	}
	
	public void getBrendsHeaderMessage(){
		 
		 // Fills classMessage, which gates the title and brand popups; failures only show a toast,
		 // so those popups then stay closed.
		 String net_url = APIHelper.getBrandsHeaderMessage();
		 NetRequest netRequest;
		 Brands_Header_Pars parsable = new Brands_Header_Pars();
		 NetRequestCallback callback = new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				// Both fields are set together from one response object.
				brandsList = (Brands_Header_list)result;
				classMessage = brandsList.getClassMessage();
			}
			
			@Override
			public void onFailed(NetFailedResult failedResult) {
				failedResult.toastFailStr(ActivityProdcutsNewList.this);
			}
		};
		netRequest = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/mapi/v250/?", net_url, net_flag, parsable);
		netRequest.setCallBack(callback);
		netRequest.doRequest();
	}
	
	public void getBrendsHeaderMessage(String pcdy){
		 
		 // Fetches the class list for the given class id; the only call shown passes "2" for the
		 // title 彩妆.
		 String net_url = APIHelper.getClassThreed(pcdy);
		 NetRequest netRequest;
		 Brands_Header_Class_Pars parsable = new Brands_Header_Class_Pars();
		 NetRequestCallback callback = new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				Brands_Header_Class_list headerList = (Brands_Header_Class_list)result;
				listThreeClass = headerList.getListThreeClass();
				// A 全部 entry with cid "-1" is put first, so the class popup always offers clearing
				// the filter at index 0.
				Brands_Class_Three_Message mBrands_Class_Three_Message = new Brands_Class_Three_Message();
				mBrands_Class_Three_Message.setCid("-1");
				mBrands_Class_Three_Message.setCm("全部");
				mBrands_Class_Three_Message.setPn("-1");
				listThreeClass.add(0, mBrands_Class_Three_Message);
				// In either branch, "data" ends up holding this new list, which onClick and the
				// title event read.
				if(AppContext.getInstance().savePageData.get("data")!=null){
					AppContext.getInstance().savePageData.remove("data");
				AppContext.getInstance().savePageData.put("data", listThreeClass);
				}else{
					AppContext.getInstance().savePageData.put("data", listThreeClass);
				
				}
			}
			
			@Override
			public void onFailed(NetFailedResult failedResult) {
				failedResult.toastFailStr(ActivityProdcutsNewList.this);
			}
		};
		netRequest = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/mapi/v250/?", net_url, net_flag, parsable);
		netRequest.setCallBack(callback);
		netRequest.doRequest();
	}

	/**
	 * 按分类打开商品列表
	 * @param context 上下文
	 * @param pcdy 分类id
	 * @param title 标题
	 * @param hasSub 是否有子分类
	 * @param IsReply 是否是回复模式
	 */
	public static void openAsClassInit(Context context, String[] pcdy, String title, String bcid, String hasSub,
                                       boolean IsReply) {
		// These extra keys are the ones initData reads. "requestCode" is not set here, so screens
		// opened this way never set result 1.
		Intent intent = new Intent();
		intent.putExtra("pcdy", pcdy);
		intent.putExtra("initType", INITTYPE_CLASS);
		intent.putExtra("title", title);
		intent.putExtra("bcid", bcid);
		intent.putExtra("hasSub", hasSub);
		intent.putExtra("IsReply", IsReply);
		intent.setClass(context, ActivityProdcutsNewList.class);
		context.startActivity(intent);
		
	}
	
	 @Override
	protected void onDestroy(){
		 super.onDestroy();
		 // Cancels every request started with net_flag, so no callback touches views after
		 // destruction.
		 VolleyUtils.getInstance().cancelRequest(net_flag);
	 }
}
