/*
 * Shows a fixed grid of five face areas under a header that holds a details link and a clear
 * control, and tracks which cells the user has picked. onCreateView inflates the layout, wires the
 * listeners, then calls getBodyPartsName to build the items and bind the adapter. Selection is
 * kept in two places that must stay in step: each bean's isImageClick flag, which the adapter
 * renders, and the selectBodyParts list, which drives the clear control. The fragment is
 * registered on the shared bus only between onResume and onPause.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.Body_Parts_Item_Adapter;
import com.mirara.gmmz.android.bean.BodyPartsBean;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

/**
 * 身体部位 选择
 */
public class Body_Parts_fragment extends FragmentBase implements View.OnClickListener,AdapterView.OnItemClickListener{
	private final static String TAG = "Nine_Time_Group_Fragment";
	private View rootView_view;//用于加载布局
	private GridViewWithHeaderAndFooter gridView;//gridView控件
	
	private Body_Parts_Item_Adapter adapter;
	private ArrayList<BodyPartsBean> bodyPartsBeans;//全部身体部位
	private ArrayList<BodyPartsBean> selectBodyParts;//已选中的身体部位
	private TextView deleteImageView ;
	private TextView lookImageViewDetail;
	/**
	 * Recreates both lists, so any earlier selection is dropped, then adds five beans with an
	 * empty image path and no selection. It must run after gridView is assigned in onCreateView,
	 * because it binds the new adapter to it.
	 */
	private void getBodyPartsName(){
		selectBodyParts = new ArrayList<BodyPartsBean>();
		bodyPartsBeans = new ArrayList<BodyPartsBean>();
		
		
		BodyPartsBean imageBean0 = new BodyPartsBean();
		imageBean0.bodyName = "面颊";
		imageBean0.ImagePath = "";
		imageBean0.isImageClick = false;
		bodyPartsBeans.add(imageBean0);		
		
		BodyPartsBean imageBean1 = new BodyPartsBean();
		imageBean1.bodyName = "眼周";
		imageBean1.ImagePath = "";
		imageBean1.isImageClick = false;
		bodyPartsBeans.add(imageBean1);	
		
		
		BodyPartsBean imageBean2 = new BodyPartsBean();
		imageBean2.bodyName = "T型区";
		imageBean2.ImagePath = "";
		imageBean2.isImageClick = false;
		bodyPartsBeans.add(imageBean2);	
		
		
		BodyPartsBean imageBean3 = new BodyPartsBean();
		imageBean3.bodyName = "额头";
		imageBean3.ImagePath = "";
		imageBean3.isImageClick = false;
		bodyPartsBeans.add(imageBean3);	
		
		BodyPartsBean imageBeanl = new BodyPartsBean();
		imageBeanl.bodyName = "下巴";
		imageBeanl.ImagePath = "";
		imageBeanl.isImageClick = false;
		bodyPartsBeans.add(imageBeanl);	
		adapter = new Body_Parts_Item_Adapter(getActivity().getApplicationContext(), bodyPartsBeans);
		gridView.setAdapter(adapter);
	}
	
	
	/**
	 * Kept public and empty so the framework can recreate the fragment; newInstance gives it no
	 * arguments.
	 */
	public Body_Parts_fragment(){
		
	}
	
	public static Body_Parts_fragment newInstance() {
		Body_Parts_fragment fragment = new Body_Parts_fragment();
		fragment.setArguments(null);
		return fragment;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the results screen whether or not anything is selected.
		case R.id.look_details:
			// 约束查看详情
			BodyPartsLookResultActivity.open(getActivity());
			break;
		case R.id.clear_all_data:
			// Flags are reset before the list is cleared, because the list is the only record of
			// which beans are selected.
			for (BodyPartsBean bean : selectBodyParts) {
				bean.isImageClick = false;
			}
			selectBodyParts.clear();
			adapter.notifyDataSetChanged();
			// With nothing selected, the clear control gets its idle background and stops taking
			// clicks until onItemClick selects a cell again.
			deleteImageView.setBackgroundResource(R.drawable.mirara_clear_nonus);
			deleteImageView.setClickable(false);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView_view = inflater.inflate(R.layout.mirara_rule_activity_body_list, container, false);
		gridView = (GridViewWithHeaderAndFooter) rootView_view.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		
		View gridHerderView = inflater.inflate(R.layout.mirara_rule_look_results, container,false);
		gridView.addHeaderView(gridHerderView);
		lookImageViewDetail = (TextView) rootView_view.findViewById(R.id.look_details);
		lookImageViewDetail.setOnClickListener(this);
		deleteImageView = (TextView) rootView_view.findViewById(R.id.clear_all_data);
		deleteImageView.setOnClickListener(this);
		getBodyPartsName();
		return rootView_view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The item is read through the grid's own adapter, so the position is read as the grid
		// counts it, header included; a null item is skipped.
		BodyPartsBean imageBean = (BodyPartsBean)parent.getAdapter().getItem(position);
		if(imageBean!=null){
			// Tapping a cell toggles it. Tapping the first cell once sets its flag and adds it, so
			// the list holds 1; a second tap clears the flag and removes it, leaving 0.
			if(imageBean.isImageClick){
				imageBean.isImageClick = false;
				selectBodyParts.remove(imageBean);
			}else{
				imageBean.isImageClick = true;
				selectBodyParts.add(imageBean);
			}
			adapter.notifyDataSetChanged();
			// The clear control is enabled exactly when at least one cell is selected after the
			// toggle.
			if(selectBodyParts.size()>0){
				deleteImageView.setBackgroundResource(R.drawable.mirara_clear_selected);
				deleteImageView.setClickable(true);
			}else{
				deleteImageView.setBackgroundResource(R.drawable.mirara_clear_nonus);
				deleteImageView.setClickable(false);
			}
			
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registration is paired with the unregister in onPause, so bus events reach this fragment
		// only while it is resumed.
		BusProvider.getInstance().register(this);
	}
}
