/*
 * Shows three image buttons for posting a topic (camera, album photos, cosmetics), each with a
 * count badge, and hands every tap to the host activity. The two counts travel from newInstance
 * through the arguments bundle into fields in onCreate, and onCreateView uses them to hide or fill
 * the badges. A click logs an analytics event and then, depending on whether the matching count is
 * zero, either starts a picker or asks the host to show what is already chosen. The host must be a
 * SendTopicActivity, because the camera, album and cosmetic paths cast getActivity() to it.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.FileUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

import java.lang.reflect.Field;

/**
 * @description 发布话题 相机：选照片：化妆品的fragment
 */
public class TopicPhotographFragment extends FragmentBase implements
		View.OnClickListener {
	/**
	 * Read from the "count" argument; zero means no images are chosen yet, so a tap opens the
	 * album picker, while a nonzero value shows the badge and opens the editing view instead.
	 */
	private int imageViewCount;// 图片的数量
	private int cosmeticCount;// 化妆品的数量

	/**
	 * The keys "count" and "cosmeticCount" must match the ones onCreate reads; for example,
	 * newInstance(3, 0) gives an image badge of "3" and hides the cosmetic badge.
	 */
	public static TopicPhotographFragment newInstance(int count,
			int cosmeticCount) {
		TopicPhotographFragment fragment = new TopicPhotographFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("count", count);
		bundle.putInt("cosmeticCount", cosmeticCount);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View view) {
		// The three ids handled here are the three views that onCreateView gives this listener.
		switch (view.getId()) {

		case R.id.sendtopicactivity_photofragment_camera:// 调用相机
			// The analytics event is sent before the branch, so it is logged even when storage
			// turns out to be unavailable.
			UmengAnalysisUtils.ClickEvent(getActivity(), "发布页-拍照");
			((SendTopicActivity) getActivity()).openCamera(getActivity());
			break;
		case R.id.sendtopicactivity_photofragment_image:// 调用相册

			UmengAnalysisUtils.ClickEvent(getActivity(), "发布页-照片");

			if (imageViewCount == 0) {// 说明是相册

				// With no writable external storage, only a toast is shown and nothing is hidden
				// or started.
				if (FileUtils.isExternalStorageWritable()) {
					((SendTopicActivity) getActivity()).hideImageViewFragment();
					// The host fragment is hidden and the shared selection count is set before the
					// grid activity starts, so both are in place by the time it launches.
					CommonUtil.setSeclectImageViewCount(1);
					startActivity(new Intent(getActivity(), ImageGridActivity.class));
				} else {
					UIHelper.showAppToast(getActivity(), "外部存储不可用");
				}

			} else {// 显示有图片的编辑页面

				((SendTopicActivity) getActivity()).getShowAddImageView();

			}

			break;
		case R.id.sendtopicactivity_photofragment_cosmetic:// 化妆品

			UmengAnalysisUtils.ClickEvent(getActivity(), "发布页-化妆品");

			// With nothing chosen yet, the product list opens with fixed arguments; otherwise the
			// host shows its cosmetic fragment for the current count.
			if (cosmeticCount == 0) {// 说明选择化妆品
				ActivityProdcutsNewList.openAsClassInit(getActivity(),null, "彩妆", "2", "0",true);
			} else {
				((SendTopicActivity) getActivity()).showCosmeticFragment(cosmeticCount);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Instances must come from newInstance, since a fragment without arguments has a null
		// bundle here; a missing key reads as 0.
		imageViewCount = bundle.getInt("count");
		cosmeticCount = bundle.getInt("cosmeticCount");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.send_topic_activity_photo_fragment, container, false);
		ImageView cameraEle = (ImageView) rootView.findViewById(R.id.sendtopicactivity_photofragment_camera);
		ImageView imageEle = (ImageView) rootView.findViewById(R.id.sendtopicactivity_photofragment_image);
		ImageView cosmeticEle = (ImageView) rootView.findViewById(R.id.sendtopicactivity_photofragment_cosmetic);
		cameraEle.setOnClickListener(this);
		imageEle.setOnClickListener(this);
		cosmeticEle.setOnClickListener(this);
		TextView imageCount = (TextView) rootView.findViewById(R.id.sendtopicactivity_photofragment_image_count);
		
		imageCount.setTypeface(AppContext.getInstance().getTypeface());
		
		// This local TextView hides the int field of the same name, which is why the field is
		// reached through this.cosmeticCount below.
		TextView cosmeticCount = (TextView) rootView.findViewById(R.id.sendtopicactivity_photofragment_cosmetic_count);
		cosmeticCount.setTypeface(AppContext.getInstance().getTypeface());
		
		// A zero count hides its badge; any other count is shown as its decimal text, for example
		// 3 becomes "3".
		if (this.imageViewCount == 0) {
			imageCount.setVisibility(View.GONE);
		} else {
			imageCount.setText(this.imageViewCount + "");
		}
		if (this.cosmeticCount == 0) {
			cosmeticCount.setVisibility(View.GONE);
		} else {
			cosmeticCount.setText(this.cosmeticCount + "");
		}
		return rootView;
	}
	
	
	/**
	 * Resets the support library's private child fragment manager through
	 * reflection when the fragment is detached.
	 */
	@Override
	public void onDetach() 
	{
	    super.onDetach();

	    try 
	    {
	        // If the field does not exist or cannot be set, the checked exception is rethrown
	        // unchecked, so detaching fails loudly rather than going on silently.
	        Field childFragmentManager = Fragment.class.getDeclaredField(
	                "mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    }catch (NoSuchFieldException e) 
	    {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) 
	    {
	        throw new RuntimeException(e);
	    }
	}
}
