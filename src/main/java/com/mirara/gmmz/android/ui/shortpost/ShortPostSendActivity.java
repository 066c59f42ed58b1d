/*
 * Lets a user compose a short post from a title, body text, photos, chosen products and one group,
 * then send it, save it as the single local draft, or leave. Photos live in photoLastData with a
 * trailing add-picture item, which deleteLastData strips whenever only the real photos are wanted.
 * Sending has two stages. setImageViews uploads each photo on a worker thread, and a handler
 * message then runs sendTopicMessage on the main thread. That call posts a JSON array of text,
 * non-cover images and products, with the cover's URL as poster. Static lists in LocalBitmapUtils
 * carry title, content, photos and products across a trip to the image picker, and onDestroy
 * clears them.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.UploadImageHeaderBean;
import com.mirara.gmmz.android.bean.sendtopic.TopicItem;
import com.mirara.gmmz.android.bean.sendtopic.TypeContent;
import com.mirara.gmmz.android.database.dao.ProductMessage;
import com.mirara.gmmz.android.database.dao.ShortPostContentMessage;
import com.mirara.gmmz.android.database.dao.TopicMessageNew;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.ActivityProdcutsNewList;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.shortpost.adapters.FlagGroupAdapter;
import com.mirara.gmmz.android.ui.shortpost.adapters.PhotoShowAdapter;
import com.mirara.gmmz.android.ui.shortpost.adapters.ProduceShowAdapter;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.bean.SendShortPostBean;
import com.mirara.gmmz.android.ui.shortpost.bean.SendShortPostParse;
import com.mirara.gmmz.android.ui.shortpost.event.OnPhotoDeleteClickListener;
import com.mirara.gmmz.android.ui.shortpost.event.OnPhotoSingleClickListener;
import com.mirara.gmmz.android.ui.shortpost.utils.ImageHandleUtils;
import com.mirara.gmmz.android.ui.shortpost.widget.MyGridView;
import com.mirara.gmmz.android.ui.shortpost.widget.MyListView;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.LocalBitmapUtils;
import com.mirara.gmmz.android.widget.PublicLoadingDialog;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布短帖时的activity
 */
public class ShortPostSendActivity extends ActivityBase implements View.OnLayoutChangeListener {
	
	/**
	 * PASS_DATA is the extra key for the Photo list handed in by openSendNewPost. BACK_DATA is the
	 * key onActivityResult reads for the list the photo viewer returns.
	 */
	public static final String PASS_DATA="passdata";
	public static final String BACK_DATA="back_data";
	/**
	 * Request code for PhotoPagerDeleteActivity; onActivityResult acts only on this code.
	 */
	private static final int REQUEST_CODE=1;	
	@Bind(R.id.layoutShortpost) RelativeLayout relayoutShortpost;
	@Bind(R.id.back_shortpost) RelativeLayout backShortpost;
	@Bind(R.id.next_shortpost) TextView nextShortpost;
	@Bind(R.id.top_shortpost) RelativeLayout topShortpost;
	@Bind(R.id.title_shortpost) EditText titleShortpost;
	@Bind(R.id.content_shortpost) EditText contentShortpost;
	@Bind(R.id.photos_gridview) MyGridView photosGridview;
	@Bind(R.id.tv_addproduce) TextView tvAddproduce;
	@Bind(R.id.showaddproduce_listview) MyListView showProduceListview;
	@Bind(R.id.re_addproduce) RelativeLayout reAddproduce;
	@Bind(R.id.flag_gridview) MyGridView flagGridview;
	@Bind(R.id.bigline_three) View biglineThree;
	@Bind(R.id.line_chooseZoom) LinearLayout lineaChooseZoom;
	PhotoShowAdapter phototAdapter;
	ProduceShowAdapter produceAdapter;
	FlagGroupAdapter flagAdapter;
    /**
     * Also works as an in-progress flag: onClick starts a send only while dialog is null, and
     * closeDialog sets it back to null.
     */
    public AlertDialog dialog;
    private Nine_Time_Group_List gourp_list;
	private List<Nine_Time_Group_item> groupdata;
    /**
     * Static, so it outlives each instance: the upload thread maps every uploaded local path to
     * the URL the server returned, and onDestroy does not clear it.
     */
    public static HashMap<String, String> uploadPathsViewMap = new HashMap<String, String>();
    int DEFAULT_GROUP=0;
    /**
     * Per-instance tag given to the send request, so onDestroy cancels only this page's pending
     * request.
     */
    private String net_tag = ShortPostSendActivity.class.getName()+hashCode();
	/**
	 * Filled from the intent for a new post or from the draft tables for an edit; initData merges
	 * it into photoLastData.
	 */
	private List<Photo> photoPathData=new ArrayList<Photo>();//传过来的照片
	private List<SearchResult> produceData=new ArrayList<SearchResult>();
	
