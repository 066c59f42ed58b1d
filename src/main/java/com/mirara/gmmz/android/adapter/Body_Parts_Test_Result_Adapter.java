/*
 * Fills an adapter view with the body parts of a test result, each cell showing an image, a name
 * and a selected or unselected mark from its own result layout. getView inflates a cell only when
 * no recycled view is offered. It keeps the cell's children in a ViewHolder tag, then rebinds
 * name, image and mark from the BodyPartsBean at that position.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.BodyPartsBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Body_Parts_Test_Result_Adapter extends BaseAdapter {
	private Context context;

	private List<BodyPartsBean> data;

	private LayoutInflater inflater;

	public Body_Parts_Test_Result_Adapter(Context context,
			List<BodyPartsBean> data) {

		this.context = context;

		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public BodyPartsBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// A null parent means the XML root's layout params are not applied.
			convertView = inflater.inflate(R.layout.test_body_type_result_body_parts_item_layout,
					null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			

			viewHolder.pic = (ImageView) convertView.findViewById(R.id.test_body_type_pic_iv);
			viewHolder.isImage=(ImageView) convertView.findViewById(R.id.test_body_type_is_image);
			viewHolder.bodyName=(TextView) convertView.findViewById(R.id.test_body_type_body_name);
			// Applied once per created cell; reuse keeps the typeface.
			viewHolder.bodyName.setTypeface(AppContext.getInstance().getTypeface());
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		BodyPartsBean model = data.get(position);

		viewHolder.bodyName.setText(model.bodyName);
		viewHolder.isImage.setVisibility(View.VISIBLE);
		// The parts come with an empty ImagePath, which Picasso refuses; null shows the placeholder.
		Picasso.with(context)
		.load(TextUtils.isEmpty(model.ImagePath) ? null : model.ImagePath)
		.placeholder(AppContext.getResousePlaceDrawable(context))
		.error(AppContext.getResousePlaceDrawable(context))
		.into(viewHolder.pic);
		
		// isImageClick is checked on each bind, so reused cells always reflect the current part's
		// selection.
		if(model.isImageClick){
			viewHolder.isImage.setImageResource(R.drawable.test_body_selected);
		}else{
			viewHolder.isImage.setImageResource(R.drawable.test_body_unselected);
		}
		return convertView;
	}

	/**
	 * Holds the child views found once per cell, so rebinding is just setting values.
	 */
	static class ViewHolder {
		public ImageView pic;
		public ImageView isImage;
		public TextView bodyName;
	}
}
