/*
 * Shows a product search result list (FragmentProductsSearchResult) under a bar of three
 * conditions: price, sort, and brand-or-class. onCreate reads the start extras into mPcdy, mPfdy
 * and mPid according to initType, then builds two parameter sets: the condition request and the
 * result list. It adds the main fragment and fetches the condition lists. Condition taps are
 * enabled only once that fetch succeeds. Each condition opens as a panel fragment in its own
 * lazily inflated container, and opening one closes the others. Selections come back as bus events
 * in doConditionChangedEvent, which updates the matching parameter, rebuilds mResultPostData and
 * pushes it to the main fragment.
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
import com.mirara.gmmz.android.bean.AppCommEEResult;
import com.mirara.gmmz.android.bean.BrandIsGuanZhu;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.jsonparse.AppCommEEResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.BrandIsGuanZhu_Parse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsSearchCondition_Parse;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityProdcutsList extends ActivityBase implements
		View.OnClickListener {

	/**
	 * initType values, set by the static open* helpers. They decide which of mPcdy, mPfdy and mPid
	 * is read from the intent. They also decide whether the third panel lists brands
	 * (INITTYPE_CLASS) or classes (the other two).
	 */
	private static final int INITTYPE_CLASS = 1;
	private static final int INITTYPE_GONGXIAO = 2;
	private static final int INITTYPE_BRAND = 3;

	private RelativeLayout mRootLayout;
	private FragmentProductsSearchResult mMainFragment;
	/**
	 * Its tag holds "0" (not followed) or "1" (followed). The tag stays null until
	 * doBrandIsGuanZhu succeeds, and onClick ignores taps while it is null.
	 */
	ImageView mActionAddBrand;
	/** The word over mActionAddBrand: 关注 while not followed, 已关注 once followed. */
	TextView mActionAddBrandWord;

	private TextView mPrice_Text;
	TextView mSort_Text;
	private TextView mBrandOrClass_Text;

	private View mPrice_loseView;
	private View mSort_loseView;
	private View mBrandOrClass_loseView;

	/**
	 * Filled by doConditionNetWork only for brand and gongxiao starts. It is handed to the
	 * left-right panel when that panel is first created.
	 */
	List<ProductsSearchCondition.ClassCondition> mClassConditionData;

	/**
	 * Filled by doConditionNetWork only for class starts.
	 */
	List<ProductsSearchCondition.BrandCondition> mBrandConditionData;

	/**
	 * One inflated container per panel tag, created on first use and kept attached to mRootLayout
	 * from then on.
	 */
	private Map<String, View> mFragmentContainers;

	/**
	 * Built once in initData from the first entry of each start array. It is sent as the request
	 * parameter of doConditionNetWork.
	 */
	private String mConditionPostData;
	/**
	 * Rebuilt by createResultPostDataParams whenever a condition changes, and always for page 1.
	 */
	private Map<String, String> mResultPostData;

	private String mTitle;

	/**
	 * Tags every request of this activity so onDestroy can cancel them together through
	 * VolleyUtils.
	 */
	private final String net_flag = "" + this.hashCode();
	/**
	 * Stays INITTYPE_GONGXIAO when the intent carries no initType extra.
	 */
	int initType = INITTYPE_GONGXIAO;

	// 价格条件
	String[] mPrice_Condition;
	/**
	 * Not changed in this class; it is passed as the initial selection when the price panel is
	 * first built.
	 */
	private int mPricePositon = 0;
	private String mPriceFragment_Tag = "activity_prodcutslist_price";

	// 排序条件
	String[] mSort_Condition;
	private String mSortFragment_Tag = "activity_prodcutslist_sort";

	private int mSortPosition = 0;

	// 品牌或分类
	private String mBrandOrClassFragment_Tag = "activity_prodcutslist_brand";

	// 多条件POST请求的参数
	private String[] mPcdy;// 分类
	private String[] mPfdy;// 功效
	private String[] mPid;// 品牌
	/**
	 * 0 means no price condition; doConditionChangedEvent then puts the label back to 价格.
	 */
	private int mPpid;// 价格
	/**
	 * Starts at 3 (set in initData). doConditionNetWork labels the sort text from the entry whose
	 * id after "_" is "3", so the first label matches this value.
	 */
	private int mPst;// 排序

	/**
	 * A new receiver is made in each onResume and unregistered in onPause.
	 */
	private SearchResultEvent mResultEvent;
	/**
	 * In reply mode, list item clicks use ITEMCLICK_TYPE_POSTDATA. An app receiver is also
	 * registered in onCreate and released in onDestroy.
	 */
	private boolean isReply = false;
	/**
	 * Stays -1 unless a ForResult helper started the activity. Otherwise back and the left title
	 * action set result 1 before finishing.
	 */
	private int mRequestCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_activityproductslist);

		// initData must run first, because initView reads initType and mPid, and initMainFragment
		// and doConditionNetWork read the parameters it builds.
		initData();
		initView();
		if (isReply) {
			registAppReceiver();
		}
		initMainFragment();
		doConditionNetWork();

		// After recreation the FragmentManager restores any condition panels. Their containers are
		// inflated only on demand and do not exist in the new view tree, so the panels are removed
		// and later taps build fresh ones.
		if (savedInstanceState != null) {

			FragmentManager manager = getSupportFragmentManager();
			Fragment priceFrag = manager
					.findFragmentByTag(mPriceFragment_Tag);
			Fragment brandOrClassFrag = manager
					.findFragmentByTag(mBrandOrClassFragment_Tag);
			Fragment sortFrag = manager
					.findFragmentByTag(mSortFragment_Tag);
			if (priceFrag != null) {
				manager.beginTransaction().remove(priceFrag).commit();
			}
			if (brandOrClassFrag != null) {
				manager.beginTransaction().remove(brandOrClassFrag)
						.commit();
			}
			if (sortFrag != null) {
				manager.beginTransaction().remove(sortFrag).commit();
			}
		}

	}

	/**
	 * Example: openAsBrandInit with {"12"} gives mPid {"12"}, mPcdy {} and mPfdy null. Each known
	 * initType sets the array it does not read to null or empty. An unknown initType leaves all
	 * three arrays null.
	 */
	private void initData() {
		mFragmentContainers = new HashMap<String, View>();

		Intent data = getIntent();
		mTitle = data.getStringExtra("title");
		initType = data.getIntExtra("initType", INITTYPE_GONGXIAO);
		isReply = data.getBooleanExtra("isReply", false);
		mRequestCode = data.getIntExtra("requestCode", -1);

		mPst = 3;
		mPpid = 0;

		if (initType == INITTYPE_CLASS) {
			mPcdy = data.getStringArrayExtra("pcdy");

			mPfdy = null;
			mPid = new String[0];

		} else if (initType == INITTYPE_GONGXIAO) {
			mPfdy = data.getStringArrayExtra("pfdy");

			mPid = null;
			mPcdy = new String[0];

		} else if (initType == INITTYPE_BRAND) {
			mPid = data.getStringArrayExtra("bdy");

			mPfdy = null;
			mPcdy = new String[0];
		}

		// Both builders read the arrays set above, so they must come after them.
		createConditionPostDataParams();
		createResultPostDataParams();
	}

	private void initView() {
		mRootLayout = (RelativeLayout) findViewById(R.id.activity_productslist_rootlayout);

		View condition_layout = findViewById(R.id.activity_product_list_search_condition);

		mPrice_Text = (TextView) condition_layout
				.findViewById(R.id.activity_productsconditon_price_textview);
		mPrice_Text.setTypeface(AppContext.getInstance().getTypeface());

		mSort_Text = (TextView) condition_layout
				.findViewById(R.id.activity_productsconditon_sort_textview);
		mSort_Text.setTypeface(AppContext.getInstance().getTypeface());

		mBrandOrClass_Text = (TextView) condition_layout
				.findViewById(R.id.activity_productsconditon_brandorclasscondition_textview);

		mBrandOrClass_Text.setTypeface(AppContext.getInstance().getTypeface());

		// The label matches the panel kind built in getBrandOrClassFragment. It is also the
		// "nothing chosen" text that doConditionChangedEvent cases 1 and 2 compare against.
		if (initType == INITTYPE_BRAND) {
			mBrandOrClass_Text.setText("分类");
		} else if (initType == INITTYPE_GONGXIAO) {
			mBrandOrClass_Text.setText("分类");
		} else if (initType == INITTYPE_CLASS) {
			mBrandOrClass_Text.setText("品牌");
		}

		// Taps stay off until doConditionNetWork has stored the condition lists.
		disableConditionClick();

		View titlebar = findViewById(R.id.actionbar);

		TextView titletext = (TextView) titlebar
				.findViewById(R.id.actionbar_title_textview);
		titletext.setText(mTitle);

		titlebar.findViewById(R.id.actionbar_left_image_action).setOnClickListener(
				this);
		mActionAddBrand = (ImageView) titlebar
				.findViewById(R.id.actionbar_right_image_action);

		mActionAddBrand.setOnClickListener(this);
		mActionAddBrandWord = (TextView) titlebar.findViewById(R.id.actionbar_right_image_word);

		// Follow state is fetched only for a brand start with a logged-in user and at least one
		// brand id. In every other case the right action gets no tag and its taps do nothing.
		if (initType == INITTYPE_BRAND) {
			if (AppContext.getInstance().isLogin() && checkBrands()) {

				doBrandIsGuanZhu();

			}
		}

	}

	/**
	 * Builds the container from the shared layout, places it below the condition bar with
	 * RelativeLayout.BELOW, adds it to the root and caches it by tag. Inflating with the root as
	 * parent but not attached yields RelativeLayout.LayoutParams, which the cast relies on.
	 */
	private View getFragmentContainerView(String tag) {

		View v = mFragmentContainers.get(tag);
		if (v == null) {
			v = LayoutInflater.from(this).inflate(
					R.layout.viewbox_productscondition_fragmentcontainer,
					mRootLayout, false);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
			params.addRule(RelativeLayout.BELOW,
					R.id.activity_product_list_search_condition);
			mFragmentContainers.put(tag, v);
			mRootLayout.addView(v);
		}
		return v;
	}

	/**
	 * Reuses a main fragment restored under its class-name tag; otherwise it adds a new one built
	 * from mResultPostData. executePendingTransactions attaches it at once, so mMainFragment is
	 * live before any condition event reaches updateMulteSearchCondition.
	 */
	private void initMainFragment() {
		FragmentManager manager = getSupportFragmentManager();
		final String tag = FragmentProductsSearchResult.class
				.getName();
		FragmentProductsSearchResult fragment = (FragmentProductsSearchResult) manager
				.findFragmentByTag(tag);
		if (fragment == null) {

			if (isReply) {
				fragment = FragmentProductsSearchResult
						.newMulteConditonInstance(mResultPostData,
								FragmentProductsSearchResult.ITEMCLICK_TYPE_POSTDATA);
			} else
				fragment = FragmentProductsSearchResult
						.newMulteConditonInstance(mResultPostData,
								FragmentProductsSearchResult.ITEMCLICK_TYPE_OPEN);

			FragmentTransaction translation = manager.beginTransaction();
			translation.add(
					R.id.activity_productslist_fragmentcontainer_content, fragment, tag);

			translation.commit();
			manager.executePendingTransactions();
		}

		mMainFragment = fragment;
	}

	/**
	 * Returns the panel already in the manager, or a new one built from the list stored by
	 * doConditionNetWork: brands for class starts, classes otherwise. A new instance is not added
	 * here; the show method adds it.
	 */
	private FragmentProductsLeftRightCondition getBrandOrClassFragment() {
		FragmentProductsLeftRightCondition mLeftRightFragment = (FragmentProductsLeftRightCondition) getSupportFragmentManager()
				.findFragmentByTag(mBrandOrClassFragment_Tag);

		if (mLeftRightFragment == null) {
			if (initType == INITTYPE_CLASS) {
				mLeftRightFragment = FragmentProductsLeftRightCondition
						.newBrandConditionInstance(mBrandConditionData, true);
			} else if (initType == INITTYPE_GONGXIAO
					|| initType == INITTYPE_BRAND) {
				mLeftRightFragment = FragmentProductsLeftRightCondition
						.newClassConditionInstance(mClassConditionData, true);
			}
		}
		return mLeftRightFragment;

	}

	/**
	 * Uses the resource array only while the condition request has not filled mPrice_Condition.
	 * Padding is reset on the found or new fragment alike.
	 */
	private FragmentProdcutsConditionsSample getPriceFragment() {
		if (mPrice_Condition == null) {
			mPrice_Condition = getResources().getStringArray(
					R.array.products_search_condition_pry);
		}

		Fragment temp = getSupportFragmentManager().findFragmentByTag(
				mPriceFragment_Tag);
		FragmentProdcutsConditionsSample fragment = null;
		if (temp == null) {
			fragment = FragmentProdcutsConditionsSample.newInstance(
					mPrice_Condition,
					"price",
					mPricePositon);
		}

		else {
			fragment = (FragmentProdcutsConditionsSample) temp;
		}

		fragment.setPaddingLeft(0);
		fragment.setPaddingRight(0);

		return fragment;
	}

	private FragmentProdcutsConditionsSample getSortFragment() {
		if (mSort_Condition == null) {
			mSort_Condition = getResources().getStringArray(
					R.array.products_search_condition_sty);
		}

		FragmentProdcutsConditionsSample fragment = null;
		Fragment temp = getSupportFragmentManager().findFragmentByTag(
				mSortFragment_Tag);

		if (temp == null) {
			fragment = FragmentProdcutsConditionsSample.newInstance(
					mSort_Condition,
					"sort",
					mSortPosition);

		}

		else
			fragment = (FragmentProdcutsConditionsSample) temp;

		fragment.setPaddingLeft(0);
		fragment.setPaddingRight(0);

		return fragment;
	}

	/**
	 * Drops the first character and the last two. Example: "ABCDE" becomes "BC". Names shorter
	 * than three characters make substring throw.
	 */
	final String createSortShowStr(String cr_name) {
		return cr_name.substring(1, cr_name.length() - 2);
	}

	/**
	 * Clearing the listeners as well as clickable leaves taps on the condition texts with no
	 * effect.
	 */
	private void disableConditionClick() {
		mSort_Text.setClickable(false);
		mPrice_Text.setClickable(false);
		mBrandOrClass_Text.setClickable(false);

		mSort_Text.setOnClickListener(null);
		mPrice_Text.setOnClickListener(null);
		mBrandOrClass_Text.setOnClickListener(null);

	}

	final void enableConditionClick() {
		mSort_Text.setClickable(true);
		mPrice_Text.setClickable(true);
		mBrandOrClass_Text.setClickable(true);

		mSort_Text.setOnClickListener(this);
		mPrice_Text.setOnClickListener(this);
		mBrandOrClass_Text.setOnClickListener(this);

	}

	/**
	 * Does nothing unless the panel is visible. Pins the panel view's layout height to its current
	 * pixel height before the hide. executePendingTransactions applies the hide at once, so later
	 * isVisible checks see it.
	 */
	private void hidePriceFragment() {
		FragmentProdcutsConditionsSample mPriceFragment = getPriceFragment();
		if (mPriceFragment.isVisible()) {

			View container = getFragmentContainerView(mPriceFragment_Tag);

			// panel id assigned in showPriceFragment
			View temp = container.findViewById(11);

			// The panel is visible only after showPriceFragment renamed it to 11, so this lookup
			// finds it.
			temp.getLayoutParams().height = temp.getHeight();

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction translation = manager.beginTransaction();
			translation.setCustomAnimations(R.anim.slideleft_in,
					R.anim.slideleft_out);
			translation.hide(mPriceFragment);

			translation.commitAllowingStateLoss();
			manager.executePendingTransactions();
			hideLoseView(mPrice_loseView);

		}
	}

	/**
	 * Acts as a toggle: an open panel is closed, otherwise the other panels are closed first so at
	 * most one stays open.
	 */
	private void showPriceFragment() {
		FragmentProdcutsConditionsSample mPriceFragment = getPriceFragment();

		if (mPriceFragment.isVisible()) {
			AppDebugLog.logSystemOut("价格fragment可见");
			hidePriceFragment();
		} else {
			if (isSortFragmentShow())
				hideSortFragment();
			if (isBrandOrClassFragmentShow())
				hideBrandOrClassFragment();

			View container = getFragmentContainerView(mPriceFragment_Tag);

			// each condition container gets its own ids so the panels stay distinguishable
			View temp = container.findViewById(R.id.fl_container_uicom_menu_fragment);

			// Renaming happens on the first call only. Later calls find no view with the layout
			// id, so the else branch below reuses the stored mPrice_loseView.
			if (temp != null)
				temp.setId(11);

			View lose = container.findViewById(R.id.v_lose_uicom_menu_fragment);

			if (lose != null) {
				lose.setId(111);
				mPrice_loseView = lose;
				mPrice_loseView.setVisibility(View.VISIBLE);
			} else {
				mPrice_loseView.setVisibility(View.VISIBLE);

			}

			// Routes taps on the overlay to onClick, which closes this panel.
			mPrice_loseView.setOnClickListener(this);
			// The container becomes the last child, drawn above the list. It stays attached (from
			// getFragmentContainerView on): a list detached and added again takes no taps until it is
			// laid out anew.
			container.bringToFront();
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction translation = manager.beginTransaction();
			translation.setCustomAnimations(R.anim.slideleft_in,
					R.anim.slideleft_out);
			// Added into container 11 the first time, and shown on later opens.
			if (mPriceFragment.isAdded()) {
				translation.show(mPriceFragment);
			} else {
				translation.add(11,
						mPriceFragment, mPriceFragment_Tag);
			}

			translation.commitAllowingStateLoss();

			manager.executePendingTransactions();

		}
	}

	/**
	 * Looks up by tag only, so unlike getPriceFragment it never builds a fragment.
	 */
	private boolean isPriceFragmentShow() {
		Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
				mPriceFragment_Tag);
		if (mFragment != null && mFragment.isVisible())
			return true;
		return false;
	}

	/**
	 * Same steps as hidePriceFragment, for the sort panel with panel id 22.
	 */
	private void hideSortFragment() {
		FragmentProdcutsConditionsSample mSortFragment = getSortFragment();
		if (mSortFragment.isVisible()) {

			View container = getFragmentContainerView(mSortFragment_Tag);

			// panel id assigned in showSortFragment
			View temp = container.findViewById(22);

			temp.getLayoutParams().height = temp.getHeight();

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction translation = manager.beginTransaction();

			translation.setCustomAnimations(R.anim.slideleft_in,
					R.anim.slideleft_out);
			translation.hide(mSortFragment);

			translation.commitAllowingStateLoss();
			manager.executePendingTransactions();

			hideLoseView(mSort_loseView);

		}
	}

	/**
	 * Same steps as showPriceFragment, for the sort panel, with ids 22 for the panel and 222 for
	 * the overlay.
	 */
	private void showSortFragment() {
		FragmentProdcutsConditionsSample mSortFragment = getSortFragment();

		if (mSortFragment.isVisible()) {
			hideSortFragment();
		} else {
			if (isPriceFragmentShow())
				hidePriceFragment();
			if (isBrandOrClassFragmentShow())
				hideBrandOrClassFragment();

			View container = getFragmentContainerView(mSortFragment_Tag);

			View temp = container.findViewById(R.id.fl_container_uicom_menu_fragment);

			if (temp != null) {
				temp.setId(22);
			}

			View lose = container.findViewById(R.id.v_lose_uicom_menu_fragment);

			if (lose != null) {
				lose.setId(222);
				mSort_loseView = lose;
				mSort_loseView.setVisibility(View.VISIBLE);
			} else {
				mSort_loseView.setVisibility(View.VISIBLE);
			}

			mSort_loseView.setOnClickListener(this);
			container.bringToFront();
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction translation = manager.beginTransaction();

			translation.setCustomAnimations(R.anim.slideleft_in,
					R.anim.slideleft_out);
			if (mSortFragment.isAdded()) {

				translation.show(mSortFragment);

			} else {

				translation.add(22,
						mSortFragment, mSortFragment_Tag);

			}
			translation.commitAllowingStateLoss();
			manager.executePendingTransactions();

		}
	}

	private boolean isSortFragmentShow() {

		Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
				mSortFragment_Tag);
		if (mFragment != null && mFragment.isVisible())
			return true;
		return false;
	}

	private boolean isBrandOrClassFragmentShow() {
		Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
				mBrandOrClassFragment_Tag);
		if (mFragment != null && mFragment.isVisible())
			return true;
		return false;
	}

	/**
	 * A fragment just built by getBrandOrClassFragment is not added, so it is not visible and
	 * nothing happens.
	 */
	private void hideBrandOrClassFragment() {
		FragmentProductsLeftRightCondition mBrandOrClassFragment = getBrandOrClassFragment();

		if (mBrandOrClassFragment.isVisible()) {

			View container = getFragmentContainerView(mBrandOrClassFragment_Tag);

			// panel id assigned in showBrandOrClassFragment
			View temp = container.findViewById(33);

			temp.getLayoutParams().height = temp.getHeight();

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction translation = manager.beginTransaction();

			translation.setCustomAnimations(R.anim.slideleft_in,
					R.anim.slideleft_out);
			translation.hide(mBrandOrClassFragment);

			translation.commitAllowingStateLoss();
			manager.executePendingTransactions();

			hideLoseView(mBrandOrClass_loseView);

		}
	}

	/**
	 * Same steps as showPriceFragment, with ids 33 for the panel and 333 for the overlay.
	 */
	private void showBrandOrClassFragment() {
		FragmentProductsLeftRightCondition mBrandOrClassFragment = getBrandOrClassFragment();

		if (mBrandOrClassFragment.isVisible()) {
			hideBrandOrClassFragment();
		} else {
			if (isPriceFragmentShow())
				hidePriceFragment();
			if (isSortFragmentShow())
				hideSortFragment();
			View container = getFragmentContainerView(mBrandOrClassFragment_Tag);

			View temp = container.findViewById(R.id.fl_container_uicom_menu_fragment);

			if (temp != null)
				temp.setId(33);

			View lose = container.findViewById(R.id.v_lose_uicom_menu_fragment);

			if (lose != null) {
				lose.setId(333);
				mBrandOrClass_loseView = lose;
				mBrandOrClass_loseView.setVisibility(View.VISIBLE);

			} else {
				mBrandOrClass_loseView.setVisibility(View.VISIBLE);

			}

			mBrandOrClass_loseView.setOnClickListener(this);
			container.bringToFront();
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction translation = manager.beginTransaction();

			translation.setCustomAnimations(R.anim.slideleft_in,
					R.anim.slideleft_out);
			if (mBrandOrClassFragment.isAdded()) {

				translation.show(mBrandOrClassFragment);
			} else {

				translation.add(
						33,
						mBrandOrClassFragment, mBrandOrClassFragment_Tag);
			}

			translation.commitAllowingStateLoss();
			manager.executePendingTransactions();

		}

	}

	/**
	 * The overlay goes GONE 550 ms after the hide, so it keeps taking taps meant for the list for
	 * that long.
	 */
	private void hideLoseView(final View loseView) {

		mRootLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				loseView.setVisibility(View.GONE);

			}
		}, 550L);
	}

	/**
	 * Overlay views are checked first, then the condition texts, then the title bar actions. An
	 * overlay tap only closes its own panel.
	 */
	@Override
	public void onClick(View v) {
		if (v == mBrandOrClass_loseView) {
			if (isBrandOrClassFragmentShow()) {
				hideBrandOrClassFragment();
			}
		} else if (v == mSort_loseView) {
			if (isSortFragmentShow()) {
				hideSortFragment();
			}
		} else if (v == mPrice_loseView) {
			if (isPriceFragmentShow())
				hidePriceFragment();

		} else if (v == mPrice_Text) {
			showPriceFragment();

		} else if (v == mSort_Text) {

			showSortFragment();

		} else if (v == mBrandOrClass_Text) {
			showBrandOrClassFragment();
		} else if (v.getId() == R.id.actionbar_left_image_action) {

			// A result is set only when a ForResult helper supplied a request code.
			if (-1 != mRequestCode) {
				setResult(1);
			}
			finish();
		} else if (v == mActionAddBrand) {

			// "0" sends a follow and "1" a cancel. The button is disabled before the request, and
			// both callbacks of either request enable it again, so it cannot be sent twice at
			// once.
			String tag = (String) mActionAddBrand.getTag();

			if (tag != null) {
				mActionAddBrand.setEnabled(false);
				if (tag.equals("0")) 
					doGuanZhuBrand();
				 else if (tag.equals("1"))
					doCancelGuanZhu();
			}

		}

	}

	/**
	 * Cancels the follow for the first brand id. When ee is "1" it restores the not-followed icon,
	 * word and tag "0"; any other ee is shown as an error.
	 */
	public void doCancelGuanZhu() {

		String qxguanzhu_url = APIHelper
				.getCancelBrandGuanZhi(mPid[0]);
		AppCommEEResult_Parse parse = new AppCommEEResult_Parse();
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/?c=mapi", qxguanzhu_url, net_flag, parse);

		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onSucceed(NetResult r) {
				AppCommEEResult result = (AppCommEEResult) r;
				if ("1".equals(result.getEe())) {
					mActionAddBrand
							.setImageResource(R.drawable.actionbar_addbrand);
					mActionAddBrandWord.setText("关注");
					mActionAddBrand.setTag("0");
					UIHelper.showAppToast(ActivityProdcutsList.this, "取消关注成功");
				} else {
					UIHelper.showEEErorr(ActivityProdcutsList.this,
							result.getEe());
				}
				mActionAddBrand.setEnabled(true);
			}

			@Override
			public void onFailed(NetFailedResult result) {
				mActionAddBrand.setEnabled(true);
				result.toastFailStr(ActivityProdcutsList.this);

			}
		});

		request.doRequest();
	}

	/**
	 * Follows the first brand id. When ee is "1" it switches to the followed icon, word and tag
	 * "1"; the failure paths match doCancelGuanZhu.
	 */
	private void doGuanZhuBrand() {
		String brand_url = APIHelper.getGuanZhuBrand(new String[] { mPid[0]
				+ "" });

		AppCommEEResult_Parse parse = new AppCommEEResult_Parse();

		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/?c=mapi", brand_url, net_flag, parse);

		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onSucceed(NetResult r) {
				AppCommEEResult result = (AppCommEEResult) r;
				if ("1".equals(result.getEe())) {
					mActionAddBrand.setImageResource(R.drawable.actionbar_addedbrand);
					mActionAddBrandWord.setText("已关注");
					mActionAddBrand.setTag("1");
					UIHelper.showAppToast(ActivityProdcutsList.this, "关注成功");
				} else {
					UIHelper.showEEErorr(ActivityProdcutsList.this,
							result.getEe());
				}
				mActionAddBrand.setEnabled(true);
			}

			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(ActivityProdcutsList.this);
				mActionAddBrand.setEnabled(true);

			}
		});

		request.doRequest();

	}

	/**
	 * Otto delivers this only between onResume and onPause. Choosing the current value just closes
	 * the panel. Any other choice updates the label and parameter, rebuilds mResultPostData,
	 * refreshes the main fragment, then closes the panel. coditionType values outside 0 to 3 are
	 * ignored.
	 */
	@Subscribe
	public void doConditionChangedEvent(
			FragmentProductsSearchResult_ConditionChanged_Event event) {
		byte coditionType = event.coditionType;
		String condition_name = event.condition_name;
		String condition_id = event.condition_id;

		switch (coditionType) {
		case 0:
			// condition_id must be numeric here. Example: id "2" named X sets the label to X and
			// mPpid to 2, while id "0" sets the label back to 价格.
			int parseInt = Integer.parseInt(condition_id);
			if (parseInt == mPpid) {
				hidePriceFragment();
			} else {

				if (parseInt == 0) {
					mPrice_Text.setText("价格");
				} else
					mPrice_Text.setText(condition_name);

				mPpid = parseInt;

				createResultPostDataParams();
				mMainFragment.updateMulteSearchCondition(mResultPostData);
				hidePriceFragment();
			}
			break;
		case 1:
			// "-1" resets the brand condition: the label goes back to 品牌 and mPid becomes empty.
			// Repeats are detected by label text, not id, so two brands with the same name count
			// as the same choice.
			if (condition_id.equals("-1")) {
				if (mBrandOrClass_Text.getText().toString().equals("品牌")) {
					hideBrandOrClassFragment();
					break;
				} else {
					mBrandOrClass_Text.setText("品牌");
					mPid = new String[0];
				}

			} else {
				if (mBrandOrClass_Text.getText().toString()
						.equals(condition_name)) {
					hideBrandOrClassFragment();
					break;
				} else {
					mBrandOrClass_Text.setText(condition_name);
					mPid = new String[] { condition_id };

				}
			}
			createResultPostDataParams();
			mMainFragment.updateMulteSearchCondition(mResultPostData);
			hideBrandOrClassFragment();
			break;
		// Same rules as case 1, applied to classes with the 分类 label and mPcdy.
		case 2:
			if (condition_id.equals("-1")) {
				if (mBrandOrClass_Text.getText().toString().equals("分类")) {
					hideBrandOrClassFragment();
					break;
				} else {
					mBrandOrClass_Text.setText("分类");
					mPcdy = new String[0];
				}

			} else {
				if (mBrandOrClass_Text.getText().toString()
						.equals(condition_name)) {
					hideBrandOrClassFragment();
					break;
				} else {
					mBrandOrClass_Text.setText(condition_name);
					mPcdy = new String[] { condition_id };

				}
			}

			createResultPostDataParams();
			mMainFragment.updateMulteSearchCondition(mResultPostData);
			hideBrandOrClassFragment();
			break;

		// Compares the numeric id with mPst; the label text is cut from the name by
		// createSortShowStr.
		case 3:
			parseInt = Integer.parseInt(condition_id);
			if (parseInt == mPst) {
				hideSortFragment();

			} else {
				mSort_Text.setText(createSortShowStr(condition_name));
				mPst = parseInt;
				createResultPostDataParams();
				mMainFragment.updateMulteSearchCondition(mResultPostData);
				hideSortFragment();
			}
			break;
		}

	}

	/**
	 * ActivityBase handles the selected item first, then this list closes.
	 */
	@Override
	public void productListItemClick(SearchResult selected) {
		super.productListItemClick(selected);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with net_flag, including the condition and follow requests.
		VolleyUtils.getInstance().cancelRequest(net_flag);
		// Paired with the registration in onCreate, which also runs only in reply mode.
		if (isReply)
			unReistAppReceiver();
	}

	/**
	 * Back closes an open panel first, checking brand-or-class, then sort, then price. Only with
	 * no panel open does it leave, setting result 1 when started for a result.
	 */
	@Override
	public void onBackPressed() {

		if (isBrandOrClassFragmentShow())
			hideBrandOrClassFragment();
		else if (isSortFragmentShow())
			hideSortFragment();
		else if (isPriceFragmentShow())
			hidePriceFragment();
		else {
			if (-1 != mRequestCode) {
				setResult(1);
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so condition events and no-result toasts reach this activity only
		// while it is in the foreground.
		BusProvider.getInstance().unregister(this);
		if (mResultEvent != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mResultEvent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
		mResultEvent = new SearchResultEvent(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mResultEvent,
				new IntentFilter(FragmentProductsSearchResult.EVENT_ACTION));
	}

	/**
	 * Sends only the first entry of each array, or null when the array is null or empty. Example:
	 * a brand start with {"12"} sends pcdy null, pfdy null and bdy "12".
	 */
	private void createConditionPostDataParams() {
		String pcdy = mPcdy != null && mPcdy.length > 0 ? mPcdy[0] : null;
		String pfdy = mPfdy != null && mPfdy.length > 0 ? mPfdy[0] : null;
		String bdy = checkBrands() ? mPid[0] : null;

		mConditionPostData = APIHelper.getConditionRequestParamters(pcdy, pfdy,
				bdy);

	}

	/**
	 * Unlike the condition request, whole arrays are sent, plus the current sort, price and page
	 * 1.
	 */
	private void createResultPostDataParams() {

		mResultPostData = APIHelper.getMulteSearchParamters(mPid, mPcdy, mPfdy,
				mPst, mPpid, 1);

	}

	/**
	 * Guards every read of mPid[0] in this class.
	 */
	private boolean checkBrands() {
		return mPid != null && mPid.length >= 1 ? true : false;
	}

	/**
	 * On ee "1" the server lists replace any resource arrays, the brand or class list is stored by
	 * initType, the sort label is set, and condition taps are enabled. On a bad ee or a failed
	 * request only a toast appears and the taps stay off.
	 */
	private void doConditionNetWork() {
		String url = mConditionPostData;
		ProductsSearchCondition_Parse parse = new ProductsSearchCondition_Parse();

		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/?c=mapi", url, net_flag, parse);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult r) {
				ProductsSearchCondition condition = (ProductsSearchCondition) r;
				if (condition.getEe().equals("1")) {

					mPrice_Condition = condition.getPry();
					mSort_Condition = condition.getSty();
					if (initType == INITTYPE_CLASS) {
						mBrandConditionData = condition.getBrandConditionList();
					} else if (initType == INITTYPE_BRAND
							|| initType == INITTYPE_GONGXIAO) {
						mClassConditionData = condition.getClassConditionList();
					}

					// Entries look like name_id. Example: "ABCDE_3" splits to {"ABCDE","3"},
					// giving the label "BC". Only the first entry with id "3" is used, and with
					// none the label is left as it was.
					for (String p : mSort_Condition) {
						String[] temp = p.split("_");

						if (temp.length > 1 && temp[1].equals("3")) {
							mSort_Text.setText(createSortShowStr(temp[0]));
							break;
						}
					}
					enableConditionClick();

				} else {
					UIHelper.showEEErorr(ActivityProdcutsList.this, ((condition
							.getEe()) + ""));
				}

			}

			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(ActivityProdcutsList.this);

			}
		});

		request.doRequest();

	}
	/**
	 * Shows the title action and sets its icon, word and tag from the server's follow state. The
	 * tag set here is what lets onClick toggle the follow.
	 */
	private void doBrandIsGuanZhu() {
		String url = APIHelper.getBrandIsGuanzhu(mPid[0]);
		BrandIsGuanZhu_Parse parse = new BrandIsGuanZhu_Parse();

		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/?c=mapi", url, net_flag, parse);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult r) {
				BrandIsGuanZhu brandIsGuanZhu = (BrandIsGuanZhu) r;

				if ("1".equals(brandIsGuanZhu.getEe())) {
					if (brandIsGuanZhu.isGuanZhu()) {
						mActionAddBrand
								.setImageResource(R.drawable.actionbar_addedbrand);
						mActionAddBrandWord.setText("已关注");
						mActionAddBrand.setVisibility(View.VISIBLE);
						mActionAddBrand.setTag("1");
					}

					else {
						mActionAddBrand.setImageResource(R.drawable.actionbar_addbrand);
						mActionAddBrandWord.setText("关注");

						mActionAddBrand.setVisibility(View.VISIBLE);
						mActionAddBrand.setTag("0");
					}
				} else {
					UIHelper.showEEErorr(ActivityProdcutsList.this,
							brandIsGuanZhu.getEe());

				}

			}

			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(ActivityProdcutsList.this);

			}
		});

		request.doRequest();
	}
	
	/**
	 * Each start helper fills initType, the matching array extra (pfdy, pcdy or bdy), the title
	 * and isReply. The AsReply variants set isReply true.
	 */
	public static void openAsGongXiaoInit(Context context, String[] gongxiao,
			String title) {
		Intent intent = new Intent();

		intent.putExtra("pfdy", gongxiao);

		intent.putExtra("initType", INITTYPE_GONGXIAO);
		intent.putExtra("title", title);
		intent.putExtra("isReply", false);
		intent.setClass(context, ActivityProdcutsList.class);
		context.startActivity(intent);
	}

	public static void openAsGongXiaoInitAsReply(Context context,
			String[] gongxiao, String title) {
		Intent intent = new Intent();

		intent.putExtra("pfdy", gongxiao);

		intent.putExtra("initType", INITTYPE_GONGXIAO);

		intent.putExtra("title", title);
		intent.putExtra("isReply", true);
		intent.setClass(context, ActivityProdcutsList.class);
		context.startActivity(intent);
	}

	public static void openAsClassInit(Context context, String[] model,
			String title) {
		Intent intent = new Intent();

		intent.putExtra("pcdy", model);
		intent.putExtra("initType", INITTYPE_CLASS);
		intent.putExtra("title", title);
		intent.putExtra("isReply", false);
		intent.setClass(context, ActivityProdcutsList.class);
		context.startActivity(intent);

	}

	public static void openAsClassInitAsReply(Context context, String[] model,
			String title) {
		Intent intent = new Intent();

		intent.putExtra("pcdy", model);
		intent.putExtra("initType", INITTYPE_CLASS);
		intent.putExtra("title", title);
		intent.putExtra("isReply", true);
		intent.setClass(context, ActivityProdcutsList.class);
		context.startActivity(intent);

	}

	public static void openAsBrandInit(Context context, String[] brand,
			String title) {
		Intent intent = new Intent();

		intent.putExtra("bdy", brand);
		intent.putExtra("initType", INITTYPE_BRAND);
		intent.putExtra("title", title);
		intent.putExtra("isReply", false);
		intent.setClass(context, ActivityProdcutsList.class);
		context.startActivity(intent);

	}

	public static void openAsBrandInitAsReply(Context context, String[] brand,
			String title) {
		Intent intent = new Intent();

		intent.putExtra("bdy", brand);
		intent.putExtra("initType", INITTYPE_BRAND);
		intent.putExtra("title", title);
		intent.putExtra("isReply", true);
		intent.setClass(context, ActivityProdcutsList.class);
		context.startActivity(intent);

	}

	/**
	 * ForResult variants also put requestCode, which makes back and the left title action set
	 * result 1 on leaving.
	 */
	public static void openAsBrandInitForResult(
			android.support.v4.app.Fragment fragment, int requestCode,
			String[] brand, String title) {
		Intent intent = new Intent();

		intent.putExtra("bdy", brand);
		intent.putExtra("initType", INITTYPE_BRAND);
		intent.putExtra("title", title);
		intent.putExtra("isReply", false);
		intent.setClass(fragment.getActivity(), ActivityProdcutsList.class);
		intent.putExtra("requestCode", requestCode);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void openAsBrandInitAsReplyForResult(
			android.support.v4.app.Fragment fragment, int requestCode,
			String[] brand, String title) {
		Intent intent = new Intent();

		intent.putExtra("bdy", brand);
		intent.putExtra("initType", INITTYPE_BRAND);
		intent.putExtra("title", title);
		intent.putExtra("isReply", true);
		intent.setClass(fragment.getActivity(), ActivityProdcutsList.class);
		intent.putExtra("requestCode", requestCode);
		fragment.startActivityForResult(intent, requestCode);
	}
}
