/*
 * Binds a list of TeachAndPingCeSpecial posts to rows of item_listview_information_teach. Each row
 * shows a title, date, cover image, author avatar, name, age, level badge, and reply and view
 * counts. getView fills a ViewHolder once when a row is inflated and reads it back from the view's
 * tag when the row is reused. addMoreData extends the item list and refreshData replaces it, and
 * both record the size of the last batch for addMoreDataSize to return. Picasso loads both images
 * using the rounding transforms built in the constructor, and tapping an avatar opens
 * ActivityGuiFang for that post's author.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.TeachAndPingCeSpecial;
import com.mirara.gmmz.android.lib.roundedimageview.RoundedDrawable.CornerLocation;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class ListViewInformationTeachAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views so each findViewById runs once per inflated row. The instance is
	 * kept in the row's tag.
	 */
	static class ViewHolder {
		public TextView date;
		public ImageView informationImage;
		public TextView title;

		public ImageView userIcon;
		public TextView userLevel;
		public ImageView userLevelFlag;

		public TextView userName;
		public TextView userTextAndYear; // 闺蜜达人 28岁
		public ImageView userExport;
		public TextView userage;
		public ImageView post_useri;
		public TextView post_replays;
		public TextView post_loves;
	}

	/**
	 * Both transforms are built once in the constructor and shared by every row: this one for
	 * avatars, the next for cover images.
	 */
	Transformation transformation_userheader;
	Transformation transformation_acticalimg;
	private LayoutInflater listContainer;
	/**
	 * The caller's list object is kept, and addMoreData and refreshData change it in place, so the
	 * caller's reference sees those changes too.
	 */
	private List<TeachAndPingCeSpecial> listItems;
	Context context;

	/**
	 * imageViewHeight is written into each cover image's layout params on inflation, and both
	 * sizes are passed to Picasso's resize.
	 */
	private int imageViewWidth, imageViewHeight;

	/** Text color of the level view as inflated from the layout. */
	private ColorStateList defaultLevelColor;

	/**
	 * Size of the most recent batch: first the initial list's size, then the size of each list
	 * passed to addMoreData or refreshData.
	 */
	private int addDataSize;

	public ListViewInformationTeachAdapter(Context context,
			List<TeachAndPingCeSpecial> listItems, int imageViewWidth,
			int imageViewHeight) {
		this.listItems = listItems;
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.imageViewWidth = imageViewWidth;
		this.imageViewHeight = imageViewHeight;
		// listItems must be non-null, since its size is read here.
		addDataSize = listItems.size();
		transformation_userheader = UIHelper.getPicassoRoundedTrans(0, 30);
		transformation_acticalimg = UIHelper.getPicassoRoundedTrans(0, -1, 9,
				CornerLocation.BOM);
	}

	/**
	 * Writes the height straight into the existing layout params. It is called only for freshly
	 * inflated rows, and reused rows keep the height.
	 */
	private void intImageViewHeight(ImageView view) {
		view.getLayoutParams().height = imageViewHeight;
	}

	/**
	 * Shows the expert marker when isExport is true. INVISIBLE rather than GONE keeps the marker's
	 * space, so the row layout does not shift. The level text and badge follow the type returned
	 * by AppContext.checkUserZuanByLevel.
	 */
	private void setUserLevelView(boolean isExport, String userLevel,
			ImageView userExport, ImageView userLevelFlag, TextView userLevelText) {
		AppDebugLog.logSystemOut("FragmentGuiFang---用户等级：" + userLevel);
		if (isExport)
			userExport.setVisibility(View.VISIBLE);
		else
			userExport.setVisibility(View.INVISIBLE);

		// Only types 1, 2 and 3 set a text color and a badge. Any other type gets the layout's
		// text color and no badge.
		int type = AppContext.checkUserZuanByLevel(userLevel);
		if (type == 1) {
			userLevelText
					.setTextColor(context.getResources().getColor(R.color.gold));
			userLevelFlag.setImageResource(R.drawable.card_member_v);
		} else if (type == 2) {
			userLevelText
					.setTextColor(context.getResources().getColor(R.color.phin));
			userLevelFlag.setImageResource(R.drawable.card_member_vv);
		} else if (type == 3) {
			userLevelText
					.setTextColor(context.getResources().getColor(R.color.zuan));
			userLevelFlag.setImageResource(R.drawable.card_member_vvv);
		} else {
			// getView captures defaultLevelColor before its first call reaches here. A recycled
			// row that showed a tier color therefore returns to the layout's color, and its badge
			// is cleared.
			userLevelText.setTextColor(defaultLevelColor);
			userLevelFlag.setImageDrawable(null);
		}

		userLevelText.setText(userLevel);
	}

	/**
	 * 追加数据并刷新列表
	 * 
	 * @param data
	 *            要追加的数据
	 */
	public void addMoreData(List<TeachAndPingCeSpecial> data) {
		// A null list is ignored, and addDataSize keeps its previous value.
		if (data != null) {
			listItems.addAll(data);
			notifyDataSetChanged();
			// Example: with 20 items, adding 10 gives getCount 30 and addMoreDataSize 10.
			addDataSize = data.size();
		}
	}

	public int addMoreDataSize() {
		return addDataSize;
	}

	/**
	 * A new list holding the same item objects, so a caller can reorder or trim it without
	 * changing the adapter's rows.
	 */
	public List<TeachAndPingCeSpecial> getCloneData() {
		List<TeachAndPingCeSpecial> list = new ArrayList<TeachAndPingCeSpecial>(
				listItems);
		return list;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public TeachAndPingCeSpecial getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.item_listview_information_teach, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.date = (TextView) convertView
					.findViewById(R.id.item_listview_information_teach_date);
			holder.informationImage = (ImageView) convertView
					.findViewById(R.id.item_listview_information_teach_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_listview_information_teach_title);
			holder.userIcon = (ImageView) convertView
					.findViewById(R.id.item_listview_information_teach_usericon);
			holder.userLevel = (TextView) convertView
					.findViewById(R.id.item_listview_information_teach_userlevel);
			holder.userLevelFlag = (ImageView) convertView
					.findViewById(R.id.item_listview_information_teach_userlevel_flag);
			holder.userName = (TextView) convertView
					.findViewById(R.id.item_listview_information_teach_username);
			holder.userTextAndYear = (TextView) convertView
					.findViewById(R.id.item_listview_information_teach_userTextAndYear);
			holder.userExport = (ImageView) convertView
					.findViewById(R.id.item_listview_information_teach_userexport);
			holder.userage = (TextView) convertView
					.findViewById(R.id.item_listview_information_teach_userage);

			holder.post_useri = (ImageView) convertView
					.findViewById(R.id.item_listview_follow_post_useri);
			holder.post_loves = (TextView) convertView
					.findViewById(R.id.item_listview_follow_post_loves);
			holder.post_replays = (TextView) convertView
					.findViewById(R.id.item_listview_follow_post_replays);
			
			// Done only on inflation, because a reused row keeps the params set here.
			intImageViewHeight(holder.informationImage);
			// Taken from the first inflated row before any tier color is applied, so it holds the
			// layout's own text color.
			if (defaultLevelColor == null)
				defaultLevelColor = holder.userLevel.getTextColors();
			
			holder.date.setTypeface(AppContext.getInstance().getTypeface());
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.userLevel.setTypeface(AppContext.getInstance()
					.getTypeface());
			holder.userName.setTypeface(AppContext.getInstance().getTypeface());
			holder.userTextAndYear.setTypeface(AppContext.getInstance()
					.getTypeface());
			holder.userage.setTypeface(AppContext.getInstance()
					.getTypeface());
			holder.post_loves.setTypeface(AppContext.getInstance()
					.getTypeface());
			holder.post_replays.setTypeface(AppContext.getInstance()
					.getTypeface());

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final TeachAndPingCeSpecial data = getItem(position);
		String title = data.getTe();
		String date = data.getTt();
		String informationImage = data.getTl();

		holder.title.setText(title);
		holder.date.setText(date);
		// The placeholder shows while loading and on failure. Picasso replaces any earlier request
		// aimed at the same recycled ImageView.
		Picasso.with(context).load(informationImage).centerCrop()
				.resize(imageViewWidth, imageViewHeight)
				.placeholder(R.drawable.my_message_icon)
				.error(R.drawable.my_message_icon).into(holder.informationImage);
		String userName = data.getUn();
		String userIcon = data.getUa();
		String userLevel = data.getAd();
		// getExp must be non-null, and only the exact string "1" counts as expert.
		boolean isexport = data.getExp().equals("1");
		String userage = data.getAg();

		// An empty fud skips the badge. Codes 10–13 and 373–375 pick a background, and any other
		// number shows none. A non-numeric value throws NumberFormatException.
		holder.post_useri.setBackgroundResource(0);
		if (!"".equals(data.getFud())) {
			int fud = Integer.parseInt(data.getFud());
			switch (fud) {
			case 10:
				holder.post_useri.setBackgroundResource(R.drawable.pic001);
				break;
			case 11:
				holder.post_useri.setBackgroundResource(R.drawable.pic002);
				break;
			case 12:
				holder.post_useri.setBackgroundResource(R.drawable.pic003);
				break;
			case 13:
				holder.post_useri.setBackgroundResource(R.drawable.pic004);
				break;
			case 373:
				holder.post_useri.setBackgroundResource(R.drawable.pic005);
				break;
			case 374:
				holder.post_useri.setBackgroundResource(R.drawable.pic005);
				break;
			case 375:
				holder.post_useri.setBackgroundResource(R.drawable.pic005);
				break;
			default:
				break;
			}
		}
		
		if (isexport)
			holder.userTextAndYear.setText("闺蜜达人");
		else
			holder.userTextAndYear.setText("");

		// userage must parse as an int. Zero or a negative value shows empty text, while 28 shows
		// as 28 followed by the age suffix.
		if (Integer.parseInt(userage) <= 0)
			holder.userage.setText("");
		else
			holder.userage.setText(userage + "岁");

		holder.userName.setText(userName);

		setUserLevelView(isexport, userLevel, holder.userExport,
				holder.userLevelFlag, holder.userLevel);

		// replies and views must parse as ints. A count of zero or less uses GONE so the view
		// takes no space. The other branch sets VISIBLE again because a recycled row may have
		// hidden it.
		if (Integer.parseInt(data.getReplies()) <= 0) {
			holder.post_replays.setVisibility(View.GONE);
		} else {
			holder.post_replays.setVisibility(View.VISIBLE);
			holder.post_replays.setText(data.getReplies());
			holder.post_replays.setCompoundDrawablePadding(10);
		}

		if (Integer.parseInt(data.getViews()) <= 0) {
			holder.post_loves.setVisibility(View.GONE);
		} else {
			holder.post_loves.setVisibility(View.VISIBLE);
			holder.post_loves.setText(data.getViews());
			holder.post_loves.setCompoundDrawablePadding(10);
		}

		// fit() waits until the ImageView is measured, then sizes the decoded avatar to it before
		// the rounding transform runs.
		Picasso.with(context).load(userIcon).transform(transformation_userheader)
				.fit().centerCrop()
				.placeholder(AppContext.getHeaderPlaceDrawable(context))
				.error(AppContext.getHeaderPlaceDrawable(context)).into(holder.userIcon);
		// A new listener on each bind captures this position's data, so a recycled avatar opens
		// the current item's author.
		holder.userIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityGuiFang.open(context,data.getUid());
			}
		});
		return convertView;
	}

	/**
	 * data must be non-null, since addAll and size are called on it. notifyDataSetInvalidated is
	 * used here, while addMoreData uses notifyDataSetChanged.
	 */
	public void refreshData(List<TeachAndPingCeSpecial> data) {
		if (listItems != null) {
			listItems.clear();
			listItems.addAll(data);
			notifyDataSetInvalidated();
			addDataSize = data.size();
		}
	}
}
