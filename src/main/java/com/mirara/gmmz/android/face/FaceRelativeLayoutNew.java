/*
 * Emoji panel: a ViewPager with one 7-column GridView per page of FaceConversionUtil.emojiLists,
 * and a FlowImageIndicator below that follows the selected page. Each grid has one extra cell
 * after its emojis, shown as a delete icon. Tapping an emoji calls onCorpusSelected with it, and
 * tapping that extra cell calls onCorpusDeleted. Pages are built once in init from the emoji
 * table, which is loaded there if still empty.
 */
package com.mirara.gmmz.android.face;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirara.gmmz.android.widget.FlowImageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖页的表情面板: 按页横滑的表情网格(每页最后一格是删除), 下方圆点指示页码.
 * 点表情回调 onCorpusSelected, 点删除回调 onCorpusDeleted.
 */
public class FaceRelativeLayoutNew extends RelativeLayout {

	public interface OnCorpusSelectedListener {
		void onCorpusSelected(ChatEmoji emoji);

		void onCorpusDeleted();
	}

	private OnCorpusSelectedListener mListener;
	private ViewPager vp_face;
	private FlowImageIndicator indicator;
	/**
	 * One prebuilt grid per emoji page, created in init and handed out by the pager adapter.
	 */
	private final List<View> pageViews = new ArrayList<View>();

	public FaceRelativeLayoutNew(Context context) {
		super(context);
		init();
	}

	public FaceRelativeLayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FaceRelativeLayoutNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	private void init() {
		Context context = getContext();
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		vp_face = new ViewPager(context);
		// Pager height is a fixed 150dp converted to pixels, truncated.
		int pagerHeight = (int) (150 * context.getResources().getDisplayMetrics().density);
		column.addView(vp_face, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight));
		indicator = new FlowImageIndicator(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		column.addView(indicator, lp);
		addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		FaceConversionUtil util = FaceConversionUtil.getInstace();
		// The application context is used to read the table, so the shared singleton does not
		// depend on this view's context.
		if (util.emojiLists.isEmpty()) {
			util.getFileText(context.getApplicationContext());
		}
		for (List<ChatEmoji> page : util.emojiLists) {
			pageViews.add(createPage(page));
		}
		vp_face.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are not created here; the prebuilt grid is attached to the container and
				// removed again in destroyItem.
				View v = pageViews.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The indicator gets one entry per page and starts at page 0, then follows onPageSelected.
		indicator.setCount(pageViews.size());
		indicator.setSeletion(0);
		vp_face.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setSeletion(position);
			}
		});
	}

	private View createPage(final List<ChatEmoji> emojis) {
		GridView grid = new GridView(getContext());
		// With 7 columns a full page of 20 emojis plus the delete cell fills exactly 3 rows.
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new FaceAdapter(emojis));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener == null) {
					return;
				}
				// Any position past the page's emojis is the delete cell, which for a page of 20
				// is position 20.
				if (position >= emojis.size()) {
					mListener.onCorpusDeleted();
				} else {
					mListener.onCorpusSelected(emojis.get(position));
				}
			}
		});
		return grid;
	}

	private class FaceAdapter extends BaseAdapter {
		private final List<ChatEmoji> data;

		FaceAdapter(List<ChatEmoji> data) {
			this.data = data;
		}

		/**
		 * One more than the page size, for the delete cell.
		 */
		@Override
		public int getCount() {
			// 最后一格是删除
			return data.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < data.size() ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it is an ImageView; layout, scale and image are
			// set again every time, so nothing carries over.
			ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			// Each cell is 40dp tall, truncated to pixels.
			int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
			iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (position < data.size()) {
				iv.setImageResource(data.get(position).getId());
				iv.setContentDescription(data.get(position).getCharacter());
			} else {
				iv.setImageResource(android.R.drawable.ic_input_delete);
				iv.setContentDescription("删除");
			}
			return iv;
		}
	}
}
