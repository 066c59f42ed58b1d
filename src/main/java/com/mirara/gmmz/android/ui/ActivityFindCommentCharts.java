/*
 * Shows a row of up to seven chart tabs above a FragmentProductsSearchResult that displays the
 * chart of the selected tab. The tabs come from a server list of "id:label" strings. On first
 * launch doChartTagsWork fetches the list. showViewByResultData then labels the tabs and sizes the
 * underline, and initFragment adds the fragment for the first id. Clicking a tab records its
 * position and slides the underline from the current tab; when the slide ends, doResult passes
 * that tab's id to the fragment. The tag list, reply flag and position are saved, so recreation
 * rebuilds the tabs without a request and replays the slide after a short delay.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataByVersionAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsChartTagsList;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.jsonparse.ProductsChartTagsList_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityFindCommentCharts extends ActivityBase implements
		View.OnClickListener {
	private FragmentProductsSearchResult mFragment;
	private TextView mHF_TextView;
	private TextView mCZ_TextView;
	private TextView mXS_TextView;
	private TextView mMT_TextView;
	private TextView mNS_TextView;
	private TextView mMF_TextView;
	private TextView mMY_TextView;
	/**
	 * The tab the underline sits under. It starts at mHF_TextView in initView and changes only in
	 * dispatchAnimator.
	 */
	View mCurrentShow;
	private View mLine_View;
	private View mTagsLayout;
	/**
	 * Each entry is split on ":": the part before becomes the tab's id tag and the part after its
	 * text. For example "12:Name" gives text "Name" and tag "12".
	 */
	String[] mTagValues;
	boolean mIsReply = false;
	/**
	 * Tab index 0 to 6, in the same order as onClick and recoveryMudiView; saved and restored
	 * under "mudiview_position".
	 */
	private int mCurrentShowPosition = 0;

	/**
	 * Built in onCreate from the class name plus hashCode, so onDestroy can cancel this instance's
	 * request.
	 */
	private String net_tag;

	private TextView mTitle;
	private View mBack;

	/**
	 * Runs after recreation. The underline animates from the first tab to the saved position when
	 * that tab is ready. If
	 * position 0 was saved, source and target are the same view, so nothing moves and the restored
	 * fragment keeps its chart.
	 */
	private Runnable doAnimation = new Runnable() {

		@Override
		public void run() {
			final View mudiView = recoveryMudiView();
			if (mudiView instanceof TextView
					&& checkDataIsReady((TextView) mudiView)) {
				dispatchAnimator(mCurrentShow, mudiView);
			}
		}
	};

	/**
	 * A tab counts as ready only when the fragment is attached and the tab carries an id tag.
	 * setTagsText sets that tag, so tabs beyond the list length keep a null tag and never animate
	 * or load.
	 */
	private boolean checkDataIsReady(TextView view) {
		if (mFragment == null || !mFragment.isAdded()) {
			return false;
		} else {
			String mCheckString = (String) view.getTag();
			if (mCheckString == null) {
				return false;
			} else {
				return true;
			}

		}

	}

	/**
	 * The parameter shadows the field of the same name. Offsets are measured from mHF_TextView's
	 * left edge: with tabs at left 0, 100 and 200, moving from the second to the third tab slides
	 * from 100 to 200. Clicking the tab already shown returns early, so no reload happens.
	 */
	final void dispatchAnimator(View from, final View mCurrentShow) {
		if (mLine_View == null) {
			return;
		}
		if (from == mCurrentShow) {
			return;
		}
		mLine_View.clearAnimation();
		Animation anima = new TranslateAnimation(from.getLeft()
				- mHF_TextView.getLeft(), mCurrentShow.getLeft()
				- mHF_TextView.getLeft(), 0, 0);
		anima.setDuration(500);
		// Keeps the underline at its end position, because the view's own layout position never
		// changes.
		anima.setFillAfter(true);
		anima.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				doResult((TextView) mCurrentShow);
			}
		});
		mLine_View.startAnimation(anima);
		// Updated right after the start, so a click during the slide animates from the new target.
		this.mCurrentShow = mCurrentShow;
	}

	/**
	 * Shows progress and requests the tag list under net_tag. When the adapter calls
	 * onUpdateLocalVersion, the stored chart version is set back to "1" and the tag URL is
	 * returned.
	 */
	private void doChartTagsWork() {
		showAppProgress(true);
		String mUrl = APIHelper.getProductsChartTags();
		ProductsChartTagsList_Parse mParse = new ProductsChartTagsList_Parse();
		AppRequestDataByVersionAdapter mAppRequest = new AppRequestDataByVersionAdapter(
				"http://misc.shop.example/common/?c=mapi", mUrl, net_tag,
				mParse) {

			@Override
			public String onUpdateLocalVersion() {
				AppContext.getInstance().updateAPIProductsChartRtvn("1");
				return APIHelper.getProductsChartTags();
			}
		};
		mAppRequest.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				ProductsChartTagsList mResult = (ProductsChartTagsList) result;
				// Any ee other than "1" is shown as an error and builds nothing. On success the
				// returned rtvn is stored, and the tabs and fragment are built only when the list
				// is non-empty.
				if (!mResult.getEe().equals("1")) {
					UIHelper.showEEErorr(ActivityFindCommentCharts.this,
							mResult.getEe());
				} else {
					AppContext.getInstance().updateAPIProductsChartRtvn(
							mResult.getRtvn());
					ActivityFindCommentCharts.this.mTagValues = mResult
							.getRty();
					if (mTagValues != null && mTagValues.length > 0) {
						showViewByResultData(mTagValues);
						initFragment(mTagValues);
					}

				}
			}

			@Override
			public void onFailed(NetFailedResult info) {
				hideAppProgress();
				info.toastFailStr(ActivityFindCommentCharts.this);
				info.logFailInfo("");
			}
		});
		mAppRequest.doRequest();
	}

	/**
	 * Reached only at the end of a slide; forwards the tab's id tag to the fragment.
	 */
	final void doResult(TextView view) {
		String chartId = (String) view.getTag();
		mFragment.updateProductsChart(chartId);
	}

	private void initActionBar() {
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.newtitle);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText(getTitle());
	}

	/**
	 * A fresh launch reads only the reply flag, so mTagValues stays null and onCreate fetches the
	 * list.
	 */
	private void initData(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			mIsReply = getIntent().getBooleanExtra("isReply", false);
		} else {
			mTagValues = savedInstanceState.getStringArray("rty");
			mIsReply = savedInstanceState.getBoolean("isReply", false);
			mCurrentShowPosition = savedInstanceState
					.getInt("mudiview_position");
		}
	}

	/**
	 * Any existing fragment found by the class-name tag, such as one restored after recreation, is
	 * reused and chartId is ignored. commitAllowingStateLoss keeps the add from throwing when the
	 * network reply arrives after state has been saved.
	 */
	final void initFragment(String[] tags) {
		String chartId = tags[0].split(":")[0];
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentProductsSearchResult fragment = (FragmentProductsSearchResult) fragmentManager
				.findFragmentByTag(FragmentProductsSearchResult.class.getName());
		if (fragment == null) {
			if (mIsReply) {
				fragment = FragmentProductsSearchResult
						.newProductsChartInstance(chartId, FragmentProductsSearchResult.ITEMCLICK_TYPE_POSTDATA);
			} else {
				fragment = FragmentProductsSearchResult
						.newProductsChartInstance(chartId, FragmentProductsSearchResult.ITEMCLICK_TYPE_OPEN);
			}
			fragmentManager
					.beginTransaction()
					.add(R.id.search_result_fragment_container, fragment,
							FragmentProductsSearchResult.class.getName())
					.commitAllowingStateLoss();
		}
		mFragment = fragment;
	}

	/**
	 * The underline width is the row's inner width divided evenly: a screen of 1080 with 20
	 * padding on each side and 4 tags gives (1080-40)/4 = 260.
	 */
	private void initLine(String[] tags) {
		int screenWidth = AppContext.getInstance().getScreenWidth(
				ActivityFindCommentCharts.this);
		int width = (screenWidth - mTagsLayout.getPaddingLeft() - mTagsLayout
				.getPaddingRight()) / tags.length;
		FrameLayout.LayoutParams mFLP = (FrameLayout.LayoutParams) mLine_View
				.getLayoutParams();
		mFLP.width = width;
		mLine_View.setLayoutParams(mFLP);
	}

	private void initView() {
		mLine_View = findViewById(R.id.mudiview);
		mTagsLayout = findViewById(R.id.mudi_tags_layout);
		// Hidden until showViewByResultData has a tag list to show.
		mTagsLayout.setVisibility(View.INVISIBLE);
		mHF_TextView = (TextView) findViewById(R.id.hufu_text_view);
		mCZ_TextView = (TextView) findViewById(R.id.chongzhuang_text_view);
		mXS_TextView = (TextView) findViewById(R.id.xueshua_text_view);
		mMT_TextView = (TextView) findViewById(R.id.meiti_text_view);
		mMF_TextView = (TextView) findViewById(R.id.meifu_text_view);
		mNS_TextView = (TextView) findViewById(R.id.nvshang_text_view);
		mMY_TextView = (TextView) findViewById(R.id.meiyan_text_view);
		mHF_TextView.setTypeface(AppContext.getInstance().getTypeface());
		mCZ_TextView.setTypeface(AppContext.getInstance().getTypeface());
		mXS_TextView.setTypeface(AppContext.getInstance().getTypeface());
		mMF_TextView.setTypeface(AppContext.getInstance().getTypeface());
		mNS_TextView.setTypeface(AppContext.getInstance().getTypeface());
		mMY_TextView.setTypeface(AppContext.getInstance().getTypeface());
		mMT_TextView.setTypeface(AppContext.getInstance().getTypeface());
		mHF_TextView.setOnClickListener(this);
		mCZ_TextView.setOnClickListener(this);
		mXS_TextView.setOnClickListener(this);
		mMT_TextView.setOnClickListener(this);
		mMF_TextView.setOnClickListener(this);
		mNS_TextView.setOnClickListener(this);
		mMY_TextView.setOnClickListener(this);
		mCurrentShow = mHF_TextView;
	}

	public static void open(Context mContext) {
		Intent start = new Intent();
		start.setClass(mContext, ActivityFindCommentCharts.class);
		start.putExtra("isReply", false);
		mContext.startActivity(start);
	}

	public static void openAsReply(Context mContext) {
		Intent start = new Intent();
		start.setClass(mContext, ActivityFindCommentCharts.class);
		start.putExtra("isReply", true);
		mContext.startActivity(start);
	}

	final View recoveryMudiView() {
		// Any position outside 0 to 6 maps to null, which the instanceof check in doAnimation
		// skips.
		return mCurrentShowPosition == 0 ? mHF_TextView
				: 1 == mCurrentShowPosition ? mCZ_TextView
						: 2 == mCurrentShowPosition ? mXS_TextView
								: 3 == mCurrentShowPosition ? mMT_TextView
										: 4 == mCurrentShowPosition ? mMF_TextView
												: 5 == mCurrentShowPosition ? mNS_TextView
														: 6 == mCurrentShowPosition ? mMY_TextView
																: null;
	}

	/**
	 * Tag i goes to the i-th tab in recoveryMudiView's order, and entries past the seventh are
	 * ignored. Each entry needs a ":" or mSplit[1] throws ArrayIndexOutOfBoundsException.
	 */
	private void setTagsText(String[] tags) {
		int i = 0;
		int count = tags.length;
		while (i < count) {
			String[] mSplit = tags[i].split(":");
			if (i == 0) {
				mHF_TextView.setText(mSplit[1]);
				mHF_TextView.setTag(mSplit[0]);
			} else if (i == 1) {
				mCZ_TextView.setText(mSplit[1]);
				mCZ_TextView.setTag(mSplit[0]);
			} else if (i == 2) {
				mXS_TextView.setText(mSplit[1]);
				mXS_TextView.setTag(mSplit[0]);
			} else if (i == 3) {
				mMT_TextView.setText(mSplit[1]);
				mMT_TextView.setTag(mSplit[0]);
			} else if (i == 4) {
				mMF_TextView.setText(mSplit[1]);
				mMF_TextView.setTag(mSplit[0]);
			} else if (i == 5) {
				mNS_TextView.setText(mSplit[1]);
				mNS_TextView.setTag(mSplit[0]);
			} else if (i == 6) {
				mMY_TextView.setText(mSplit[1]);
				mMY_TextView.setTag(mSplit[0]);
			}
			i++;
		}
	}

	final void showViewByResultData(String[] stringArray) {
		mTagsLayout.setVisibility(View.VISIBLE);
		initLine(stringArray);
		setTagsText(stringArray);
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		} else {
			// The position is recorded even when the tab is not ready, so it is still saved.
			if (v == mHF_TextView) {
				mCurrentShowPosition = 0;
			} else if (v == mCZ_TextView) {
				mCurrentShowPosition = 1;
			} else if (v == mXS_TextView) {
				mCurrentShowPosition = 2;
			} else if (v == mMT_TextView) {
				mCurrentShowPosition = 3;
			} else if (v == mMF_TextView) {
				mCurrentShowPosition = 4;
			} else if (v == mNS_TextView) {
				mCurrentShowPosition = 5;
			} else if (v == mMY_TextView) {
				mCurrentShowPosition = 6;
			}
			if (v instanceof TextView
					&& checkDataIsReady((TextView) v)) {
				ActivityFindCommentCharts.this.dispatchAnimator(
						mCurrentShow, v);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findcomment_charts);
		initAppProgress();
		net_tag = ActivityFindCommentCharts.class.getName()+hashCode();
		initData(savedInstanceState);
		if (mIsReply) {
			registAppReceiver();
		}
		initView();
		initActionBar();
		// The network is skipped only when restoring with a saved tag list.
		if (mTagValues == null || savedInstanceState == null) {
			doChartTagsWork();
		} else {
			initFragment(mTagValues);
			showViewByResultData(mTagValues);
			// The delay gives layout time to place the tabs, whose getLeft values the slide uses.
			mCurrentShow.postDelayed(doAnimation, 200);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending replay and the tag request, so neither touches this destroyed instance.
		mCurrentShow.removeCallbacks(doAnimation);
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones initData reads back.
		outState.putStringArray("rty", mTagValues);
		outState.putBoolean("isReply", mIsReply);
		outState.putInt("mudiview_position", mCurrentShowPosition);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void productListItemClick(SearchResult item) {
		super.productListItemClick(item);
		finish();
	}

}
