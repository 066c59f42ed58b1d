/*
 * Flattens a LinkedHashMap of section keys to string arrays into one list for a pinned-section
 * ListView: each key becomes a SECTION row followed by one ITEM row per string, in the map's
 * iteration order. ITEM strings are split on ":" when read into an id, a name and a third field
 * that, when fromType is "3", decides whether the row's image shows. getCharIndex and
 * getCharIndexPosition expose the keys and each key's list position so a caller can jump to a
 * section, while the view-type methods tell the list which rows are headers to pin.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.lib.pinnedlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/***
 * 类型：品牌的listView适配器<br>
 * 主要功能：<br>
 * 接受包括字母的LinkedHashMap做为数据源，
 * LinkedHashMap的value为String[]，为字母下面的品牌的id：name。<br>
 */
public class ProductsBrandsConditionAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	private LayoutInflater mInflater;

	private List<Item> mDataList;

	/**
	 * Section keys in map order; the index of each key equals its sectionPosition.
	 */
	private String[] mCharIndexs;

	/**
	 * Maps each key to the list position of its SECTION row, e.g. A to 0 and B to 3 when A has two
	 * items.
	 */
	private Map<String, Integer> mCharIndexs_Position;

	private int mSelectedPosition = -1;

	private String fromType;
	
	public ProductsBrandsConditionAdapter(Context context, LinkedHashMap<String, String[]> Projects, String fromType) {
		mInflater = LayoutInflater.from(context);
		
		this.fromType = fromType;
		
		int length = Projects.size();
		mCharIndexs = new String[length];
		mCharIndexs_Position = new HashMap<String, Integer>(length);
		mDataList = new ArrayList<Item>(length);

		prepareSections(length);

		Iterator<String> iter = Projects.keySet().iterator();
		int count = 0;
		int listPosition = 0;
		int sectionPosition = 0;

		// One listPosition counter runs across all sections: for
		// {"A":["1:Acme:0","2:Ace"],"B":["3:Bx:1"]} the rows are A at 0, Acme at 1, Ace at 2, B at
		// 3, Bx at 4, with sectionPosition 0 for the first three and 1 for the last two.
		while (count < length) {
			String key = iter.next();
			mCharIndexs[count] = key;
			mCharIndexs_Position.put(key, listPosition);
			Item item = new Item(Item.SECTION, key);
			item.sectionPosition = sectionPosition;
			item.listPosition = listPosition;
			onSectionAdded(item, sectionPosition);
			add(item);

			// Each value must be a non-null array, or arr.length throws NullPointerException; an
			// empty array yields a section row with no items.
			String[] arr = Projects.get(key);

			int sectionSize = arr.length;
			int currSize = 0;
			listPosition++;

			while (currSize < sectionSize) {
				item = new Item(Item.ITEM, arr[currSize]);
				item.sectionPosition = sectionPosition;
				item.listPosition = listPosition;

				add(item);
				currSize++;
				listPosition++;
			}
			
			count++;
			sectionPosition++;
		}
	}

	/**
	 * Empty hooks a subclass can override: prepareSections runs once with the section count before
	 * any row is added, onSectionAdded once per SECTION row just before it is added.
	 */
	protected void prepareSections(int sectionsNumber) {
	};

	protected void onSectionAdded(Item section, int sectionPosition) {
	};

	private void add(Item item) {
		mDataList.add(item);
	}

	public String[] getCharIndex() {
		return mCharIndexs;
	}

	public Map<String, Integer> getCharIndexPosition() {
		return mCharIndexs_Position;
	}
	
	/**
	 * Returns the key for a SECTION row, the text before the first ":" for an ITEM row, and ""
	 * when the text has no ":".
	 */
	public String getConditionId(int position){
		Item item = getItem(position);
		String id = "";
		if(item.type == Item.SECTION){
			id = item.text;
		}else{
			String[] arr = item.text.split(":");
			if(arr.length>1){
				id = arr[0];
			}
		}
		return id;
	}

	public String getConditionName(int position){
		Item item = getItem(position);
		String name = "";
		if(item.type == Item.SECTION){
			name = item.text;
		}else{
			String[] arr = item.text.split(":");
			if(arr.length>1){
				name = arr[1];
			}
		}
		return name;
	}
	
	/**
	 * Third ":" field; for "2:Ace" there is none, so this returns "" and getView shows the image
	 * because "" is not "0".
	 */
	public String getConditionFlow(int position){
		Item item = getItem(position);
		String name = "";
		if(item.type == Item.SECTION){
			name = item.text;
		}else{
			String[] arr = item.text.split(":");
			if(arr.length>2){
				name = arr[2];
			}
		}
		return name;
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Item getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder2 {
		RelativeLayout re_allbrand_typetwo;
		TextView tv_allbrand_typetwo;
		ImageView iv_allbrand_typetwo;
	}

	class ViewHolder1 {
		RelativeLayout re_allbrand_typeone;
		TextView tv_allbrand_typeone;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView passes back a convertView only of the same view type, so each tag cast below
		// matches the holder created for that type.
		int type = getItemViewType(position);
		ViewHolder2 holder_type2 = null;
		ViewHolder1 holder_type1 = null;

		if (convertView == null) {
			switch (type) {
			case Item.SECTION:
				convertView = mInflater.inflate(
						R.layout.listcell_allbrand_type_one, parent, false);
				holder_type1 = new ViewHolder1();
				holder_type1.re_allbrand_typeone = (RelativeLayout) convertView.findViewById(R.id.re_allbrand_typeone);
				holder_type1.tv_allbrand_typeone = (TextView) convertView.findViewById(R.id.tv_allbrand_typeone);
				convertView.setTag(holder_type1);
				break;
			case Item.ITEM:
				convertView = mInflater.inflate(
						R.layout.listcell_allbrand_type_two, parent, false);
				holder_type2 = new ViewHolder2();
				holder_type2.re_allbrand_typetwo = (RelativeLayout) convertView.findViewById(R.id.re_allbrand_typetwo);
				holder_type2.tv_allbrand_typetwo = (TextView) convertView.findViewById(R.id.tv_allbrand_typetwo);
				holder_type2.tv_allbrand_typetwo.setTypeface(AppContext.getInstance().getTypeface());
				holder_type2.iv_allbrand_typetwo = (ImageView) convertView.findViewById(R.id.iv_allbrand_typetwo);
				convertView.setTag(holder_type2);
				break;
			}
		} else {
			switch (type) {
			case Item.SECTION:
				holder_type1 = (ViewHolder1) convertView.getTag();
				break;
			case Item.ITEM:
				holder_type2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}

		Item item = getItem(position);
		switch(type){
			case Item.SECTION:
				holder_type1.tv_allbrand_typeone.setText(item.text);
				break;
			case Item.ITEM:
				holder_type2.tv_allbrand_typetwo.setText(getConditionName(position));
				
				// Every branch sets visibility so a recycled row never keeps the previous item's
				// image state.
				if("3".equals(fromType)){
					String flow = getConditionFlow(position);
					if("0".equals(flow)){
						holder_type2.iv_allbrand_typetwo.setVisibility(View.GONE);
					}else{
						holder_type2.iv_allbrand_typetwo.setVisibility(View.VISIBLE);
					}
				}else{
					holder_type2.iv_allbrand_typetwo.setVisibility(View.GONE);
				}
				break;
		}
		return convertView;
	}

	public boolean isItemAtPositionIsPinned(int position) {
		int type = getItemViewType(position);
		return isItemViewTypePinned(type);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values getItemViewType returns directly, ITEM 0 and SECTION 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == Item.SECTION;
	}

	public void setSelected(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * One list row: type is ITEM or SECTION, text is either the raw key or an "id:name[:flag]"
	 * string, and the two positions hold its section index and absolute list index.
	 */
	public class Item {
		public static final int ITEM = 0;
		public static final int SECTION = 1;

		public final int type;
		public String text;
		public int sectionPosition;
		public int listPosition;

		public Item(int type, String text) {
			this.type = type;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

}
