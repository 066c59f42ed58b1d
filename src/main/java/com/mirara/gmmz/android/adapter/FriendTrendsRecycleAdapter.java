/*
 * Renders a feed of posts in a RecyclerView: author avatar, name, level, an excerpt badge, a
 * follow control, a title, up to three thumbnails, two counts and a formatted time. Data arrives
 * through setFirstData, which keeps the caller's list, and setData, which appends to it. Tapping
 * the follow control calls donetWork when logged in, or opens the login screen otherwise.
 * donetWork flips the item's follow flag on a recognised server reply and redraws the whole list.
 * Tapping the avatar opens ActivityGuiFang with the item's ud value.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import android.view.View.OnClickListener;

import java.util.List;

public class FriendTrendsRecycleAdapter extends RecyclerView.Adapter<FriendTrendsRecycleAdapter.ViewHolder> {

	/**
	 * Avatar transform from UIHelper, built once in initImageSize and reused for every row.
	 */
	Transformation transformation;
	Context context;
	private List<Friends_Dynamics> listDataAll;
	/**
	 * Thumbnail size in pixels, read from dimension resources once so each bind reuses the same
	 * values.
	 */
	private int imageWithd;
	private int imageHeight;

	public FriendTrendsRecycleAdapter(Context context) {
		this.context = context;
		initImageSize();
	}

	/**
	 * 
	 * @Description: 取消关注
	 * @param dynamics
	 */
	final void donetWork(final Friends_Dynamics dynamics) {
		// Sends the follow or unfollow request for the row's user, depending on its current state.
		// On success the row is updated in place and the whole list is redrawn.
		String url = "http://misc.api.example/common/mapi/v151/?";
		// The request asks for the opposite of the current flag. The value is final so the
		// callback can apply that same state and pick its toast text.
		final boolean follow = !dynamics.isFollow();
		String params = APIHelperTwo.converMapParamToStr(APIHelperTwo.getFansWatchParams(dynamics.getUd(), follow));
		CommentWatch_Pars par = new CommentWatch_Pars();
		// The parsed reply must be a CommentWatch, since the success callback casts it to that
		// type.
		NetRequest r = new AppRequestDataNoCacheAdapter(url, params, "", par);
		r.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult result) {
				// On failure the row and its flag are left unchanged, and only the failure text is
				// shown.
				result.toastFailStr(context);
			}

			@Override
			public void onSucceed(NetResult result) {
				CommentWatch watch = (CommentWatch) result;
				// "1" applies the requested state and "16" (already in that state) keeps it; both
				// refresh. Any other code changes nothing and shows no toast.
				if (watch.getEe().equals("1")) {
					UIHelper.showAppToast(context, follow ? "关注成功" : "取消关注成功");
					dynamics.setIsFollow(follow);
					FriendTrendsRecycleAdapter.this.notifyDataSetChanged();
				} else if (watch.getEe().equals("16")) {
					UIHelper.showAppToast(context, follow ? "已关注，不能重复关注！" : "你已经取消关注了~不能重复取消哦!");
					dynamics.setIsFollow(follow);
					FriendTrendsRecycleAdapter.this.notifyDataSetChanged();
				}
			}
		});
		// The callback is attached before this call so that the reply is handled by it.
		r.doRequest();
	}

	private void initImageSize() {
		// getDimensionPixelSize returns pixels, the unit that Picasso's resize expects.
		transformation = UIHelper.getPicassoRoundedTrans(0, 40);
		imageWithd = context.getResources().getDimensionPixelSize(R.dimen.widh_friend_guanzhu);
		imageHeight = context.getResources().getDimensionPixelSize(R.dimen.height_my_home_friend_trends);
	}

	@Override
	public int getItemCount() {
		return listDataAll == null ? 0 : listDataAll.size();
	}

	public Friends_Dynamics getItemPosition(int position) {
		return listDataAll.get(position);
	}

	@Override
	public void onBindViewHolder(FriendTrendsRecycleAdapter.ViewHolder holder, final int position) {
		final Friends_Dynamics dynamics = listDataAll.get(position);
		// bind styles the follow control from getExp, but the isFollow branch below overwrites its
		// text, background and colour. What shows therefore follows isFollow, and bind's lasting
		// effects are the tag and the clickable flag.
		holder.bind(dynamics);
		holder.username.setText(dynamics.getUn());
		String ser = dynamics.getGrade();
		// The grade string is shown as given after the lv prefix, so "3" becomes lv3.
		holder.userlevel.setText("lv" + ser);
		// getExp must be non-null because equals is called on it. Only the exact string "1" shows
		// the excerpt badge, and any other value hides it.
		if (dynamics.getExp().equals("1")) {
			holder.excerpt.setVisibility(View.VISIBLE);
		} else {
			holder.excerpt.setVisibility(View.GONE);
		}

		if (!dynamics.isFollow()) {
			holder.tv_guanzhu.setText("+关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.attention_and_private_message_boder);
			holder.tv_guanzhu.setTextColor(context.getResources().getColor(R.color.orange));

		} else {
			holder.tv_guanzhu.setText("已关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.understud);
			holder.tv_guanzhu.setTextColor(context.getResources().getColor(R.color.gray));
		}
		// A new listener is set on every bind, so a recycled row always acts on the item it now
		// shows, which the final local captures.
		holder.tv_guanzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (AppContext.getInstance().isLogin()) {
					donetWork(dynamics);
				} else {
					ActivityLogin.open(context);
				}
			}
		});

		holder.title.setText(dynamics.getTe());
		// Visibility is set in every branch because holders are recycled. A row that showed three
		// images must hide the extra slots when it is rebound to a shorter list. With four or more
		// images, only the first three are shown.
		List<String> imageList = dynamics.getImages();
		if (imageList.size() >= 3) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			Picasso.with(context).load(imageList.get(0)).resize(imageWithd, imageHeight).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.image1);
			Picasso.with(context).load(imageList.get(1)).resize(imageWithd, imageHeight).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.image2);
			Picasso.with(context).load(imageList.get(2)).resize(imageWithd, imageHeight).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.image3);
		} else if (imageList.size() == 2) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.GONE);
			Picasso.with(context).load(imageList.get(0)).resize(imageWithd, imageHeight).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.image1);
			Picasso.with(context).load(imageList.get(1)).resize(imageWithd, imageHeight).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.image2);
		} else if (imageList.size() == 1) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			Picasso.with(context).load(imageList.get(0)).resize(imageWithd, imageHeight).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.image1);
		} else {
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}
		holder.tv_attentions.setText(dynamics.getViews());
		holder.tv_likes.setText(dynamics.getRp());
		// getDl must hold a decimal long. Long.parseLong throws NumberFormatException on anything
		// else, including null, which aborts the bind.
		holder.datetime.setText(CommonUtil.getCharcenterTime(Long.parseLong(dynamics.getDl())));
		// The placeholder and the error image both come from AppContext. fit sizes the load to the
		// view's measured size before centerCrop and the shared transform are applied.
		Picasso.with(context).load(dynamics.getUa()).placeholder(AppContext.getHeaderPlaceDrawable(context)).fit().centerCrop().error(AppContext.getHeaderPlaceDrawable(context))
				.transform(transformation).into(holder.pic);
		holder.pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				ActivityGuiFang.open(context, dynamics.getUd());

			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.home_page_otherperson_dynamic_item, parent, false);
		return new ViewHolder(v);
	}


	/**
	 * Appends to the list given to setFirstData, which must have been called first. No
	 * notification is sent, so the caller must refresh the view.
	 */
	public void setData(List<Friends_Dynamics> result) {
		listDataAll.addAll(result);
	}

	public void setFirstData(List<Friends_Dynamics> listDataAll) {
		this.listDataAll = listDataAll;
	}


	/**
	 * Looks up the row views once per inflation and applies the app typeface to the text fields
	 * other than the follow control.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView pic;
		public ImageView excerpt;
		public LinearLayout linea_piclists;
		public TextView username;
		public TextView userlevel;
		public TextView tv_guanzhu;
		public TextView title;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public TextView tv_attentions;
		public TextView tv_likes;
		public TextView datetime;
		final FriendTrendsRecycleAdapter adapter;

		public ViewHolder(View itemView) {
			super(itemView);
			this.adapter = FriendTrendsRecycleAdapter.this;
			pic = (ImageView) itemView.findViewById(R.id.iv_header);
			excerpt = (ImageView) itemView.findViewById(R.id.iv_excerpt);
			username = (TextView) itemView.findViewById(R.id.tv_username);
			userlevel = (TextView) itemView.findViewById(R.id.tv_userlevel);
			tv_guanzhu = (TextView) itemView.findViewById(R.id.tv_guanzhu);
			title = (TextView) itemView.findViewById(R.id.tv_dynamic_title);
			image1 = (ImageView) itemView.findViewById(R.id.iv_1);
			image2 = (ImageView) itemView.findViewById(R.id.iv_2);
			image3 = (ImageView) itemView.findViewById(R.id.iv_3);
			tv_attentions = (TextView) itemView.findViewById(R.id.tv_attentions);
			tv_likes = (TextView) itemView.findViewById(R.id.tv_likes);
			datetime = (TextView) itemView.findViewById(R.id.tv_datetime);
			username.setTypeface(AppContext.getInstance().getTypeface());
			userlevel.setTypeface(AppContext.getInstance().getTypeface());
			title.setTypeface(AppContext.getInstance().getTypeface());
			tv_attentions.setTypeface(AppContext.getInstance().getTypeface());
			tv_likes.setTypeface(AppContext.getInstance().getTypeface());
			datetime.setTypeface(AppContext.getInstance().getTypeface());
		}

		/**
		 * Attaches the item to the follow control as its tag and keeps the control clickable.
		 */
		public void bind(Friends_Dynamics dynamics) {
			if (dynamics.getExp().equals("1")) {
				tv_guanzhu.setText("已关注");
				tv_guanzhu.setBackgroundResource(R.drawable.understud);
				tv_guanzhu.setTextColor(adapter.context.getResources().getColor(R.color.gray));
			} else {
				tv_guanzhu.setText("+关注");
				tv_guanzhu.setBackgroundResource(R.drawable.attention_and_private_message_boder);
				tv_guanzhu.setTextColor(adapter.context.getResources().getColor(R.color.orange));
			}
			tv_guanzhu.setTag(dynamics);
			tv_guanzhu.setClickable(true);
		}
	}

}
