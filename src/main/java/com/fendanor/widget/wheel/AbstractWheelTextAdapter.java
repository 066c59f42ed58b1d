/*
 * Builds wheel item views and fills in their text. Subclasses supply getItemText together with the
 * item count. getItem creates a view only when none is passed in: it either inflates
 * itemResourceId or makes a default centered TextView. It then finds the TextView to write into,
 * using itemTextResourceId, or the item itself when that id is 0.
 */
package com.fendanor.widget.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮的适配器：每一项由 itemResource 布局生成（0 时用一个居中的 TextView），
 * 文字写进 itemTextResource 指定的 TextView（0 时整项就是 TextView）
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/**
	 * Both -1 and 0 select the built-in TextView in getView; any other value is inflated as a
	 * layout.
	 */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this(context, itemResource, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside 0..count-1 yields null, and WheelView draws a blank placeholder in its
		// place.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(convertView, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			// A null text is written as empty, so a reused view never keeps the text of its
			// previous item.
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}

	private TextView getTextView(View view, int textResource) {
		// With text id 0, the whole item must itself be a TextView. An inflated layout that is not
		// one gets null here and receives no text.
		if (textResource == 0 && view instanceof TextView) {
			return (TextView) view;
		} else if (textResource != 0) {
			return (TextView) view.findViewById(textResource);
		}
		return null;
	}

	private View getView(int resource, ViewGroup parent) {
		if (resource == TEXT_VIEW_ITEM_RESOURCE || resource == 0) {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(DEFAULT_TEXT_COLOR);
			// setTextSize without a unit uses scaled pixels, so 18 follows the font scale. The 12
			// vertical padding is in raw pixels.
			tv.setTextSize(DEFAULT_TEXT_SIZE);
			tv.setPadding(0, 12, 0, 12);
			return tv;
		}
		// The layout is inflated without attaching it to parent; WheelView adds it itself with its
		// own layout params.
		return inflater.inflate(resource, parent, false);
	}
}
