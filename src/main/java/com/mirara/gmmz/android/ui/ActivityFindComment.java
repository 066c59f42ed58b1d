/*
 * Hosts one FragmentFindComment under a custom title row, in one of two modes given by the TYPE
 * value, COMM or REPLEY. The mode arrives as the "type" intent extra set by open or openForReply.
 * It is saved with the title on recreation and read back by initData before the rest of onCreate
 * uses it. The mode decides whether the base-class receiver is registered, which fragment instance
 * is built and which ActivitySearchNew entry point the search button opens. After the base class
 * handles a product list click, the screen finishes.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityFindComment extends ActivityBase {
	private FragmentFindComment mCommentFragment;
	private CharSequence mActivityTitle;
	/**
	 * Starts as COMM but is overwritten by initData on every create, from the intent on first
	 * launch or from the saved bundle afterwards.
	 */
	TYPE type = TYPE.COMM;

	public enum TYPE {
		COMM, REPLEY;
	}

	/**
	 * Shared by the back and search buttons, which are told apart by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int mId = view.getId();
			if (mId == R.id.back) {
				finish();
			} else if (mId == R.id.action_search_btn) {
				// The search screen opens in the same mode as this one, so REPLEY here leads to
				// openForReply there.
				if (type == TYPE.COMM) {
					ActivitySearchNew.open(ActivityFindComment.this);
				} else {
					ActivitySearchNew.openForReply(ActivityFindComment.this);
				}

			}

		}
	};

	/**
	 * Must run before onCreate reads type or mActivityTitle. A null bundle means a first launch,
	 * so the title comes from getTitle and the mode from the intent. Otherwise both come from the
	 * keys written by saveStateForRecreate.
	 */
	private void initData(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			mActivityTitle = getTitle();
			type = (TYPE) getIntent().getSerializableExtra("type");
		} else {
			mActivityTitle = savedInstanceState.getCharSequence("title");
			type = (TYPE) savedInstanceState
					.getSerializable("type");
		}
	}

	public static void open(Context mContext) {
		Intent start = new Intent();
		start.setClass(mContext, ActivityFindComment.class);
		start.putExtra("type", TYPE.COMM);
		mContext.startActivity(start);
	}

	public static void openForReply(Context mContext) {
		Intent start = new Intent();
		start.setClass(mContext, ActivityFindComment.class);
		start.putExtra("type", TYPE.REPLEY);
		mContext.startActivity(start);
	}

	/**
	 * These keys must match the ones initData reads back.
	 */
	private void saveStateForRecreate(Bundle outState) {
		outState.putSerializable("type", type);
		outState.putCharSequence("title", mActivityTitle);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment_host);
		initData(savedInstanceState);
		// Only the REPLEY mode registers the base-class receiver.
		if (type == TYPE.REPLEY) {
			registAppReceiver();
		}
		((RelativeLayout) findViewById(R.id.title_bar_layout))
				.setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(clickListener);
		View mSearch = findViewById(R.id.action_search_btn);
		mSearch.setVisibility(View.VISIBLE);
		mSearch.setOnClickListener(clickListener);
		TextView mTitle = (TextView) findViewById(R.id.newtitle);
		mTitle.setText(mActivityTitle);
		FragmentManager mFM = getSupportFragmentManager();
		// The lookup by class-name tag reuses the fragment the manager restored after recreation,
		// instead of adding a second one on top of it.
		mCommentFragment = (FragmentFindComment) mFM
				.findFragmentByTag(FragmentFindComment.class.getName());
		if (mCommentFragment == null) {
			mCommentFragment = FragmentFindComment.newInstance(type);
			FragmentTransaction transaction = mFM.beginTransaction();
			transaction.add(R.id.main_content, mCommentFragment,
					FragmentFindComment.class.getName());
			transaction.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveStateForRecreate(outState);
	}

	@Override
	public void productListItemClick(SearchResult item) {
		super.productListItemClick(item);
		finish();
	}

}
