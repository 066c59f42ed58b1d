/*
 * Shows one remote image in a square ImageView, loaded by Picasso at a fixed size with center
 * crop, and passes taps on to an optional ClickEvent. newInstance stores the URL and size in the
 * arguments. onCreate reads them back, onCreateView inflates the view, and onActivityCreated
 * starts the load and installs the click listener. setEvent may run before or after the view
 * exists, because both listeners read mEvent only when a click happens.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.ClickEvent;
import com.squareup.picasso.Picasso;

public class FragmentOneImage extends FragmentBase {
	ImageView imageView;
	ClickEvent mEvent;
	
	String imageUrl;
	
	int imageWidth;
	int imageHeight;

	/**
	 * Expects the arguments Bundle written by newInstance; it runs from onCreate, so the fields
	 * are filled before onActivityCreated starts the load.
	 */
	private void initData(){
		imageUrl = getArguments().getString("image");
		imageWidth = getArguments().getInt("width");
		imageHeight = getArguments().getInt("height");
	}

	public static FragmentOneImage newInstance(String imageUrl, int imageWidth, int imageHeight) {
		FragmentOneImage f = new FragmentOneImage();
		Bundle args = new Bundle();
		args.putString("image", imageUrl);
		args.putInt("width", imageWidth);
		args.putInt("height", imageHeight);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Placeholder and error use the same drawable, so a failed load looks like one still in
		// progress. resize with centerCrop fills exactly width by height and crops the longer
		// side.
		Picasso.with(getActivity()).load(imageUrl).noFade()
				.placeholder(R.drawable.default_background_gallerylist_item)
				.error(R.drawable.default_background_gallerylist_item)
				.centerCrop().resize(imageWidth, imageHeight).into(imageView);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mEvent) {
					mEvent.onClick(v);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		imageView = (ImageView) inflater.inflate(
				R.layout.fragment_item_oneimage_square, container, false);
		return imageView;
	}
	
	public void setEvent(final ClickEvent event) {
		mEvent = event;
		// Before onCreateView the view is null, so only mEvent is stored; the listener added in
		// onActivityCreated reads it later.
		if (null != imageView) {
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mEvent) {
						mEvent.onClick(v);
					}
				}
			});
		}
	}
}
