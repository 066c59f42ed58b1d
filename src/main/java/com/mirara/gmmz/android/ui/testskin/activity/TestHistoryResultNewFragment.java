/*
 * Shows a logged-in user's skin test history as a swipe-to-delete list, loaded from a remote API
 * and filtered by the "Part" fragment argument. onViewCreated reads the argument, builds the
 * request tag, starts the history request and installs a swipe menu holding one delete button. A
 * successful load replaces mAppList and binds a fresh AppAdapter over it. Deleting sends a removal
 * request and drops the entry locally only when the response code is "1". Tapping a row copies its
 * data into a TestResultBean and opens TestResultDetailActivity.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.MessageNumber;
import com.mirara.gmmz.android.bean.jsonparse.MessageNumber_Parse;
import com.mirara.gmmz.android.swiplistview.SwipeMenu;
import com.mirara.gmmz.android.swiplistview.SwipeMenuCreator;
import com.mirara.gmmz.android.swiplistview.SwipeMenuItem;
import com.mirara.gmmz.android.swiplistview.SwipeMenuListView;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.bean.UpLoadBeanNew;
import com.mirara.gmmz.android.ui.testskin.bean.Upload_Bean_List;
import com.mirara.gmmz.android.ui.testskin.bean.Upload_Bean_List_Pars;
import com.mirara.gmmz.android.ui.testskin.util.Router;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

import java.util.List;

public class TestHistoryResultNewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	

    /**
     * Request tag shared by the load and delete requests; it is the class name followed by this
     * instance's hashCode.
     */
    private String net_tag;
	/**
	 * Stays null until the first non-empty load, and is read directly by AppAdapter and the delete
	 * flow, so adapter positions are indexes into this list.
	 */
	List<UpLoadBeanNew>  mAppList;
	View pb_progress_app_progress;
    LinearLayout nodataTextView;
	AppAdapter mAdapter;
	private View mShareLoseView, mBack;
	private View mBomMenuLayout;
	SwipeMenuListView mListView;
	/**
	 * Value of the "Part" argument, or null when the fragment has no arguments; it is passed to
	 * the history query as is.
	 */
	private String part;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test_skin_history_result,
				container, false);
		 mListView = (SwipeMenuListView) view.findViewById(R.id.test_skin_result_history_active_item_listview);
	     mBomMenuLayout = view.findViewById(R.id.test_skin_result_history_active_item_listview_title_layout);
	     mShareLoseView = view.findViewById(R.id.test_skin_result_history_active_title_share_lose_view);
		 mShareLoseView.setOnClickListener(this);
		 
		 pb_progress_app_progress = view.findViewById(R.id.pb_progress_app_progress);
		 nodataTextView =(LinearLayout)view.findViewById(R.id.shop_cart_no_data);
	     ((TextView)view.findViewById(R.id.shop_cart_go_view_test)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				UmengAnalysisUtils.ClickEvent(getActivity(), "测肤历史记录-测肤神器");
				Router.openTestSkinActivity(getActivity(), false);
			}
	    	 
	     });
	     ((TextView)view.findViewById(R.id.shop_cart_go_get_test_card)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ActivityPostContantWebView.open(getActivity(),"1524470","免费领取测肤卡");
			}
	    	 
	     });
		 return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView.setOnItemClickListener(this);
		Bundle args =getArguments();
		if (args !=null) {
			part  =args.getString("Part");
		}
         // Must be assigned before doSaveTestSkinResult runs, because the request it builds takes
         // net_tag.
         net_tag = TestHistoryResultNewFragment.class.getName()+hashCode();
		 doSaveTestSkinResult(part);
		 
		 SwipeMenuCreator creator = new SwipeMenuCreator() {

				@SuppressLint("ResourceAsColor")
				@Override
				public void create(SwipeMenu menu) {
					// create "delete" item
					SwipeMenuItem openItem = new SwipeMenuItem(
							getActivity());
					// set item background
					openItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
							0x3B, 0x30)));
					// set item width
					openItem.setWidth(dp2px(70));
					// set item title
					openItem.setTitle("删除");
					// set item title fontsize
					openItem.setTitleSize(20);
					// set item title font color
					openItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(openItem);
				}
			};
			// set creator
			mListView.setMenuCreator(creator);

			// listen for menu item click events
			mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// The creator adds exactly one item, so index 0 is always the delete button;
					// position is the row's index in mAppList.
					switch (index) {
					case 0:
						// delete
						doRemoveTestSkinResult(mAppList.get(position));
						break;
						
					}
				}
			});
	}
/**
 * Runs only when the user is logged in; otherwise no request is sent and the progress and no-data
 * views keep their current state.
 */
