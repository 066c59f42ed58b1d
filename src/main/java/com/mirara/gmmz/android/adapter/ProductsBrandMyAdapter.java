/*
 * Binds a list of ProductsBrandMy beans to rows of listcell_allbrand_type_two, labelling each row
 * with the bean's getBm() value and reusing recycled rows through a ViewHolder kept as the view
 * tag. The row's image is shown only when fromType is "3" and the bean's getIsFollow() is "1"; in
 * every other case it is hidden.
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
import com.mirara.gmmz.android.bean.ProductsBrandMy;

import java.util.List;

public class ProductsBrandMyAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ProductsBrandMy> brandList;
	
	/**
	 * Only compared with "3" in getView; null or any other value hides the image on every row.
	 */
	private String fromType;
	
	public ProductsBrandMyAdapter(Context context,List<ProductsBrandMy> brandList,String fromType){
		this.brandList = brandList;
		inflater = LayoutInflater.from(context);
		
		this.fromType = fromType;
	}
	
	@Override
	public int getCount() {
		return brandList.size();
	}

	@Override
	public ProductsBrandMy getItem(int position) {
		return brandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when the ListView has none to recycle, so the typeface is set
		// once here and recycled rows keep it.
		if (view == null) {
			view = inflater.inflate(R.layout.listcell_allbrand_type_two, parent, false);
			holder = new ViewHolder();
			holder.rv = (RelativeLayout) view.findViewById(R.id.re_allbrand_typetwo);
			holder.tv = (TextView) view.findViewById(R.id.tv_allbrand_typetwo);
			holder.tv.setTypeface(AppContext.getInstance().getTypeface());
			holder.iv = (ImageView) view.findViewById(R.id.iv_allbrand_typetwo);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		ProductsBrandMy item  = getItem(position);
		holder.tv.setText(item.getBm());
		
		// Every branch sets visibility explicitly because a recycled row may still carry the
		// previous item's image state.
		if("3".equals(fromType)){
			if("1".equals(item.getIsFollow())){
				holder.iv.setVisibility(View.VISIBLE);
			}else{
				holder.iv.setVisibility(View.GONE);
			}
		}else{
			holder.iv.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	static class ViewHolder {
		RelativeLayout rv;
		TextView tv;
		ImageView iv;
	}
	
}
