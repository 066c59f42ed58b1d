/*
 * Shows a list of TalentBean entries, each row holding a username in the app typeface and a
 * rounded avatar loaded by Picasso. Rows are inflated once, their views cached in a holder stored
 * in the tag, and reused when the list hands a view back. The data list is held by reference and
 * is only read here.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.TalentBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

/**
 * 测肤明星
 */
public class Talent_Text_Horizontal_Adatpter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TalentBean> data;
	// 圆角处理
	Transformation transformation;

	
	public Talent_Text_Horizontal_Adatpter(Context c,List<TalentBean> data){
		context =c;
		inflater = LayoutInflater.from(c);
		this.data = data;
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TalentBean  getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it follows the row index rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Talent_Text_Horizontal_AdatpterViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied and the list gives the row its own.
			convertView = inflater.inflate(R.layout.talent_item2, null);
			holder = new Talent_Text_Horizontal_AdatpterViewHolder(Talent_Text_Horizontal_Adatpter.this);
			holder.title = (TextView) convertView.findViewById(R.id.text);	
			holder.title.setTypeface(AppContext.getInstance().getTypeface() );	
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		}else{
			holder = (Talent_Text_Horizontal_AdatpterViewHolder) convertView.getTag();
		}
		TalentBean cell = data.get(position);
		holder.title.setText(cell.getUsername());
		// Logs each bound avatar value at debug level. String.valueOf prints "null" instead of
		// throwing when the value is missing.
		Log.d("tttt", String.valueOf(cell.getAvatar()));
		//头像
		Picasso.with(context).load( cell.getAvatar()).transform(transformation).fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.getHeaderPlaceDrawable(context)).into(holder.imageview);
		return convertView;
	}
}