private void	 doSaveTestSkinResult(String part){
		boolean thelogin=AppContext.getInstance().isLogin();
		if(thelogin){
			pb_progress_app_progress.setVisibility(View.VISIBLE);
		 String params= APIHelperTwo.getHistorySkinTestResult(part, "1");
		 Log.d("tttt", params);
		 Upload_Bean_List_Pars newsParse =new Upload_Bean_List_Pars();
		 // Combines the fixed endpoint with the query parameters and parses the response with
		 // Upload_Bean_List_Pars, so onSucceed receives an Upload_Bean_List.
		 NetRequest reauest =new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v200/?", params, net_tag,newsParse);
		 reauest.setCallBack(new  NetRequest.NetRequestCallback(){


			@Override
			public void onSucceed(NetResult result) {
				Upload_Bean_List listresult =(Upload_Bean_List)result;
				// A non-empty result replaces mAppList and binds a new adapter. A null or empty
				// result only shows the no-data view, and any list bound earlier stays in place.
				if(listresult!=null&&listresult.getAey().size()!=0){
				   mAppList= listresult.getAey();
					   mAdapter = new AppAdapter();
					   mListView.setAdapter(mAdapter);
					   pb_progress_app_progress.setVisibility(View.GONE);
					   if(mAppList!=null&&mAppList.size()==0){
	    					nodataTextView.setVisibility(View.VISIBLE);
	    				}else{
	    					nodataTextView.setVisibility(View.GONE);
	    				}  
				    }else{
				    	pb_progress_app_progress.setVisibility(View.GONE);
				    	nodataTextView.setVisibility(View.VISIBLE);
				     }
				     }

			@Override
			public void onFailed(NetFailedResult failed) {
				// On failure only the progress view is hidden; the list and the no-data view keep
				// their current state.
				pb_progress_app_progress.setVisibility(View.GONE);
			}
			 
		 });
		 reauest.doRequest();}
	  }
	@Override
	public void onClick(View v) {

	}

	/**
	 * Maps each position straight to mAppList, uses the position as the item id, and shows only
	 * the entry's time in each row.
	 */
	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAppList.size();
		}

		@Override
		public UpLoadBeanNew getItem(int position) {
			return mAppList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A freshly inflated row gets its holder stored as the view tag by the ViewHolder
			// constructor, and a recycled row reads it back, so findViewById runs once per row
			// view.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_test_skin_history_result, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UpLoadBeanNew item = getItem(position);
			holder.tv_title.setText(item.getTime());
			return convertView;
		}

		class ViewHolder {
			TextView tv_title;

			public ViewHolder(View view) {
				tv_title = (TextView)view.findViewById(R.id.info_item_title);
				// The app typeface is applied once, when the holder is created, rather than on
				// every bind.
				tv_title.setTypeface(AppContext.getInstance().getTypeface());
				view.setTag(this);
			}
		}

	}

/**
 * Sends the removal for one entry through the same endpoint and tag as the load, and parses the
 * reply with MessageNumber_Parse.
 */
final	void doRemoveTestSkinResult(final UpLoadBeanNew item) {
		pb_progress_app_progress.setVisibility(View.VISIBLE);
	String url = APIHelperTwo
				.removeHistorySkinTestResultItem(item.getId());
        
	MessageNumber_Parse  mpar=new MessageNumber_Parse();
        NetRequest mNetRequest = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v200/?", url, net_tag,mpar);
        mNetRequest.setCallBack(new NetRequest.NetRequestCallback() {
               
                @Override
                public void onFailed(NetFailedResult failed) {
           				pb_progress_app_progress.setVisibility(View.GONE);
                }
                @Override
                public void onSucceed(NetResult result) {
             	   MessageNumber parser=(MessageNumber)result;
             	   Log.d("tttt", parser.getEe());
             	   // Only the code "1" removes the entry. The list drops it by equality, the
             	   // adapter is notified, and an emptied list shows the no-data view. Any other
             	   // code leaves the list unchanged, and the progress view is hidden either way.
             	   if("1".equals(parser.getEe())){
             	   mAppList.remove(item);
            	   mAdapter.notifyDataSetChanged();
            	   if(mAppList.size()==0){
            		   nodataTextView.setVisibility(View.VISIBLE);
            	   }
             	   }
           				pb_progress_app_progress.setVisibility(View.GONE);
                }
        });
        mNetRequest.doRequest();
}
	/**
	 * applyDimension scales by the screen density and the cast truncates, so 70 dp at a density of
	 * 1.33 gives 93.1, which becomes 93 px.
	 */
	final int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The entry is read through the clicked list's adapter, so position indexes the same list
		// the rows show.
		UpLoadBeanNew aa=(UpLoadBeanNew) parent.getAdapter().getItem(position);
		// Copies the history entry's part, score, time and before and after images into a result bean
		// for the detail screen.
		TestResultBean bb=new TestResultBean(aa.getPart());
		bb.setScore(aa.getScore());
		bb.setTime(aa.getTime());
		bb.setResultFiles(aa.getAfterimage());
		bb.setImageBeforeProcess(aa.getBeforeimage());
		Intent inn=new Intent(getActivity(),TestResultDetailActivity.class);
		// The detail screen must read the bean back under the key "intent_test_result_detail".
		inn.putExtra("intent_test_result_detail",bb);
		startActivity(inn);
	}
}
