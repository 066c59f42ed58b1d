/*
 * Shows FansItem users with avatar, name, a stats line and a follow or unfollow button, and sends
 * the change to the server when the button is tapped. The pending set holds items whose request is
 * in flight, and getView reads it so a recycled row shows a progress bar instead of the button.
 * doZanNetWork adds the item to pending and issues the request. Its callbacks remove the item, set
 * isf from the outcome and call notifyDataSetChanged, which rebinds rows through getView.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.bean.guifang.FansItem;
import com.mirara.gmmz.android.event.GuiFangUpdateCountEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WatchListAdapter extends BaseAdapter{
       Context context;
       List<FansItem> data;
         private LayoutInflater inflater;	
       String ownerUid;
       Transformation transformation;
       /**
        * Membership relies on FansItem's equals and hashCode. doZanNetWork and its callbacks write
        * the set, and getView reads it.
        */
       private final Set<FansItem> pending = new HashSet<FansItem>();
	public WatchListAdapter(Context context, List<FansItem> data,String ownerUid) {
		super();
		this.context = context;
		 inflater = LayoutInflater.from(context);
		this.data = data;
		this.ownerUid= ownerUid;
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}
	/**
	 * 添加列表数据，并更新列表界面
	 * @param list ：数据源
	 */
	public void addMore(List<FansItem> list){
		this.data.addAll(list);
		notifyDataSetChanged();
	}
	public  class  ViewHolder {
	  public ImageView pic;
	  public TextView title;
	  public TextView dec;
	  public TextView addFansView;
	  public ImageView bigImageView;
	  public ProgressBar progressBar;
	  
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public FansItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView==null) {
			convertView = inflater.inflate( R.layout.sgfansitem, null);
			vh = new ViewHolder();
			convertView.setTag(vh);
			vh.pic = (ImageView) convertView.findViewById(R.id.pic);
			vh.title =  (TextView) convertView.findViewById(R.id.title);
			vh.dec = (TextView) convertView.findViewById(R.id.dec);
			vh.addFansView = (TextView) convertView.findViewById(R.id.addFansView);
			vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			vh.title.setTypeface(AppContext.getInstance().getTypeface());
			vh.dec.setTypeface(AppContext.getInstance().getTypeface());
		}else {
			vh = (ViewHolder) convertView.getTag();  		
		}
		final FansItem item = data.get(position);
		vh.title.setText(item.getUe());
		// Both visibilities come from pending rather than from the recycled row's previous state,
		// so the progress bar and the button never show together.
		vh.progressBar.setVisibility(pending.contains(item) ? View.VISIBLE : View.GONE);
		vh.addFansView.setVisibility(pending.contains(item) ? View.GONE : View.VISIBLE);
		
		// isf must be a decimal integer string. 0 means not followed, so the button offers to
		// follow in the active style; any other value offers to unfollow in the gray style.
		if(Integer.parseInt(item.getIsf())==0){
			vh.addFansView.setTextColor(context.getResources().getColor(R.color.orangered));
			vh.addFansView.setText("+关注");
			vh.addFansView.setBackgroundResource(R.drawable.fans_focus_active_bg);
		}else{
			vh.addFansView.setTextColor(context.getResources().getColor(R.color.font_gray_color));
			vh.addFansView.setText("取消关注");
			vh.addFansView.setBackgroundResource(R.drawable.fans_focus_normal_bg);
		}
		
		String str_dec = String.format(context.getResources().getString(R.string.watch_dec), item.getFsm()+" ",item.getFwm()+" ",item.getRvm()+" ",item.getPtm());
		vh.dec.setText(str_dec);
		Picasso.with(context).load(item.getAt()).transform(transformation).fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.getHeaderPlaceDrawable(context)).into(vh.pic);    
		// Reattached on every bind so a tap acts on the item this row shows now, together with
		// this row's own button and progress bar.
		vh.addFansView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doZanNetWork(vh.addFansView,vh.progressBar,item);
			}
		});
		return convertView;
	}
	/** 仍关注的行数 */
	private String watchCount() {
		int count = 0;
		for (FansItem f : data) {
			if (Integer.parseInt(f.getIsf()) != 0) {
				count++;
			}
		}
		return count + "";
	}
	/**
	 * 关注或取消关注该用户
	 */
	final void doZanNetWork(final TextView view,final ProgressBar bar,final FansItem item) {
		// The item is marked pending and the button is swapped for the progress bar before the
		// request starts, so a rebind during the request keeps showing the bar.
		pending.add(item);
		bar.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		String url = "http://misc.api.example/common/mapi/v151/?";
		// A current isf of 0 asks the server to follow the user (true); anything else asks to
		// unfollow (false).
		String param = APIHelperTwo.converMapParamToStr(Integer.parseInt(item.getIsf())==0
				? APIHelperTwo.getFansWatchParams(item.getUd(),true) // 关注他
				: APIHelperTwo.getFansWatchParams(item.getUd(),false)); // 取消关注
		CommentWatch_Pars parser = new CommentWatch_Pars ();
		NetRequest request = new AppRequestDataNoCacheAdapter(url, param, "", parser);
		request.setCallBack(new NetRequest.NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				// The item leaves pending before notifyDataSetChanged runs below, so the rebind
				// shows the button again rather than the progress bar.
				pending.remove(item);
				bar.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
			    if(null != item){
		        CommentWatch retWatch = (CommentWatch)result;
				// Only a response whose ee equals "1" counts as accepted. isf is then flipped,
				// from 0 to "1" or from non-zero to "0". The styling set here is redrawn by
				// notifyDataSetChanged, where getView styles the button from the new isf.
				if(retWatch.getEe().equals("1")){
					if(Integer.parseInt(item.getIsf())==0){ // 关注他
						item.setIsf("1");
						view.setTextColor(context.getResources().getColor(R.color.orangered));
						view.setText("+关注");
						view.setBackgroundResource(R.drawable.fans_focus_active_bg);
						// The count event is posted only when ownerUid is empty. It carries the
						// rows still followed, as a string.
						if(StringUtils.isEmpty(ownerUid)){
							// Code 22 is posted on the follow path and 23 on the unfollow path.
							// watchCount runs after isf was updated, so the count already includes
							// this change.
							BusProvider.getInstance().post(new GuiFangUpdateCountEvent(22,watchCount()));	
						  }
						UIHelper.showAppToast(context, "关注成功");
					}else{// 取消关注
						
						item.setIsf("0");
						view.setTextColor(context.getResources().getColor(R.color.font_gray_color));
						view.setText("取消关注");
						view.setBackgroundResource(R.drawable.fans_focus_normal_bg);
						if(StringUtils.isEmpty(ownerUid)){
							BusProvider.getInstance().post(new GuiFangUpdateCountEvent(23,watchCount()));	
						}
						UIHelper.showAppToast(context, "取消成功");
					}
					notifyDataSetChanged();
				}else{
					// On a rejected response, isf is written back as "0" or "1" to match its
					// current zero or non-zero state. The follow state stays unchanged and only
					// the button is restored.
					if(Integer.parseInt(item.getIsf())==0){ // 关注他
						item.setIsf("0");
						view.setTextColor(context.getResources().getColor(R.color.orangered));
						view.setText("+关注");
						view.setBackgroundResource(R.drawable.fans_focus_active_bg);
					}else{// 取消关注
						
						item.setIsf("1");
						view.setTextColor(context.getResources().getColor(R.color.font_gray_color));
						view.setText("取消关注");
						view.setBackgroundResource(R.drawable.fans_focus_normal_bg);
					}
					notifyDataSetChanged();
				}
			}	    
			}
			@Override
			public void onFailed(NetFailedResult error) {
				pending.remove(item);
				bar.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);	
				 if(null != item){
				// A network failure likewise keeps the follow state as it was, then shows the
				// error's own toast.
				if(Integer.parseInt(item.getIsf())==0){ // 关注他
					item.setIsf("0");
					view.setTextColor(context.getResources().getColor(R.color.orangered));
					view.setText("+关注");
					view.setBackgroundResource(R.drawable.fans_focus_active_bg);
				}else{// 取消关注
					
					item.setIsf("1");
					view.setTextColor(context.getResources().getColor(R.color.font_gray_color));
					view.setText("取消关注");
					view.setBackgroundResource(R.drawable.fans_focus_normal_bg);
				  }
				notifyDataSetChanged();
				error.toastFailStr(context);
				 }	
			}
		});
	    request.doRequest() ;

	}
	/**
	 * 更新列表
	 */
	public void refreshData(List<FansItem> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}
}
