/*
 * Shows the photos picked for a post in a horizontal strip and lets the user change or add photos,
 * cancel, or confirm, passing each choice to the hosting SendTopicActivity. onCreateView builds a
 * GridAdapter, which empties the shared Bimp.bmp list and decodes the paths in Bimp.drr on a
 * worker thread. The bitmaps come back through a main-thread Handler and are appended to Bimp.bmp
 * before the strip refreshes. The button label and hint depend on whether CommonUtil reports a
 * selection limit of one. The host must be a SendTopicActivity, since every button casts
 * getActivity() to it.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.album.Bimp;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.widget.HorizontalListView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TopicAddImageViewFragment extends FragmentBase implements View.OnClickListener {

	private HorizontalListView horizon_listview;

	private boolean isPressed = false;

	private TextView addImageView;
	private TextView removeImageView;
	private TextView sureTextView;
	
	/**
	 * Package-private so the adapter's handler can check that it is still the fragment's current
	 * adapter before it applies decoded bitmaps.
	 */
	GridAdapter adapter;

	public TopicAddImageViewFragment() {

	}

	/**
	 * Stores the title under "title". The hint text shown in onCreateView is chosen from the
	 * selection limit instead, and onCreate reads the arguments without using them.
	 */
	public static TopicAddImageViewFragment newInstance(String title) {
		TopicAddImageViewFragment fragment = new TopicAddImageViewFragment();

		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreimage_bt_add:// 更换或者加到5张
			// With a limit of one, the selection map is emptied before picking again, so the
			// picker starts with no selection.
			if (CommonUtil.getSeclectImageViewCount() == 1) {
				CommonUtil.selectImageViewMap.clear();
			}
			((SendTopicActivity) getActivity()).addMoreImageView();
			break;

		case R.id.moreimage_textview_delete:// 取消添加
			// Cancelling empties the selection and records zero images, then hands back through
			// the same sureImageView call that confirming uses.
			CommonUtil.selectImageViewMap.clear();
			AppTools.getInstance().setImageViewCount(0);
			((SendTopicActivity) getActivity()).sureImageView();
			break;

		case R.id.moreimage_textview_sure:// 添加
			// Records the number of entries in Bimp.drr, which also counts empty paths, while the
			// strip shows only the decoded non-empty ones.
			AppTools.getInstance().setImageViewCount(Bimp.drr.size());
			((SendTopicActivity) getActivity()).sureImageView();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View mainLayout = inflater.inflate(R.layout.layout_share_method_moreimageview, container, false);
		
		//标题
		TextView titleTxtView=(TextView) mainLayout.findViewById(R.id.moreimage_textview_title);
		
		horizon_listview = (HorizontalListView) mainLayout.findViewById(R.id.horizon_listview);

		sureTextView = (TextView) mainLayout.findViewById(R.id.moreimage_textview_sure);
		sureTextView.setTypeface(AppContext.getInstance().getTypeface());
		sureTextView.setOnClickListener(this);

		addImageView = (TextView) mainLayout.findViewById(R.id.moreimage_bt_add);
		addImageView.setTypeface(AppContext.getInstance().getTypeface());
		addImageView.setOnClickListener(this);
		//只能选择一张照片时
		if (CommonUtil.getSeclectImageViewCount() == 1) {
			addImageView.setText("换照片");
			titleTxtView.setText("注:回复只能上传一张照片哦");
		} else {
			addImageView.setText("添加照片");
			titleTxtView.setText("注:发帖最多可上传5张照片");
		}

		removeImageView = (TextView) mainLayout.findViewById(R.id.moreimage_textview_delete);
		removeImageView.setTypeface(AppContext.getInstance().getTypeface());
		removeImageView.setOnClickListener(this);

		// The adapter starts empty because its constructor clears Bimp.bmp. update() only starts
		// the background decode, so the photos appear after the handler refreshes the list.
		adapter = new GridAdapter(this,getActivity());
		adapter.update();
		horizon_listview.setAdapter(adapter);

		return mainLayout;
	}

	/**
	 * Static nested class that holds an explicit fragment reference, which its handler uses to
	 * tell whether this adapter is still the one the fragment shows.
	 */
	public static class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		
		final TopicAddImageViewFragment fragment;

		/**
		 * Stays -1 until setSelectedPosition is called.
		 */
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(TopicAddImageViewFragment fragment,Context context) {
			this.fragment=fragment;
			inflater = LayoutInflater.from(context);
			// Clearing here stops earlier bitmaps from staying in the list, since loading appends
			// with addAll rather than replacing.
			Bimp.bmp.clear(); // 清空集合
		}

		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// Counts decoded bitmaps, not paths, so it stays zero until the decode message has
			// been handled.
			return (Bimp.bmp.size());
		}

		@Override
		public Object getItem(int arg0) {
			// No item object or stable id is exposed. getView binds each row by position straight
			// from Bimp.bmp.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * ListView Item设置
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Only new rows are inflated and given a tagged holder. Recycled rows reuse the
			// holder, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_album_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.photoImageView = (ImageView) convertView.findViewById(R.id.topic_add_album_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.photoImageView.setImageBitmap(Bimp.bmp.get(position));

			return convertView;
		}

		public class ViewHolder {
			public ImageView photoImageView;
		}
		
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// If the fragment has since built another adapter, the result is dropped, so a
					// stale decode does not append to the list the newer adapter is filling.
					if (fragment.adapter == GridAdapter.this) {
						Bimp.bmp.addAll((List<Bitmap>) msg.obj);
						fragment.adapter.notifyDataSetChanged();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes every non-empty path in Bimp.drr on a background thread, then posts what=1 with
		 * the bitmaps, which the handler appends to Bimp.bmp. Empty paths are skipped, so Bimp.bmp
		 * can be shorter than Bimp.drr. An IOException stops the loop and no refresh message is
		 * posted.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {

					try {
						List<Bitmap> decoded = new ArrayList<Bitmap>();
						if (Bimp.drr != null) {
							for (int i = 0; i < Bimp.drr.size(); i++) {
								String path = Bimp.drr.get(i);
								if (!CommonUtil.isNullOrEmpty(path)) {
									Bitmap bm = Bimp.revitionImageSize(path);
									decoded.add(bm);
								}
							}
							
							Message message = new Message();
							message.what = 1;
							message.obj = decoded;
							handler.sendMessage(message);
						} 
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * After detaching, reflection sets the support Fragment's private mChildFragmentManager to
	 * null, so a later attach does not reuse the previous child manager. If the field is missing
	 * or not accessible, the exception is rethrown as a RuntimeException and detaching fails.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
