/*
 * Shows a grid of users, each with an avatar, a name and a follow button, and changes follow
 * status over the network. setData supplies the list and redraws. onCreateViewHolder inflates each
 * cell, and ViewHolder caches its three views. onBindViewHolder fills those views from the bean
 * and wires two taps: the avatar opens ActivityGuiFang for that uid, and the button calls
 * donetWork when logged in. donetWork writes the new follow flag back into the same bean after the
 * server replies. It then redraws, so the button style always follows the bean's isfollow value.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.TalentBean;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;
import java.util.Map;

public class ExpertDataHotPointRecycleAdapter extends
		RecyclerView.Adapter<ExpertDataHotPointRecycleAdapter.ViewHolder>  {
	Context context;
	private  List<TalentBean> list;
	/**
	 * Rounded-corner Picasso transformation, built once in the constructor and shared by every
	 * avatar load.
	 */
	Transformation transformation;
	public ExpertDataHotPointRecycleAdapter(Context context){
		this.context=context;
		transformation=UIHelper.getPicassoRoundedTrans(0, 34);
	}
    /**
     * Sends the opposite of the bean's current state. An isfollow of "1" counts as followed, and
     * any other value counts as not followed. For example, "0" sends getFansWatchParams(uid,
     * true), and on reply the bean becomes "1".
     */
    public void donetWork(final TalentBean bean){
    	
    	String url="http://api.example/common/mapi/v151/?";
    	// Captured before the request so the callback compares against the state at send time, not
    	// a value the bean may hold by then.
    	final boolean followed=bean.getIsfollow().equals("1");
    	Map<String,String> maps=bean.getIsfollow().equals("1")?APIHelperTwo.getFansWatchParams(bean.getUid(), false)
    			:APIHelperTwo.getFansWatchParams(bean.getUid(), true);
    	String str=APIHelperTwo.converMapParamToStr(maps);
    	CommentWatch_Pars pars=new CommentWatch_Pars();
    	// Non-caching request, so every tap reaches the server; pars turns the reply into a
    	// CommentWatch.
    	NetRequest request = new AppRequestDataNoCacheAdapter(url, str, "", pars);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				CommentWatch entry = (CommentWatch)result;
				// Ee "1" is the accepted case. Both branches leave the flag flipped from followed,
				// and only the toast text differs.
				if(entry.getEe().equals("1")){
					if(!followed){
						UIHelper.showAppToast(context, "关注成功");
						bean.setIsfollow("1");
						// Rebinds every cell, not just this one, so the tapped button restyles.
						notifyDataSetChanged();
						
					}else{
						UIHelper.showAppToast(context, "取消关注成功");
						bean.setIsfollow("0");
						notifyDataSetChanged();
					}
				}else{
					if(!followed){
						UIHelper.showAppToast(context, "已关注，不能重复关注！");
						bean.setIsfollow("1");
						notifyDataSetChanged();
					}else{
						UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
						bean.setIsfollow("0");
						notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
				// On failure only a toast is shown; the bean is untouched, so the button keeps its
				// old state.
				result.toastFailStr(context);
			}
		});
		request.doRequest();
    	
    	
    }
	@Override
	public int getItemCount() {
		// Before setData is called the list is null, and the grid shows nothing.
		return list!=null?list.size():0;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final TalentBean  bean=list.get(position);
		Picasso.with(context)
		.load(bean.getAvatar())
		.transform(transformation)
		.fit()
		.centerCrop()
		.placeholder(AppContext.getHeaderPlaceDrawable(context))
		.error(AppContext.getHeaderPlaceDrawable(context))
		.into(holder.iv_head_avatar);
		holder.iv_head_avatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  ActivityGuiFang.open(context, bean.getUid());
			}
		});
		holder.tv_name_avatar.setText(bean.getUsername());
		// Only "1" gets the followed style; any other value shows the "+关注" style.
		if(bean.getIsfollow().equals("1")){//已关注
			holder.tv_guanzhu.setText("已关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.guanzhued);
			holder.tv_guanzhu.setTextColor(context.getResources().getColor(R.color.qianfen));
		}else{
			holder.tv_guanzhu.setText("+关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.guanzhu);
			holder.tv_guanzhu.setTextColor(context.getResources().getColor(R.color.tv_blue));
		}
		holder.tv_guanzhu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to the login screen, and no request is made.
				if(AppContext.getInstance().isLogin()){
					donetWork(bean);
				}else{
					ActivityLogin.open(context);
				}
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=LayoutInflater.from(context).inflate(R.layout.item_gridview_expert_data, parent,false);
		return new ViewHolder(view);
	}
	/**
	 * Keeps the caller's list object itself rather than a copy.
	 */
	public void setData(List<TalentBean> list){
		this.list=list;
		notifyDataSetChanged();
	}
	 public static class ViewHolder extends RecyclerView.ViewHolder{
		  ImageView iv_head_avatar;
		  TextView  tv_name_avatar;
		  TextView  tv_guanzhu;
		  public ViewHolder(View itemView) {
			  super(itemView);
			  iv_head_avatar=(ImageView)itemView.findViewById(R.id.iv_head_avatar);
			  tv_name_avatar=(TextView)itemView.findViewById(R.id.tv_name_avatar);
			  tv_guanzhu=(TextView)itemView.findViewById(R.id.tv_guanzhu);
	    }
	 }
}
