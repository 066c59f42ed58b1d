/*
 * Shows the history of tests taken without a card. An NCTS_LastTabbFragment in the addnocardtabb
 * container lists the records, and the activity swaps that container with an empty-state layout
 * when FirstItemVisibleEvent messages arrive on the shared bus. The activity is registered on the
 * bus from onCreate until onDestroy, so it listens for its whole life. The delete button switches
 * the fragment into its select-delete mode, and the go-test button starts SkinQianZhiTestActivity.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvano.skintest.demo.SkinQianZhiTestActivity;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

/**
 * 测肤记录查看
 */
public class ActivityNoCardTestSkinHistory extends ActivityBase implements
		View.OnClickListener {
	private TextView mTitle;
	private ImageView ivBack;
	private NCTS_LastTabbFragment mNoCardTabbFragment;
	private RelativeLayout null_data_layout;
	private FrameLayout addnocardtabb;
	private TextView tv_goTest_nocard;

	private void addFragment() {
		// After recreation the fragment manager has already restored the fragment into the
		// container, so it is reused rather than added again; either way mNoCardTabbFragment ends
		// up non-null for the delete click and the reload event.
		Fragment existing = getSupportFragmentManager().findFragmentById(R.id.addnocardtabb);
		if (existing instanceof NCTS_LastTabbFragment) {
			mNoCardTabbFragment = (NCTS_LastTabbFragment) existing;
			return;
		}
		mNoCardTabbFragment = new NCTS_LastTabbFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.addnocardtabb, mNoCardTabbFragment);
		transaction.commitAllowingStateLoss();
	}

	private void innitView() {
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		ivBack = (ImageView) findViewById(R.id.nocardTestHistory_iv_Back);
		ivBack.setOnClickListener(this);
		null_data_layout = (RelativeLayout) findViewById(R.id.null_data_layout);
		addnocardtabb = (FrameLayout) findViewById(R.id.addnocardtabb);
		TextView tv_deleteNoCard = (TextView) findViewById(R.id.tv_deleteNoCard);
		tv_goTest_nocard = (TextView) findViewById(R.id.tv_goTest_nocard);
		tv_goTest_nocard.setOnClickListener(this);
		tv_deleteNoCard.setOnClickListener(this);
	}

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityNoCardTestSkinHistory.class);
		context.startActivity(intent);
	}

	/**
	 * The bus calls this for each FirstItemVisibleEvent posted while the activity is registered;
	 * event ids other than the two handled are ignored.
	 */
	@Subscribe
	public void dataNull(FirstItemVisibleEvent paramFirstItemVisibleEvent) {
		switch (paramFirstItemVisibleEvent.eventId) {
		case 1099:
			// no records: show the empty layout
			null_data_layout.setVisibility(View.VISIBLE);
			addnocardtabb.setVisibility(View.GONE);
			break;
		case 1515:
			// records available again: show the list and reload it
			addnocardtabb.setVisibility(View.VISIBLE);
			null_data_layout.setVisibility(View.GONE);
			mNoCardTabbFragment.ReUpload();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nocardTestHistory_iv_Back:
			finish();
			break;
		case R.id.tv_deleteNoCard:
			// The delete action belongs to the fragment, which owns the record list; the activity
			// only forwards the click.
			mNoCardTabbFragment.setIsSelectDelete();
			break;
		case R.id.tv_goTest_nocard:
			Intent it = new Intent();
			it.setClass(ActivityNoCardTestSkinHistory.this,
					SkinQianZhiTestActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testskin_fragemnt_nocard_tabb);
		BusProvider.getInstance().register(this);
		innitView();
		addFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the register in onCreate, so events stop reaching an
		// activity whose views and fragment are being torn down.
		BusProvider.getInstance().unregister(this);
	}
}
