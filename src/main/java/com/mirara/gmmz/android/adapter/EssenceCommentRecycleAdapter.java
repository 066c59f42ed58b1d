/*
 * Binds EssenceComment items into RecyclerView rows. Each row shows an avatar that opens the
 * author's page, the name and level, up to two badges, a follow button, truncated comment text, up
 * to three images and a time. setFirstData installs the backing list and setData appends to it, so
 * setData needs setFirstData to have run first. A tap on the follow button calls donetWork when
 * logged in (otherwise the login screen opens), and that request's callback changes the comment's
 * isfollow flag and calls notifyDataSetChanged. The rebind then redraws the button from the new
 * flag in bind and onBindViewHolder.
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
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.EssenceComment;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class EssenceCommentRecycleAdapter extends RecyclerView.Adapter<EssenceCommentRecycleAdapter.ViewHolder> {
	Context context;
	private List<EssenceComment> listData;
	/**
	 * Rounded-corner Picasso transformation built once in the constructor and shared by every
	 * avatar load in onBindViewHolder.
	 */
	Transformation transformation;
	/**
	 * Maximum length passed to StringUtils.subString for the comment text shown in each row.
	 */
	private final int max_text_show = 80;
	/**
	 * Pixel sizes read once from dimension resources; the avatar is square, using d160 for both
	 * sides, while post images use d220 by d219.
	 */
	int head_width,head_height,img_width,img_height;
	public EssenceCommentRecycleAdapter(Context context) {
		this.context=context;
		transformation=UIHelper.getPicassoRoundedTrans(0, 90);
		head_width=head_height=context.getResources().getDimensionPixelSize(R.dimen.d160);
		img_width=context.getResources().getDimensionPixelSize(R.dimen.d220);
		img_height=context.getResources().getDimensionPixelSize(R.dimen.d219);
	}
	@Override
	public int getItemCount() {
		// Returns 0 until setFirstData has supplied a list, so the RecyclerView shows no rows
		// instead of dereferencing null.
		return listData==null?0:listData.size();
	}
	/**
	 * Despite the name, this returns the item stored at the given position, not a position.
	 */
	public EssenceComment getItemPosition(int position) {
		return listData.get(position);
	}
	
	@Override
	      public void onBindViewHolder(ViewHolder holder, int position) {
		      // Declared final so the click listeners below can capture it; each listener acts on
		      // the item bound at this call, not on whatever the recycled holder shows later.
		      final EssenceComment comment = listData.get(position);
		      holder.bind(comment);
		      Picasso.with(context)
		    	  .load(comment.getUl())
		    	  .resize(head_width, head_height)
					.placeholder(AppContext.getHeaderPlaceDrawable(context))
					.error(AppContext.getHeaderPlaceDrawable(context))
					.transform(transformation)
					.into(holder.headPic);
		      // A new listener is set on every bind, so a recycled row opens the page of its
		      // current author (getUd), not of an earlier one.
		      holder.headPic.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActivityGuiFang.open(context, comment.getUd());
				}
			});
              // An isExpert value of "1" shows only isExcerpt, "2" shows only isExcerptOrExpert,
              // and any other value hides both. Both views are set on every path because holders
              // are reused and would otherwise keep the previous row's badges.
              if (comment.getIsExpert().equals("1")) {
      			holder.isExcerpt.setVisibility(View.VISIBLE);
      			holder.isExcerptOrExpert.setVisibility(View.GONE);
      		} else if (comment.getIsExpert().equals("2")) {
      			holder.isExcerptOrExpert.setVisibility(View.VISIBLE);
      			holder.isExcerpt.setVisibility(View.GONE);
      		}else{
      			holder.isExcerptOrExpert.setVisibility(View.GONE);
      			holder.isExcerpt.setVisibility(View.GONE);
      		} 
              holder.userName.setText(StringUtils.subString(comment.getUe(), 15));
      		String grade = comment.getGrade();
      			// The level label is the grade string with a prefix, e.g. a grade of "5" shows as
      			// "lv5".
      			holder.gradeUser.setText("lv" + grade);

	              // An isfollow value of "1" gives the followed label with its filled background
	              // and white text; any other value gives the add-follow label with the tab text
	              // color.
	              if (comment.getIsfollow().equals("1")) {
	              		holder.guanzhu.setText("已关注");
	          			holder.guanzhu.setBackgroundResource(R.drawable.shape_yuanjiao20_guanzhu222);
	          			holder.guanzhu.setTextColor(context.getResources().getColor(R.color.white));
	              }else{
	              	holder.guanzhu.setText("+关注");
          			holder.guanzhu.setBackgroundResource(R.drawable.shape_yuanjiao20_guanzhu);
          			holder.guanzhu.setTextColor(context.getResources().getColor(R.color.tabsStyle_textColor));
	              }
	              holder.guanzhu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Login is checked when the button is tapped, not when the row is bound,
						// so logging in later takes effect without a rebind.
						if (AppContext.getInstance().isLogin()) {
							donetWork(comment);
						}else{
							ActivityLogin.open(context);
						}
					}
				});
              String info=StringUtils.subString(comment.getComment_htmltag(),max_text_show);
      		holder.produceInfo.setText(info);
          List<String> image_src_list = comment.getImage_src_list();
          // The list size picks how many image slots show. 3 or more show the first three and
          // ignore the rest (5 URLs load indices 0 to 2), 2 shows two, 1 shows one, and 0 hides
          // all three.
          int size=image_src_list.size();
 		if (size>=3) {
 			holder.imageOne.setVisibility(View.VISIBLE);
 			holder.imageTwo.setVisibility(View.VISIBLE);
 			holder.imageThree.setVisibility(View.VISIBLE);
 			// Each image is resized to img_width by img_height and center-cropped, with
 			// empty_photo as both placeholder and error image.
 			Picasso.with(context).load(image_src_list.get(0)).resize(img_width, img_height)
 			.placeholder(R.drawable.empty_photo).centerCrop().error(R.drawable.empty_photo).into(holder.imageOne);
 			Picasso.with(context).load(image_src_list.get(1)).resize(img_width, img_height)
 			.placeholder(R.drawable.empty_photo).centerCrop().error(R.drawable.empty_photo).into(holder.imageTwo);
 			Picasso.with(context).load(image_src_list.get(2)).resize(img_width, img_height)
 			.placeholder(R.drawable.empty_photo).centerCrop().error(R.drawable.empty_photo).into(holder.imageThree);
 		}else if (size==2) {
 			holder.imageOne.setVisibility(View.VISIBLE);
 			holder.imageTwo.setVisibility(View.VISIBLE);
 			holder.imageThree.setVisibility(View.GONE);
 			Picasso.with(context).load(image_src_list.get(0)).resize(img_width, img_height)
 			.placeholder(R.drawable.empty_photo).centerCrop().error(R.drawable.empty_photo).into(holder.imageOne);
 			Picasso.with(context).load(image_src_list.get(1)).resize(img_width, img_height)
 			.placeholder(R.drawable.empty_photo).centerCrop().error(R.drawable.empty_photo).into(holder.imageTwo);
 		}else if (size==1) {
 			holder.imageOne.setVisibility(View.VISIBLE);
 			holder.imageTwo.setVisibility(View.GONE);
 			holder.imageThree.setVisibility(View.GONE);
 			Picasso.with(context).load(image_src_list.get(0)).resize(img_width, img_height)
 			.placeholder(R.drawable.empty_photo).centerCrop().error(R.drawable.empty_photo).into(holder.imageOne);
 		}else {
 			holder.imageOne.setVisibility(View.GONE);
 			holder.imageTwo.setVisibility(View.GONE);
 			holder.imageThree.setVisibility(View.GONE);
 		}
 		// getCe is parsed as a long before formatting, so a non-numeric value throws
 		// NumberFormatException during binding.
 		holder.time.setText(CommonUtil.getCharcenterTime(Long.parseLong(comment.getCe())));
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// params, while the RecyclerView itself attaches the row.
		View view=LayoutInflater.from(context).inflate(R.layout.item_essence_comment, parent, false);
		return new ViewHolder(view);
	}
	
	/**
	 * Non-static so bind can reach the adapter's context for resources.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView headPic;
		private TextView userName;
		private ImageView isExcerpt;
		private ImageView isExcerptOrExpert;
		private TextView gradeUser;
		private TextView guanzhu;
		private TextView produceInfo;
		private ImageView imageOne;
		private ImageView imageTwo;
		private ImageView imageThree;
		private TextView time;
		
		/**
		 * The view lookups and typeface assignments run once per holder, not on every bind.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			headPic = (ImageView) itemView.findViewById(R.id.iv_primotion_headPic);
			userName = (TextView) itemView.findViewById(R.id.tv_primotion_userName);
			isExcerpt = (ImageView) itemView.findViewById(R.id.iv_primotion_isexcerpt);
			isExcerptOrExpert = (ImageView) itemView.findViewById(R.id.iv_primotion_isexcerpt_or_expert_banzhu);
			gradeUser = (TextView) itemView.findViewById(R.id.tv_primotion_expert_grade);
			guanzhu = (TextView) itemView.findViewById(R.id.guanzhu_online_comment);
			produceInfo = (TextView) itemView.findViewById(R.id.tv_item_primotion_produceInfo);
			imageOne = (ImageView) itemView.findViewById(R.id.item_primotion_iv_imageSrcOne);
			imageTwo = (ImageView) itemView.findViewById(R.id.item_primotion_iv_imageSrcTwo);
			imageThree = (ImageView) itemView.findViewById(R.id.item_primotion_iv_imageSrcThree);
			time = (TextView) itemView.findViewById(R.id.primotion_text_time);
			userName.setTypeface(AppContext.getInstance().getTypeface());
			gradeUser.setTypeface(AppContext.getInstance().getTypeface());
			produceInfo.setTypeface(AppContext.getInstance().getTypeface());
			userName.setTypeface(AppContext.getInstance().getTypeface());
			time.setTypeface(AppContext.getInstance().getTypeface());
		}
		
		/**
		 * Styles the follow button from isfollow in the same way as onBindViewHolder, and stores
		 * the bound comment on the button as its tag.
		 */
		public void bind(EssenceComment comment) {
			if (comment.getIsfollow().equals("1")) {
				guanzhu.setText("已关注");
				guanzhu.setBackgroundResource(R.drawable.shape_yuanjiao20_guanzhu222);
				guanzhu.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				guanzhu.setText("+关注");
				guanzhu.setBackgroundResource(R.drawable.shape_yuanjiao20_guanzhu);
				guanzhu.setTextColor(context.getResources().getColor(R.color.tabsStyle_textColor));
			}
			guanzhu.setTag(comment);
			guanzhu.setClickable(true);
		}
	}
	/**
	 * Appends to the list installed by setFirstData and does not notify the RecyclerView, so the
	 * caller must trigger a refresh.
	 */
	public void setData(List<EssenceComment> list) {
		listData.addAll(list);
	}
	/**
	 * Keeps the caller's list object itself, so later setData calls add into that same list.
	 */
	public void setFirstData(List<EssenceComment> listData) {
		this.listData = listData;
	}
	/**
	 * Sends a follow or unfollow request for the comment's author. On a recognized result code, it
	 * updates the comment's flag and rebinds every row with notifyDataSetChanged.
	 */
	final void donetWork(final EssenceComment comment){
		String url= "http://misc.service.example/common/mapi/v151/?";
		String params = null;
		// The state is captured before the request, so the callback reads the outcome against the
		// state at tap time.
		final boolean wasFollowed = comment.getIsfollow().equals("1");
		// A followed author is sent the unfollow variant (false); otherwise the follow variant
		// (true) is sent.
		if (comment.getIsfollow().equals("1")) {
             params = APIHelperTwo.converMapParamToStr(APIHelperTwo.getFansWatchParams(comment.getUd(), false));
		}else{
          params = APIHelperTwo.converMapParamToStr(APIHelperTwo.getFansWatchParams(comment.getUd(), true));
		}
 		// CommentWatch_Pars parses the response, and onSucceed receives the result as a
 		// CommentWatch.
 		NetRequest request = new AppRequestDataNoCacheAdapter(url,params,"",new CommentWatch_Pars());
 		request.setCallBack(new NetRequestCallback() {

 			@Override
 			public void onFailed(NetFailedResult result) {
 				// On failure, only a toast appears and the follow flag stays unchanged.
 				result.toastFailStr(context);
 			}

 			@Override
 			public void onSucceed(NetResult result) {
              CommentWatch comment_watch = (CommentWatch) result;
	            	// Code "1" flips the flag to the opposite of wasFollowed. Code "16" sets the
	            	// flag to that same requested state, with a different toast. Any other code
	            	// leaves the flag and the UI unchanged.
	            	if (comment_watch.getEe().equals("1")) {
	            		if (!wasFollowed) {
	            			UIHelper.showAppToast(context, "关注成功");
	            			comment.setIsfollow("1");
	            			notifyDataSetChanged();
						}else{
              			UIHelper.showAppToast(context, "取消关注成功");
              			comment.setIsfollow("0");
              			notifyDataSetChanged();
              		}
					} else if (comment_watch.getEe().equals("16")) {
	                	if (!wasFollowed) {
	                		UIHelper.showAppToast(context, "已关注，不能重复关注！");
	                		comment.setIsfollow("1");
	                		notifyDataSetChanged();
						}else{
	                		UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
	                		comment.setIsfollow("0");
	                		notifyDataSetChanged();
						}
					}
 			}

 		});
 		request.doRequest();
 	
	}
	
}
