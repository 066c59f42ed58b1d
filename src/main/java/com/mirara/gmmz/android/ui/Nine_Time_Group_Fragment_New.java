package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.Nine_Time_Group_Item_Adapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.Nine_Time_Group_Item_Pars;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.bean.ninetime.UnReadMessageBean;
import com.mirara.gmmz.android.bean.ninetime.UnReadMessagePars;
import com.mirara.gmmz.android.database.dao.UnReadMessageMarrow;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.view.GridViewWithHeaderAndFooter;
import com.mirara.gmmz.android.ui.ninetime.FriendsDynamicsActivity;
import com.mirara.gmmz.android.ui.ninetime.GroupHappinessActivity;
import com.mirara.gmmz.android.utils.AppTools;

import java.util.ArrayList;

public class Nine_Time_Group_Fragment_New extends FragmentBase implements AdapterView.OnItemClickListener{


	private View rootView_view;
	GridViewWithHeaderAndFooter gridView;
	
	Nine_Time_Group_Item_Adapter adapter;

	private static final String TAG = "Nine_Time_Group_Fragment";

	private static final int page_counts = 10;

	private int count;

	private LinearLayout friends_dynamics_layout;
	
	private LinearLayout group_happenings_layout;
	
	TextView activityUnCount;
	TextView happyNiessUnCount;

	public static Nine_Time_Group_Fragment_New newInstance() {
		Nine_Time_Group_Fragment_New f = new Nine_Time_Group_Fragment_New();
		f.setArguments(null);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private View createHeaderView(LayoutInflater inflater) {

		View v = inflater.inflate(R.layout.activity_nine_group_header,gridView,false);

		friends_dynamics_layout = (LinearLayout) v.findViewById(R.id.friends_dynamics_layout);
		friends_dynamics_layout.setOnClickListener(click);
		
		group_happenings_layout = (LinearLayout) v.findViewById(R.id.group_happenings_layout);
		group_happenings_layout.setOnClickListener(click);
		
		activityUnCount = (TextView) v.findViewById(R.id.activityUnCount);
		happyNiessUnCount = (TextView) v.findViewById(R.id.happyNiessUnCount);

		activityUnCount.setTypeface(AppContext.getInstance().getTypeface());
		happyNiessUnCount.setTypeface(AppContext.getInstance().getTypeface());
		
		return v;
	}
	
	private View.OnClickListener click=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.friends_dynamics_layout:
				if(!AppContext.getInstance().isLogin()){
					ActivityLogin.openForResult(getActivity(), 1011);
				}else{
					FriendsDynamicsActivity.open(getActivity());
				}
				break;
			case R.id.group_happenings_layout:
				GroupHappinessActivity.open(getActivity());
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		Nine_Time_Group_item item = (Nine_Time_Group_item) parent.getAdapter().getItem(position);
		if (item != null) {
			Intent intent = new Intent();
	   		   intent.putExtra("group_item",item);
	   		   intent.putExtra("groupId",item.getFd());
	   		   intent.putExtra("title",item.getTt());
	   		ArrayList<Nine_Time_Group_item> listItem = (ArrayList<Nine_Time_Group_item>) dataResult.getAey();
	   		intent.putParcelableArrayListExtra("list", listItem);
	   			if ("小助手广播".equals(item.getTt())||"精彩活动".equals(item.getTt())||"品牌福利".equals(item.getTt())) {
	   				
	   				intent.setClass(getActivity(), NineTimeGroupItemActivity.class);	   				
	   			}else {
					intent.setClass(getActivity(), NewHoneyReportActivity.class);
				}
			getActivity().startActivity(intent);
		}
	}

    Nine_Time_Group_List dataResult;

	private void getGrideViewData() {
		String nine_Time_Group_Item_url = APIHelperTwo.getNineTimeGroupParaters();
		Nine_Time_Group_Item_Pars pars = new Nine_Time_Group_Item_Pars();
		NetRequest.NetRequestCallback callback = new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult obj) {

				if (getActivity() != null) {
					Nine_Time_Group_List bean = (Nine_Time_Group_List) obj;
					String status = bean.getEe();
					if ("1".equals(status)) { // request netWork data is ok
						dataResult = (Nine_Time_Group_List) obj;
						AppTools.getInstance().setLists(dataResult);
						adapter = new Nine_Time_Group_Item_Adapter(getActivity().getApplicationContext(), dataResult.getAey());
						gridView.setAdapter(adapter);

					}

				}

			}

			@Override
			public void onFailed(NetFailedResult obj) {

				if (getActivity() != null) {
					obj.toastFailStr(getActivity());
					return;
				}

			}

		};
		AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/mapi/v150/?",
				nine_Time_Group_Item_url, TAG, pars);

		request.setCallBack(callback);

		request.doRequest();

	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView_view = inflater.inflate(R.layout.fragment_home, container, false);
		gridView = (GridViewWithHeaderAndFooter) rootView_view.findViewById(R.id.grideView);
		View header = createHeaderView(inflater);
		gridView.addHeaderView(header);
		gridView.setOnItemClickListener(this);
		getGrideViewData();
		
		return rootView_view;
	}

	private void getRegistrationButtonMessage(String reTime,String activityId)
	{
		String url = APIHelperTwo.getUnReadHappeningsCount(reTime,activityId);
		Log.d("tttt", url);
		UnReadMessagePars pars = new UnReadMessagePars();
		NetRequest.NetRequestCallback callback = new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult obj) {
				if (getActivity() != null) {
					UnReadMessageBean bean = (UnReadMessageBean)obj;
					String status = bean.getEe();
					if ("1".equals(status)) { 
						if("0".equals(bean.getActivtiyUnreadNum()))
						{
							activityUnCount.setVisibility(View.GONE);
						}
						else
						{
							activityUnCount.setVisibility(View.VISIBLE);
							if(Integer.parseInt(bean.getActivtiyUnreadNum())>99)
							{
								activityUnCount.setText("99+");
							}else
							{
								activityUnCount.setText(bean.getActivtiyUnreadNum());
							}
							
						}
						if("0".equals(bean.getFeedUnreadNum()))
						{
							happyNiessUnCount.setVisibility(View.GONE);
						}
						else
						{
							happyNiessUnCount.setVisibility(View.VISIBLE);
							if(Integer.parseInt(bean.getFeedUnreadNum())>99)
							{
								happyNiessUnCount.setText("99+");
							}else
							{
								happyNiessUnCount.setText(bean.getFeedUnreadNum());
							}
						}
					}
				}
			}
			@Override
			public void onFailed(NetFailedResult obj) {

				if (getActivity() != null) {
					obj.toastFailStr(getActivity());
					return;
				}

			}

		};
		AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/mapi/v151/?",
				url, TAG, pars);

		request.setCallBack(callback);

		request.doRequest();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sp = getActivity().getSharedPreferences("GROUPMESSAGE", Context.MODE_PRIVATE);
		String activityId = sp.getString("activityId", "");
		UnReadMessageMarrow marrow = UnReadMessageMarrow.selectRegistrationMessageId(AppContext.getInstance().getUserId_2());
		if(marrow!=null)
		{
			getRegistrationButtonMessage(marrow.reTime,marrow.activityID);
		}else
		{
			getRegistrationButtonMessage("",activityId);
		}
		
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	public void scrolltoTop() {
		if (gridView != null) {
			gridView.setSelection(0);
		}
	}
}
