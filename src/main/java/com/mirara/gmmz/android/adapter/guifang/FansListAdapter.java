/*
 * Lists FansItem users with an avatar, a name, a formatted counts line and a follow toggle, and
 * sends follow or unfollow requests from that toggle. getView binds each row and sets two click
 * listeners. The avatar opens ActivityGuiFang for the user's ud. The toggle either starts login
 * for result code 1000 or calls doZanNetWork. doZanNetWork swaps the toggle for a progress bar,
 * picks the request direction from the item's current isf, and in its callback restores the
 * toggle, updates isf and the toggle's style, and redraws the list. The data list is shared with
 * the caller; addMore grows it and refreshData replaces its contents.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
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
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;
import java.util.Map;

public class FansListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	List<FansItem> data;
	Context context;
	/**
	 * A single avatar transformation is built in the constructor and reused for every row.
	 */
	Transformation transformation;
	/**
	 * When empty by StringUtils.isEmpty, a successful follow change posts a
	 * GuiFangUpdateCountEvent on the bus; when it is set, no event is posted.
	 */
	String oud;

	public FansListAdapter(Context context, List<FansItem> adapterData, String oud) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = adapterData;
		this.oud = oud;
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);

	}

	/**
	 * Appends to the same list object given to the constructor, so the caller's list grows too;
	 * that list must accept addAll.
	 */
	public void addMore(List<FansItem> moreBean) {
		this.data.addAll(moreBean);
		this.notifyDataSetChanged();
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

		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_layout_fans_list, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_fans_pic);
			holder.title = (TextView) convertView.findViewById(R.id.tv_fans_title);
			holder.dec = (TextView) convertView.findViewById(R.id.tv_fans_dec);
			holder.addFansView = (TextView) convertView.findViewById(R.id.iv_add_fans);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.add_fans_progrecc);
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.dec.setTypeface(AppContext.getInstance().getTypeface());
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FansItem item = data.get(position);
		holder.title.setText(item.getUe());
		// 是否已关注 0未关注 1已关注
		if (Integer.parseInt(item.getIsf()) == 0) {
			// isf is parsed as an int, so a null or non-numeric value throws here. A value of 0
			// gets the red "+关注" style, and any other number gets the "取消关注" style.
			holder.addFansView.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_RED));
			holder.addFansView.setText("+关注");
			holder.addFansView.setBackgroundResource(R.drawable.tag_press_bg);
		} else {
			holder.addFansView.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_MODE));
			holder.addFansView.setText("取消关注");
			holder.addFansView.setBackgroundResource(R.drawable.tag_unpress_bg);
		}
		// The txt_fans_dec format receives four values: fsm, fwm and rvm each with a trailing
		// space, then ptm.
		String num = String.format(context.getResources().getString(R.string.txt_fans_dec), item.getFsm() + " ", item.getFwm() + " ", item.getRvm() + " ", item.getPtm());
		holder.dec.setText(num);
		Picasso.with(context).load(item.getAt()).transform(transformation).fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context))
				.error(AppContext.getHeaderPlaceDrawable(context)).into(holder.pic);
		// Listeners are set again on every bind, replacing the previous item's listeners on a
		// recycled row; the final holder and item let the anonymous classes capture them.
		holder.addFansView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (AppContext.getInstance().isLogin()) {
					doZanNetWork(holder.addFansView, holder.progressBar, item);
				} else {
					// The context is cast to Activity here, so a logged-out tap needs an adapter
					// built with an Activity context.
					ActivityLogin.openForResult((Activity) context, 1000);
				}
			}
		});
		holder.pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityGuiFang.open(context, item.getUd());
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView pic;
		public TextView title;
		public TextView dec;
		public TextView addFansView;
		public ProgressBar progressBar;
	}

	/**
	 * Sends the follow or unfollow request for one item and updates the given toggle and progress
	 * bar in place. isf is read at call time, so the request matches the state the row showed when
	 * it was tapped.
	 */
	final void doZanNetWork(final TextView view, final ProgressBar bar, final FansItem item) {
		// The toggle is hidden while the request runs, so it cannot be tapped twice; each callback
		// shows it again first.
		bar.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		Map<String, String> paramsMap = null;
		// isf 0 asks to follow (true), and any other value asks to unfollow (false).
		if (Integer.parseInt(item.getIsf()) == 0) {
			paramsMap = APIHelperTwo.getFansWatchParams(item.getUd(), true);
		} else {
			paramsMap = APIHelperTwo.getFansWatchParams(item.getUd(), false);
		}
		// The serialised params and the base endpoint go to a no-cache request, and
		// CommentWatch_Pars parses the reply that onSucceed casts to CommentWatch.
		String finalUrl = APIHelperTwo.converMapParamToStr(paramsMap);
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v151/?", finalUrl, "", new CommentWatch_Pars());
		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult failedResult) {
				bar.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				// On failure isf is written back with its current value, so the item keeps its
				// state, and the toggle is restyled for it before the failure message is toasted.
				if (item != null) {
					if (Integer.parseInt(item.getIsf()) == 0) {
						item.setIsf("0");
						view.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_RED));
						view.setText("+关注");
						view.setBackgroundResource(R.drawable.tag_press_bg);
					} else {
						item.setIsf("1");
						view.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_MODE));
						view.setText("取消关注");
						view.setBackgroundResource(R.drawable.tag_unpress_bg);
					}
					FansListAdapter.this.notifyDataSetChanged();
					failedResult.toastFailStr(context);
				}
			}

			@Override
			public void onSucceed(NetResult processData) {
				bar.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				if (item == null) {
					return;
				}
				CommentWatch watch = (CommentWatch) processData;
				// ee equal to "1" counts as success; a null ee throws on equals.
				if (watch.getEe().equals("1")) {
					// On success isf flips: 0 becomes "1" and anything else becomes "0", each with
					// its own toast.
					if (Integer.parseInt(item.getIsf()) == 0) {
						item.setIsf("1");
						view.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_RED));
						view.setText("+关注");
						view.setBackgroundResource(R.drawable.tag_press_bg);
						// Without an oud, the follow branch posts code 24 with data.size() - 1;
						// for example, 10 rows post "9". The unfollow branch below posts code 25
						// with data.size() + 1.
						if (StringUtils.isEmpty(oud)) {
							BusProvider.getInstance().post(new GuiFangUpdateCountEvent(24, (data.size() - 1) + ""));
						}
						UIHelper.showAppToast(context, "关注成功");
					} else {
						item.setIsf("0");
						view.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_MODE));
						view.setText("取消关注");
						view.setBackgroundResource(R.drawable.tag_unpress_bg);
						if (StringUtils.isEmpty(oud)) {
							BusProvider.getInstance().post(new GuiFangUpdateCountEvent(25, (data.size() + 1) + ""));
						}
						UIHelper.showAppToast(context, "取消成功");
					}
					FansListAdapter.this.notifyDataSetChanged();
				} else {
					// Any other ee leaves isf unchanged and restyles the toggle to match it.
					if (Integer.parseInt(item.getIsf()) == 0) {
						item.setIsf("0");
						view.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_RED));
						view.setText("+关注");
						view.setBackgroundResource(R.drawable.tag_press_bg);
					} else {
						item.setIsf("1");
						view.setTextColor(context.getResources().getColor(R.color.COLOR_TEXT_DARK_MODE));
						view.setText("取消关注");
						view.setBackgroundResource(R.drawable.tag_unpress_bg);
					}
					FansListAdapter.this.notifyDataSetChanged();
				}
			}
		});
		// The callback is attached before the request starts, so no reply arrives without a
		// handler.
		request.doRequest();
	}

	/**
	 * Clears and refills the same list object in place. If dataBeans is that same list, clear
	 * empties it first and nothing is added.
	 */
	public void refreshData(List<FansItem> dataBeans) {
		data.clear();
		data.addAll(dataBeans);
		this.notifyDataSetChanged();
	}

}
