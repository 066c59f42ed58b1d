/*
 * Builds a list of ranking rows, each a full-width banner image above a horizontal RecyclerView of
 * that ranking's products. Each row's product list is copied with an extra trailing entry. A tap
 * on the banner or on that entry opens the ranking's detail page in ActivityWebView, while a tap
 * on a real product opens ActivityProductsInfNew. The row at position 1 also shows an extra block
 * linking to special_url. Each ViewHolder owns its own RankingItemHorizonAdapter, which is
 * refilled on every bind.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.RankingItemHorizonAdapter.OnRecyclerViewItemClickListener;
import com.mirara.gmmz.android.bean.newhome.RankResultInfoTbb;
import com.mirara.gmmz.android.bean.newhome.RankResultInfo_Tbb_each;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.ui.ActivityWebView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HeaderForRankingAdapter extends BaseAdapter {

	Context context;
	private List<RankResultInfoTbb> list;
	LayoutInflater infalter;
	private List<RankResultInfo_Tbb_each> listAll;

	private static final int orange_image_width = 750;
	private static final int orange_iamge_height = 470;

	private int imageViewWidth;
	private int imageViewHeight;
	String special_url;

	public HeaderForRankingAdapter(Context context,
			List<RankResultInfoTbb> list, String special_url) {
		this.context = context;
		this.list = list;
		this.special_url = special_url;
		infalter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initImagerSize();
	}

	// copies the products and appends a trailing "show more" entry
	private List<RankResultInfo_Tbb_each> CollectConvert(
			List<RankResultInfo_Tbb_each> data_list) {
		// A new list is made on each call, so each row's adapter gets its own list even though the
		// field is shared. An empty input returns an empty list with no trailing entry.
		listAll = new ArrayList<RankResultInfo_Tbb_each>();
		if (data_list.size() != 0) {
			for (int i = 0; i < data_list.size(); i++) {
				listAll.add(data_list.get(i));
			}
			RankResultInfo_Tbb_each collect = new RankResultInfo_Tbb_each();
			collect.setName("查看更多");
			collect.setImg("");
			listAll.add(collect);
		}

		return listAll;
	}

	private void initImagerSize() {
		int screenWidth = AppContext.getInstance().getScreenWidth(context);
		imageViewWidth = screenWidth;
		// For example, a 1080px screen gives a height of 1080*470/750 = 676 after integer
		// division, which keeps the banner's 750:470 shape.
		imageViewHeight = imageViewWidth * orange_iamge_height
				/ orange_image_width;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.listview_image_item,
					parent, false);
			viewholder = new ViewHolder();
			viewholder.iv_item_ranklist = (ImageView) convertView
					.findViewById(R.id.iv_item_ranklist);
			viewholder.horizon_item_ranklist = (RecyclerView) convertView
					.findViewById(R.id.horizon_item_ranklist);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			viewholder.horizon_item_ranklist.setLayoutManager(layoutManager);
			viewholder.linea_item_ranklist = (LinearLayout) convertView
					.findViewById(R.id.linea_item_ranklist);
			// One horizontal adapter is made per inflated row, kept in the holder and reused when
			// the row is recycled.
			viewholder.adapter = new RankingItemHorizonAdapter(context);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		final RankResultInfoTbb object = list.get(position);
		Picasso.with(context).load(object.getPicture())
				.placeholder(R.drawable.temp_productinf_suare1)
				.error(R.drawable.temp_productinf_suare1)
				.resize(imageViewWidth, imageViewHeight)
				.into(viewholder.iv_item_ranklist);
		// The listener is reset on each bind so the captured object, and so the detail id, matches
		// the row now shown.
		viewholder.iv_item_ranklist.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityWebView
								.openRankURL(
										context,
										"http://m.ranking-site.example/ProTopList/detail/?id="
												+ object.getId(),
										object.getPicture());
					}
				});

		List<RankResultInfo_Tbb_each> collect = object.getProList();

		List<RankResultInfo_Tbb_each> comlect = CollectConvert(collect);
		// setData runs before setAdapter, so the adapter already holds this row's products and
		// trailing entry when it is attached.
		viewholder.adapter.setData(comlect);
		viewholder.horizon_item_ranklist
				.setAdapter(viewholder.adapter);
		viewholder.adapter
				.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, RankResultInfo_Tbb_each data) {
						// The trailing entry is recognised only by the name CollectConvert gives
						// it, and it leads to the same detail page as the banner.
						if (data.getName().equals("查看更多")) {
							ActivityWebView
									.openRankURL(
											context,
											"http://m.ranking-site.example/ProTopList/detail/?id="
													+ object.getId(),
											object.getPicture());
						} else {
							ActivityProductsInfNew.open(context,
									data.getId());
							Log.d("YYYY", "排行榜产品的id===" + data.getId());
						}
					}
				});
		// Only row 1 shows the extra block. Every other row hides it explicitly, since a recycled
		// view may have been row 1 before.
		if (position == 1) {
			viewholder.linea_item_ranklist.setVisibility(View.VISIBLE);
			viewholder.linea_item_ranklist
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ActivityWebView.openRankURLNoImageView(context,
									special_url);
						}
					});
		} else {
			viewholder.linea_item_ranklist.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		public ImageView iv_item_ranklist;
		public RecyclerView horizon_item_ranklist;
		public LinearLayout linea_item_ranklist;
		public RankingItemHorizonAdapter adapter;

	}

}
