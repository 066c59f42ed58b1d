/*
 * Binds a list of FragmentGuifangBean rows into listitem_guifang views, reusing inflated rows
 * through a ViewHolder stored as the view's tag. Each row's look depends on three inputs: its
 * position, the oid given at construction, and the isLivePermission flag set through
 * setIsLivePermission. Only when oid is the empty string does position choose between the
 * separator strip and the live layout, and choose which row gets the red count badge. The position
 * tables differ depending on the flag. getView reads the flag on every bind, so a change shows
 * only on rows bound afterwards.
 */
package com.mirara.gmmz.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FragmentGuifangBean;

import java.util.List;

public class FragmentGuifangAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FragmentGuifangBean> data;
	private Activity context;
	/**
	 * Compared only against the empty string; any other value, including null, skips the
	 * position-based layout and red-badge logic.
	 */
	private String oid;
		
	/**
	 * Chooses which hard-coded position table getView uses; false until setIsLivePermission is
	 * called.
	 */
	private boolean isLivePermission = false;

	/**
	 * The list is held by reference, not copied, so later changes to m_data appear once the list
	 * is redrawn.
	 */
	public FragmentGuifangAdapter(Activity c, List<FragmentGuifangBean> m_data,
			String oid) {
		context = c;
		inflater = LayoutInflater.from(context);
		data = m_data;
		this.oid = oid;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public FragmentGuifangBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.listitem_guifang, null);

			holder = new ViewHolder();
			// The holder is attached right after creation so recycled rows can fetch it with
			// getTag instead of repeating the findViewById lookups.
			convertView.setTag(holder);

			holder.pic = (ImageView) convertView
					.findViewById(R.id.listitem_guifang_imageView_FirView);
			holder.title = (TextView) convertView
					.findViewById(R.id.listitem_guifang_TextView_TopView);
			holder.dec = (TextView) convertView
					.findViewById(R.id.listitem_guifang_TextView_BottomView);
			holder.textNumLayout = (LinearLayout) convertView
					.findViewById(R.id.listitem_guifang_linearlayout);
			holder.red_point = (ImageView) convertView
					.findViewById(R.id.listitem_guifang_imageView_red_point);
			holder.numTextView = (TextView) convertView
					.findViewById(R.id.listitem_guifang_TextView_ThiView);
			holder.line_layout = convertView
					.findViewById(R.id.listitem_guifang_Relativelayout);// 此处加了一个透明间隔布局
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.listitem_guifang_livelayout);

			// Typefaces are set only at inflation, because recycled rows keep them.
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.numTextView.setTypeface(AppContext.getInstance()
					.getTypeface());

			holder.upLine = convertView
					.findViewById(R.id.listitem_guifang_up_line);
			holder.downLine = convertView
					.findViewById(R.id.listitem_guifang_down_line);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FragmentGuifangBean bean = data.get(position);

		// The "".equals form makes a null oid count as non-empty instead of throwing.
		if ("".equals(oid)) {
			if (isLivePermission) {
				// With live permission, positions 1, 2, 5, 6, 11 and 12 show the live layout and
				// hide the separator, and every other position shows the separator; for example,
				// position 3 gets the separator and position 5 gets the live layout.
				if (position != 1 && position != 2 && position != 5
						&& position != 6 && position != 11 && position != 12) {
					// 显示分隔布局
					holder.line_layout.setVisibility(View.VISIBLE);
					holder.layout.setVisibility(View.GONE);
				} else {
					holder.line_layout.setVisibility(View.GONE);
					holder.layout.setVisibility(View.VISIBLE);
				}

			} else {
				// Without live permission the table shifts: positions 1, 4, 5, 10 and 11 show the
				// live layout.
				if (position != 1 && position != 4 && position != 5
						&& position != 10 && position != 11) {
					// 显示分隔布局
					holder.line_layout.setVisibility(View.VISIBLE);
					holder.layout.setVisibility(View.GONE);
				} else {
					holder.line_layout.setVisibility(View.GONE);
					holder.layout.setVisibility(View.VISIBLE);
				}
			}
		}
		holder.title.setText(bean.name);
		holder.dec.setText(bean.detailMessage);
		// imageUrl is used as a drawable resource id, not loaded as a URL.
		holder.pic.setBackgroundResource(bean.imageUrl);

		// Reset to visible because a recycled row may have hidden it; the no-count branch below
		// hides it again.
		holder.numTextView.setVisibility(View.VISIBLE);

		// Null and "0" both mean no count; equals on null returns false, so the null test after it
		// still filters null out.
		if (!"0".equals(bean.num) && bean.num != null) {
			holder.numTextView.setText(bean.num);
			if (isLivePermission) {
				// Only position 6 with live permission, or 5 without it, on an empty oid gets the
				// red-corner badge with white text; every other counted row gets the plain white
				// style, which also resets recycled rows.
				if (position == 6 && "".equals(oid)) {
					holder.textNumLayout.setBackgroundResource(R.drawable.corner_red_has_right_bottom);
					holder.numTextView.setTextColor(context.getResources().getColor(R.color.white));
					holder.numTextView.setBackgroundResource(R.color.color_ff0000);
				} else {
					holder.textNumLayout.setBackgroundResource(R.color.white);
					holder.numTextView.setTextColor(context.getResources().getColor(R.color.line_color));
					holder.numTextView.setBackgroundResource(R.color.white);
				}
			}else {
				if (position == 5 && "".equals(oid)) {
					holder.textNumLayout.setBackgroundResource(R.drawable.corner_red_has_right_bottom);
					holder.numTextView.setTextColor(context.getResources().getColor(R.color.white));
					holder.numTextView.setBackgroundResource(R.color.color_ff0000);
				} else {
					holder.textNumLayout.setBackgroundResource(R.color.white);
					holder.numTextView.setTextColor(context.getResources().getColor(R.color.line_color));
					holder.numTextView.setBackgroundResource(R.color.white);
				}
			}
		} else {//没有数字显示
			holder.textNumLayout.setBackgroundResource(R.color.white);
			holder.numTextView.setBackgroundResource(R.color.white);
			holder.numTextView.setTextColor(context.getResources().getColor(R.color.line_color));
			// Every path below ends with the count hidden; positions 0 and 12 (live) or 0 and 11
			// only skip writing "0" into the text.
			if ("".equals(oid)) {
				if (isLivePermission) {
					if (position == 0 || position == 12) {
						holder.numTextView.setVisibility(View.GONE);
					} else {
						holder.numTextView.setText("0");
						holder.numTextView.setVisibility(View.GONE);
					}
				} else {
					if (position == 0 || position == 11) {
						holder.numTextView.setVisibility(View.GONE);
					} else {
						holder.numTextView.setText("0");
						holder.numTextView.setVisibility(View.GONE);
					}
				}
			} else {
				holder.numTextView.setText("0");
				holder.numTextView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Only stores the flag; nothing is redrawn here, so visible rows change only when the list is
	 * next refreshed.
	 */
	public void setIsLivePermission(boolean b) {
		this.isLivePermission = b;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		ImageView pic;
		TextView title;
		TextView dec;
		ImageView red_point;
		TextView numTextView;
		LinearLayout textNumLayout;
		View line_layout;
		LinearLayout layout;

		View upLine, downLine;
	}

}
