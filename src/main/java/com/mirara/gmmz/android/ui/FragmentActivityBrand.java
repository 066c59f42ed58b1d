/*
 * Hosts a brand-picking screen with two modes: a three-page ViewPager of child brand fragments
 * under three tab headers, and a search mode that hides the pager and lists brands from
 * AttentionBrandDao that match the typed text in lv_frame_edit. The fromType argument, read in
 * onCreateView, decides which header controls show and what a tapped search row does: post a
 * filter event on the bus, open a product list, or toggle the brand's follow state. Complete reads
 * every followed brand for uid from the DAO and uploads their ids; on success it stores them in
 * AppContext and finishes the host activity with RESULT_OK. The bus subscription is live only
 * between onResume and onPause.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.guifang.BrandQuckSearchAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.Installation_bean;
import com.mirara.gmmz.android.bean.guifang.BrandIQuckSearchItem;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initView as the item listener of lv_frame_edit, so onItemClick below receives taps
 * on search result rows.
 */
public class FragmentActivityBrand extends FragmentBase implements
		OnItemClickListener {

	ViewPager mEnViewPage;
	private ThreeTypeAdapter mThreeAdapter;
	/**
	 * Page order is fixed by innitFragment: index 0 must stay the FragmentLikeChooseBrand, because
	 * onPageSelected casts the page-0 entry to that type.
	 */
	List<Fragment> fragmentList;
	private ViewPager.OnPageChangeListener onPageChanger = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Page 0 needs a login: without one it opens the login screen with request code 1056
			// and leaves the tab highlight unchanged; pages 1 and 2 only move the highlight.
			switch (position) {
			case 0:
				if (!AppContext.getInstance().isLogin()) {
					ActivityLogin.openForResult(getActivity(), 1056);
				} else {
					((FragmentLikeChooseBrand) fragmentList.get(position))
							.doShowWork();
					turnThreeFragmentState(0);
				}

				break;
			case 1:
				turnThreeFragmentState(1);

				break;
			case 2:
				turnThreeFragmentState(2);

				break;

			default:
				break;
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	};
	/**
	 * Tab titles from the chooselike_tyep string array; initPagerTab reads indices 0 to 2, so the
	 * array needs at least three entries.
	 */
	private String[] mData;
	RelativeLayout re_chooseone;
	RelativeLayout re_choosetwo;
	RelativeLayout re_choosethree;
	private TextView choose_one;
	private TextView choose_two;
	private TextView choose_three;
	private ImageView line_tab1;
	private ImageView line_tab2;
	private ImageView line_tab3;
	private List<BrandIQuckSearchItem> mBrandlist;

	/**
	 * Binds the three tab headers and sends their clicks to onClick; the third title starts red to
	 * match the page 2 that initView selects afterwards.
	 */
	private void initPagerTab(View layout) {

		re_chooseone = (RelativeLayout) layout
				.findViewById(R.id.re_chooseone_mfragment_choosebrand);
		re_choosetwo = (RelativeLayout) layout
				.findViewById(R.id.re_chooseone_mfragment_choosebrandtwo);
		re_choosethree = (RelativeLayout) layout
				.findViewById(R.id.re_chooseone_mfragment_choosebrandthree);
		choose_one = (TextView) layout
				.findViewById(R.id.choose_one_mfragment_choosebrand);
		choose_two = (TextView) layout
				.findViewById(R.id.choose_two_mfragment_choosebrand);
		choose_three = (TextView) layout
				.findViewById(R.id.choose_three_mfragment_choosebrand);
		line_tab1 = (ImageView) layout.findViewById(R.id.line_tab1);
		line_tab2 = (ImageView) layout.findViewById(R.id.line_tab2);
		line_tab3 = (ImageView) layout.findViewById(R.id.line_tab3);

		choose_one.setText(mData[0]);
		choose_two.setText(mData[1]);
		choose_three.setText(mData[2]);
		choose_one.setTextColor(Color.BLACK);
		choose_two.setTextColor(Color.BLACK);
		choose_three.setTextColor(Color.RED);
		re_chooseone.setOnClickListener(onClick);
		re_choosetwo.setOnClickListener(onClick);
		re_choosethree.setOnClickListener(onClick);

	}

	/*
	 * 查找品牌控件
	 */
	private RelativeLayout re_chooseBrand_type;

	/*
	 * 搜索picture
	 */
	private RelativeLayout re_serach_action;

	private ImageView iv_back_;

	private TextView cancle;

	private TextView tv_titile_searchbrand;

	RelativeLayout re_choosetype_edit;

	EditText edit_choose_edit;

	ImageView iv_delete_choose_edit;

	private TextView tv_cancel_searchnew;

	private FrameLayout fragment_choosebrand_fre;

	ListView lv_frame_edit;

	/**
	 * Current search results. afterTextChanged and getDataForSearch replace this list with a fresh
	 * DAO query, while doCleanListData empties it in place.
	 */
	List<AttentionBrandDao> list;
	BrandQuckSearchAdapter adapter;

	/**
	 * Loads mData first because initPagerTab indexes it, then builds the pager, wires every click
	 * listener and selects page 2.
	 */
	private void initView(View v) {

		mData = getResources().getStringArray(R.array.chooselike_tyep);
		re_chooseBrand_type = (RelativeLayout) v
				.findViewById(R.id.re_chooseBrand_type);
		cancle = (TextView) v.findViewById(R.id.cancle);
		complete = (TextView) v.findViewById(R.id.complete);
		iv_back_ = (ImageView) v.findViewById(R.id.iv_back_);
		re_serach_action = (RelativeLayout) v.findViewById(R.id.serach_action);
		mEnViewPage = (ViewPager) v.findViewById(R.id.bottom_viewPager);
		tv_titile_searchbrand = (TextView) v
				.findViewById(R.id.tv_titile_searchbrand);
		re_choosetype_edit = (RelativeLayout) v
				.findViewById(R.id.re_choosetype_edit);
		edit_choose_edit = (EditText) v.findViewById(R.id.edit_choose_edit);
		edit_choose_edit.setTypeface(AppContext.getInstance().getTypeface());
		iv_delete_choose_edit = (ImageView) v
				.findViewById(R.id.iv_delete_choose_edit);
		tv_cancel_searchnew = (TextView) v
				.findViewById(R.id.tv_cancel_searchnew);
		fragment_choosebrand_fre = (FrameLayout) v
				.findViewById(R.id.fragment_choosebrand_fre);
		lv_frame_edit = (ListView) v.findViewById(R.id.lv_frame_edit);
		lv_frame_edit.setOnItemClickListener(this);

		// innitFragment passes fromType to the child fragments, so onCreateView must set fromType
		// before calling initView.
		innitFragment();
		cancle.setOnClickListener(onClick);
		complete.setOnClickListener(onClick);
		iv_back_.setOnClickListener(onClick);
		re_serach_action.setOnClickListener(onClick);
		tv_cancel_searchnew.setOnClickListener(onClick);
		iv_delete_choose_edit.setOnClickListener(onClick);
		mEnViewPage.addOnPageChangeListener(onPageChanger);
		// Tab views are bound before setCurrentItem, so the page listener added just above finds
		// them set if it fires.
		initPagerTab(v);
		if (AppContext.getInstance().isLogin()) {
			mEnViewPage.setCurrentItem(2);
		} else {
			mEnViewPage.setCurrentItem(2);
		}

	}

	/**
	 * Builds the three pages in the order liked, hot, all; each child gets fromType, and the
	 * all-brands page also receives 1.
	 */
	private void innitFragment() {
		fragmentList = new ArrayList<Fragment>();
		FragmentLikeChooseBrand one = FragmentLikeChooseBrand
				.newInstance(fromType);
		FragmentHotBrandChoose two = FragmentHotBrandChoose
				.newInstance(fromType);
		FragmentAllBrandChoose three = FragmentAllBrandChoose
				.newInsatance(1, fromType);
		fragmentList.add(one);
		fragmentList.add(two);
		fragmentList.add(three);
		mThreeAdapter = new ThreeTypeAdapter(getChildFragmentManager(),
				fragmentList);
		mEnViewPage.setAdapter(mThreeAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume, so changeType only receives events while the
		// fragment is resumed.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	String fromType;
	/**
	 * Brand category used by searches: "0", "1" or "2". It starts as "2" in onCreateView and
	 * changes when a tab is tapped in search mode; the text watcher reads this field on every
	 * change.
	 */
	String type;

	public static FragmentActivityBrand newInstance(String fromType) {
		FragmentActivityBrand fragment = new FragmentActivityBrand();
		Bundle args = new Bundle();
		args.putString("fromType", fromType);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The class name becomes the request tag: saveChooseBrandData tags its upload with it and
		// the text watcher cancels requests by it.
		net_flag = getClass().getName();
	}

	String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_like_choosebrand_main,
				container, false);
		// uid scopes every AttentionBrandDao read and write here; when not logged in the fixed id
		// "1111" is used.
		if (AppContext.getInstance().isLogin()) {
			uid = AppContext.getInstance().getUserId_2();
		} else {
			uid = "1111";
		}
		fromType = getArguments().getString("fromType");

		initView(v);
		if ("1".equals(fromType)) {

			re_chooseBrand_type.setVisibility(View.GONE);

		} else if ("2".equals(fromType)) {

			cancle.setVisibility(View.GONE);
			cancle.setClickable(false);
			complete.setVisibility(View.GONE);
			complete.setClickable(false);
			((View) iv_back_.getParent()).setVisibility(View.VISIBLE);

		} else if ("3".equals(fromType)) {
			tv_titile_searchbrand.setText("添加我喜欢的品牌");
		}
		// upLoadData must exist before any row tap or cancel tap, as both read it.
		upLoadData = new ArrayList<String>();
		type = "2";
		// getDataForSearch with an empty box does not query; it only installs the search listeners
		// through initSearchEditText.
		getDataForSearch(type);
		return v;
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancle:
				getActivity().finish();
				break;
			case R.id.complete:

				// Complete uploads every brand the DAO holds as followed ("1") for uid, not just
				// those toggled this session; an empty result still posts a zero-length array.
				List<AttentionBrandDao> listAll = AttentionBrandDao.getLikeAllAll(uid,
						"1");
				String[] brandIdAll = new String[listAll.size()];
				for (int i=0;i<listAll.size();i++){
					brandIdAll[i]= listAll.get(i).attbid;
				}
				saveChooseBrandData(brandIdAll);
				break;
			case R.id.serach_action:
				turnEditState();
				UIHelper.showKeyBoard(edit_choose_edit);
				mEnViewPage.setCurrentItem(mEnViewPage.getCurrentItem());
				initSearchEditText();
				break;
			case R.id.iv_back_:
				getActivity().finish();
				break;
			// Leaving search with no net follow change clears the box and restores the tab view;
			// otherwise it runs the complete branch, which uploads and closes the screen on
			// success.
			case R.id.tv_cancel_searchnew:
				// 取消显示搜索框
				if (upLoadData.size() == 0) {
					doDeleteAllInput_forEdit();
					turnBrandTypeShowState();
				} else {
					complete.performClick();
				}
				// In search mode the selected tab is the one made unclickable by
				// searchBrandThreeType, so the first unclickable tab found picks the pager page to
				// return to.
				if (!re_chooseone.isClickable()) {
					mEnViewPage.setCurrentItem(0);
				} else {
					if (!re_choosetwo.isClickable()) {
						mEnViewPage.setCurrentItem(1);
					} else {
						if (!re_choosethree.isClickable()) {
							mEnViewPage.setCurrentItem(2);
						}
					}
				}
				// All three tabs become clickable again so normal paging works after search mode.
				re_chooseone.setClickable(true);
				re_choosetwo.setClickable(true);
				re_choosethree.setClickable(true);

				break;
			case R.id.iv_delete_choose_edit:
				doDeleteAllInput_forEdit();
				break;
			case R.id.re_chooseone_mfragment_choosebrand:
				if (!AppContext.getInstance().isLogin()) {
					ActivityLogin.openForResult(getActivity(), 1056);
				} else {
					// While the search box shows, a tab tap refilters the results by that category
					// instead of turning the pager.
					if (re_choosetype_edit.getVisibility() == View.VISIBLE) {
						turnThreeFragmentState(0);
						type = "0";
						searchBrandThreeType(type);
					} else {
						mEnViewPage.setCurrentItem(0);
						re_chooseone.setClickable(true);
					}

				}
				break;
			case R.id.re_chooseone_mfragment_choosebrandtwo:
				if (re_choosetype_edit.getVisibility() == View.VISIBLE) {
					turnThreeFragmentState(1);
					type = "1";
					searchBrandThreeType(type);
				} else {
					mEnViewPage.setCurrentItem(1);
				}
				break;
			case R.id.re_chooseone_mfragment_choosebrandthree:
				if (re_choosetype_edit.getVisibility() == View.VISIBLE) {
					turnThreeFragmentState(2);
					type = "2";
					searchBrandThreeType(type);
				} else {
					mEnViewPage.setCurrentItem(2);

				}
				break;

			default:
				break;
			}
		}

	};
	String net_flag;

	/**
	 * Posts the given brand ids and reports through the callback; the array is kept so that a
	 * success can store it in AppContext under "brandsid".
	 */
	final void saveChooseBrandData(final String[] brandNameId) {

		String postData = APIHelper.saveChooseBrandInfo_EditState(brandNameId);
		Log.d("tttt", "postData===="+postData);
		Installation_Pars pars = new Installation_Pars();

		NetRequestCallback callback = new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult failedResult) {
				failedResult.toastFailStr(getActivity());
				UIHelper.showAppToast(getActivity(), "上传失败！！");
			}

			@Override
			public void onSucceed(NetResult result) {
				Installation_bean rs = (Installation_bean) result;

				// Any ok value other than "1" does nothing: no toast, and the screen stays open.
				if ("1".equals(rs.ok)) {
					AppContext.getInstance().savePageData.put("brandsid", brandNameId);
					UIHelper.showAppToastLong(getActivity(), "上传成功！！");
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();

				}
			}

		};

		// Tagged with net_flag, so a text change in the search box cancels this upload if it is
		// still pending.
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://api.example/common/mapi/v250/?", postData, net_flag, pars);

		request.setCallBack(callback);
		request.doRequest();
	}

	List<String> upLoadData;

	@Subscribe
	public void changeType(FirstItemVisibleEvent event) {

		switch (event.eventId) {
		// Event id 19857 switches to page 1, but only while the tab view is shown, which is when
		// the search icon is visible.
		case 19857:
			if (re_serach_action.getVisibility() == View.VISIBLE) {
				mEnViewPage.setCurrentItem(1);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Copies the list into an array of the same size and order; an empty list gives a zero-length
	 * array.
	 */
	public String[] convert(List<String> shoujibrandIds) {
		String aa[] = new String[shoujibrandIds.size()];
		for (int i = 0; i < shoujibrandIds.size(); i++) {
			aa[i] = shoujibrandIds.get(i);
		}
		Log.d("tttt", "shoujibrandIds==" + aa.length);
		return aa;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row is kept in the dao field because createToMulteSearchResultEvent reads it.
		dao = (AttentionBrandDao) parent.getAdapter().getItem(position);
		if ("1".equals(fromType)) {
			FragmentProductsSearchResult_ConditionChanged_Event event2 = createToMulteSearchResultEvent();
			event2.condition_name = dao.attname;
			BusProvider.getInstance().post(event2);
		} else if ("2".equals(fromType)) {
			// Opens the product list for the single tapped brand, by its id and name.
			ActivityProdcutsList.openAsBrandInit(getActivity(), new String[] { dao.attbid }, dao.attname);
		} else {
			// For fromType values other than "1" and "2", a tap flips isfollow both in the row and
			// in the DAO. The DAO update uses uid, the same id that search and complete read.
			if ("1".equals(dao.isfollow)) {
				dao.isfollow = "0";

				AttentionBrandDao.updateAttentionBrands(uid, dao.attbid, "0");
			} else {

				dao.isfollow = "1";

				AttentionBrandDao.updateAttentionBrands(uid, dao.attbid, "1");
			}

			adapter.notifyDataSetChanged();
			// upLoadData works as a toggle set. Tapping the same brand twice removes its id again,
			// so cancel saves (as complete does) only when some follow state has a net change.
			if (upLoadData.contains(dao.attbid)){
				upLoadData.remove(dao.attbid);
			} else {
				upLoadData.add(dao.attbid);
			}
			
		}
	}

	private AttentionBrandDao dao;

	/**
	 * Builds a brand condition event (coditionType 1) from the dao field; onItemClick sets that
	 * field first and then adds the name.
	 */
	public FragmentProductsSearchResult_ConditionChanged_Event createToMulteSearchResultEvent() {

		FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
		event.coditionType = 1;
		event.condition_id = dao.attbid;

		return event;
	}

	private TextView complete;

	/**
	 * Highlights one tab: red text and a visible underline for the index, black text and hidden
	 * underlines for the rest; values outside 0 to 2 change nothing.
	 */
	public void turnThreeFragmentState(int important) {

		if (important == 0) {

			choose_one.setTextColor(Color.RED);
			choose_two.setTextColor(Color.BLACK);
			choose_three.setTextColor(Color.BLACK);

			line_tab1.setVisibility(View.VISIBLE);
			line_tab2.setVisibility(View.GONE);
			line_tab3.setVisibility(View.GONE);
		}
		if (important == 1) {
			choose_one.setTextColor(Color.BLACK);
			choose_two.setTextColor(Color.RED);
			choose_three.setTextColor(Color.BLACK);
			line_tab1.setVisibility(View.GONE);
			line_tab2.setVisibility(View.VISIBLE);
			line_tab3.setVisibility(View.GONE);

		}
		if (important == 2) {
			choose_one.setTextColor(Color.BLACK);
			choose_two.setTextColor(Color.BLACK);
			choose_three.setTextColor(Color.RED);

			line_tab1.setVisibility(View.GONE);
			line_tab2.setVisibility(View.GONE);
			line_tab3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inverse of turnEditState: hides the search box and results, shows the pager again, and keeps
	 * the type header hidden for fromType "1" as onCreateView does.
	 */
	public void turnBrandTypeShowState() {
		if ("1".equals(fromType)) {
			re_chooseBrand_type.setVisibility(View.GONE);
		} else {
			re_chooseBrand_type.setVisibility(View.VISIBLE);
		}
		re_choosetype_edit.setVisibility(View.GONE);
		fragment_choosebrand_fre.setVisibility(View.GONE);
		re_serach_action.setVisibility(View.VISIBLE);
		mEnViewPage.setVisibility(View.VISIBLE);
	}

	// 删除所有输入框数据
	final void doDeleteAllInput_forEdit() {
		// Setting empty text also fires any installed text watcher, whose empty branch hides the
		// delete icon.
		edit_choose_edit.setText("");
		doCleanListData();
	}

	public boolean isBrandSearchView() {

		return re_choosetype_edit.getVisibility() == View.VISIBLE;
	}

	/**
	 * With text in the box, queries brands matching it for uid and the given category and shows
	 * them in a new adapter, with a toast when nothing matches; with an empty box it installs the
	 * search listeners instead.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void getDataForSearch(String type) {

		if (!StringUtils.isEmpty(edit_choose_edit.getText().toString())) {

			list = AttentionBrandDao.getAll(edit_choose_edit.getText().toString(), uid,
					type);
			Log.d("tttt", "数据个数==" + list.size() + "===type===" + type);
			showInformation();
			adapter = new BrandQuckSearchAdapter(getActivity(), list,fromType);
			lv_frame_edit.setAdapter(adapter);

		} else {

			initSearchEditText();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void searchBrandThreeType(String type) {
		if (isBrandSearchView()) {

			if (type.equals("0")) {

				re_chooseone.setClickable(false);
				re_choosetwo.setClickable(true);
				re_choosethree.setClickable(true);

				getDataForSearch(type);
			}
			if (type.equals("1")) {
				re_chooseone.setClickable(true);
				re_choosetwo.setClickable(false);
				re_choosethree.setClickable(true);

				getDataForSearch(type);
			}
			if (type.equals("2")) {

				re_chooseone.setClickable(true);
				re_choosetwo.setClickable(true);
				re_choosethree.setClickable(false);

				getDataForSearch(type);
			}
		}

	}

	// 设置文本搜索关键文件
	final void initSearchEditText() {

		// Each keystroke reruns the DAO query with the field type, so a category tapped in search
		// mode applies to later typing.
		TextWatcher tw = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Cancels every request tagged net_flag before the text changes, including a
				// pending upload from saveChooseBrandData.
				VolleyUtils.getInstance().cancelRequest(net_flag);
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Empty text clears the results and hides the delete icon. A search with no hits
				// shows a toast and an empty list.
				if (edit_choose_edit.getText().toString() != null && !edit_choose_edit.getText().toString().equals("")) {
					((View) iv_delete_choose_edit.getParent()).setVisibility(View.VISIBLE);
					list = AttentionBrandDao.getAll(edit_choose_edit.getText().toString(), uid, type);
					if (list.size() == 0) {
						UIHelper.showAppToast(getActivity(), "没有找到相关产品");
					}
					adapter = new BrandQuckSearchAdapter(getActivity(),list,fromType);
					lv_frame_edit.setAdapter(adapter);
				} else {
					doCleanListData();
					((View) iv_delete_choose_edit.getParent()).setVisibility(View.GONE);
				}
			}
		};
		edit_choose_edit.addTextChangedListener(tw);

		edit_choose_edit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Search and enter are consumed by returning true; other actions return
						// false so default handling runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							if (StringUtils.isEmpty(edit_choose_edit.getText()
									.toString())) {

							} else {

							}
							return true;
						}
						return false;
					}
				});

		edit_choose_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the delete icon when text is present; losing focus leaves it
				// as it is.
				if (hasFocus) {
					if (!StringUtils.isEmpty(edit_choose_edit.getText()
							.toString())) {
						((View) iv_delete_choose_edit.getParent()).setVisibility(View.VISIBLE);
					}

				}
			}
		});
	}

	/**
	 * 清空列表数据
	 */
	final void doCleanListData() {
		
		// Before any search has run, list and adapter are null and nothing is cleared.
		if (list != null && adapter != null) {
			list.clear();
			adapter.notifyDataSetChanged();
		} 
	}

	// 进入编辑状态
	public void turnEditState() {
		// Switches to search mode: hides the search icon, type header and pager, and shows the
		// input row and the results frame.
		re_serach_action.setVisibility(View.GONE);
		re_chooseBrand_type.setVisibility(View.GONE);
		mEnViewPage.setVisibility(View.GONE);
		re_choosetype_edit.setVisibility(View.VISIBLE);
		fragment_choosebrand_fre.setVisibility(View.VISIBLE);
	}

	/**
	 * Expects list to be set; getDataForSearch calls it right after the DAO query.
	 */
	public void showInformation() {
		if (list.size() == 0) {
			UIHelper.showAppToast(getActivity(), "没有找到相关产品");
		}
	}
}
