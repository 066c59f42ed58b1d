/*
 * Shows a FragmentProductsSearchResult in its new-products mode under a title row. open and
 * openAsReply put a title and an "isReply" flag in the intent. onCreate reads the flag, registers
 * the base-class receiver in reply mode, and picks the fragment's click type from the flag. The
 * title falls back to the activity label when the extra is empty. After the base class handles a
 * product list click, the activity finishes.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityFindCommentNewProducts extends ActivityBase implements
		View.OnClickListener {
	private String mTitleStr;
	private TextView mTitle;
	private View mBack;
	private boolean mIsReply = false;

	/**
	 * The title is read from the intent here. An empty or missing extra falls back to getTitle.
	 */
	private void initActionBar() {
		mTitleStr = getIntent().getStringExtra("title");
		mTitle = (TextView) findViewById(R.id.newtitle);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		if (StringUtils.isEmpty(mTitleStr)) {
			mTitle.setText(getTitle());
		} else {
			mTitle.setText(mTitleStr);
		}
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(this);
	}

	public static void open(Context mContext, String mTitle) {
		Intent start = new Intent();
		start.setClass(mContext, ActivityFindCommentNewProducts.class);
		start.putExtra("title", mTitle);
		start.putExtra("isReply", false);
		mContext.startActivity(start);
	}

	public static void openAsReply(Context mContext, String mTitle) {
		Intent start = new Intent();
		start.setClass(mContext, ActivityFindCommentNewProducts.class);
		start.putExtra("title", mTitle);
		start.putExtra("isReply", true);
		mContext.startActivity(start);
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_findcomment_newproducts);
		// Read from the intent even after recreation, because the relaunch keeps the same intent;
		// nothing is put in the saved state.
		mIsReply = getIntent().getBooleanExtra("isReply", false);
		if (mIsReply) {
			registAppReceiver();
		}
		initActionBar();
		FragmentManager mFan = getSupportFragmentManager();
		// A fragment restored under the class-name tag is reused, so no second copy is added.
		FragmentProductsSearchResult mPSearchResult = (FragmentProductsSearchResult) mFan
				.findFragmentByTag(FragmentProductsSearchResult.class.getName());
		if (mPSearchResult == null) {
			// The two branches differ only in the click type: POSTDATA in reply mode, OPEN
			// otherwise.
			if (mIsReply) {
				mPSearchResult = FragmentProductsSearchResult
						.newProductsNewInstance(FragmentProductsSearchResult.ITEMCLICK_TYPE_POSTDATA);
				mFan.beginTransaction()
						.add(R.id.fl_container_uicomm_fragment_container,
								mPSearchResult,
								FragmentProductsSearchResult.class.getName())
						.commit();
			} else {
				mPSearchResult = FragmentProductsSearchResult
						.newProductsNewInstance(FragmentProductsSearchResult.ITEMCLICK_TYPE_OPEN);
				mFan.beginTransaction()
						.add(R.id.fl_container_uicomm_fragment_container,
								mPSearchResult,
								FragmentProductsSearchResult.class.getName())
						.commit();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void productListItemClick(SearchResult item) {
		super.productListItemClick(item);
		finish();
	}
}
