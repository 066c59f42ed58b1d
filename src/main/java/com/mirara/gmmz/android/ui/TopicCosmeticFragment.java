/*
 * Shows one product, passed in as a serialized SearchResult, with its picture, comment count,
 * price, name and star rating. Its three buttons are forwarded to the hosting SendTopicActivity:
 * confirm and delete both call clickSureButton, with 1 and 0. The update button first hides this
 * fragment through the activity, then calls ActivityFindComment.openForReply. The product is read
 * from the arguments in onCreate and bound once in onCreateView.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * 查看编辑产品信息的Fragment
 * 
 */
public class TopicCosmeticFragment extends FragmentBase implements View.OnClickListener {

	private SearchResult itemData;

	private TextView sureTextView;

	private TextView updateCosmentic;
	private TextView deleteCosmentic;

	private ImageView myImageView;

	private TextView pinglun;
	private TextView price;
	private TextView title;

	private RatingBar ratingBar;

	/**
	 * The public no-argument constructor lets the framework re-create the fragment, which then
	 * gets back the arguments that newInstance set.
	 */
	public TopicCosmeticFragment() {

	}

	/**
	 * Stores the item under "itemData", the key that onCreate reads back.
	 */
	public static TopicCosmeticFragment newInstance(SearchResult itemDate) {
		TopicCosmeticFragment fragment = new TopicCosmeticFragment();
		Bundle args = new Bundle();
		args.putSerializable("itemData", itemDate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.moreimage_textview_sure:

			((SendTopicActivity) getActivity()).clickSureButton(1);
			break;

		case R.id.layout_show_cosmetic_textview_updatecosmetic:

			((SendTopicActivity) getActivity()).hideUpdateCosmeticFragment();

			ActivityFindComment.openForReply(getActivity());

			break;

		case R.id.layout_show_cosmetic_textview_deletecosmetic:

			((SendTopicActivity) getActivity()).clickSureButton(0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Assumes arguments were set, as newInstance does. A fragment made with the bare
		// constructor has none, and this line throws. A missing key leaves itemData null, which
		// onCreateView checks.
		itemData = (SearchResult) args.getSerializable("itemData");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View mainLayout = inflater.inflate(R.layout.layout_show_cosmetic, container, false);

		sureTextView = (TextView) mainLayout.findViewById(R.id.moreimage_textview_sure);
		sureTextView.setTypeface(AppContext.getInstance().getTypeface());
		sureTextView.setOnClickListener(this);

		updateCosmentic = (TextView) mainLayout.findViewById(R.id.layout_show_cosmetic_textview_updatecosmetic);
		updateCosmentic.setTypeface(AppContext.getInstance().getTypeface());
		updateCosmentic.setOnClickListener(this);

		deleteCosmentic = (TextView) mainLayout.findViewById(R.id.layout_show_cosmetic_textview_deletecosmetic);
		deleteCosmentic.setTypeface(AppContext.getInstance().getTypeface());
		deleteCosmentic.setOnClickListener(this);

		myImageView = (ImageView) mainLayout.findViewById(R.id.share_item_imageview);

		pinglun = (TextView) mainLayout.findViewById(R.id.listview_item_tv_pinglun);
		pinglun.setTypeface(AppContext.getInstance().getTypeface());
		price = (TextView) mainLayout.findViewById(R.id.listview_item_tv_price);
		price.setTypeface(AppContext.getInstance().getTypeface());
		title = (TextView) mainLayout.findViewById(R.id.listview_item_tv_title);
		title.setTypeface(AppContext.getInstance().getTypeface());
		ratingBar = (RatingBar) mainLayout.findViewById(R.id.listview_search_ratingbar);

		if (itemData != null) {

			// Loads the image URL from getIl() into a square sized by the
			// listview_small_default_size dimension on both sides, center-cropped. The launcher
			// icon shows while loading and on failure.
			Picasso.with(getActivity()).load(itemData.getIl()).resizeDimen(R.dimen.listview_small_default_size, R.dimen.listview_small_default_size).centerCrop().placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
					.into(myImageView);

			// 评论
			if (!StringUtils.isEmpty(itemData.getPn())) {
				// pn must be a decimal integer string, or parseInt throws. For example, "0" hides
				// the label and "12" shows "12条评论". An empty pn leaves the label as the layout
				// defines it.
				if (Integer.parseInt(itemData.getPn()) == 0) {
					pinglun.setVisibility(View.GONE);
				} else {
					pinglun.setVisibility(View.VISIBLE);
					pinglun.setText(itemData.getPn() + "条评论");
				}
			}
			// 价格
			if (itemData.getPsyStr() != null && !StringUtils.isEmpty(itemData.getPsyStr())) {
				// The price view is set only for a non-empty price string; otherwise it keeps its
				// layout text.
				price.setText(itemData.getPsyStr());
			}
			// 产品名称
			title.setText(itemData.getPe());
			// 星级
			ratingBar.setRating(itemData.getPt().floatValue());

		}

		return mainLayout;
	}

	@Override
	public void onDetach() {
		// Nulls the support Fragment's private child fragment manager by reflection after
		// detaching. A missing or inaccessible field makes detaching fail with a RuntimeException.
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
