/*
 * Popup menu shown below an anchor view. A Builder fixes orientation, background, width and
 * separator layout. Each addActionItem appends a TextView, preceded by a separator when one is
 * configured. A click reports the item's index and action id to the listener and then closes the
 * popup.
 */
package com.mirara.gmmz.android.lib.newquickaction3d;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 锚在某个视图下方的弹出菜单: 一列(或一行)带图标的项, 项之间可插分隔布局, 点一项回调其编号后关闭.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	/**
	 * Defaults are a vertical track, no background, content width and no separator; a zero
	 * resource id means none.
	 */
	public static class Builder {

		public enum Orientation {
			HORIZONTAL, VERTICAL
		}

		private final Context context;
		private Orientation orientation = Orientation.VERTICAL;
		private int backgroundResId = 0;
		private int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		private int itemSeparator = 0;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder orientation(Orientation orientation) {
			this.orientation = orientation;
			return this;
		}

		public Builder backgroundResId(int resId) {
			this.backgroundResId = resId;
			return this;
		}

		public Builder popWidth(int width) {
			this.popWidth = width;
			return this;
		}

		/** 项与项之间插入的布局. */
		public Builder itemSeparator(int layoutResId) {
			this.itemSeparator = layoutResId;
			return this;
		}

		public QuickAction build() {
			return new QuickAction(this);
		}
	}

	private final Context mContext;
	private final Builder mBuilder;
	private final LinearLayout mTrack;
	private final PopupWindow mWindow;
	private final List<ActionItem> mItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mListener;

	private QuickAction(Builder builder) {
		mContext = builder.context;
		mBuilder = builder;
		mTrack = new LinearLayout(mContext);
		mTrack.setOrientation(builder.orientation == Builder.Orientation.VERTICAL ? LinearLayout.VERTICAL
				: LinearLayout.HORIZONTAL);
		if (builder.backgroundResId != 0) {
			mTrack.setBackgroundResource(builder.backgroundResId);
		}
		// Focusable window; with a background drawable set and outside touches enabled, a tap
		// outside the popup closes it.
		mWindow = new PopupWindow(mTrack, builder.popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem item) {
		// The separator goes only between items, so none precedes the first.
		if (!mItems.isEmpty() && mBuilder.itemSeparator != 0) {
			mTrack.addView(LayoutInflater.from(mContext).inflate(mBuilder.itemSeparator, mTrack, false));
		}
		// pos counts items only, so it can differ from the child index in mTrack once separators
		// are added.
		final int pos = mItems.size();
		mItems.add(item);
		TextView tv = new TextView(mContext);
		int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(item.getTitle());
		if (item.getIcon() != null) {
			tv.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
			tv.setCompoundDrawablePadding(pad / 2);
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(QuickAction.this, pos, item.getActionId());
				}
				// The popup closes after every click, with or without a listener.
				dismiss();
			}
		});
		mTrack.addView(tv);
	}

	public ActionItem getActionItem(int index) {
		// Indexes follow insertion order; an index out of range throws IndexOutOfBoundsException.
		return mItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}

	public boolean isShowing() {
		return mWindow.isShowing();
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
