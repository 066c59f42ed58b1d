/*
 * Binds MessageItem notifications to rows showing the sender's avatar, name, message text with
 * expressions converted, relative time and reply text. Each row is styled as unread or read from
 * the message's creation time compared with preReadTime, plus its local read flag. isNoReaded
 * applies the same test, and setHasReaded sets the flag and redraws. update replaces the list and
 * addMore appends to it, and both record the batch size that isMore compares with the page size.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.MessageItem;
import com.mirara.gmmz.android.face.FaceConversionUtil;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private class ViewHolder {
		public ImageView header;
		public TextView time, name, reply;
		public TextView container;
		public ImageView exportFlag, left_arraw, link;
		public RelativeLayout right_layout;
	}

	/**
	 * A batch smaller than this means no further page: a batch of 7 makes isMore false, and a
	 * batch of 10 makes it true.
	 */
	private final int PAGE_SIZE = 10;

	Activity act;
	private int one_datesize;

	List<MessageItem> msgs;

	LayoutInflater inflater;

	Transformation transformation;

	/**
	 * Compared directly with the parsed getCts value, so it must use the same unit as cts.
	 * Messages created at or before it always render as read.
	 */
	long preReadTime;

	public MessageAdapter(Activity con, List<MessageItem> list, long preReadTime) {
		this.inflater = LayoutInflater.from(con);
		this.act = con;
		this.msgs = list;
		this.preReadTime = preReadTime;
		this.one_datesize = list.size();
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	/**
	 * Both style methods set all three views, so a recycled row never keeps part of the other
	 * state.
	 */
	private void chageBackgroundToNoRead(ViewHolder holder) {
		holder.right_layout.setBackgroundResource(R.drawable.item_msg_bg_new);
		holder.left_arraw.setImageResource(R.drawable.chat_l_noread_icon);
		holder.link.setImageResource(R.drawable.mentioned_noread);
	}

	private void chageBackgroundToReaded(ViewHolder holder) {
		holder.right_layout
				.setBackgroundResource(R.drawable.item_msg_bg_readed);
		holder.left_arraw.setImageResource(R.drawable.chat_l_read_icon);
		holder.link.setImageResource(R.drawable.mentioned_read);
	}

	/**
	 * The list must be non-null. Its size replaces one_datesize even when it is empty.
	 */
	public void addMore(List<MessageItem> list) {
		this.one_datesize = list.size();
		msgs.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public MessageItem getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Throws when the list is empty.
	 */
	public MessageItem getLastItem() {
		return msgs.get(msgs.size() - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final MessageItem item = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_message_list,
					parent, false);
			holder = new ViewHolder();
			
			holder.header = (ImageView) convertView
					.findViewById(R.id.item_my_msg_header);
			holder.exportFlag = (ImageView) convertView
					.findViewById(R.id.item_my_msg_userlevel_flag);
			holder.link = (ImageView) convertView
					.findViewById(R.id.item_my_msg_social_link);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_my_msg_username);
			holder.container = (TextView) convertView
					.findViewById(R.id.item_my_msg_container);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_my_msg_time);
			holder.reply = (TextView) convertView
					.findViewById(R.id.item_my_msg_reply);
			holder.right_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_message_right_layout);
			holder.left_arraw = (ImageView) convertView
					.findViewById(R.id.item_message_left_arraw);
			
			holder.name.setTypeface(AppContext.getInstance().getTypeface());
			holder.container.setTypeface(AppContext.getInstance().getTypeface());
			holder.time.setTypeface(AppContext.getInstance().getTypeface());
			holder.reply.setTypeface(AppContext.getInstance().getTypeface());
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Only the first entry of getFu is used, so each item needs at least one entry.
		String headIcon = item.getFu().get(0).getUl();
		String name = item.getFu().get(0).getUe();
		String container = item.getMsg();
		// cts is multiplied by 1000 before formatting, so 1500000000 is passed as 1500000000000.
		String time = StringUtils.friendly_time(Long.parseLong(item.getCts()) * 1000);
		String reply = item.getMd();
		boolean level = item.getFu().get(0).isExport();

		Picasso.with(act).load(headIcon).transform(transformation).fit()
				.centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(act)).error(AppContext.getHeaderPlaceDrawable(act))
				.into(holder.header);

		holder.name.setText(name);
		holder.container.setText(FaceConversionUtil.getInstace()
				.getExpressionString(act, container));
		holder.time.setText(time);
		holder.reply.setText(reply);
		if (level)
			holder.exportFlag.setVisibility(View.VISIBLE);
		else
			holder.exportFlag.setVisibility(View.INVISIBLE);

		long createTime = Long.parseLong(item.getCts());
		// Only messages newer than preReadTime can show as unread, and even then only until their
		// local read flag is set.
		if (createTime > preReadTime) {
			if (item.isLocalReadFlag())
				chageBackgroundToReaded(holder);
			else
				chageBackgroundToNoRead(holder);
		} else {
			chageBackgroundToReaded(holder);
		}

		// The link marker shows only when getTp has a non-empty url. getTp itself must be
		// non-null.
		if (StringUtils.isEmpty(item.getTp().getUrl()))
			holder.link.setVisibility(View.INVISIBLE);
		else
			holder.link.setVisibility(View.VISIBLE);

		holder.header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityGuiFang.open(act, item.getFu().get(0).getUd());
			}
		});

		return convertView;
	}

	public boolean isMore() {
		// True exactly when the last batch had at least PAGE_SIZE items.
		return this.one_datesize < PAGE_SIZE ? false : true;
	}

	public boolean isNoReaded(MessageItem item) {
		long createTime = Long.parseLong(item.getCts());
		// Uses the same rule as the row styling in getView, so a row reported as unread here is
		// the one drawn with the unread background.
		if (createTime > preReadTime && (!item.isLocalReadFlag()))
			return true;
		return false;
	}

	public void setHasReaded(MessageItem item) {
		// Only the local flag changes. notifyDataSetChanged redraws the visible rows so the read
		// style appears.
		item.setLocalReadFlag(true);
		notifyDataSetChanged();
	}

	/**
	 * The caller's list object is cleared and refilled in place, and one_datesize takes the new
	 * list's size.
	 */
	public void update(List<MessageItem> list) {
		this.one_datesize = list.size();
		msgs.clear();
		msgs.addAll(list);
		notifyDataSetChanged();
	}
}
