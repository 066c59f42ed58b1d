/*
 * Shows one zoomable image in a PhotoView and can first show a cached thumbnail. It talks to its
 * host only through the bus. Taps post an Event of TYPE_TAP tagged with the host activity's
 * hashCode. The fragment also listens for TYPE_POSITION_CHAGE events with the same tag and resets
 * its zoom when the pager moves to another position. It registers in onCreateView and unregisters
 * in onDestroyView, so it gets events only while its view exists. Zoom is turned on only after the
 * full image loads.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * 备注： 图片缩放
 */
public class FragmentPhoneView extends FragmentBase {
	/**
	 * One event type used in both directions on the bus; flag limits it to a single activity, so
	 * pagers in different activities ignore each other's events.
	 */
	public static class Event {
		final public static int TYPE_TAP = 1;// FragmentPhoneView类中的点击类型
		final public static int TYPE_POSITION_CHAGE = 2;// ViewPager翻页的类型
		final public int flag;// view所属activity的hashCode
		final public int type;// 事件类型

		/**
		 * Only meaningful for TYPE_POSITION_CHAGE; the constructor leaves it at 0.
		 */
		public int viewPagerCurrentPosition;// 翻页后的当前位置

		public Event(int flag, int type) {
			this.flag = flag;
			this.type = type;
		}
	}

	/**
	 * Reads the fragment's activity when the tap happens, not when the listener is created.
	 */
	static class PhotoTapListener implements OnPhotoTapListener {
		final FragmentPhoneView fragment;

		PhotoTapListener(FragmentPhoneView fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPhotoTap(View view, float x, float y) {
			BusProvider.getInstance().post(
					new Event(fragment.getActivity().hashCode(),
							Event.TYPE_TAP));
		}
	}

	PhotoView photoView;

	private String image_url;

	private boolean loadSuoLue;// 是否使用缩略图

	private int position;

	// 根据传递的url和position返回带入的bean
	public static FragmentPhoneView newInstance(String image_url, int position,
			boolean loadSuoLue) {
		// onCreate reads these back, with loadSuoLue defaulting to false when it is absent.
		Bundle args = new Bundle();
		args.putString("image_url", image_url);
		args.putInt("position", position);
		args.putBoolean("loadSuoLue", loadSuoLue);
		FragmentPhoneView fpv = new FragmentPhoneView();
		fpv.setArguments(args);
		return fpv;
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		image_url = bundle.getString("image_url");
		position = bundle.getInt("position");
		loadSuoLue = bundle.getBoolean("loadSuoLue", false);
	}

	// 页面绘制
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with the unregister in onDestroyView, so each recreated view registers once and
		// unregisters once.
		BusProvider.getInstance().register(this);
		View view = inflater.inflate(R.layout.fragment_image_detail, container,
				false);
		final View progressBar = view.findViewById(R.id.loading);
		// Stays visible until the main load's callback hides it, on success or on error.
		progressBar.setVisibility(View.VISIBLE);
		ImageView iv = (ImageView) view.findViewById(R.id.image_suolue);
		photoView = (PhotoView) view.findViewById(R.id.image_detail);
		photoView.setOnPhotoTapListener(new PhotoTapListener(this));
		photoView.setOnViewTapListener(new ViewTapListener(this));
		// Only URLs that StringUtils accepts are looked up in Picasso's caches (no network) as the
		// thumbnail. Otherwise the thumbnail view keeps its inflated state.
		String thumbUrl = image_url;
		if (!StringUtils.canLoadImageFromURL(image_url)) {
			thumbUrl = null;
		}
		if (loadSuoLue && null != thumbUrl) {
			Picasso.with(getActivity()).load(thumbUrl).networkPolicy(NetworkPolicy.OFFLINE).noFade().into(
					iv);
		}
		
		Log.d("tttt", image_url);
		// resize to the screen size with centerInside keeps the aspect ratio within the screen
		// bounds; a 2000x1000 image on a 1080x1920 screen becomes 1080x540.
		Picasso.with(getActivity()).load(image_url)
				.error(R.drawable.default_background_gallerylist_item).resize(AppContext.getInstance().getScreenWidth(getActivity()),AppContext.getInstance().getScreenHeight(getActivity())).centerInside()
				.into(photoView, new Callback() {

					@Override
					public void onError() {
						// On failure zoom stays off, and a plain click listener posts the same TAP
						// event as the photo and view tap listeners, so the host still receives
						// taps.
						photoView.setZoomable(false);
						progressBar.setVisibility(View.INVISIBLE);
						photoView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								BusProvider.getInstance().post(
										new Event(getActivity().hashCode(),
												Event.TYPE_TAP));
							}
						});
					}

					@Override
					public void onSuccess() {
						progressBar.setVisibility(View.INVISIBLE);
						photoView.setZoomable(true);
					}
				});
		return view;
	}

	// 页面关闭
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getInstance().unregister(this);
	}

	// 页面打开
	@Override
	public void onStart() {
		super.onStart();
	}

	// 页面挂起
	@Override
	public void onStop() {
		super.onStop();
	}

	// viewPager发生翻页的回调
	@Subscribe
	public void onViewPagerPositionChanged(Event event) {
		// Bus events can arrive after detach; without this check getActivity().hashCode() would
		// throw.
		if (getActivity() == null) {
			return;
		}
		if (event.flag == getActivity().hashCode()) {// 说明处于同一个activity之下
			// Only pages other than the new current position reset, so the page being shown keeps
			// its zoom; setScale(1) returns to the unzoomed state.
			if (event.type == Event.TYPE_POSITION_CHAGE && photoView != null
					&& event.viewPagerCurrentPosition != position) {
				// 如果图片缩放，则横滑时将会恢复比例
				photoView.setScale(1);
			}

		}
	}

	/**
	 * Taps on the view outside the photo post the same TAP event as taps on the photo, so the host
	 * cannot tell them apart.
	 */
	static class ViewTapListener implements OnViewTapListener {
		final FragmentPhoneView fragment;

		ViewTapListener(FragmentPhoneView fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onViewTap(View view, float x, float y) {
			BusProvider.getInstance().post(
					new Event(fragment.getActivity().hashCode(),
							Event.TYPE_TAP));
		}
	}
}
