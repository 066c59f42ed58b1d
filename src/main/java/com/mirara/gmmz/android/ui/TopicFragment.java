/*
 * Holds two topic pages in one container and switches them by showing one and hiding the other, so
 * a page is built once and keeps its state. An empty oid means the current user, and both tabs are
 * offered. A non-empty oid hides the tab row, so only that user's posted topics are shown. After
 * re-creation, onActivityCreated finds restored pages by their "topic" and "reply" tags and
 * reselects the one that was visible.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

/**
 * 话题（guifang.TopicActivity）：自己的闺房分“发表”（MyTopicFragment）和“回复”（MyReplyTopicFragment）两页；
 * 他人（oid）的闺房只有他发表的话题。
 */
@SuppressLint("ValidFragment")
public class TopicFragment extends FragmentBase implements View.OnClickListener {

	/**
	 * Empty means the current user's own topics; any other value is another user's id.
	 */
	private String oid = "";
	private TextView tabTopic, tabReply;
	private Fragment topicFragment, replyFragment;

	public TopicFragment() {
	}

	/**
	 * oid also goes into the arguments so a re-created instance restores it in onCreateView.
	 */
	public TopicFragment(String oid) {
		this.oid = oid;
		Bundle args = new Bundle();
		args.putString("oid", oid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			oid = getArguments().getString("oid");
		}
		View view = inflater.inflate(R.layout.fragment_two_tabs, container, false);
		tabTopic = (TextView) view.findViewById(R.id.tv_two_tabs_left);
		tabReply = (TextView) view.findViewById(R.id.tv_two_tabs_right);
		tabTopic.setTypeface(AppContext.getInstance().getTypeface());
		tabReply.setTypeface(AppContext.getInstance().getTypeface());
		tabTopic.setText("发表的话题");
		tabReply.setText("回复的话题");
		tabTopic.setOnClickListener(this);
		tabReply.setOnClickListener(this);
		// For another user the tab row is hidden, so the reply tab can never be chosen.
		if (!StringUtils.isEmpty(oid)) {
			view.findViewById(R.id.ll_two_tabs).setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		topicFragment = getChildFragmentManager().findFragmentByTag("topic");
		replyFragment = getChildFragmentManager().findFragmentByTag("reply");
		// The reply tab is selected only if its restored page is still visible; on first start, or
		// otherwise, the posted tab opens.
		showTab(replyFragment != null && !replyFragment.isHidden() ? 1 : 0);
	}

	@Override
	public void onClick(View v) {
		if (v == tabTopic) {
			showTab(0);
		} else if (v == tabReply) {
			showTab(1);
		}
	}

	/** 0 发表的话题，1 回复的话题；已建的页只隐藏不重建 */
	final void showTab(int tab) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (tab == 0) {
			if (topicFragment == null) {
				// The oid is passed only when non-empty, so the page falls back to the current
				// user's topics.
				topicFragment = StringUtils.isEmpty(oid) ? new MyTopicFragment() : new MyTopicFragment(oid);
				ft.add(R.id.fl_two_tabs_container, topicFragment, "topic");
			} else {
				ft.show(topicFragment);
			}
			if (replyFragment != null) {
				ft.hide(replyFragment);
			}
		} else {
			if (replyFragment == null) {
				replyFragment = new MyReplyTopicFragment();
				ft.add(R.id.fl_two_tabs_container, replyFragment, "reply");
			} else {
				ft.show(replyFragment);
			}
			if (topicFragment != null) {
				ft.hide(topicFragment);
			}
		}
		// Allowing state loss lets a tab switch go through even after the activity has saved its
		// state; that one switch is then lost on restore.
		ft.commitAllowingStateLoss();
		// The selected state marks the chosen tab.
		tabTopic.setSelected(tab == 0);
		tabReply.setSelected(tab == 1);
	}
}
