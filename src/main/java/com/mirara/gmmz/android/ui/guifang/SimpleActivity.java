/*
 * Lists the current user's saved drafts in a swipe-to-delete list and lets the user reopen, delete
 * or clear them. Each onResume reloads the drafts from the local database into mAppList, which
 * AppAdapter and the swipe-menu handler both index by row position. Tapping a row opens an editor,
 * and the choice of editor depends on the draft's topic_type. The action-bar clear button slides a
 * FragmentDraftsClean panel into the bottom container. Otto bus events with id 10022 dismiss the
 * panel, and events with id 10023 wipe every draft for the user first; they arrive only between
 * onResume and onPause.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.database.dao.TopicContentMessage;
import com.mirara.gmmz.android.database.dao.TopicMessageNew;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.swiplistview.SwipeMenu;
import com.mirara.gmmz.android.swiplistview.SwipeMenuCreator;
import com.mirara.gmmz.android.swiplistview.SwipeMenuItem;
import com.mirara.gmmz.android.swiplistview.SwipeMenuListView;
import com.mirara.gmmz.android.ui.MultipleChoiceListView;
import com.mirara.gmmz.android.ui.MultipleChoiceListView.ENTRANCEMU;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.drafts.FragmentDraftsClean;
import com.mirara.gmmz.android.ui.shortpost.ShortPostSendActivity;
import com.mirara.gmmz.android.ui.shortpost.ShortPostSendActivity.SHORT_TYPE;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SimpleActivity extends ActivityBase implements AdapterView.OnItemClickListener{
	View mBack;
	AppAdapter mAdapter;
	
	/**
	 * 分享相关
	 */
	View mShareLoseView;
	TextView cleanTextView;
	View mBomMenuLayout;
	private TextView mTitle;
	
	/**
	 * Truncates the result toward zero; for example, 70 dp at density 2.0 gives 140 px.
	 */
	final int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	/**
	 * Reuses the panel already attached under its class-name tag, which is the same tag showShare
	 * adds it with. Otherwise it returns a fresh unattached instance, so callers must check
	 * isAdded before removing it.
	 */
	private FragmentDraftsClean getShareFragment() {
		FragmentDraftsClean fragment = (FragmentDraftsClean) getSupportFragmentManager()
				.findFragmentByTag(FragmentDraftsClean.class.getName());
		if (fragment == null) {
			fragment = new FragmentDraftsClean();
		}
		return fragment;
	}
	
    /**
     * Must run after setContentView because it looks up views from the layout; the back and clear
     * views share one click listener.
     */
    private void initActionBar() {
    	
    	mBack =  findViewById(R.id.actionbar_home_layout);
        mBack.setOnClickListener(click);
        
        mTitle = (TextView)findViewById(R.id.actionbar_home_title);
        mTitle.setText("草稿箱");
        
        cleanTextView = (TextView) findViewById(R.id.action_area);
        cleanTextView.setVisibility(View.VISIBLE);
        cleanTextView.setText("清空");
        cleanTextView.setBackgroundResource(R.color.color_ffffff);
        cleanTextView.setTextColor(getResources().getColor(R.color.phin));
        cleanTextView.setOnClickListener(click);
    }
    
    
    /**
     * Returns true only when the panel is both attached and visible; the event handler uses this
     * so removeShare runs only while the panel is showing.
     */
    private boolean isShareFragmentShow() {
    	
		FragmentDraftsClean fragment = (FragmentDraftsClean) getSupportFragmentManager()
				.findFragmentByTag(FragmentDraftsClean.class.getName());
		if(fragment != null && fragment.isVisible())
			return true;
    	return false;
    }
    
    public static void open(Context context,String oid){
 		Intent intent = new Intent();
 		intent.setClass(context, SimpleActivity.class);
 		intent.putExtra("oid", oid);
 		context.startActivity(intent);
    }  
    
	private void removeShare() {
		final FragmentDraftsClean fragment = getShareFragment();
		if (fragment.isAdded()) {
			// Fixes the container at its current pixel height before the fragment goes, so the
			// container does not collapse while the exit animation plays.
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.share_bottom_in, R.anim.share_bottom_out);
			ft.remove(fragment);
			// Commits only if the transaction holds an operation, then runs it at once so later
			// isAdded and isVisible checks see the removal.
			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}
			// After 550 ms, which gives the exit animation time to finish, this hides the overlay
			// and gives the container back its wrap_content height.
			mShareLoseView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550l);
		}
	}
	
	/**
	 * The GONE check keeps repeated taps from adding the panel twice; the overlay becomes visible
	 * before the fragment is added under its class-name tag.
	 */
	final void showShare() {
		if (mShareLoseView.getVisibility() == View.GONE) {
			mShareLoseView.setVisibility(View.VISIBLE);
			FragmentDraftsClean fragment = getShareFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.share_bottom_in, R.anim.share_bottom_out);
			if (!fragment.isAdded()) {
				ft.add(R.id.fragment_container, fragment, FragmentDraftsClean.class.getName());
			}
			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
	        // Views are matched by identity, so only the exact back and clear views act.
	        if(view == mBack){
	        	finish();
	        }
	        if(view == cleanTextView){
	        	showShare();
	        }
		}
	};
	/**
	 * Otto delivers to this method only while the activity is registered, that is between onResume
	 * and onPause. Event ids other than 10022 and 10023 are ignored.
	 */
	@Subscribe
	public void SimpleView(FirstItemVisibleEvent result){
		switch (result.eventId) {
		case 10022:
			if(isShareFragmentShow()){
				removeShare();
			}
			break;
			
		case 10023:
			// Deletes the user's rows from both tables, then empties the in-memory list and
			// refreshes the adapter, so the screen clears without a reload.
			TopicMessageNew.deleteAllMessge(AppContext.getInstance().getUserId_2());
			TopicContentMessage.deleteTopicItemByUserID(AppContext.getInstance().getUserId_2());
			mAppList.clear(); 
			mAdapter.notifyDataSetChanged();
			if(isShareFragmentShow()){
				removeShare();
			}
			UmengAnalysisUtils.ClickEvent(this, "清空草稿箱");
			break;
		default:
			break;
		}
	}
    private SwipeMenuListView mListView;
	/**
	 * Replaced on every onResume. Row positions in the list view match indexes here, which the
	 * swipe-menu delete relies on.
	 */
	List<TopicMessageNew> mAppList;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        initActionBar();        
        mListView = (SwipeMenuListView) findViewById(R.id.listView);       
        mBomMenuLayout = findViewById(R.id.fragment_container);
        mShareLoseView = findViewById(R.id.share_lose_view);
		mShareLoseView.setOnClickListener(this);
    }
	
	private ENTRANCEMU type = ENTRANCEMU.SEND_TOPIC;
	private SHORT_TYPE Send_type = SHORT_TYPE.SEND_NEW;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The item comes from the list's own adapter, which is AppAdapter backed by mAppList.
		TopicMessageNew tmn=(TopicMessageNew) parent.getAdapter().getItem(position);
		
		if(tmn==null)
			return;
		
		// A topic_type of "200" goes to ShortPostSendActivity and returns early. For every other
		// type, "3" selects EDIT_POST and anything else selects SEND_TOPIC for
		// MultipleChoiceListView.
		if("200".equals(tmn.topic_type)){
			ShortPostSendActivity.openShortPostFromOld(
					this,
					SHORT_TYPE.EDIT_OIL,
					tmn.topic_id,
					tmn.topic_title,
					tmn.topic_array_title,
					tmn.topic_quoteId);
			return ;
		}
		if("3".equals(tmn.topic_type)){
			type = ENTRANCEMU.EDIT_POST;
		}else{
			type = ENTRANCEMU.SEND_TOPIC;
		}
		
		if("100".equals(tmn.topic_type)){
			Send_type = SHORT_TYPE.EDIT_OIL;
		}else{
			Send_type = SHORT_TYPE.SEND_NEW;
		}
		
		// Copies the draft's emojies into the static CommonUtil field before the editor opens.
		CommonUtil.emojies = tmn.getEmojies();
		
		MultipleChoiceListView.openDraftsEditPost(this, type, tmn.topic_id, tmn.topic_quoteId, tmn.topic_array_title, tmn.topic_title, tmn.topic_contentId);
		
	}
    
    @SuppressLint("NewApi")
	@Override
    protected void onPause() {
    	super.onPause();
    	// Pairs with the register call in onResume, so bus events never reach a paused activity.
    	BusProvider.getInstance().unregister(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	BusProvider.getInstance().register(this);
    	// The whole list setup is rebuilt on each resume, so drafts saved or changed in the editor
    	// show up on return.
    	mListView.setOnItemClickListener(this);
    	// 步骤1. 创建一个 SwipeMenuCreator
    	SwipeMenuCreator creator = new SwipeMenuCreator() {

    	    // Builds one red 70 dp "delete" item per row; it is the only item, so its index is
    	    // always 0.
    	    @SuppressLint("ResourceAsColor")
			@Override
    	    public void create(SwipeMenu menu) {
    	        // 创建一个 "Item1"
    	        SwipeMenuItem item1 = new SwipeMenuItem(
    	                getApplicationContext());
    	        // 设置它的背景颜色
    	        item1.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x3B,
    	                0x30)));
    	       

    	        // 设置它的宽
    	        item1.setWidth(dp2px(70));
    	        
    	        // 设置它的标题
    	        item1.setTitle("删除");
    	        // 设置它的标题的字体大小
    	        item1.setTitleSize(20);
    	        // 设置它的标题的字体颜色
    	        item1.setTitleColor(Color.WHITE);
    	        // 将 "Item1" 添加到 menu
    	        menu.addMenuItem(item1);

    	    }
    	};
    	// 步骤2. 给 ListView 设置一个 creator
        mListView.setMenuCreator(creator);

    	// 步骤3. 设置 item 监听器
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
    	    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				TopicMessageNew tmn;
    	        switch (index) {
    	        case 0:
    	        	// Deletes the draft from both tables by its topic_contentId, then removes it
    	        	// from mAppList by the same position, keeping list and database aligned.
    	        	tmn=mAppList.get(position);
    	        	TopicMessageNew.deleteTopicItemByPostId(tmn.topic_contentId, AppContext.getInstance().getUserId_2());
    	        	TopicContentMessage.deleteTopicItemByPostId(tmn.topic_contentId);
    	            mAppList.remove(position);
                    mAdapter.notifyDataSetChanged();
    	            break;
    	        }
    	    }
    	});
        
        //初始化adapter
		mAppList = TopicMessageNew.selectTopicItemByPost(AppContext.getInstance().getUserId_2());
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
    }

	class AppAdapter extends BaseAdapter {
		public int getCount() {
			// Reads mAppList directly, so any change to that list needs notifyDataSetChanged to
			// show.
			return mAppList.size();
		}

		public TopicMessageNew getItem(int position) {
			return mAppList.get(position);
		}

		public long getItemId(int position) {
			// Uses the row position as the id, so ids shift when rows are deleted.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as a tag, set in the ViewHolder
			// constructor.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.tryout_comment_list_item, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TopicMessageNew postContentItems = getItem(position);
			// With no array title only topic_title shows; otherwise it is bracketed, so "A" and
			// "B" display as "A[B]".
			if(postContentItems.topic_array_title.equals("")){
				holder.tv_title.setText(postContentItems.topic_title+postContentItems.topic_array_title);
			}else{
				holder.tv_title.setText(postContentItems.topic_title+"["+postContentItems.topic_array_title+"]");
			}
			// The displayed time is derived from topic_contentId, not from a separate timestamp
			// field.
			String time=CommonUtil.getCharDateTimeHou(postContentItems.topic_contentId);
			holder.tv_time.setText(time);
			return convertView;
		}
		class ViewHolder{
			TextView tv_title;
			TextView tv_content;
			TextView tv_time;
			/**
			 * Applies the app typeface to all three text views and stores itself on the row as its
			 * tag for reuse.
			 */
			public ViewHolder(View view) {
				tv_title = (TextView) view.findViewById(R.id.txt_tryout_title);
				tv_content = (TextView) view.findViewById(R.id.txt_comment_count);
				tv_time = (TextView) view.findViewById(R.id.txt_send_time);
				tv_title.setTypeface(AppContext.getInstance().getTypeface());
				tv_content.setTypeface(AppContext.getInstance().getTypeface());
				tv_time.setTypeface(AppContext.getInstance().getTypeface());
				view.setTag(this);
			}
		}
	}
}
