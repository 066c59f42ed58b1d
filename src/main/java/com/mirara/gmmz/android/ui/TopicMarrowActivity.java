/*
 * Lets the user pick a group to post in from a grid built from the "list" intent extra, leaving
 * out three named groups. Tapping a group looks up a saved draft for the current user and that
 * group's fd. If there is a draft, a FragmentTopicIsOpenDrafts panel slides into the bottom menu;
 * otherwise the post editor opens at once. While resumed, the activity listens on the event bus,
 * where ids 10030, 10031 and 10032 close the panel, start a fresh post or reopen the draft.
 * groupItem and messageNew carry the tapped group and its draft from the click to those events.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.database.dao.TopicMessageNew;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.topic.FragmentTopicIsOpenDrafts;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发表新问题 选择对应的小组
 */
public class TopicMarrowActivity extends ActivityBase {
	View mBack;
	ArrayList<Nine_Time_Group_item> items;
	Nine_Time_Group_item groupItem;
	View mBomMenuLayout;
	View mShareLoseView;
	private SimpleAdapter saImageItems;
	
	TopicMessageNew messageNew;

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back view finishes the activity; any other view given this listener is
			// ignored.
			if (v == mBack)
				finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_grid_group);

		registAppReceiver();
		// The "list" extra must be present. The screen works on its own copy of it, so the caller's
		// list (the forum's cached groups, which 小组 shows) stays whole.
		items = new ArrayList<Nine_Time_Group_item>(getIntent().<Nine_Time_Group_item>getParcelableArrayListExtra("list"));
		initActionBar();
		GridView mGridView = (GridView) findViewById(R.id.noScrollgridview);
		ArrayList<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < items.size(); i++) {
			Nine_Time_Group_item item = items.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();

			// These three groups are removed from the copy in items as well as left out of mData. That
			// keeps grid positions aligned with items for onItemClick. i-- offsets the removal: removing
			// index 2 shifts the next group to 2, and the loop revisits it.
			if ("精彩活动".equals(item.getTt()) || "小助手广播".equals(item.getTt()) || "品牌福利".equals(item.getTt())) {

				items.remove(i);
				i--;
					
				continue;
			}
			// The "ItemText" key must match the from array given to SimpleAdapter, which copies
			// the value into R.id.item_markert.
			map.put("ItemText", item.getTt());
			mData.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		saImageItems = new SimpleAdapter(this,
				mData,// 数据来源

				R.layout.item_grid_group, // item的XML实现

				// 动态数组与ImageItem对应的子项
				new String[] { "ItemText" },

				// item的XML文件里面的TextView ID
				new int[] { R.id.item_markert });
		mGridView.setAdapter(saImageItems);
		mGridView.setOnItemClickListener(new ItemClickListener(this));

	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		// Otto delivers @Subscribe events only to registered objects, so events posted while
		// paused never reach SimpleView. This call pairs with the register in onResume.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onPostTopicSucceed(String intentParams) {
		super.onPostTopicSucceed(intentParams);

		// Closes the group picker once a post has gone through.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	/**
	 * Static class holding an explicit activity reference. It writes the tapped group and its
	 * draft into the activity's fields for SimpleView to use later.
	 */
	static class ItemClickListener implements AdapterView.OnItemClickListener {

		final TopicMarrowActivity activity;

		ItemClickListener(TopicMarrowActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Indexing items by grid position works because items and mData drop the same groups
			// in the same order.
			activity.groupItem = activity.items.get(position);

			// A non-null result means this user has a saved draft in this group, so the draft
			// panel is shown instead of the editor.
			activity.messageNew = TopicMessageNew.selectNewTopicMessge(AppContext.getInstance().getUserId_2(),activity.groupItem.getFd());
			if (activity.messageNew != null) {
				activity.showShare();
			} else
				MultipleChoiceListView.openDraftsEditPost(activity, MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC, activity.groupItem.getFd(), "", activity.groupItem.getTt(), "", 0L);
		}
	}

	private void initActionBar() {
		mBack = findViewById(R.id.ll_back);
		mBack.setOnClickListener(click);
		
		TextView back_textview=(TextView) findViewById(R.id.back_textview);
		back_textview.setTypeface(AppContext.getInstance().getTypeface());
		back_textview.setText("选择对应的小组");

		mBomMenuLayout = findViewById(R.id.bottism_menu);
		mShareLoseView = findViewById(R.id.share_lose_view);
		// The overlay uses the activity itself as its listener, unlike mBack, which uses click.
		mShareLoseView.setOnClickListener(this);
	}

	final void showShare() {
		// Acts only while the overlay is hidden, so a second tap while the panel is open adds
		// nothing.
		if (mShareLoseView.getVisibility() == View.GONE) {
			mShareLoseView.setVisibility(View.VISIBLE);
			FragmentTopicIsOpenDrafts fragment = getShareFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.anim_slide_in_top, R.anim.anim_slide_out_top);
			// The panel is added only if it is not already added. An already added panel leaves
			// the transaction empty, and then only the overlay is made visible.
			if (!fragment.isAdded())
				transaction.add(R.id.bottism_menu, fragment, FragmentTopicIsOpenDrafts.class.getName());
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				// Runs the commit at once, so the fragment is attached before this method returns
				// and a following isShareFragmentShow check sees it.
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}

	@Subscribe
	public void SimpleView(FirstItemVisibleEvent event) {
		int envetID = event.eventId;
		switch (envetID) {
		case 10030:
			if (this.isShareFragmentShow()) {
				removeShare();
			}

			break;
		case 10031:
			MultipleChoiceListView.openDraftsEditPost(this, MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC, groupItem.getFd(), "", groupItem.getTt(), "", 0L);
			if (this.isShareFragmentShow()) {
				removeShare();
			}

			break;
		case 10032:
			MultipleChoiceListView.openDraftsEditPost(this, MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC, groupItem.getFd(), "", messageNew.topic_array_title, messageNew.topic_title, messageNew.topic_contentId);
			if (this.isShareFragmentShow()) {
				removeShare();
			}
			break;

		default:
			break;
		}
	}

	private FragmentTopicIsOpenDrafts getShareFragment() {
		// The class name is the tag here and in showShare's add, so lookups find the single panel.
		// When none exists, a fresh instance that is not yet added is returned.
		FragmentTopicIsOpenDrafts fragment = (FragmentTopicIsOpenDrafts) getSupportFragmentManager().findFragmentByTag(FragmentTopicIsOpenDrafts.class.getName());
		return fragment == null ? new FragmentTopicIsOpenDrafts() : fragment;
	}

	private boolean isShareFragmentShow() {
		FragmentTopicIsOpenDrafts fragment = (FragmentTopicIsOpenDrafts) getSupportFragmentManager().findFragmentByTag(FragmentTopicIsOpenDrafts.class.getName());
		// False when no panel is registered. Otherwise it is true only while the fragment is
		// added, not hidden, and its view is attached and visible.
		return fragment == null ? false : fragment.isVisible();
	}

	private void removeShare() {
		FragmentTopicIsOpenDrafts fragment = getShareFragment();
		if (fragment.isAdded()) {
			// Pins the bottom menu to its current pixel height, so it keeps its size while the
			// panel slides out instead of wrapping to the shrinking content.
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setCustomAnimations(R.anim.anim_slide_in_top, R.anim.anim_slide_out_top);
			transaction.remove(fragment);
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}
			// After 550 ms the overlay is hidden and the menu goes back to wrapping its content.
			mShareLoseView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550L);
		}
	}
}
