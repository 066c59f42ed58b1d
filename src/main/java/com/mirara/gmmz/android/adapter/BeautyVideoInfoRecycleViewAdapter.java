/*
 * Binds a list of video posts into RecyclerView rows. Each row shows the author's avatar, name and
 * grade, a follow button, a square cover image, the duration, the title, two counts and a nested
 * four-column grid of tags. onBindViewHolder fills a row from its MakeUpsItem and wires three tap
 * paths: the avatar opens the author's page, a tag opens a screen chosen by its type and name, and
 * the follow button, for logged-in users only, calls doZanNetWork. On success, doZanNetWork
 * updates both the button and the item's follow value, so later binds of that row show the new
 * state.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.TagItemBVups;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.bean.guifang.MakeUpsItem;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.NewHoneyReportActivity;
import com.mirara.gmmz.android.ui.NineTimeGroupItemActivity;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpItemActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Map;
import java.util.List;

public class BeautyVideoInfoRecycleViewAdapter extends RecyclerView.Adapter<BeautyVideoInfoRecycleViewAdapter.ViewHolder> {
	/**
	 * Used for inflation, Picasso, toasts and starting activities; ViewHolder also reads it to
	 * build its grid and nested adapter.
	 */
	Context context;
	/**
	 * Held by reference; rows read it by position, and doZanNetWork writes the follow value back
	 * into its items.
	 */
	private List<MakeUpsItem> listDataAll;
	/**
	 * Built once and shared by every avatar load.
	 */
	Transformation transformation;
	public BeautyVideoInfoRecycleViewAdapter(Context context,List<MakeUpsItem> listDataAll) {
		this.context=context;
		this.listDataAll=listDataAll;
		 transformation = UIHelper.getPicassoRoundedTrans(0, 40);
		// Must run after context is assigned, since the screen width is read through it.
		initImageSize();
	}

	@Override
	public int getItemCount() {
		return listDataAll.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.itemView.getTag();
		final MakeUpsItem item = listDataAll.get(position);
		holder.tv_headername.setText(item.getUsername());
		// The grade shows only when it is longer than one character. An "L" or "l" becomes "Lv"
		// unless a "v" is already there, so "L5" and "l5" both show as "Lv5".
		String grade=item.getGrade();
		if(!StringUtils.isEmpty(grade)&&grade.length()>1){
			if(grade.contains("L")&&!grade.contains("v")){
				grade=grade.replace("L", "Lv");
			}else if(grade.contains("l")&&!grade.contains("v")){
				grade=grade.replace("l", "Lv");
			}
			holder.tv_header_grade.setText(grade);
			holder.tv_header_grade.setVisibility(View.VISIBLE);
		}else{
			holder.tv_header_grade.setVisibility(View.GONE);
		}
		// Only "0" and "1" restyle the button; any other value leaves the text and background the
		// recycled row last had.
		if(item.getIsfollow().equals("0")){
			holder.tv_guanzhu.setText("+关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.btn_video_guanzhu_shape);
		}else if(item.getIsfollow().equals("1")){
			holder.tv_guanzhu.setText("已关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.btn_video_guanzhu_shape_clicked);
		}
		
		holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while logged out do nothing.
				if(AppContext.getInstance().isLogin()){
					doZanNetWork(holder, item);
				}
			}
		});
		String timestampeString_hms="";
        // Values below 60 print as seconds, so 45 gives "45 S". Larger values are split by 60, so
        // 125 gives 2":5 with the remainder unpadded. parseInt throws on a non-numeric string.
        int hours = Integer.parseInt(item.getVideoDuration());
        if(hours<60){
        	timestampeString_hms=hours+" S";
        }else{
        	timestampeString_hms =hours/60+"\":"+hours%60;
        }
        // A zero or negative duration hides the whole time badge, so the text built above is not
        // seen.
        if (hours>0) {
        	holder.re_videotime.setVisibility(View.VISIBLE);
        	holder.videotime.setText(timestampeString_hms);
        } else {
        	holder.re_videotime.setVisibility(View.GONE);
		}
		holder.titletheme.setText(item.getTitle());
		
		// Each holder owns one tag adapter; every bind swaps its list and reattaches it, which
		// redraws the grid for the new item.
		holder.adapter.setData(item.getListTags());
		holder.gv_function.setAdapter(holder.adapter);
		holder.adapter.setOnItemClickListener(new BeautyVideoItemFunctionAdapter.OnRecyclerViewItemClickListener() {
			
			@Override
			public void onItemClick(View view, TagItemBVups data) {
				// "tags" entries open the make-up item screen. "fname" entries open one of two
				// screens, depending on whether the name is one of the three listed. Any other
				// type is ignored.
				if(data.getType().equals("tags")){
					LearnMakeUpItemActivity.open(context, data.getId(),data.getName());
				}else if(data.getType().equals("fname")){
					if(data.getName().equals("品牌福利")||data.getName().equals("精彩活动")||data.getName().equals("小助手广播")){
						NineTimeGroupItemActivity.open(context, data.getId(),data.getName());
					}else{
						NewHoneyReportActivity.open(context, data.getId(),data.getName());
					}
				}
				
				
			}
		});
		// Replies and views are parsed only to decide visibility. The raw strings are what get
		// shown, and a count of zero hides its label.
		if(Integer.parseInt(item.getReplies())>0){
			holder.tv_attention.setVisibility(View.VISIBLE);
			holder.tv_attention.setText(item.getReplies());
		}else{
			holder.tv_attention.setVisibility(View.GONE);
		}
		if(Integer.parseInt(item.getViews())>0){
			holder.tv_likes.setVisibility(View.VISIBLE);
			holder.tv_likes.setText(item.getViews());
		}else{
			holder.tv_likes.setVisibility(View.GONE);
		}
		
		
		// The cover is resized to a square the width of the screen (see initImageSize) and
		// center-cropped. The same drawable serves as placeholder and error image.
		Picasso.with(context)
		.load(item.getPic())
		.resize(imageViewWidth, imageViewHeight)
		.centerCrop()
		.placeholder(R.drawable.place_holder_140)
		.error(R.drawable.place_holder_140)		
		.into(holder.bigPictrue);		
		
		// fit() defers the load until the avatar view has a measured size, so the crop matches the
		// view.
		Picasso.with(context)
		.load(item.getAvatar())
		.transform(transformation)
		.fit()
		.centerCrop()
		.placeholder(AppContext.getHeaderPlaceDrawable(context))
		.error(AppContext.getHeaderPlaceDrawable(context))
		.into(holder.headerPictrue)
		;	
		
		holder.headerPictrue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the author's page by uid.
				ActivityGuiFang.open(context, item.getUid());
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, so the RecyclerView supplies the row's
		// layout params.
		View itemVIew = LayoutInflater.from(context).inflate(R.layout.beautyvupvideoitem, parent, false);	
		return new ViewHolder(this, itemVIew);
	}
	
	/**
	 * Sends a follow request for this item's author. The second argument is true (follow) when the
	 * item is "0", not followed yet, and false (unfollow) otherwise.
	 */
	final void doZanNetWork(final ViewHolder holder,final MakeUpsItem item){
		Map<String, String> params=null;
		String id=item.getUid();
		if(item.getIsfollow().equals("0")){
			params=APIHelperTwo.getFansWatchParams(id,true);
		}else{
		   params=APIHelperTwo.getFansWatchParams(id,false);	
		}
		// The parameter map, chosen by follow direction, is flattened into the string the request
		// sends.
		String url=APIHelperTwo.converMapParamToStr(params);
		CommentWatch_Pars parse=new CommentWatch_Pars();	
		NetRequestCallback callback=new NetRequestCallback() {			
			@Override
			public void onFailed(NetFailedResult result) {
				// Failures only show a toast; the button and the item keep their current state.
				result.toastFailStr(context);
			}		
			@Override
			public void onSucceed(NetResult result) {
				// The cast relies on CommentWatch_Pars producing a CommentWatch for this request.
				CommentWatch data=(CommentWatch) result;
				// Only ee "1" flips the button and the item's follow value. The direction is
				// chosen from the item's follow value at the time of the tap.
				if(data.getEe().equals("1")){
					if(item.getIsfollow().equals("0")){
						holder.tv_guanzhu.setText("已关注");
						holder.tv_guanzhu.setBackgroundResource(R.drawable.btn_video_guanzhu_shape_clicked);
						UIHelper.showAppToast(context, "关注成功");
						item.setIsfollow("1");
					}else{
						holder.tv_guanzhu.setText("+关注");
						holder.tv_guanzhu.setBackgroundResource(R.drawable.btn_video_guanzhu_shape);
						UIHelper.showAppToast(context, "取消关注成功");
						item.setIsfollow("0");
					}
				}
			}
		};
		NetRequest request=new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v151/?", url, "", parse);
		// The callback must be attached before doRequest so the response reaches it.
		request.setCallBack(callback);
		request.doRequest();
		
	}
	
	 /**
	  * Looks up every row view once. Its constructor applies the app typeface to the text views
	  * and gives each row its own vertical four-column grid and tag adapter.
	  */
	 public static class ViewHolder extends RecyclerView.ViewHolder{
		 final BeautyVideoInfoRecycleViewAdapter parentAdapter;    
		    ImageView headerPictrue;    
			TextView tv_headername;    
			TextView tv_header_grade;    
			TextView tv_guanzhu;    
			ImageView bigPictrue;    
			TextView videotime;     
			TextView titletheme;     
			RecyclerView gv_function;     
			TextView tv_attention;    
			TextView tv_likes;    
			TextView showtime;
			RelativeLayout re_videotime;
			BeautyVideoItemFunctionAdapter adapter;
		    public ViewHolder(BeautyVideoInfoRecycleViewAdapter parentAdapter,final View itemView) {
		        super(itemView);
		        this.parentAdapter=parentAdapter;
		        headerPictrue=(ImageView) this.itemView.findViewById(R.id.iv_headerpictrue_v);    
		        tv_headername=(TextView) itemView.findViewById(R.id.tv_headername_v);    
		        tv_header_grade=(TextView) itemView.findViewById(R.id.tv_header_grade_v);    
		        tv_guanzhu=(TextView) itemView.findViewById(R.id.tv_guanzhu_v);    
		        bigPictrue=(ImageView) itemView.findViewById(R.id.iv_bigpictrue_v);    
		        videotime=(TextView) itemView.findViewById(R.id.tv_video_totaltime_v);     
		        re_videotime=(RelativeLayout) itemView.findViewById(R.id.re_videotime_v);
		        titletheme=(TextView) itemView.findViewById(R.id.tv_title_theme_v);     
		        gv_function=(RecyclerView) itemView.findViewById(R.id.gv_function_v);     
		        // Four columns, so tags wrap onto a new line after every fourth one.
		        GridLayoutManager graidLayoutManager=new GridLayoutManager(parentAdapter.context, 4);
		        graidLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		        gv_function.setLayoutManager(graidLayoutManager);
		        adapter=new BeautyVideoItemFunctionAdapter(parentAdapter.context);
		        tv_attention=(TextView) itemView.findViewById(R.id.tv_attention_v);    
		        tv_likes=(TextView) itemView.findViewById(R.id.tv_likes_count_v);    
		        showtime=(TextView) itemView.findViewById(R.id.tv_show_time_v);
		        tv_headername.setTypeface(AppContext.getInstance().getTypeface());
		        tv_header_grade.setTypeface(AppContext.getInstance().getTypeface());
		        videotime.setTypeface(AppContext.getInstance().getTypeface());
		        titletheme.setTypeface(AppContext.getInstance().getTypeface());
		        tv_attention.setTypeface(AppContext.getInstance().getTypeface());
		        tv_likes.setTypeface(AppContext.getInstance().getTypeface());
		        showtime.setTypeface(AppContext.getInstance().getTypeface());
		    }
	 }
	 private int imageViewWidth;
	    private int imageViewHeight;
	 /**
	  * Cover loads are square with a side equal to the screen width; a 1080-pixel-wide screen
	  * gives 1080 by 1080.
	  */
	 private void initImageSize() {
	        int screenWidth = AppContext.getInstance().getScreenWidth(context);
	        imageViewWidth = screenWidth;
	        imageViewHeight = screenWidth;
	    }
}
