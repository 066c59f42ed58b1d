/*
 * Fills a ListView with article rows that show a cropped image, a title and a formatted date, and
 * lets callers replace or extend the list in place. Row views are inflated once; their child views
 * are cached in a ListItemView holder stored as the view's tag and reused for later positions. The
 * adapter keeps the list object it was given and changes it directly, and it records the size of
 * the last batch set or added in addDataSize.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.TeachAndPingCeSpecial;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表  listView适配器 
 */
public class ListViewInformationPingCeAdapter extends BaseAdapter {

	private List<TeachAndPingCeSpecial> listItems;
    private LayoutInflater listContainer;
    private Context context;
    /**
     * Width and height are used to resize each loaded image; the height is also forced onto the
     * image view's layout.
     */
    private int imageViewWidth, imageViewHeight, addDataSize;
    

    private void intImageViewHeight(ImageView teachAndTuPianItem_image) {
        ViewGroup.LayoutParams lp = teachAndTuPianItem_image.getLayoutParams();
		// Only the height is set, so the width stays as the layout defines it.
		lp.height = imageViewHeight;
    }
    
    /**
     * 添加更多数据
     * @param listItems
     */
    public void addMoreData(List<TeachAndPingCeSpecial> listItems) {
        // A null batch is ignored; otherwise the items are appended to the same list that was
        // passed to the constructor.
        if (listItems != null) {
            this.listItems.addAll(listItems);
            notifyDataSetChanged();
            // For example, adding 10 items to 20 leaves 30 rows and sets addDataSize to 10.
            addDataSize = listItems.size();
        }
    }

    public int addMoreDataSize() {
        return addDataSize;
    }

    public List<TeachAndPingCeSpecial> getCloneData(){
        // A shallow copy: later adapter changes don't alter it, but the item objects are shared.
        return new ArrayList<TeachAndPingCeSpecial>(listItems);
    }

	public ListViewInformationPingCeAdapter(
			Context context, List<TeachAndPingCeSpecial> listItems,int imageViewWidth,int imageViewHeight) {
		this.listItems = listItems;
		this.context = context;
        // 创建视图容器并设置上下文
        this.listContainer = LayoutInflater.from(context);
        this.imageViewWidth = imageViewWidth;
        this.imageViewHeight = imageViewHeight;
        addDataSize = listItems.size();
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public TeachAndPingCeSpecial getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemView listItemView = null;
        if (convertView == null) {
        	// 获取list_item布局文件的视图
            convertView = listContainer.inflate(R.layout.list_item_comment_tup_fragment_item_view, parent, false);

            listItemView = new ListItemView();
            listItemView.tl = (ImageView) convertView.findViewById(R.id.teachAndTuPianItem_image);
            listItemView.title = (TextView) convertView.findViewById(R.id.teachAndTuPianItem_title);

            listItemView.date = (TextView) convertView.findViewById(R.id.teachAndTuPianItem_date_tv);
            View view = convertView.findViewById(R.id.big_pic_imageview_id_bg_new);
        	// Hidden once, at inflation, so recycled rows keep it hidden.
        	view.setVisibility(View.GONE);
            
            listItemView.title.setTypeface(AppContext.getInstance().getTypeface());
            listItemView.date.setTypeface(AppContext.getInstance().getTypeface());
            
            intImageViewHeight(listItemView.tl);
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        
        // 设置文字和图片
        TeachAndPingCeSpecial teachAndPingCeSpecial = listItems.get(position);
        
        try {
            // Tt holds seconds: "60" becomes 60000 ms before it is formatted as yyyy.MM.dd.
            long timeMill = Long.parseLong(teachAndPingCeSpecial.getTt());
            String time = StringUtils.getDateStringByMill(timeMill * 1000, "yyyy.MM.dd");
            listItemView.date.setText(time);
        }
        catch (NumberFormatException e) {
        	// Text that is null or not a number makes parseLong throw NumberFormatException, and
        	// Tt is then shown as it stands.
        	listItemView.date.setText(teachAndPingCeSpecial.getTt());
        }
        
        listItemView.title.setText((teachAndPingCeSpecial.getTe()));
        Picasso.with(context)
		        .load(teachAndPingCeSpecial.getTl())
				.centerCrop()
				.placeholder(R.drawable.pic_defaut)
				.error(R.drawable.pic_defaut)
				.resize(imageViewWidth, imageViewHeight).into(
						listItemView.tl);
        // The image URL is kept as the image view's tag.
        listItemView.tl.setTag(teachAndPingCeSpecial.getTl());
		return convertView;
	}
	
	static class ListItemView {
        public ImageView tl;  
        public TextView title;
        public TextView date;
   }

	public void refreshData(List<TeachAndPingCeSpecial> newListItems) {
		// Does nothing when the list is null; otherwise it clears and refills the same list
		// object, so anyone holding that list sees the new contents.
		if (this.listItems != null) {
			this.listItems.clear();
			this.listItems.addAll(newListItems);
			// The data set is invalidated rather than marked changed, and addDataSize then holds
			// the size of the new list.
			this.notifyDataSetInvalidated();
            addDataSize = newListItems.size();
		}
	}
}
