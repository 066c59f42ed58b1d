/*
 * Builds a topic category menu that drops down from the top: a black backdrop, a grid of category
 * titles built from a list handed in through setShareData, and a click handler that maps the
 * chosen title back to its id. setShareData must be called before the menu view is created,
 * because building the grid walks that list. A tap posts an ArrayPostItem with the title and its
 * id on the shared event bus.
 */
package com.mirara.gmmz.android.ui.comm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.fendanor.ui.comm.MyMenuLayout;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.event.ArrayPostItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @类说明：话题分类菜单
 */

public class TopicArrayViewMenu extends MyMenuLayout implements AdapterView.OnItemClickListener {
	/**
	 * Adapter bound to the grid; each row is a map holding only the ItemText key.
	 */
	private SimpleAdapter saImageItems;
	private Context context;
	/**
	 * This is the caller's list itself, and building the menu removes the excluded entries from
	 * it.
	 */
	private ArrayList<Nine_Time_Group_item> items;

	public TopicArrayViewMenu(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	public TopicArrayViewMenu(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public TopicArrayViewMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TopicArrayViewMenu(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View onCreateBlurView(ViewGroup container) {

		// A plain full-size black view serves as the backdrop behind the menu.
		View blurView = new View(getContext());
		blurView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		blurView.setBackgroundColor(Color.BLACK);

		return blurView;
	}

	@Override
	protected ItemLocation onCreateItemLocation() {
		return ItemLocation.Top;
	}

	@Override
	protected View onCreateMenuView(ViewGroup container) {
		LayoutInflater inflater = LayoutInflater.from(getContext());

		View view = inflater.inflate(R.layout.layout_top_topic, container, false);
		RelativeLayout capture = (RelativeLayout) view.findViewById(R.id.top_topic_capture);
		// The capture area of the shared layout is hidden for this menu.
		capture.setVisibility(View.GONE);

		GridView gridview = (GridView) view.findViewById(R.id.roller_roller_gridview);

		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> imageItems = new ArrayList<HashMap<String, Object>>();
		
		// An entry with either excluded title is removed from items itself, and i is stepped back
		// so the element that shifts into slot i is checked next. For example, with [A, excluded,
		// B], removing index 1 sets i back to 0, and the next pass reads B at index 1.
		for (int i = 0; i < items.size(); i++) {
			Nine_Time_Group_item nine_Time_Group_item = items.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// 过滤掉活动和广播分类
			if ("精彩活动".equals(nine_Time_Group_item.getTt()) || "小助手广播".equals(nine_Time_Group_item.getTt())) {
				items.remove(i);
				i--;
				continue;
			}
			
			
			map.put("ItemText", nine_Time_Group_item.getTt());
			imageItems.add(map);
		}

		saImageItems = new SimpleAdapter(context, imageItems, R.layout.layout_top_topic_item, new String[] {"ItemText"}, new int[]{R.id.text});
		gridview.setAdapter(saImageItems);
		
		// 添加监听
		gridview.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The title is read back from the adapter's map and matched against items. If several
		// entries share it, the last one's id wins; if none match, an empty id is posted.
		HashMap<String, Object> map = (HashMap<String, Object>)parent.getAdapter().getItem(position);
		String tt = (String)map.get("ItemText");
		String id1 ="";
		for (int i = 0; i < items.size(); i++) {
			Nine_Time_Group_item nine_Time_Group_item = items.get(i);
			if (tt.equals(nine_Time_Group_item.getTt())) {
				id1=nine_Time_Group_item.getFd();
			}
		}
		BusProvider.getInstance().post(new ArrayPostItem(1000, id1,tt));	
	}

	public void setShareData(ArrayList<Nine_Time_Group_item> items) {
		this.items = items;
	}
}
