/*
 * Hosts FragmentFindCommentGongXiaoList in the same layout the new-products screen uses, with a
 * background drawable on its container. open and openAsReply pass a title and an "isReply" flag.
 * onCreate reads both before building the title row, registers the base-class receiver in reply
 * mode, and adds the reply or plain fragment variant. After the base class handles a product list
 * click, the activity finishes.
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

public class ActivityFindCommentProductGongXiaoList extends ActivityBase implements
	View.OnClickListener {
	private String mTitleStr;
	private TextView mTitle;
	private View mBack;
	private boolean mIsReply = false;

	/**
	 * Needs mTitleStr set first, which onCreate does before calling this. An empty title falls
	 * back to the activity label.
	 */
	private void initActionBar() {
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
		start.setClass(mContext, ActivityFindCommentProductGongXiaoList.class);
		start.putExtra("title", mTitle);
		start.putExtra("isReply", false);
		mContext.startActivity(start);
	}

	public static void openAsReply(Context mContext, String mTitle) {
		Intent start = new Intent();
		start.setClass(mContext, ActivityFindCommentProductGongXiaoList.class);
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
		mIsReply = getIntent().getBooleanExtra("isReply", false);
		mTitleStr = getIntent().getStringExtra("title");
		if (mIsReply) {
			registAppReceiver();
		}
		// Set on every create, because the content view is inflated again after recreation.
		findViewById(R.id.fl_container_uicomm_fragment_container).setBackgroundResource(
				R.drawable.fragment_find_comment_charts_root_bg);
		initActionBar();
		FragmentManager mFan = getSupportFragmentManager();
		// The class-name tag finds a fragment restored after recreation, so only a first launch
		// adds one.
		if (mFan.findFragmentByTag(FragmentFindCommentGongXiaoList.class.getName()) == null) {
			// Reply mode uses newInstanceAsReply and otherwise newInstance; the add is the same in
			// both branches.
			if (mIsReply) {
				mFan.beginTransaction()
						.add(R.id.fl_container_uicomm_fragment_container,
								FragmentFindCommentGongXiaoList.newInstanceAsReply(),
								FragmentFindCommentGongXiaoList.class.getName())
						.commit();
			} else {
				mFan.beginTransaction()
						.add(R.id.fl_container_uicomm_fragment_container,
								FragmentFindCommentGongXiaoList.newInstance(),
								FragmentFindCommentGongXiaoList.class.getName())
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
