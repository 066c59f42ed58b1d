/*
 * Shows one post's tags as "#name" cells and forwards taps to a single listener. setData must be
 * called before the grid lays out, since getItemCount reads the list directly. onBindViewHolder
 * stores each bean as its view's tag. The adapter itself, registered as the click listener on
 * every created view, reads that tag back in onClick and hands it to the listener set through
 * setOnItemClickListener.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.TagItemBVups;

import java.util.List;

public class BeautyVideoItemFunctionAdapter extends RecyclerView.Adapter<BeautyVideoItemFunctionAdapter.ViewHolder> implements View.OnClickListener {
	private List<TagItemBVups> listData; 
	private Context context;
	public BeautyVideoItemFunctionAdapter(Context context){
		this.context=context;
	}

	@Override
	public int getItemCount() {
		return listData.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		TagItemBVups bean=listData.get(position);
		holder.tv_function.setText("#"+bean.getName());
		// The bean rides on the view so onClick can recover it without a position lookup.
		holder.itemView.setTag(listData.get(position));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemVIew = LayoutInflater.from(context).inflate(R.layout.beautyvupvideoitemfunctionitem, parent, false);	
		// One listener object serves every cell; the tag tells the cells apart.
		itemVIew.setOnClickListener(this);
		return new ViewHolder(this,itemVIew);
	}
	/**
	 * Keeps the caller's list by reference and sends no change notification, so the caller
	 * reattaches or refreshes the grid.
	 */
	public void setData(List<TagItemBVups> listData){
		this.listData=listData;
	}
	
	
	 
	 public static class ViewHolder extends RecyclerView.ViewHolder{
		 final BeautyVideoItemFunctionAdapter parentAdapter;
		    TextView tv_function;
		    public ViewHolder(BeautyVideoItemFunctionAdapter parentAdapter,final View itemView) {
		        super(itemView);
		        this.parentAdapter=parentAdapter;
		        tv_function=(TextView) itemView.findViewById(R.id.tv_video_function);
		    }
	 }
	  private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	 public static interface OnRecyclerViewItemClickListener{
		    void onItemClick(View view,TagItemBVups data);
		 }
	    @Override
	    public void onClick(View v) {
	        // Taps are ignored until a listener is set.
	        if (mOnItemClickListener != null) {
	            mOnItemClickListener.onItemClick(v,(TagItemBVups) v.getTag());
	        }
	    }
	    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
			mOnItemClickListener = listener;
		}
}
