/*
 * Hosts the brand-choice fragment under a title bar; callers start it through open or openAsReply,
 * which put the "title" and "isReply" extras. onCreate reads those extras before building the
 * title bar, because the title text depends on them. In reply mode it also registers the base
 * receiver and builds the fragment with its reply factory. The fragment is added only when none
 * with its class-name tag exists yet, so recreation does not stack a second copy. Volley requests
 * tagged with net_tag are cancelled in onDestroy.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 点评——品牌选择
 */
public class ActivityFindCommentProductsBrand extends ActivityBase implements View.OnClickListener {
	/**
	 * Set from the "isReply" extra in initData; it decides receiver registration and which
	 * fragment factory is used.
	 */
	private boolean mIsReply = false;
	private View mBack;
	private TextView mTitle;
	private String mTitleStr;
	/**
	 * Built in onCreate from the class name plus this instance's hashCode, so two open instances
	 * cancel only their own requests.
	 */
	private String net_tag;

	/**
	 * Must run after initData: when the title extra is empty the activity's own title is shown
	 * instead.
	 */
	private void initActionBar() {
		mTitle = (TextView) findViewById(R.id.titlebar_titlerl_tv);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		if (StringUtils.isEmpty(mTitleStr)) {
			mTitle.setText(getTitle());
		} else {
			mTitle.setText(mTitleStr);
		}

		mBack = findViewById(R.id.titlebar_titlell_leftimg);
		mBack.setOnClickListener(this);
	}

	private void initData() {
		mIsReply = getIntent().getBooleanExtra("isReply", false);
		mTitleStr = getIntent().getStringExtra("title");
	}

	public static void open(Context context, String title) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityFindCommentProductsBrand.class);
		intent.putExtra("title", title);
		intent.putExtra("isReply", false);
		context.startActivity(intent);
	}

	/**
	 * Differs from open only by putting isReply true.
	 */
	public static void openAsReply(Context context, String title) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityFindCommentProductsBrand.class);
		intent.putExtra("title", title);
		intent.putExtra("isReply", true);
		context.startActivity(intent);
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
		setContentView(R.layout.fragment_layout);

		net_tag = ActivityFindCommentProductsBrand.class.getName() + this.hashCode();

		initData();
		initActionBar();

		// The base receiver is registered only in reply mode.
		if (mIsReply) {
			super.registAppReceiver();
		}

		FragmentManager mFragmentManager = getSupportFragmentManager();
		Fragment mFragmentBase = mFragmentManager.findFragmentByTag(FragmentProductsBrandChoice.class.getName());
		// After recreation the fragment manager restores the tagged fragment, so a new one is
		// built only when the lookup finds nothing.
		if (null == mFragmentBase) {
			FragmentProductsBrandChoice baseFragment = null;
			if (mIsReply) {
				baseFragment = FragmentProductsBrandChoice.newInstanceAsRepley();
			} else {
				baseFragment = FragmentProductsBrandChoice.newInstance();
			}
			mFragmentManager.beginTransaction().add(R.id.add_fragement, baseFragment, FragmentProductsBrandChoice.class.getName()).commit();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	/**
	 * 浏览完商品列表详情返回
	 */
	@Override
	public void productListItemClick(SearchResult item) {
		// Once the base class has handled the chosen item, this chooser closes.
		super.productListItemClick(item);
		finish();
	}

}
