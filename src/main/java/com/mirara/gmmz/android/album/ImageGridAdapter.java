/*
 * Shows album pictures as a grid of square-cropped cells and turns a tap on a cell into a select
 * or deselect. toggle keeps each item's isSelected flag in step with three shared maps in
 * CommonUtil, keyed and valued by image path. selectImageViewMap holds the current selection,
 * selectTwoImageViewMap holds pictures added in this session, and selectRemoveImageViewMap holds
 * pictures that were selected earlier and are now deselected. After each change, toggle reports
 * the selection size through TextCallback and redraws the grid. getView binds a click listener for
 * each position that calls toggle.
 */
package com.mirara.gmmz.android.album;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 选图网格: 点一张切换选中. 选中的路径记在 CommonUtil.selectImageViewMap, 这次新选的也记在
 * selectTwoImageViewMap, 取消的原有图片记在 selectRemoveImageViewMap(长帖编辑器据此增删图片块),
 * 已达上限(CommonUtil.getSeclectImageViewCount)时不再选中, 并给 mHandler 发消息 0 提示;
 * 每次变化经 TextCallback 报告已选张数.
 */
public class ImageGridAdapter extends BaseAdapter {

	/**
	 * Receives the size of the selection after each successful toggle.
	 */
	public interface TextCallback {
		void onListen(int count);
	}

	private final Activity act;
	private final List<ImageItem> dataList;
	private final Handler mHandler;
	/** 打开选图页的来源(选图页的 "id" 参数). */
	private final String ids;
	/**
	 * Stays null until setTextCallback is called; toggle skips the report while it is null.
	 */
	private TextCallback textcallback = null;

	public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, String ids) {
		this.act = act;
		this.dataList = list;
		this.mHandler = mHandler;
		this.ids = ids;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public String getIds() {
		return ids;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class Holder {
		ImageView iv;
		ImageView selected;
		TextView text;
	}

	/** 点一张图: 切换选中; 返回是否改变了选择. */
	public boolean toggle(int position) {
		// Returns false only when the limit blocks a selection; in that case nothing changes, no
		// callback runs and the grid is not redrawn.
		ImageItem item = dataList.get(position);
		if (item.isSelected) {
			item.isSelected = false;
			CommonUtil.selectImageViewMap.remove(item.imagePath);
			// remove returns null when the picture was not chosen in this session, so it was
			// selected before; it is then recorded as removed. Deselecting a picture added in this
			// session only undoes the add.
			if (CommonUtil.selectTwoImageViewMap.remove(item.imagePath) == null) {
				CommonUtil.selectRemoveImageViewMap.put(item.imagePath, item.imagePath);
			}
		} else {
			// With a limit of 9 and 9 pictures already selected, a tap on a tenth sends message 0
			// and leaves it unselected.
			if (CommonUtil.selectImageViewMap.size() >= CommonUtil.getSeclectImageViewCount()) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(0);
				}
				return false;
			}
			item.isSelected = true;
			CommonUtil.selectImageViewMap.put(item.imagePath, item.imagePath);
			CommonUtil.selectTwoImageViewMap.put(item.imagePath, item.imagePath);
			// Selecting a picture again cancels any earlier record of its removal.
			CommonUtil.selectRemoveImageViewMap.remove(item.imagePath);
		}
		if (textcallback != null) {
			textcallback.onListen(CommonUtil.selectImageViewMap.size());
		}
		// Redraws all cells so the overlay and the "已选" label follow the new flags.
		notifyDataSetChanged();
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			FrameLayout frame = new FrameLayout(act);
			// Each cell is a third of the grid's width once the grid has been measured; on a 1080
			// px grid that is 360 px. Before measuring, the cell is 110 dp.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : CommonUtil.dip2px(act, 110);
			frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			holder.iv = new ImageView(act);
			holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame.addView(holder.iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			holder.selected = new ImageView(act);
			// A semi-transparent pink layer over the whole cell marks it as selected.
			holder.selected.setBackgroundColor(0x66ff5a8c);
			frame.addView(holder.selected, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			holder.text = new TextView(act);
			holder.text.setTextColor(Color.WHITE);
			holder.text.setText("已选");
			frame.addView(holder.text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
			convertView = frame;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
		if (path != null) {
			Picasso.with(act).load(new File(path)).fit().centerCrop().into(holder.iv);
		}
		// Both markers are set on every bind because a recycled cell may still show the state of
		// another item.
		holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		holder.text.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		// The listener is replaced on every bind so that it captures this position and not the
		// position the recycled view had before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(position);
			}
		});
		return convertView;
	}
}