	private  String RecordTitle;
	private  String RecordContent;
	String groupName="";
	String topicId=null;
	/**
	 * Real photos followed by one add-picture item from initialData; the positions passed to the
	 * photo listeners index this list, add item included.
	 */
	List<Photo> photoLastData=null;//显示的照片数据
	List<SearchResult> produceLastData=null;//产品数据
	/**
	 * Set by the upload thread from isFirstShow and used to pick the poster URL and to keep the
	 * cover out of arrayList; it is not reset between sends, so with no flagged photo the previous
	 * value (0 at first) stays.
	 */
	int Index_FirsrtPictrue=0;//封面图的index
    /**
     * Local paths in upload order; rebackUrlpath receives the server URLs in the same order, so
     * rebackUrlpath.get(i) is the URL of photo i.
     */
    List<String> newPaths=new ArrayList<String>();
    List<String> rebackUrlpath=new ArrayList<String>();//回调的图片链接
    boolean isSendSuccess=false;
    /**
     * Kept by onLayoutChange; listeners test it before calling hintKbTwo.
     */
    boolean keyBoardShow=false;//默认情况下键盘是不显示的
    private int screenHeight = 0;
	private int keyHeight = 0;
	//表明当前页面的来源
	private SHORT_TYPE Send_type=SHORT_TYPE.SEND_NEW;
	/**
	 * Body items of the post: the upload thread fills it with non-cover images, then
	 * sendTopicMessage appends products and puts the text item first.
	 */
	List<TopicItem> arrayList=new ArrayList<TopicItem>();
	/**
	 * SEND_NEW opens with photos passed in; EDIT_OIL opens from a saved draft. The value travels
	 * as the SHORT_TYPE intent extra.
	 */
	public static enum SHORT_TYPE implements java.io.Serializable{
		SEND_NEW,
		EDIT_OIL,
	}
	/**
	 * 九人团选择
	 */
    private AdapterView.OnItemClickListener FlagOnItemClickListener = new AdapterView.OnItemClickListener()
    {
      // Selecting a group stores its getFd value in topicId, which onClick requires before sending
      // and which is posted as the target. It also stores its getTt value in groupName, which a
      // saved draft keeps.
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        DEFAULT_GROUP = 1;
        flagAdapter.setSelectItem(position);
        Nine_Time_Group_item current = (Nine_Time_Group_item)parent.getAdapter().getItem(position);

        groupName=current.getTt();
        topicId=current.getFd();
        Log.d("ShortPostSendActivity", "选中的小组名=="+groupName);
        Log.d("ShortPostSendActivity", "选中的小组名=="+topicId);
      }
    };
    /**
	 * 获取产品数据
	 */
	@Override
	public void productListItemClick(SearchResult items) {
		// Adds each product to both produceLastData and currentProduce, so the two lists stay in
		// the same order; the product delete listener removes the same position from both.
		Log.d("ShortPostSendActivity", "获取到的产品id=="+items.getPd());
		Log.d("ShortPostSendActivity", "获取到的产品produceLastData的个数=="+produceLastData.size());
		produceLastData.add(items);
		LocalBitmapUtils.currentProduce.add(items);
		produceAdapter.setData(produceLastData);
		produceAdapter.notifyDataSetChanged();
	}
    //对九人团数据进行过滤，只留下小组
	private List<Nine_Time_Group_item> FilterGroupData(List<Nine_Time_Group_item> data) {
		// Removes in place and steps i back after each removal so the element shifted into slot i
		// is checked too; e.g. [A, 品牌福利, 小助手广播, B] removes index 1, re-checks index 1 (now 小助手广播),
		// removes it, and leaves [A, B].
		for (int i = 0; i < data.size(); i++) {
			String departName=data.get(i).getTt();
			if (departName.equals("品牌福利")||departName.equals("小助手广播")) {
				data.remove(i);
				i--;
			}
		}
		return data;
		
	}
	/**
	 * Created with the activity on the main thread, so every case runs there. The upload thread
	 * sends 1001 to start sendTopicMessage once the uploads finish, and a successful send sends 5.
	 */
	@SuppressLint("HandlerLeak") Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				photosGridview.setVisibility(View.GONE);
				biglineThree.setVisibility(View.GONE);
				break;
			case 5:
				closeDialog();
				finish();
				break;
			case 1001:
				sendTopicMessage();
				break;
			}
		};};
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ShortPostSendActivity", "--------onCreate-----------");
		setContentView(R.layout.send_shortpost);
		registAppReceiver();
		BusProvider.getInstance().register(this);
		ButterKnife.bind(this);//通过注解找到资源
		// The value is null when the extra is absent, and initData then takes neither the new-post
		// nor the draft branch.
		Send_type=(SHORT_TYPE) getIntent().getSerializableExtra("SHORT_TYPE");
		Log.d("ShortPostSendActivity", "--onCreate------Send_type=="+Send_type);
		topicId=getIntent().getStringExtra("topic_id");
		RecordTitle=getIntent().getStringExtra("topic_title");
		RecordContent=getIntent().getStringExtra("content");
		groupName=getIntent().getStringExtra("arrayTitle");
		Log.d("ShortPostSendActivity", "继续编辑接收的小组Id==="+topicId);
		Log.d("ShortPostSendActivity", "继续编辑接收的标题=="+RecordTitle);
		Log.d("ShortPostSendActivity", "继续编辑接收的内容=="+RecordContent);
		Log.d("ShortPostSendActivity", "继续编辑接收的小组模块=="+groupName);
		arrayList.clear();
		photoLastData=new ArrayList<Photo>();
		produceLastData=new ArrayList<SearchResult>();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
		// The keyboard threshold is a third of the screen; e.g. on a 1920-pixel screen, a root
		// bottom that moves by more than 640 pixels counts as the keyboard opening or closing.
		keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
		relayoutShortpost.addOnLayoutChangeListener(this);//软键盘弹出监听事件
		// The listener returns true, so touches on the bare root layout are consumed after the
		// keyboard is hidden.
		relayoutShortpost.setOnTouchListener(liveOnTouchListener);
		// initEvent must run first: it creates the three adapters that initData fills and
		// attaches.
		initEvent();
		initData();

		
	}
	private View.OnTouchListener liveOnTouchListener=new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (keyBoardShow) {
				hintKbTwo();
			}
			return true;
		}
	};
	/**
	 * 初始化小组、图片与产品数据
	 */
	private void initData() {
		gourp_list=AppTools.getInstance().getLists();
        if (gourp_list.getAey() != null)
        {
          // A copy is filtered, so the forum's cached groups (which 小组 shows) stay whole.
          groupdata = FilterGroupData(new ArrayList<Nine_Time_Group_item>(this.gourp_list.getAey()));
        }
        // groupdata stays null when getAey is null, and the adapter is given null.
        flagAdapter.setData(groupdata);
        flagGridview.setAdapter(flagAdapter);
        // The group the post goes to (topicId, a continued draft's) shows as chosen.
        for (int i = 0; groupdata != null && i < groupdata.size(); i++) {
        	if (groupdata.get(i).getFd().equals(topicId)) flagAdapter.setSelectItem(i);
        }
        if (Send_type== SHORT_TYPE.SEND_NEW) {
        	//传入的图片数据
        	photoPathData=(List<Photo>) getIntent().getSerializableExtra(PASS_DATA);
        	// info_short holds the title at 0 and the content at 1 when the add-picture listener
        	// stored them before opening the picker; they are restored only when both are present.
        	if (LocalBitmapUtils.info_short.size()==2) {
        		Log.d("ShortPostSendActivity", "--onCreate----全局存储info的个数=="+LocalBitmapUtils.info_short.size());
				Log.d("ShortPostSendActivity", "--onCreate----全局存储info的个数title=="+LocalBitmapUtils.info_short.get(0));
				Log.d("ShortPostSendActivity", "--onCreate----全局存储info的个数content=="+LocalBitmapUtils.info_short.get(1));
    			titleShortpost.setText(LocalBitmapUtils.info_short.get(0));
        		contentShortpost.setText(LocalBitmapUtils.info_short.get(1));
			}
		}else if (Send_type==SHORT_TYPE.EDIT_OIL) {
			//从所有草稿中滤出的图片数据信息
			titleShortpost.setText(RecordTitle);
			contentShortpost.setText(RecordContent);
			// Fills photoPathData and produceData from the draft tables before the merge below.
			setDataFromDrafts();
		}
        //末尾加上添加图标
        if (LocalBitmapUtils.holdPhoto.size()==0) {
            photoLastData.addAll(photoPathData);
		}else {
			photoLastData.addAll(LocalBitmapUtils.holdPhoto);
			photoLastData.addAll(photoPathData);
		}
        // The add-picture item must stay last, because deleteLastData looks for it only at the
        // end.
        photoLastData.add(initialData());
        phototAdapter.setData(photoLastData);
        photosGridview.setAdapter(phototAdapter);
        //产品数据信息
        Log.d("ShortPostSendActivity", "----initdata----produceData的个数=="+produceData.size());
        // Held products come before any from the draft; holdproduce is then cleared so the same
        // products are not merged again.
        if (LocalBitmapUtils.holdproduce.size()==0) {
			produceLastData.addAll(produceData);
		}else{
			produceLastData.addAll(LocalBitmapUtils.holdproduce);
			produceLastData.addAll(produceData);
			LocalBitmapUtils.holdproduce.clear();
		}
        Log.d("ShortPostSendActivity", "----initdata----produceLastData的个数=="+produceLastData.size());
        // currentProduce is rebuilt in the same order as produceLastData, which the product delete
        // listener relies on.
        if (produceLastData.size()>0) {
			for (int i = 0; i < produceLastData.size(); i++) {
				//存储收集当前页面所有产品的信息
				LocalBitmapUtils.currentProduce.add(produceLastData.get(i));
			}
		}
        produceAdapter.setData(produceLastData);
        showProduceListview.setAdapter(produceAdapter);

	}
	
	/**
	 * 初始化监听事件(删除，全屏查看)
	 */
	private void initEvent() {
		//小组点击事件
        flagGridview.setOnItemClickListener(FlagOnItemClickListener);
        phototAdapter=new PhotoShowAdapter(this);
        flagAdapter=new FlagGroupAdapter(this);
        produceAdapter=new ProduceShowAdapter(this);
        //图片删除事件
        phototAdapter.setOnDeleteClickListener(new OnPhotoDeleteClickListener()
        {

			@Override
			public void onClick(View v, int position) {
				// size counts the add item, so size > 2 means at least two real photos. E.g. size
				// 4 (three photos plus the add item): deleting the cover at position 0 flags
				// position 1 as cover, which then becomes position 0 after the removal.
				int size = photoLastData.size();
				Log.d("ShortPostSendActivity", "删除照片时照片个数===="+size);
				if (size > 0) {
					if (size > 2) {
						if (photoLastData.get(position).isFirstShow()) {
							//改变其他图片显示
							if ((position + 1) <= size - 2) {
								photoLastData.get((position + 1)).setIsFirstShow(true);
							}
						}
						photoLastData.remove(position);
					} else {
						// With a single photo left it is not removed; it is only made the cover.
						if (!photoLastData.get(0).isFirstShow()) photoLastData.get(0).setIsFirstShow(true);
						UIHelper.showAppToast(ShortPostSendActivity.this, "至少要选择一张图片");
					}
					phototAdapter.notifyDataSetChanged();
				}
			}});
        //图片单击全屏事件
        phototAdapter.setOnPhotoSingleClickListener(new OnPhotoSingleClickListener() {
			@Override
			public void onClick(View v, int position) {
				if (keyBoardShow) {
					hintKbTwo();
				}
				Intent intent=new Intent();
				intent.setClass(ShortPostSendActivity.this, PhotoPagerDeleteActivity.class);
				Bundle bundle=new Bundle();
				// deleteLastData strips the add item from photoLastData itself, not from a copy;
				// onActivityResult appends it again when the viewer returns data.
				List<Photo> deleteLastData = deleteLastData(photoLastData);
				bundle.putSerializable("datapass", (Serializable)deleteLastData);
				bundle.putInt("currentindex", position);
				intent.putExtras(bundle);
				startActivityForResult(intent,REQUEST_CODE);
			}
		});
        //图片添加事件
        phototAdapter.setOnAddPictrueListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (keyBoardShow) {
					hintKbTwo();
				}
                // One slot of the size is the add item; e.g. three photos give size 4 and n = 9 -
                // 3 = 6 more pictures allowed.
                int n = 9 - (photoLastData.size() - 1);
                Log.d("ShortPostSendActivity", "--onCreate------添加数量=="+n+"-----------");
                if (n > 0)
                {
                	//添加之前先保存以前的图片与数据
                	LocalBitmapUtils.holdPhoto.clear();
                	// This call also strips the add item from photoLastData itself.
                	LocalBitmapUtils.holdPhoto.addAll(deleteLastData(photoLastData));
                	LocalBitmapUtils.holdproduce.clear();
                	LocalBitmapUtils.holdproduce.addAll(produceLastData);
                	LocalBitmapUtils.currentProduce.clear();
                    // Rebuilt as [title, content], the size-2 form that initData checks for.
                    LocalBitmapUtils.info_short.clear();
                    Log.d("ShortPostSendActivity", "--------全局存储的title=="+titleShortpost.getText().toString()+"-----------");
                    Log.d("ShortPostSendActivity", "--------全局存储的content=="+contentShortpost.getText().toString()+"-----------");
                	LocalBitmapUtils.info_short.add(0,titleShortpost.getText().toString());
                	LocalBitmapUtils.info_short.add(1,contentShortpost.getText().toString());
                    Log.d("ShortPostSendActivity", "--------全局存储的Info的个数=="+LocalBitmapUtils.info_short.size());
                	// Started with startActivity, not for a result, so picked images do not come
                	// back through onActivityResult.
                	Intent intent = ImageHandleUtils.pickMultiImage(ShortPostSendActivity.this, n, false);
                	ShortPostSendActivity.this.startActivity(intent);
                }else{
        			UIHelper.showAppToast(ShortPostSendActivity.this, "继续添加照片数不能为零！！");
                }
			}
		});
        
        produceAdapter.setOnDeleteClickListener(new OnPhotoDeleteClickListener() {
			
			@Override
			public void onClick(View v, int position) {
				if (keyBoardShow) {
					hintKbTwo();
				}
				// Removing the same position from currentProduce assumes it mirrors
				// produceLastData's order.
				produceLastData.remove(position);
				LocalBitmapUtils.currentProduce.remove(position);
				produceAdapter.notifyDataSetChanged();
				if (produceLastData.size()==0) {
					LocalBitmapUtils.currentProduce.clear();
					Log.d("ShortPost", "--initEvent+250----缓存的产品的个数=="+LocalBitmapUtils.currentProduce.size());
				}
			}
		});
			if (titleShortpost.getText().toString()!=null) {
				titleShortpost.setSelected(true);
			}else{
				titleShortpost.setSelected(false);
			}
	}
	/**
	 * 末尾添加一张显示加图标的数据
	 */
	private Photo initialData() {
		// The path literal is the marker deleteLastData matches to recognise this item, so the two
		// must stay equal.
		Photo photo=new Photo();
		photo.setPath("添加图片图标");
		photo.setType(1);
		return photo;
	}
	/**
	 * 打开发布短帖页面(新建)
	 * @param ctx 发起跳转的页面
	 */
	public static void openSendNewPost(Activity ctx, SHORT_TYPE type,List<Photo> sendphotos) {
		// Photos and type travel in one Bundle; onCreate reads SHORT_TYPE and initData reads
		// PASS_DATA from it.
		Intent intent=new Intent();
		intent.setClass(ctx, ShortPostSendActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("SHORT_TYPE", type);
		bundle.putSerializable(PASS_DATA, (Serializable)sendphotos);
		intent.putExtras(bundle);
		ctx.startActivity(intent);
	}
	/**
	 * 草稿发帖接口
	 */
	public static void openShortPostFromOld(Context context, SHORT_TYPE type,String groupId,String GroupName,String groupTitle,String groupContent) {
		// GroupName is stored under topic_title, which onCreate reads as the post title, and
		// groupTitle under arrayTitle, which onCreate reads into groupName.
		Intent intent=new Intent();
		intent.setClass(context, ShortPostSendActivity.class);
		intent.putExtra("SHORT_TYPE", type);
		intent.putExtra("topic_id", groupId);
		intent.putExtra("topic_title", GroupName);
		intent.putExtra("arrayTitle", groupTitle);
		intent.putExtra("content", groupContent);
	    context.startActivity(intent);
		}

	/**
	 * 返回时弹出退出确认框
	 */
	@Override
	public void onBackPressed() {
		// With Activity's default onKeyUp, a back press tracked in onKeyDown arrives here on
		// release.
		this.showHintExit(0.4F);
	}
	/**
	 * 显示弹窗目录
	 */
	private void showHintExit(float bgAlpha){
	
	
		// Offers three choices in a bottom popup: replace the draft with this page and close,
		// close without saving, or cancel.
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.short_confirm_exit, null);
		final LinearLayout LinearFirst = (LinearLayout) popupView
				.findViewById(R.id.confirm_save_draft);
		final LinearLayout LinearSecond = (LinearLayout) popupView
				.findViewById(R.id.just_exit);
		final LinearLayout LinearThird = (LinearLayout) popupView
				.findViewById(R.id.confirm_cancel);

		final PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(LayoutInflater.from(this).inflate(
				R.layout.send_shortpost, null), Gravity.BOTTOM, 0, 0);
		
	    // The 0.4 passed by callers dims the page behind the popup; poponDismissListener restores
	    // alpha to 1.
	    final WindowManager.LayoutParams params=getWindow().getAttributes();
	     //当弹出全屏弹窗时背景变暗
	    params.alpha =bgAlpha;
	    if (bgAlpha == 1) {
	         this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //不遮罩
	     } else {
	         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	     }
		 this.getWindow().setAttributes(params);
	     //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
	     popupWindow.setOnDismissListener(new poponDismissListener());

			LinearFirst.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Old draft rows are removed first, so each user keeps at most one short-post
					// draft; "200" is the same key setDataFromDrafts reads with.
					TopicMessageNew.deleteTopicOfShortPostByTopicId(AppContext.getInstance().getUserId_2(), "200");
					ShortPostContentMessage.deleteShortItemByUserID(AppContext.getInstance().getUserId_2());
					// 草稿保存的是名称
					if (groupName == null) {
						groupName = "";
					}
					SaveData(AppContext.getInstance().getUserId_2(),
							titleShortpost.getText().toString(),
							contentShortpost.getText().toString(), topicId,
							groupName);
					popupWindow.dismiss();
					// closeEvent on this page also receives this id and calls finish.
					BusProvider.getInstance().post(new FirstItemVisibleEvent(25255253));
					finish();
				}

			});
			LinearSecond.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					broadPostTopicSucceed(ShortPostSendActivity.this, null);
					popupWindow.dismiss();
					finish();
					BusProvider.getInstance().post(new FirstItemVisibleEvent(25255253));
				}
			});
			LinearThird.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
	}
	/**
	 * 弹出快速发布页隐藏键盘
	 */
	 final void hintKbTwo() {
			//隐藏软键盘
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard only when the input method is active and a focused view with a
			// window token exists.
			if(imm.isActive()&&this.getCurrentFocus()!=null){
				if (this.getCurrentFocus().getWindowToken()!=null) {
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken() ,  InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	/** 
	 * 保存数据
	 *
	 * @param userid 用户id
	 * @param title 标题
	 * @param content 内容
	 * @param topicId 小组id
	 * @param groupName 小组名称
	 */
	final void SaveData(String userid,String title,String content,String topicId,String groupName) {
		//将草稿箱的信息按入数据库
		Log.d("ShortPostSendActivity", "保存时产品的的个数=="+produceLastData.size());
		// Strips the add item from photoLastData in place before the photos are saved.
		List<Photo> deleteLastData = deleteLastData(photoLastData);
		Log.d("ShortPostSendActivity", "保存时照片的个数=="+deleteLastData.size());
		List<TopicItem> contentarray=new ArrayList<TopicItem>();
		//保存主帖信息
		TopicMessageNew topicMessage=new TopicMessageNew();
	    // One timestamp is passed for two arguments of the saved topic.
	    long number=System.currentTimeMillis();
	    
		topicMessage.saveTopicMessage(userid, number, topicId, groupName, title, "200", content, number, CommonUtil.emojies);
		
		//保存保存短贴信息
		if (deleteLastData.size()>0) {
			// Images are collected first, in display order, with the cover marked "1" and the rest
			// "0".
			for (int i = 0; i < deleteLastData.size(); i++) {
				TopicItem Imageis = new TopicItem();
				Imageis.val=new TypeContent();
				Imageis.val.imgurl=deleteLastData.get(i).getPath();
				if (deleteLastData.get(i).isFirstShow()) {
					Imageis.val.is_first="1";
				}else{
					Imageis.val.is_first="0";
				}
				Imageis.type="img";
				contentarray.add(Imageis);
			}
		}
		// Products follow the images; each product's details also go to the product table so a
		// draft can rebuild it by id.
		if (produceLastData.size()>0) {
			for (int i = 0; i < produceLastData.size(); i++) {
				SearchResult productData = produceLastData.get(i);
				TopicItem product=new TopicItem();
				product.val=new TypeContent();
				product.val.productid=productData.getPd()+"";
				product.type="product";
				product.val.proItem=productData;
				contentarray.add(product);
				saveProductMessage(productData.getPd()+"", productData.getPe(), productData.getPsyStr(), productData.getPn(), productData.getIl(), productData.getPt()+"");
			}
		}
		//保存短帖数据
		for (int j = 0; j < contentarray.size(); j++) {
			TopicItem topicItemsMessage= contentarray.get(j);
			if ("img".equals(topicItemsMessage.type)) {
				if (topicItemsMessage.val.is_first.equals("1")) {
					saveShortPostTopicMessage(AppContext.getInstance().getUserId_2(), 200, topicItemsMessage.val.imgurl, "img", 1);
				}else{
					saveShortPostTopicMessage(AppContext.getInstance().getUserId_2(), 200, topicItemsMessage.val.imgurl, "img", 0);
				}
			}else if ("product".equals(topicItemsMessage.type)) {
				saveShortPostTopicMessage(AppContext.getInstance().getUserId_2(), 200, topicItemsMessage.val.productid, "product", 0);

			}
			
		}
	}
	
	/**
	 * @param rating 
	 * @param imageUrl
	 * @param commentCount
	 * @param price
	 * @param title
	 * @param productId
	 */
	private void saveProductMessage(String productId,String title,String price,String commentCount,String imageUrl,String rating){
		ProductMessage productMessage=new ProductMessage();
		productMessage.saveproductMessage(productId, title, price, commentCount, imageUrl,rating);
	}
	/**
	 * 保存短帖内容到草稿表
	 */
	private void saveShortPostTopicMessage(String userId,long topicId,String short_con,String short_con_type,long short_first){
		ShortPostContentMessage ShortPostContentMessage=new ShortPostContentMessage();
		ShortPostContentMessage.saveShortPostMessage(userId, topicId, short_con, short_con_type,short_first);
		Log.d("99999999", "短贴存表成功");
	}
	/**
	 * 根据产品id获取草稿包信息
	 */
	private ProductMessage getProductMessage(String id){
		
		// setDataFromDrafts reads each field of the result without a null check.
		return ProductMessage.selectproductItemByPostId(id);
	}
	/**
	 * Runs on the main thread after the uploads; arrayList already holds the non-cover images.
	 */
	final void sendTopicMessage() {
		// 将产品信息按入list: the products shown, a draft's and those added with 添加产品
		if (produceLastData.size() > 0) {
			saveProductInfo();
		}
		// 按顺序插入第一条数据(内容)
		TopicItem itemContent = new TopicItem();
		itemContent.val = new TypeContent();
		itemContent.val.content = contentShortpost.getText().toString();
		itemContent.type = "txt";
		// Index 0 puts the text ahead of everything else; e.g. three photos with the second as
		// cover plus one product give [txt, img0, img2, product].
		arrayList.add(0, itemContent);
		Gson gson = new Gson();
		Log.d("ShortPostSendActivity", "arraylist.size() = " + arrayList.size());
		String str = gson.toJson(arrayList);
		Log.d("ShortPostSendActivity", "arraylist = " + str);
		String username = AppContext.getInstance().getUserName();

		String title = titleShortpost.getText().toString();
		// The cover's uploaded URL is sent separately as poster, which is why the upload loop
		// leaves the cover out of arrayList.
		String poster = rebackUrlpath.get(Index_FirsrtPictrue);

		String contentParams = APIHelperTwo.sendShortPostMessage(topicId,
				username, title, str, 1, poster);

		final SendShortPostParse parser = new SendShortPostParse();

		AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter(
				"http://api.example/common/mapi/v200/", contentParams, this.net_tag, parser);

		// The request goes out with the shared net_tag, so onDestroy can cancel it before either
		// callback runs.
		adapter.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult netFailedResult) {
				isSendSuccess = false;
				closeDialog();
				netFailedResult.toastFailStr(ShortPostSendActivity.this);
			}

			@Override
			public void onSucceed(NetResult netResult) {
				Log.d("ShortPostSendActivity", "发短贴成功后获取的result==="+netResult.toString());

				final SendShortPostBean result = (SendShortPostBean) netResult;
				Log.d("ShortPostSendActivity", "发短贴成功后获取的td==="+result.getTd());
				// Result code "1" is success, "340" a duplicate post, and anything else a failure;
				// only success goes on to the cleanup below.
				if ("1".equals(result.getEe())) {
					// Message 5 closes the loading dialog and calls finish on the main thread.
					handler.sendEmptyMessage(5);
					UIHelper.showAppToast(ShortPostSendActivity.this, "发布成功");
					finish();
				} else if ("340".equals(result.getEe())) {
					closeDialog();
					UIHelper.showAppToast(ShortPostSendActivity.this, "不可发布重复的帖子");
					Log.d("ShortPostSendActivity", "发长贴后发内容不可发布重复的帖子");
					return;
				} else {
					isSendSuccess = false;
					closeDialog();
					UIHelper.showAppToast(ShortPostSendActivity.this, "发布失败");
					return;
				}
				// 清空之前的图片
				deleteLastData(photoLastData).clear();
				rebackUrlpath.clear();
				// A successful send deletes the saved draft rows with the same user and "200" keys
				// used when saving.
				TopicMessageNew.deleteTopicOfShortPostByTopicId(
						AppContext.getInstance().getUserId_2(), "200");
				ShortPostContentMessage
						.deleteShortItemByUserID(AppContext.getInstance()
								.getUserId_2());
				broadPostTopicSucceed(ShortPostSendActivity.this, null);
				isSendSuccess = true;
				//标题里面广播一下已经关闭了
				BusProvider.getInstance().post(new FirstItemVisibleEvent(25255252));
				// Opens the published post by the id returned in the result.
				ActivityPostContantWebView.openPostShortForResult(
						ShortPostSendActivity.this, 1, result.getTd(),
						String.valueOf(1));
				finish();
				finish();
				Log.d("ShortPostSendActivity", "发长贴后发内容发布成功");
			}

		});
		adapter.doRequest();

	}
	/**
	 * 从草稿中读取图片与产品数据
	 */
	private void setDataFromDrafts() {
		// Rows come back for the current user under the short-post key 200; img rows become photos
		// with their cover flag, and product rows are rebuilt from the product table.
		ArrayList<ShortPostContentMessage> allShortMsg = (ArrayList<ShortPostContentMessage>) ShortPostContentMessage.selectAllShortContentMessage(AppContext.getInstance().getUserId_2(), 200);
		Log.d("ShortPostSendActivity", "继续编辑信息个数allShortMsg=="+allShortMsg.size());
		if (allShortMsg.size()>0) {
			for (int i = 0; i < allShortMsg.size(); i++) {
				ShortPostContentMessage short_con=allShortMsg.get(i);
				if ("img".equals(short_con.short_con_type)) {
					Photo topicItem=new Photo();
					if (short_con.short_first==1) {
						topicItem.setIsFirstShow(true);
					}else{
						topicItem.setIsFirstShow(false);
					}
					topicItem.setPath(short_con.short_con);
					photoPathData.add(topicItem);
				}else if ("product".equals(short_con.short_con_type)) {
					ProductMessage dBUtilTool = getProductMessage(short_con.short_con);
					SearchResult sr=new SearchResult();
					sr.setIl(dBUtilTool.product_produectUrl);
					// parseInt and parseDouble throw NumberFormatException if the stored id or
					// rating is not a number.
					sr.setPd(Integer.parseInt(dBUtilTool.product_id));
					sr.setPe(dBUtilTool.product_title);
					sr.setPn(dBUtilTool.product_comment_count);
					sr.setPsy_str(dBUtilTool.product_price);
					sr.setPt(Double.parseDouble(dBUtilTool.product_rating));
					produceData.add(sr);
				}
			}
		}
	}
	/**
	 * 上传图像
	 */
	private void setImageViews() {
		// Copies photoLastData before stripping the add item, so the grid keeps its add item while
		// the photos upload.
		final List<Photo> photos = deleteLastData(new ArrayList<Photo>(photoLastData));
		// All three lists are emptied on the main thread before the worker starts, so a second
		// send does not reuse URLs or items from an earlier one.
		newPaths.clear();
		rebackUrlpath.clear();
		arrayList.clear();
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<Photo> deleteLastData = photos;
				for (int i = 0; i < deleteLastData.size(); i++) {
					Log.d("ShortPostSendActivity", "开始图片地址=="+deleteLastData.get(i).getPath());
					String fileName = deleteLastData.get(i).getPath();
					// If several photos were flagged, the last one wins.
					if (deleteLastData.get(i).isFirstShow()) {
						Index_FirsrtPictrue=i;
						Log.d("ShortPostSendActivity", "封面图的位置："+Index_FirsrtPictrue);
					}
					newPaths.add(fileName);
				}
				Log.d("ShortPostSendActivity", "newpath()的个数==="+newPaths.size());
				try {

					//上传数据,循环上传图片
					for (int i = 0; i < newPaths.size(); i++) {
						Map<String, String> sendInfoMap = new HashMap<String, String>();
						sendInfoMap.put("un", AppContext.getInstance().getUserToken());
						sendInfoMap.put("sjs", AppContext.getInstance().getUserTokenSJS());
						sendInfoMap.put("ud", AppContext.getInstance().getUserId_2());
						sendInfoMap.put("rd", "417");
						String url = "http://api.example/common/mapi/v150/?" + VolleyUtils.converMapParamToStr(sendInfoMap);
						String sResult = APIHelper.postUploadFile(url, "", newPaths.get(i), "ife");
						AppDebugLog.logSystemOut("上传图结果："+sResult);
						Log.d("ShortPostSendActivity", "发长贴上传图结果："+sResult);
								Gson gson=new Gson();
								// Any parse problem or missing de field throws into the catch
								// below, which aborts the send.
								UploadImageHeaderBean jb = gson.fromJson(sResult, UploadImageHeaderBean.class);
								uploadPathsViewMap.put(newPaths.get(i), jb.de.il);
								rebackUrlpath.add(jb.de.il);
								//按顺序存入数组
								if (i!=Index_FirsrtPictrue) {
									TopicItem itemImage = new TopicItem();
									itemImage.val=new TypeContent();
									itemImage.val.imgurl=rebackUrlpath.get(i);
									itemImage.type="img";
									arrayList.add(itemImage);
								}
							}
					} catch (Exception e1) {
						e1.printStackTrace();
						// Posting to the main-thread handler lets the worker close the dialog and
						// show a toast; dialog becomes null again, so another send can start.
						handler.post(new Runnable() {
							@Override
							public void run() {
								closeDialog();
								UIHelper.showAppToast(ShortPostSendActivity.this, "图片上传失败");
							}
						});
						return;
					}
				// 上传图片后发送消息发布帖子
			handler.sendEmptyMessage(1001);
			}
		}).start();
	}
	/**
	 * 对话框
	 */
	private void showDialog(){
		// A second call while the dialog exists does nothing, so only one dialog is shown.
		if (dialog == null) {
	    	dialog =  PublicLoadingDialog.createLoadingDialog(this, "正在上传信息,请耐心等待...");
	    	dialog.show();
		}
	}

	/**
	 * 关闭对话框
	 */
	final void closeDialog() {
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	/**
	 * 将产品信息加入待发送的列表
	 */
	private void saveProductInfo(){
		// Each product becomes a "product" item holding its id as a string and the whole
		// SearchResult, which Gson serialises with the rest of arrayList.
		if (produceLastData.size()>0) {
			for (int j = 0; j < produceLastData.size(); j++) {
				SearchResult productItems= produceLastData.get(j);
				TopicItem product=new TopicItem();
				product.val=new TypeContent();
				product.val.productid=productItems.getPd()+"";
				product.type="product";
				product.val.proItem=productItems;
				arrayList.add(product);
			}
		}
	}
	/**
	 * 监听软键盘的弹起与隐藏
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms, as on a first layout, are ignored. E.g. with keyHeight 640, a bottom
		// moving from 1920 to 1100 (820 up) marks the keyboard shown, and the reverse move marks
		// it hidden.
		if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
			Log.e("keyboard","keyboard is up");
			keyBoardShow=true;
			}else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
				Log.e("keyboard", "keyboard is hidden");
				keyBoardShow=false;
			}
	}
	/**
	 * 点击popwindow消失之后的事件
	 *
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener
	{
		@Override
		//在dismiss中恢复透明度
		public void onDismiss()
		{
			// Only the alpha is restored here; showHintExit set the dim flag separately.
			WindowManager.LayoutParams params=getWindow().getAttributes();
			params.alpha=1f;
			getWindow().setAttributes(params);
		}

	}
	/**
	 * 对返回的数据进行处理(删除添加图标信息)
	 */
	public List<Photo> deleteLastData(List<Photo> photoLastData) {
		// The list must not be empty, since its last element is read; it is changed in place and
		// returned, not copied.
		if (photoLastData.get((photoLastData.size()-1)).getPath().equals("添加图片图标")) {
			photoLastData.remove(photoLastData.size()-1);
		}
		return photoLastData;
	}
	/**
	 * 接收从图片预览删除页返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked: any returned Intent replaces the photos with the viewer's
		// list and appends the add item again.
		switch (requestCode) {
		case REQUEST_CODE:
			if (data!=null) {
				photoLastData.clear();
	            Log.d("ShortPostSendActivity", "返回的的个数=="+((List<Photo>)data.getSerializableExtra(BACK_DATA)).size());
               photoLastData.addAll((List<Photo>)data.getSerializableExtra(BACK_DATA));
	            photoLastData.add(initialData());
	            phototAdapter.setData(photoLastData);
	            phototAdapter.notifyDataSetChanged();
			}
			break;
		}
			}
  /**
   * 点击事件
   */
	@OnClick({R.id.back_shortpost, R.id.next_shortpost, R.id.re_addproduce})
	@Override
	public void onClick(View v) {
		// The three ids are bound by ButterKnife's @OnClick, which the bind call in onCreate sets
		// up.
		switch (v.getId()) {
		case R.id.back_shortpost:
			if (keyBoardShow) {
				hintKbTwo();
			}
			this.showHintExit(0.4F);
			break;
		case R.id.next_shortpost:
			if (keyBoardShow) {
				hintKbTwo();
			}
			// Checks run in order and only the first failure is shown: login, empty title, title
			// over 30 characters, empty content, no group, no network.
			if (AppContext.getInstance().getUserToken() == null) {
				UIHelper.showAppToast(ShortPostSendActivity.this, "您还没有登录");
				return;
			} else if (StringUtils.isEmpty(titleShortpost.getText().toString())) {
				UIHelper.showAppToast(ShortPostSendActivity.this, "标题不能为空");
			} else if (!StringUtils.isEmpty(titleShortpost.getText().toString()) 
					&& titleShortpost.getText().toString().length()>30) {
				UIHelper.showAppToast(ShortPostSendActivity.this, "标题请保持30字以内！");
			} else if (StringUtils.isEmpty(contentShortpost.getText().toString())) {
				UIHelper.showAppToast(ShortPostSendActivity.this, "内容不能为空！");
			} else if (StringUtils.isEmpty(topicId)) {
				UIHelper.showAppToast(ShortPostSendActivity.this, "请选择对应的小组");
			} else if (!CommonUtil.isNetWorkOpen(this)) {
				UIHelper.showAppToast(this, "当前网络连接有误！！");
			} else if (dialog == null) {// 执行短帖发布
				showDialog();
				// 上传图像
				setImageViews();
			}
			break;
		case R.id.re_addproduce:
			if (keyBoardShow) {
				hintKbTwo();
			}
			// Opens the product list with fixed arguments.
			ActivityProdcutsNewList.openAsClassInit(this, null, "彩妆", "2",
					"0", true);
			break;
		default:
			break;
		}
		}
    /**
	 * 拦截回退键的首次按下
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key down is consumed and tracked; repeats fall through to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&&event.getRepeatCount() == 0)
		{
		event.startTracking();
		return true;
		} else
		{
		return super.onKeyDown(keyCode, event);
		}
		}
	
	
	/**
	 * 订阅方法，当接收到事件的时候，会调用该方法
	 */
	@Subscribe public void closeEvent(FirstItemVisibleEvent event) {
		// 25255253 is posted by both exit choices in showHintExit; other ids are ignored.
		switch (event.eventId) {
			case 25255253:
				finish();
				break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the current title and body text in RecordTitle and RecordContent.
		RecordTitle=titleShortpost.getText().toString();
		RecordContent=contentShortpost.getText().toString();
		Log.d("ShortPostSendActivity", "--------onPause-----------");
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("ShortPostSendActivity", "--------onDestroy-----------");
		//注销广播者
		unReistAppReceiver();
		BusProvider.getInstance().unregister(this);
		//结束页面请求取消请求
		VolleyUtils.getInstance().cancelRequest(this.net_tag);
		// The static hand-over lists are emptied so the next post page starts without this page's
		// photos, products or text.
		LocalBitmapUtils.holdPhoto.clear();
		LocalBitmapUtils.holdproduce.clear();
		LocalBitmapUtils.currentProduce.clear();
		LocalBitmapUtils.info_short.clear();
	}
}
