/*
 * Binds a caller-supplied list of SearchResult items to list rows, caching each row's child views
 * in a holder stored in the row's tag so recycled rows are rebound without new lookups. The type
 * byte given at construction picks which count fills the usage line and whether the first ten rows
 * get a rank number. The list is kept by reference, so addMore, clearAllData and refreshData
 * change the caller's list in place and then notify the list view to redraw.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 搜索结果列表知识list
 */
public  class SearchResutListAdapter extends BaseAdapter  {
	
	private Context context;
	private LayoutInflater inflater;
	private List<SearchResult> data;
	private int title_left_marg;
	
	/**
	 * Type 1 or 2 shows the getPwn count. Type 3 or 4 shows the getPuc count, and type 3 also
	 * ranks the top ten rows. Any other value leaves the usage text empty.
	 */
	private byte type;
	
	public SearchResutListAdapter(Context c,List<SearchResult> data,byte type){
		this.context =c;
		inflater = LayoutInflater.from(c);
		this.data = data;
		title_left_marg = c.getResources().getDimensionPixelSize(R.dimen.orange_topic_title);
		this.type = type;
	}

	/**
	 * 加载更多list集合
	 * @param list 新的list
	 */
	public void addMore(List<SearchResult> list){
		this.data.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 清理所有数据
	 */
	public void clearAllData(){
		data.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SearchResult getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResutListAdapterViewHolder holder =null;
		// A row is inflated only when the list offers no recycled view, and the app typeface is
		// set on its text views just once at that point.
		if(convertView ==null){
			convertView = inflater.inflate(R.layout.list_item_search_result, parent,false);
			holder = new SearchResutListAdapterViewHolder(SearchResutListAdapter.this);
			convertView.setTag(holder);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.pinglun = (TextView) convertView.findViewById(R.id.pinglun); 
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.title_number = (TextView) convertView.findViewById(R.id.title_number);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.used = (TextView) convertView.findViewById(R.id.used);
			holder.xing = (RatingBar) convertView.findViewById(R.id.xing);
			
			holder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
			holder.price.setTypeface(AppContext.getInstance().getTypeface());
			holder.title_number.setTypeface(AppContext.getInstance().getTypeface());
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.used.setTypeface(AppContext.getInstance().getTypeface());
		}else{
			holder = (SearchResutListAdapterViewHolder) convertView.getTag();
		}
		
		SearchResult item = data.get(position);	
		
		//评论数
		String pnStr =String.format(context.getResources().getString(R.string.xx_pinglun), item.getPn());
		//使用人数
		String useStr ="";
		if(type==2 || type==1){
			useStr =String.format(context.getResources().getString(R.string.xx_shiyong), item.getPwn());
		}else if(type == 3){
			useStr =String.format(context.getResources().getString(R.string.xx_shiyong), item.getPuc());
			// With type 3, position 0 shows "1." and position 9 shows "10.". From position 10 on,
			// the number is hidden. Visibility is set on every bind because a recycled row may
			// still carry the other state.
			if(position<10){
				//前10项显示序号
				if(holder.title_number.getVisibility() == View.GONE){
					holder.title_number.setVisibility(View.VISIBLE);
				}
				//序号从1开始呢,加上1
				holder.title_number.setText((position+1)+".");
			}else{
				//隐藏序号
				if(holder.title_number.getVisibility() == View.VISIBLE){
					holder.title_number.setVisibility(View.GONE);
				}
			}
		}else if(type == 4){
			useStr = String.format(context.getResources().getString(R.string.xx_shiyong), item.getPuc());
		}
		
		
		//标题
		if(item.getPe().length()>=34){
			holder.title.setText(item.getPe().substring(0, 34));
		}else{
			holder.title.setText(item.getPe());
		}
		
		//显示价格 
		if(!StringUtils.isEmpty(item.getPsyStr())&&item.getPsyStr().trim().startsWith("/")){
			holder.price.setText(item.getPsyStr().trim().substring(1));
		}else{
			holder.price.setText(item.getPsyStr());
		}
		//显示评论书
		holder.pinglun.setText(pnStr);
		//显示使用量
		holder.used.setText(useStr);
		// The rating comes from the text form of getPt, which must parse as a float.
		holder.xing.setRating(Float.parseFloat((item.getPt().toString())));
		Picasso.with(context).load(item.getIl()).centerCrop().placeholder(R.drawable.default_bg).error(R.drawable.default_bg).resizeDimen(R.dimen.orange_item_record_situ, R.dimen.orange_item_record_situ).into(holder.pic);
		return convertView;
	}

	/**
	 * Replaces the contents of the held list in place instead of swapping the reference, so the
	 * list object stays shared between the caller and this adapter.
	 */
	public void refreshData(List<SearchResult> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}

}
