/*
 * Implements the screen for composing a long post as an ordered list of TopicItem blocks (text,
 * image, product, video), both for a new post and for editing a server post, and keeps unsent work
 * as a local draft. onCreate reads the intent extras and picks one of two list adapters by API
 * level. It then seeds arrayList with a blank text block, with a stored draft (setData), or with
 * the server copy (editTopicMessage). Blocks are added by toolbar clicks, camera and video
 * results, Otto bus events from the image picker and the group menu, and product selection. On
 * send, setImageView compresses and uploads local images on a worker thread, filling the static
 * path maps, then posts message 1001 to mHandler. mHandler calls sendEditTopicMessage or
 * sendTopicMessage, which rewrite image paths, serialize arrayList with Gson and submit it.
 * Selections live in static state (CommonUtil.selectImageViewMap, Bimp lists) that success and
 * draft-save clear, and onDestroy saves a draft unless isSendSuccess is set.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.FileUtils;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.sendtopic.TopicEditAdapter;
import com.mirara.gmmz.android.adapter.sendtopic.TopicNineTeenEditAdapter;
import com.mirara.gmmz.android.album.Bimp;
import com.mirara.gmmz.android.album.FileAlbumUtils;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.SendTopicReponseBean;
import com.mirara.gmmz.android.bean.SendTopicResponsePars;
import com.mirara.gmmz.android.bean.UploadImageHeaderBean;
import com.mirara.gmmz.android.bean.sendtopic.TopicItem;
import com.mirara.gmmz.android.bean.sendtopic.TypeContent;
import com.mirara.gmmz.android.bean.topic.EditTopicResponseList;
import com.mirara.gmmz.android.bean.topic.EditTopicResponsePars;
import com.mirara.gmmz.android.database.dao.ProductMessage;
import com.mirara.gmmz.android.database.dao.TopicContentMessage;
import com.mirara.gmmz.android.database.dao.TopicMessageNew;
import com.mirara.gmmz.android.droplistview.DragSortListView;
import com.mirara.gmmz.android.event.ArrayPostItem;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.face.FaceRelativeLayoutNew;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.TopicArrayViewMenu;
import com.mirara.gmmz.android.ui.topic.FragmentTopicDraftsClean;
import com.mirara.gmmz.android.ui.topic.FragmentTopicVideoSelect;
import com.mirara.gmmz.android.ui.video.VideoSelectActivity;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发长贴页面
 */
public class MultipleChoiceListView extends ActivityBase implements
		SurfaceHolder.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Maps an original local image path to its compressed copy under FileAlbumUtils.SDPATH;
	 * setImageView fills it and the send methods read it. It is static, so entries outlive the
	 * activity, and this class only ever adds to it.
	 */
	public static HashMap<String, String> compressionPathsViewMap = new HashMap<String, String>();

	/**
	 * Maps a compressed copy path to headerBean.de.il from that file's upload response; looked up
	 * with the value from compressionPathsViewMap to turn a block's local path into the value that
	 * is sent.
	 */
	public static HashMap<String, String> uploadPathsViewMap = new HashMap<String, String>();

	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes.
	 */
	public static final int SDCARD_FREE_SIZE = 50 * 1024 * 1024;

	/**
	 * Exactly one of these two adapters is created, chosen by SDK_INT >= KITKAT (TopicEditAdapter
	 * from KitKat up, TopicNineTeenEditAdapter below). Every list update repeats the same check,
	 * so code touching the list must do the same.
	 */
	TopicEditAdapter topicAdapter;
	TopicNineTeenEditAdapter adapter;
	/**
	 * Local draft key taken from the "contentId" extra; 0 means no draft yet, and saveTopicMessage
	 * assigns the current time in millis the first time it saves.
	 */
	long contentId;
	private LinearLayout emojiLayout;

	DragSortListView listview;
	EditText titleEdit;

	View mBomMenuLayout;
	LinearLayout sendLayout;
	View mShareLoseView;

	/**
	 * Set by bus events 10040 (true) and 10041 (false) before the video picker opens.
	 * onActivityResult reads it for request 2 to pick the url prefix and the block's "from" value
	 * ("0" or "1").
	 */
	private boolean videoFrom;
	
	/**
	 * Set true by sendTopicMessage once any image block is seen; when activityId is present a post
	 * without it is refused.
	 */
	private boolean isImageurl;

	/**
	 * Mirrors whether the title field has focus; the emoji button does nothing while it is true.
	 */
	boolean isTitleEdit;

	RelativeLayout ruleLinearLayout;

	FaceRelativeLayoutNew faceRelativeLayoutNew;

	/* 头部标题 */
	private TextView mTitle;

	/* 下拉列表 */
	private TopicArrayViewMenu arrayMenu;

	/**
	 * quoteId, topicId and activityId come from the "qd", "td" and "activityId" extras. topicId
	 * can later be replaced by a group picked in the header menu (showItem).
	 */
	private String quoteId;
	private String topicId;
	private String activityId;

	/**
	 * Draft kind stored with the draft header: "3" when editing a server post, "1" otherwise.
	 */
	private String sType;
	/*** ----活动摄像头，照相---- */
	private static final int CAMERA_IMAGE_REQUEST = 1;
	// 保存到文件夹中
	private String mCurrentPhotoPath;
	/**
	 * Null until the orientation listener first reports an angle. True near 0 or 180 degrees,
	 * false near 90 or 270. Passed to saveBitmapPhoto for camera shots only.
	 */
	Boolean mCurrentOrientation;
	private OrientationEventListener mOrEventListener;
	private String title;
	private String titleedit;
	private String arrayTitle;

	ImageView addemojiButton;

	int addedTextCount = 0;
	/**
	 * Holds the last blank text block made in onCreate, or the last video block made in
	 * onActivityResult.
	 */
	TopicItem item1;
	ArrayList<TopicItem> arrayList;
	ArrayList<String> newPaths;
	/**
	 * Computed once in onCreate; openCamera shows a toast instead of launching when no activity
	 * handles the capture action.
	 */
	boolean isHasCarmeraApp = false;
	// ----键盘---
	boolean isKeyBoardShow = false;
	/**
	 * Together with isKeyBoardShow, this tracks which of keyboard and emoji panel is meant to be
	 * up; onClick and the global layout listener both read and update the pair.
	 */
	boolean isBQViewShow = false;
	/**
	 * Records that the window was put in adjust-pan mode, so the layout listener knows to switch
	 * back to adjust-resize when the keyboard goes away.
	 */
	boolean isADJUST_PAN = false;
	/**
	 * Overlay shown while the keyboard or emoji panel is up; tapping it dismisses both and hides
	 * it again.
	 */
	View click_view;
	/**
	 * One parsed response per image upload that did not throw. The send methods compare its size
	 * with newPaths to detect a failed upload.
	 */
	ArrayList<UploadImageHeaderBean> headerBeans = new ArrayList<UploadImageHeaderBean>();
	/**
	 * Tag passed with every request made here, built from a class name plus this instance's
	 * hashCode.
	 */
	private String net_tag;
	
	/**
	 * Inflates the footer with listview as parent but attachToRoot false, so it gets list layout
	 * params yet is attached only by addFooterView; listview must already be assigned.
	 */
	private View createFooterView() {
		LayoutInflater layoutInflater = getLayoutInflater();
		return layoutInflater.inflate(R.layout.home_footer, listview, false);
	}

	/**
	 * Overwritten in onCreate from the "ENTRANCEMU" extra, so it is null when a caller omits that
	 * extra; sendTopicMessage handles the null case.
	 */
	ENTRANCEMU type = ENTRANCEMU.SEND_TOPIC;

	/**
	 * Serializable so it can travel as an intent extra; SEND_TOPIC composes a new post, EDIT_POST
	 * loads and resubmits an existing one.
	 */
	public enum ENTRANCEMU implements Serializable {
		SEND_TOPIC, EDIT_POST
	}

	String Editstyle = "1";

	View lineView;

	private ImageView up_down_logo;

	/**
	 * Set on paths that complete a send or deliberately discard, so onDestroy does not write a
	 * draft afterwards.
	 */
	boolean isSendSuccess = false;
	
	/**
	 * Starts the screen with the group name under "arrayTitle" and no "title" extra, so the title
	 * field starts empty unless a draft fills it.
	 */
	public static void openEditPost(final Context context, final ENTRANCEMU entrance,final String TopicId,final String quoteId ,final String arrayTitle) {
		Intent intent = new Intent();
		intent.setClass(context, MultipleChoiceListView.class);
		intent.putExtra("ENTRANCEMU", entrance);
		intent.putExtra("td", TopicId);
		intent.putExtra("arrayTitle", arrayTitle);
		intent.putExtra("qd", quoteId);
		context.startActivity(intent);
	}
	
	/**
	 * Puts the name under "title", which prefills the title field. Also passes activityId, which
	 * switches sendTopicMessage to the activity endpoint and requires at least one image.
	 */
	public static void openEditPostWebView(final Context context, final ENTRANCEMU entrance,final String TopicId,final String quoteId ,final String arrayTitle,final String activityId) {
		Intent intent = new Intent();
		intent.setClass(context, MultipleChoiceListView.class);
		intent.putExtra("ENTRANCEMU", entrance);
		intent.putExtra("td", TopicId);
		intent.putExtra("title", arrayTitle);
		intent.putExtra("qd", quoteId);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
	}
	
	/**
	 * The caller gets RESULT_OK only from a successful sendEditTopicMessage; every other exit
	 * leaves the default result.
	 */
	public static void openEditPostForResult(final Activity activity, final ENTRANCEMU entrance,
			final String TopicId,final String quoteId,final String title,final int request_code) {
		Intent intent = new Intent();
		intent.setClass(activity, MultipleChoiceListView.class);
		intent.putExtra("ENTRANCEMU", entrance);
		intent.putExtra("td", TopicId);
		intent.putExtra("title", title);
		intent.putExtra("qd", quoteId);
		activity.startActivityForResult(intent, request_code);
	}

	/**
	 * A nonzero contentId makes onCreate rebuild the blocks from the stored draft through setData.
	 */
	public static void openDraftsEditPost(final Context context, final ENTRANCEMU entrance,final String TopicId,final String quoteId ,final String arrayTitle
			,final String  title,final long contentId) {
		Intent intent = new Intent();
		intent.setClass(context, MultipleChoiceListView.class);
		intent.putExtra("ENTRANCEMU", entrance);
		intent.putExtra("td", TopicId);
		intent.putExtra("title", title);
		intent.putExtra("arrayTitle", arrayTitle);
		intent.putExtra("qd", quoteId);
		intent.putExtra("contentId", contentId);
		context.startActivity(intent);
	}
	
	/**
	 * Built with the no-argument constructor while the activity is initialised on the main thread,
	 * so message 1001 sent from setImageView's worker thread is handled on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		private PersonalDataMessage getPersonalDataMessage() {
			return null;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1001 is the only message handled. It is posted after uploads finish and routes to
			// the edit or new-post sender by type.
			case 1001:
				if (type == ENTRANCEMU.EDIT_POST) {
					sendEditTopicMessage();
				} else {
					sendTopicMessage();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera file path so a capture result that arrives after the
		// activity is recreated can still find the photo.
		if (savedInstanceState != null) {
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
		}
		setContentView(R.layout.sendtopic_layout);
		registAppReceiver();
		// Registers the Otto subscribers SimpleView, showImageViewFragment and showItem; onDestroy
		// unregisters them.
		BusProvider.getInstance().register(this);
		net_tag = SettingServiceMessageSecondFrament.class.getName() + hashCode();
		initAppProgress();
		startOrientationChangeListener();
		// Null when the extra is absent.
		type = (ENTRANCEMU) getIntent().getSerializableExtra("ENTRANCEMU");
		arrayMenu = (TopicArrayViewMenu) findViewById(R.id.array_list_pane);
		LinearLayout headerMenuLayout = (LinearLayout) findViewById(R.id.header_menu_layout);
		headerMenuLayout.setOnClickListener(this);
		up_down_logo = (ImageView) findViewById(R.id.up_down_logo);
		sendLayout = (LinearLayout) findViewById(R.id.sendtopic_layout);
		mTitle = (TextView) findViewById(R.id.content_title);

		topicId = getIntent().getStringExtra("td");
		contentId = getIntent().getLongExtra("contentId", 0);
		quoteId = getIntent().getStringExtra("qd");

		titleEdit = (EditText) findViewById(R.id.titleEdit);
		titleEdit.clearFocus();

		// Tells whichever adapter exists that the title field holds focus. The adapters are
		// created further down in onCreate, before any focus change can fire.
		titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				isTitleEdit = hasFocus;
				if (isTitleEdit) {
					titleEdit.requestFocus();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						topicAdapter.setTitleFouce(true);
					} else {
						adapter.setTitleFouce(true);
					}

				} else {
					titleEdit.clearFocus();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						topicAdapter.setTitleFouce(false);
					} else {
						adapter.setTitleFouce(false);
					}
				}
			}
		});

		lineView = (View) findViewById(R.id.lineView);

		// True when at least one activity can handle the image-capture action.
		isHasCarmeraApp = isIntentAvailable(this,
				"android.media.action.IMAGE_CAPTURE");

		click_view = (View) findViewById(R.id.click_view);
		click_view.setOnClickListener(this);
		click_view.setVisibility(View.GONE);

		faceRelativeLayoutNew = (FaceRelativeLayoutNew) findViewById(R.id.facerelativelayout);

		mBomMenuLayout = findViewById(R.id.bottom_menu_fragment_holder);
		mShareLoseView = findViewById(R.id.share_lose_view);
		mShareLoseView.setOnClickListener(this);
		emojiLayout = (LinearLayout) findViewById(R.id.emojiLayout);

		// 添加文字
		ImageView addText = (ImageView) findViewById(R.id.add_text);
		addText.setOnClickListener(this);

		// 选择相册
		ImageView addfolder = (ImageView) findViewById(R.id.add_folder);
		addfolder.setOnClickListener(this);
		
		// 选择视频
		ImageView add_video = (ImageView) findViewById(R.id.add_video);
		add_video.setOnClickListener(this);

		// 相机
		ImageView addcamera = (ImageView) findViewById(R.id.add_camera);
		addcamera.setOnClickListener(this);

		// 选择产品
		ImageView addproduct = (ImageView) findViewById(R.id.add_product);
		addproduct.setOnClickListener(this);

		addemojiButton = (ImageView) findViewById(R.id.emoji_button);
		addemojiButton.setOnClickListener(this);

		TextView rightTextView = (TextView) findViewById(R.id.rightImageButton);
		rightTextView.setOnClickListener(this);

		rightTextView = (TextView) findViewById(R.id.right_send_button);
		rightTextView.setOnClickListener(this);

		ruleLinearLayout = (RelativeLayout) findViewById(R.id.rule_layout);
		ruleLinearLayout.setOnClickListener(this);

		// The adapter is built with this list. Blocks are appended here and then
		// notifyDataSetChanged is called; editTopicMessage later replaces it with the server list.
		arrayList = new ArrayList<TopicItem>();
		// 初始化数据

		// 帖子标题
		title = getIntent().getStringExtra("title");
		arrayTitle = getIntent().getStringExtra("arrayTitle");
		activityId = getIntent().getStringExtra("activityId");
		listview = (DragSortListView) findViewById(R.id.listView1);
		View footer = createFooterView();
		// Both branches set the same listeners; they differ only in the adapter class.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			topicAdapter = new TopicEditAdapter(this, R.layout.topicedit_item,
					arrayList, faceRelativeLayoutNew, ENTRANCEMU.SEND_TOPIC);

			// The footer is added before setAdapter, which list views below KitKat require.
			listview.addFooterView(footer);
			listview.setAdapter(topicAdapter);

			listview.setDropListener(onDrop);
			listview.setRemoveListener(onRemove);
			listview.requestFocus();
		} else {
			adapter = new TopicNineTeenEditAdapter(this,
					R.layout.topicedit_item, arrayList, faceRelativeLayoutNew,
					ENTRANCEMU.SEND_TOPIC);

			listview.addFooterView(footer);
			listview.setAdapter(adapter);

			listview.setDropListener(onDrop);
			listview.setRemoveListener(onRemove);
			listview.requestFocus();
		}
		
		AppTools appTools = AppTools.getInstance();

		// Replaces the header name with getTt() of the group whose getFd() equals topicId. The
		// loop does not stop, so the last match wins; with no list or no match the extra is kept.
		Nine_Time_Group_List dataList1 = appTools.getLists();
		
		if (dataList1 != null) {
			for (int i = 0; i < dataList1.getAey().size(); i++) {
				Nine_Time_Group_item item = dataList1.getAey().get(i);
				if (item.getFd().equals(topicId)) {
					arrayTitle = item.getTt();
				}
			}
		}
		mTitle.setText(arrayTitle);
		// Editing fetches the post from the server and locks the group menu, since the post's
		// group cannot be changed here.
		if (type == ENTRANCEMU.EDIT_POST) {

			// Both modes cap image selection at 10; onResume and the folder button reset the same
			// cap.
			CommonUtil.setSeclectImageViewCount(10);
			editTopicMessage();
			headerMenuLayout.setClickable(false);
			up_down_logo.setVisibility(View.GONE);
		} else {
			titleEdit.setVisibility(View.VISIBLE);
			CommonUtil.setSeclectImageViewCount(10);
			lineView.setVisibility(View.VISIBLE);
			ruleLinearLayout.setVisibility(View.VISIBLE);
			// A fresh post starts with one empty text block flagged isLate; a draft skips this
			// because setData supplies the blocks.
			if (contentId == 0) {
				item1 = new TopicItem();
				item1.val = new TypeContent();

				TypeContent item1_val = new TypeContent();
				item1_val.content = "";
				item1.val = item1_val;
				item1.type = "txt";
				item1.isEdit = 0;
				item1.isLate = true;
				arrayList.add(item1);
			}
		}
	   
		listview.setOnItemClickListener(this);
		// Selecting a row lets descendants take focus and focuses the first R.id.editText the
		// activity finds, so typing goes into a row's field.
		listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> adapterView, final View view,
					final int i, final long l) {
				listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				EditText editView = (EditText) findViewById(R.id.editText);
				editView.requestFocus();
			}

			@Override
			public void onNothingSelected(final AdapterView<?> adapterView) {
				listview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

			}
		});

		// Reloads the draft; topicId, quoteId and title are re-read from the same extras before
		// setData fills arrayList.
		if (contentId != 0) {
			topicId = getIntent().getStringExtra("td");
			quoteId = getIntent().getStringExtra("qd");
			title = getIntent().getStringExtra("title");
			setData();
		}

		// The title field is only set when the extra holds text, so an empty extra leaves any hint
		// showing.
		if (!StringUtils.isEmpty(title)) {
			titleEdit.setText(title);
		}
	}


	/**
	 * True only when the draft sheet fragment is attached under its class-name tag and visible.
	 */
	private boolean isShareFragmentShow() {
		FragmentTopicDraftsClean shareFragment = (FragmentTopicDraftsClean) getSupportFragmentManager()
				.findFragmentByTag(FragmentTopicDraftsClean.class.getName());
		return shareFragment != null && shareFragment.isVisible();
	}

	/**
	 * Reuses the attached fragment when the tag finds one; otherwise returns a new, unattached
	 * instance for the given entrance.
	 */
	private FragmentTopicDraftsClean getShareFragment(ENTRANCEMU entrance) {
		FragmentTopicDraftsClean shareFragment = (FragmentTopicDraftsClean) getSupportFragmentManager()
				.findFragmentByTag(FragmentTopicDraftsClean.class.getName());
		if (shareFragment == null) {
			shareFragment = new FragmentTopicDraftsClean(entrance);
		}
		return shareFragment;
	}

	private FragmentTopicVideoSelect getVideoFragment() {
		FragmentTopicVideoSelect videoFragment = (FragmentTopicVideoSelect) getSupportFragmentManager()
				.findFragmentByTag(FragmentTopicVideoSelect.class.getName());
		if (videoFragment == null) {
			videoFragment = new FragmentTopicVideoSelect();
		}
		return videoFragment;
	}
	
	private boolean isShareVideoFragmentShow() {
		FragmentTopicVideoSelect videoFragment = (FragmentTopicVideoSelect) getSupportFragmentManager()
				.findFragmentByTag(FragmentTopicVideoSelect.class.getName());
		return videoFragment != null && videoFragment.isVisible();
	}

	/**
	 * Runs only while the dim overlay is GONE, so repeated taps do nothing while a sheet is open.
	 * Pending transactions are executed at once so isAdded and isVisible hold straight after.
	 * commitAllowingStateLoss avoids an exception if this runs after state is saved.
	 */
	private void showShare(ENTRANCEMU entrance) {
		if (mShareLoseView.getVisibility() == View.GONE) {
			mShareLoseView.setVisibility(View.VISIBLE);
			FragmentTopicDraftsClean replyFragment = getShareFragment(entrance);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager
					.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_show_from_bottom,
					R.anim.slide_hide_to_bottom);
			if (!replyFragment.isAdded()) {
				transaction.add(R.id.bottom_menu_fragment_holder,
						replyFragment, FragmentTopicDraftsClean.class.getName());
			}
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}
	
	private void showVideoShare() {
		if (mShareLoseView.getVisibility() == View.GONE) {
			mShareLoseView.setVisibility(View.VISIBLE);
			FragmentTopicVideoSelect videoFragment = getVideoFragment();
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager
					.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_show_from_bottom,
					R.anim.slide_hide_to_bottom);
			if (!videoFragment.isAdded()) {
				transaction.add(R.id.bottom_menu_fragment_holder,
						videoFragment, FragmentTopicVideoSelect.class.getName());
			}
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}

	/**
	 * Pins the holder's height to its current pixel height so it keeps its size while the
	 * slide-out animation runs. After 550 ms it hides the overlay and returns the height to
	 * WRAP_CONTENT.
	 */
	private void removeShare(ENTRANCEMU entrance) {
		FragmentTopicDraftsClean replyFragment = getShareFragment(entrance);
		if (replyFragment.isAdded()) {
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout
					.getHeight();
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager
					.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_show_from_bottom,
					R.anim.slide_hide_to_bottom);
			transaction.remove(replyFragment);
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				supportFragmentManager.executePendingTransactions();
			}
			mShareLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550);
		}
	}
	
	/**
	 * Same steps as removeShare, for the video source sheet.
	 */
	private void removeVideoShare() {
		FragmentTopicVideoSelect videoFragment = getVideoFragment();
		if (videoFragment.isAdded()) {
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout
					.getHeight();
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager
					.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_show_from_bottom,
					R.anim.slide_hide_to_bottom);
			transaction.remove(videoFragment);
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				supportFragmentManager.executePendingTransactions();
			}
			mShareLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onPause() {
		// The layout listener is removed here and added in onResume, so keyboard detection runs
		// only while the screen is in front.
		super.onPause();
		sendLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the image cap each time the screen returns, since the picker activities share it
		// through CommonUtil.
		CommonUtil.setSeclectImageViewCount(10);
		sendLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	@Override
	protected void onDestroy() {
		// Any exit not marked as sent or discarded writes the current blocks as a draft.
		super.onDestroy();
		unReistAppReceiver();
		mOrEventListener.disable();
		BusProvider.getInstance().unregister(this);
		if (!isSendSuccess) {
			saveData();
		}
	}

	/**
	 * Detects the keyboard from the gap between the root view and sendLayout. For example, 1920 -
	 * 1100 = 820 px is more than 100, so the keyboard counts as shown. If the keyboard opens while
	 * the emoji panel is up, the panel is hidden and resize mode restored. The final branch shows
	 * click_view only for the keyboard alone, shows the panel for emoji alone, and hides both when
	 * neither flag is set; when both are true nothing changes.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			int heightDiff = sendLayout.getRootView().getHeight()
					- sendLayout.getHeight();
			// 如果高度差超过100像素，就很有可能是有软键盘...
			if (heightDiff > 100) {
				if (isBQViewShow) {
					setADJUST_RESIZE();
					hideBQView();
					isBQViewShow = false;
				}
				isKeyBoardShow = true;
				addemojiButton.setImageResource(R.drawable.tweet_compose_toolbar_toggle_emoji_normal);
			} else {
				isKeyBoardShow = false;
				if (isADJUST_PAN) {
					setADJUST_RESIZE();
				}
				addemojiButton.setImageResource(R.drawable.im_input_faces);
			}

			if (isKeyBoardShow && !isBQViewShow) {
				click_view.setVisibility(View.VISIBLE);
				hideBQView();
			} else if (isBQViewShow && !isKeyBoardShow) {
				click_view.setVisibility(View.INVISIBLE);
				showBQView();
			} else if (!isBQViewShow && !isKeyBoardShow) {
				click_view.setVisibility(View.INVISIBLE);
				hideBQView();
				addemojiButton.setImageResource(R.drawable.tweet_compose_toolbar_toggle_emoji_normal);
			}
		}
	};
	/**
	 * Ignores drops onto the same row. Otherwise it moves the block in the adapter, in arrayList
	 * and in the list's check state; for example, dragging 0 to 2 removes the first block and
	 * reinserts it at index 2.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					TopicItem item = topicAdapter.getItem(from);
					topicAdapter.remove(item);
					topicAdapter.insert(item, to);
					listview.moveCheckState(from, to);
					arrayList.remove(item);
					arrayList.add(to, item);

				} else {
					TopicItem item = adapter.getItem(from);
					adapter.remove(item);
					adapter.insert(item, to);
					listview.moveCheckState(from, to);
					arrayList.remove(item);
					arrayList.add(to, item);
				}
			}
		}
	};

	/**
	 * Besides dropping the row, removes the block's imgurl key from selectImageViewMap so a
	 * deleted image is no longer uploaded or offered in the preview.
	 */
	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				TopicItem item = topicAdapter.getItem(which);
				topicAdapter.remove(item);
				listview.removeCheckState(which);
				arrayList.remove(item);
				CommonUtil.selectImageViewMap.remove(item.val.imgurl);
			} else {
				TopicItem item = adapter.getItem(which);
				adapter.remove(item);
				listview.removeCheckState(which);
				arrayList.remove(item);
				CommonUtil.selectImageViewMap.remove(item.val.imgurl);
			}
		}
	};

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		// Checks run in order: login token, empty title while the field is visible, no blocks,
		// title over 15 characters. A 16-character title is refused here. Only then does the
		// upload thread start, and it triggers the real send.
		case R.id.right_send_button:
			if (AppContext.getInstance().getUserToken() == null) {
				UIHelper.showAppToast(this, "您还没有登录");
				return;
			}

			if ("".equals(titleEdit.getText().toString()) && titleEdit.getVisibility()==View.VISIBLE) {
				UIHelper.showAppToast(this, "标题不能为空");
				return;
			}
			if (arrayList.size() == 0) {
				UIHelper.showAppToast(this, "内容不能为空");
				return;
			}

			if (!StringUtils.isEmpty(titleEdit.getText().toString())) {
				if (titleEdit.getText().toString().length() > 15) {
					UIHelper.showAppToast(this, "标题不能超过15个字符");
					return;
				}
			}
			showAppProgress(true);
			setImageView();
			break;
		case R.id.add_text:
			// Clears isLate on every block and then flags the new blank text block, so only the
			// last one carries it; setSelection with the count scrolls to the end.
			for (int i = 0; i < arrayList.size(); i++) {
				arrayList.get(i).isLate = false;
			}
			TopicItem item = new TopicItem();
			TypeContent item_val = new TypeContent();
			item_val.content = "";
			item.val = item_val;
			item.type = "txt";
			item.isLate = true;
			item.isEdit = 0;
			arrayList.add(item);
			addedTextCount++;
			titleEdit.clearFocus();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				topicAdapter.notifyDataSetChanged();
				listview.setSelection(topicAdapter.getCount());
			} else {
				adapter.notifyDataSetChanged();
				listview.setSelection(adapter.getCount());
			}
			break;
		case R.id.add_camera:
			openCamera(this);
			break;
		case R.id.add_folder:
			// Resets the cap and clears the picker's select and remove maps; showImageViewFragment
			// reads both maps on event 10 and clears them again.
			if (FileUtils.isExternalStorageWritable()) {
				CommonUtil.setSeclectImageViewCount(10);
				CommonUtil.selectTwoImageViewMap.clear();
				CommonUtil.selectRemoveImageViewMap.clear();
				startActivity(new Intent(this, ImageGridActivity.class));
			} else {
				UIHelper.showAppToast(this, "外部存储不可用");
			}
			break;
		case R.id.add_video:
			showVideoShare();
			break;
		case R.id.add_product:
			// Opens the product list with fixed arguments; the chosen product returns through
			// productListItemClick.
			ActivityProdcutsNewList.openAsClassInit(this, null,"彩妆", "2","0", true);
			break;
		// Cycles keyboard -> emoji panel -> keyboard, and none -> emoji panel. Going from keyboard
		// to emoji only hides the keyboard and sets the flag; the layout listener shows the panel
		// once the keyboard has gone.
		case R.id.emoji_button:
			if (!isTitleEdit) {
				if (isKeyBoardShow && !isBQViewShow) {
					if (click_view.getVisibility() == View.GONE) {
						click_view.setVisibility(View.VISIBLE);
					}
					if (imm.isActive())
						imm.hideSoftInputFromWindow(titleEdit.getWindowToken(),0);
					isKeyBoardShow = false;
					isBQViewShow = true;
				} else if (isBQViewShow && !isKeyBoardShow) {
					if (click_view.getVisibility() == View.GONE) {
						click_view.setVisibility(View.VISIBLE);
					}
					hideBQView();
					if (!imm.isActive())
						imm.showSoftInput(titleEdit, 0);
					isKeyBoardShow = true;
					isBQViewShow = false;
				} else if (!isBQViewShow && !isKeyBoardShow) {
					if (click_view.getVisibility() == View.GONE) {
						click_view.setVisibility(View.VISIBLE);
					}
					showBQView();
					isKeyBoardShow = false;
					isBQViewShow = true;
				}
			}
			break;
		// Dismisses the keyboard and emoji panel together and resets both flags.
		case R.id.click_view:
			if (imm.isActive())
				imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			hideBQView();
			isKeyBoardShow = false;
			isBQViewShow = false;
			click_view.setVisibility(View.GONE);
			break;
		case R.id.rule_layout:
			ActivityPostContantWebView.openmessage(this,"1393732", "");
			break;
		// A tap on the dim overlay closes whichever sheet, draft or video, is showing.
		case R.id.share_lose_view:
			if (isShareFragmentShow()) {
				removeShare(type);
			}
			if (isShareVideoFragmentShow()) {
				removeVideoShare();
			}
			break;
		// Closes the group menu and the video sheet before opening the draft sheet, so two bottom
		// panels are never requested at once.
		case R.id.rightImageButton:
			if (isShareMenuShow()) {
				onHideShareMenu();
			}
			if (isShareVideoFragmentShow()) {
				removeVideoShare();
			}
			showShare(type);
			break;
		// Toggles the group menu, filling it from AppTools each time it opens, and flips the arrow
		// icon to match.
		case R.id.header_menu_layout:
			
			if (isShareMenuShow()) {
				onHideShareMenu();
				up_down_logo
						.setImageResource(R.drawable.common_icon_arrow_down);
			} else {
				AppTools appTools = AppTools.getInstance();
				Nine_Time_Group_List dataList = appTools.getLists();
				arrayMenu.setShareData((ArrayList) dataList.getAey());
				arrayMenu.showMenu(true);
				up_down_logo.setImageResource(R.drawable.common_icon_arrow_up);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets the flag together with the window mode so the layout listener can undo it later.
	 */
	private void setADJUST_PAN() {
		isADJUST_PAN = true;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Also requests the keyboard hidden, and clears isADJUST_PAN.
	 */
	final void setADJUST_RESIZE() {
		isADJUST_PAN = false;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	/**
	 * Otto delivers every FirstItemVisibleEvent to both this method and showImageViewFragment;
	 * each acts only on its own ids. Here 10024 saves a draft, 10025 and 10028 discard, 10026 and
	 * 10027 only close the sheet, 10029 sends, 10040 and 10041 open the video picker, and 10042
	 * closes the video sheet.
	 */
	@Subscribe
	public void SimpleView(final FirstItemVisibleEvent event) {
		switch (event.eventId) {
		// Same steps as saveData: store the draft under sType "3" or "1", clear shared selections,
		// close the sheet and finish.
		case 10024:
			ArrayList<String> data = new ArrayList<String>();
			Collection<String> values = CommonUtil.selectImageViewMap
					.values();
			Iterator<String> it = values.iterator();
			while (it.hasNext()) {
				data.add(it.next());
			}
			if (type == ENTRANCEMU.EDIT_POST) {
				sType = "3";
			} else {
				sType = "1";
			}
			saveTopicMessage(contentId, mTitle.getText().toString(),
					titleEdit.getText().toString(), sType, quoteId);
			CommonUtil.selectImageViewMap.clear();
			Bimp.bmp.clear();
			Bimp.drr.clear();
			CommonUtil.emojies.clear();
			finish();
			if (isShareFragmentShow()) {
				removeShare(type);
			}
			UmengAnalysisUtils.ClickEvent(this, "发帖页---保存到草稿箱");
			finish();
			break;
		case 10025:
			if (isShareFragmentShow()) {
				removeShare(type);
			}
			CommonUtil.selectImageViewMap.clear();
			Bimp.bmp.clear();
			Bimp.drr.clear();
			CommonUtil.emojies.clear();
			// Set before the activity is destroyed so onDestroy skips the draft; in case 10028 it
			// is set just after finish(), which still works because finish() only schedules
			// destruction.
			isSendSuccess = true;
			finish();
			break;
		case 10026:
			if (isShareFragmentShow()) {
				removeShare(type);
			}
			break;
		case 10027:
			if (isShareFragmentShow()) {
				removeShare(type);
			}
			break;
		case 10028:
			if (isShareFragmentShow()) {
				removeShare(type);
			}
			CommonUtil.selectImageViewMap.clear();
			Bimp.bmp.clear();
			Bimp.drr.clear();
			CommonUtil.emojies.clear();
			finish();
			isSendSuccess = true;
			break;
		case 10029:
			if (isShareFragmentShow()) {
				removeShare(type);
			}
			// Same checks as the send button except the 15-character title limit, which both send
			// methods enforce again.
			if (AppContext.getInstance().getUserToken() == null) {
				UIHelper.showAppToast(this, "您还没有登录");
				break;
			}
			if ("".equals(titleEdit.getText().toString()) && titleEdit.getVisibility() == View.VISIBLE) {
				UIHelper.showAppToast(this, "标题不能为空");
				break;
			}
			if (arrayList.size() == 0) {
				UIHelper.showAppToast(this, "内容不能为空");
				break;
			}
			showAppProgress(true);
			setImageView();
			break;
		case 10040:
			// The second argument 2 matches the request code handled in onActivityResult; "0" and
			// "1" pair with videoFrom true and false.
			VideoSelectActivity.open(this, 2, "0");
			if (isShareVideoFragmentShow()) {
				removeVideoShare();
			}
			videoFrom = true;
			break;
		case 10041:
			VideoSelectActivity.open(this, 2, "1");
			if (isShareVideoFragmentShow()) {
				removeVideoShare();
			}
			videoFrom = false;
			break;
		case 10042:
			if (isShareVideoFragmentShow()) {
				removeVideoShare();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The emoji panel is emojiLayout; these two only toggle its visibility and leave the flags to
	 * callers.
	 */
	final void showBQView() {
		emojiLayout.setVisibility(View.VISIBLE);
	}

	final void hideBQView() {
		emojiLayout.setVisibility(View.GONE);
	}

	/**
	 * The three SurfaceHolder callbacks are empty.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * PackageManager.FEATURE_CAMERA reports a camera on the device; it does not say whether an app
	 * can take the picture, which isIntentAvailable checks.
	 */
	public static boolean isCarmeraInside(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	/**
	 * True when at least one activity matches the action with MATCH_DEFAULT_ONLY, the flag
	 * startActivity resolves with.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Needs a camera, writable external storage, a usable-space reading of at least 1000 from
	 * FileUtils and a capture app. The output file is created first and its path kept in
	 * mCurrentPhotoPath so onActivityResult can read the photo; on IOException the path is cleared
	 * and no camera opens.
	 */
	public void openCamera(Context context) {
		if (isCarmeraInside(this)) {
			if (FileUtils.isExternalStorageWritable()) {
				File pictueF = FileUtils
						.getPictureTmpExternalStorageDir("save");
				if (FileUtils.getUsableSpace(pictueF) < 1000)
					UIHelper.showAppToast(this, "外部存储不可用");
				else {
					Intent takePictureIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					if (!isHasCarmeraApp) {
						UIHelper.showAppToast(this, "没有相机程序");
					} else {
						File photoFile = null;
						try {
							photoFile = setUpPhotoFile(pictueF);
							mCurrentPhotoPath = photoFile.getAbsolutePath();
							takePictureIntent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(photoFile));
							startActivityForResult(takePictureIntent,
									CAMERA_IMAGE_REQUEST);
						} catch (IOException e) {
							e.printStackTrace();
							photoFile = null;
							mCurrentPhotoPath = null;
						}
					}
				}
			} else {
				UIHelper.showAppToast(this, "外部存储不可用");
			}
		}

	}

	public static File setUpPhotoFile(File pictueF) throws IOException {
		return createImageFile(pictueF);
	}

	/**
	 * The prefix is "IMG_" plus a yyyyMMdd_HHmmss timestamp plus "_". createTempFile adds digits
	 * and ".jpg", so two shots in the same second still get distinct files in pictueF.
	 */
	@SuppressLint("SimpleDateFormat")
	public static File createImageFile(File pictueF) throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX,
				pictueF);
		return imageF;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CAMERA_IMAGE_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				// With a cap of 1, a new photo replaces earlier selections instead of adding to
				// them.
				if (CommonUtil.getSeclectImageViewCount() == 1) {
					CommonUtil.selectImageViewMap.clear();
					Bimp.drr.clear();
				}
				for (int p = 0; p < arrayList.size(); p++) {
					arrayList.get(p).isLate = false;
				}
				TopicItem item = new TopicItem();
				TypeContent item_val = new TypeContent();
				item.val = item_val;
				String path = mCurrentPhotoPath;
				try {
					// The block shows the compressed copy. For example, ".../IMG_x_123.jpg" gives
					// fileNmae "IMG_x_123", and the block and map both use SDPATH +
					// "IMG_x_123.jpg". A following empty text block is appended with isLate. If
					// revitionImageSize returns null no copy is written, but the block is still
					// added.
					Bitmap revitionImageSize = Bimp.revitionImageSize(path);
					String fileNmae = path.substring(path.lastIndexOf("/") + 1,
							path.lastIndexOf("."));
					if (revitionImageSize != null) {
						Bimp.bmp.add(revitionImageSize);
						FileAlbumUtils.saveBitmapPhoto(path, revitionImageSize,
								fileNmae, mCurrentOrientation);
					}
					item.yaImageView = FileAlbumUtils.SDPATH + fileNmae + ".jpg";
					item.type = "img";
					CommonUtil.selectImageViewMap.put(FileAlbumUtils.SDPATH
							+ fileNmae + ".jpg", FileAlbumUtils.SDPATH
							+ fileNmae + ".jpg");
					item.val.imgurl = FileAlbumUtils.SDPATH + fileNmae + ".jpg";
					arrayList.add(item);
					TopicItem item1 = new TopicItem();
					TypeContent item1_val = new TypeContent();
					item1_val.content = "";
					item1.val = item1_val;
					item1.type = "txt";
					item1.isLate = true;
					item1.isEdit = 0;
					arrayList.add(item1);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						topicAdapter.notifyDataSetChanged();
						listview.setSelection(topicAdapter.getCount());
					} else {
						adapter.notifyDataSetChanged();
						listview.setSelection(adapter.getCount());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		// Builds a video block from the "code" extra appended to one of two embed prefixes chosen
		// by videoFrom. Unlike the other adds it appends no trailing text block, sets no isLate
		// and does not scroll.
		case 2:
			if (data != null) {
				String painSource = data.getStringExtra("code");
				item1 = new TopicItem();
				item1.val = new TypeContent();
				item1.type = "video";
				if (videoFrom) {
					item1.from = "0";
					item1.val.videourl = "http://player.youku.com/embed/" + painSource;
				} else {
					item1.from = "1";
					item1.val.videourl =   "http://www.tudou.com/programs/view/html5embed.action?code=" + painSource;
				}
				arrayList.add(item1);
				if (adapter != null) {
				adapter.notifyDataSetChanged();
				} else {
					topicAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Also caches the product's fields in ProductMessage under its id, because drafts store only
	 * productid and setData rebuilds the SearchResult from that cache.
	 */
	@Override
	public void productListItemClick(SearchResult proItem) {
		super.productListItemClick(proItem);
		TopicItem item = new TopicItem();
		TypeContent item_val = new TypeContent();
		item_val.productid = "" + proItem.getPd();
		item.val = item_val;
		item.type = "product";
		item.val.proItem = proItem;
		saveProductMessage("" + proItem.getPd(), proItem.getPe(),
				proItem.getPsyStr(), proItem.getPn(), proItem.getIl(),
				"" + proItem.getPt());
		arrayList.add(item);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			topicAdapter.notifyDataSetChanged();
			listview.setSelection(topicAdapter.getCount());
		} else {
			adapter.notifyDataSetChanged();
			listview.setSelection(adapter.getCount());
		}
	}

	/**
	 * Event 10 applies the picker's result. It removes image blocks whose imgurl is in the remove
	 * map, then appends each newly selected image followed by a blank text block; only the last of
	 * those text blocks gets isLate.
	 */
	@Subscribe
	public void showImageViewFragment(final FirstItemVisibleEvent event) {
		int i = event.eventId;
		switch (i) {
		case 10:
			ArrayList<String> removeList = new ArrayList<String>();
			Collection<String> removeValues = CommonUtil.selectRemoveImageViewMap
					.values();
			Iterator<String> reit = removeValues.iterator();
			while (reit.hasNext()) {
				removeList.add(reit.next());
			}
			ArrayList<String> selectList = new ArrayList<String>();
			Collection<String> values = CommonUtil.selectTwoImageViewMap
					.values();
			Iterator<String> it = values.iterator();
			while (it.hasNext()) {
				selectList.add(it.next());
			}
			for (int p = 0; p < arrayList.size(); p++) {
				for (int k = 0; k < removeList.size(); k++) {
					TopicItem item = arrayList.get(p);
					if ("img".equals(item.type)
							&& item.val.imgurl.equals(removeList.get(k))) {
						arrayList.remove(item);
						// After a removal the next block shifts into index p, so p is stepped back
						// before the loop's increment. For example, removing the image at index 1
						// of [txt, img, txt] re-checks the text block now at index 1.
						p--;
						break;
					}
				}
			}
			for (int p = 0; p < arrayList.size(); p++) {
				arrayList.get(p).isLate = false;
			}
			for (int j = 0; j < selectList.size(); j++) {
				TopicItem item = new TopicItem();
				TypeContent item_val = new TypeContent();
				// Unlike camera shots, imgurl keeps the original path while yaImageView points at
				// the compressed copy; iImageViewfrom 2 marks album images, against 1 for server
				// images in editTopicMessage.
				item_val.imgurl = selectList.get(j);
				item.val = item_val;
				String path = selectList.get(j);
				try {
					Bitmap revitionImageSize = Bimp.revitionImageSize(path);
					String fileNmae = path.substring(path.lastIndexOf("/") + 1,
							path.lastIndexOf("."));
					if (revitionImageSize != null) {
						Bimp.bmp.add(revitionImageSize);
						Log.d("tttt", android.os.Build.MODEL);
						FileAlbumUtils.saveBitmapPhoto(path, revitionImageSize,
								fileNmae, true);
					}
					item.yaImageView = FileAlbumUtils.SDPATH + fileNmae + ".jpg";
					item.type = "img";
					item.iImageViewfrom = 2;
					arrayList.add(item);
					TopicItem item1 = new TopicItem();
					TypeContent item1_val = new TypeContent();
					item1_val.content = "";
					item1.val = item1_val;
					item1.type = "txt";
					if (j == selectList.size() - 1) {
						item1.isLate = true;
					}
					item1.isEdit = 0;
					arrayList.add(item1);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				topicAdapter.notifyDataSetChanged();
				listview.setSelection(topicAdapter.getCount());
			} else {
				adapter.notifyDataSetChanged();
				listview.setSelection(adapter.getCount());
			}
			CommonUtil.selectTwoImageViewMap.clear();
			CommonUtil.selectRemoveImageViewMap.clear();
			break;
		default:
			break;
		}
	}

	/**
	 * Id 1000 comes from a group pick in the header menu: it shows the name, retargets the post to
	 * that group's id and closes the menu.
	 */
	@Subscribe
	public void showItem(final ArrayPostItem item) {
		int i = item.id;
		switch (i) {
		case 1000:

			mTitle.setText(item.pName);
			topicId = item.pid;
			onHideShareMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存草稿
	 */
	final void saveData() {
		ArrayList<String> data = new ArrayList<String>();
		Collection<String> values = CommonUtil.selectImageViewMap.values();
		Iterator<String> it = values.iterator();
		while (it.hasNext()) {
			data.add(it.next());
		}
		// "3" marks a draft of an edited server post, "1" a new post; it is stored with the draft
		// header.
		if (type == ENTRANCEMU.EDIT_POST) {
			sType = "3";
		} else {
			sType = "1";
		}
		// The header field shows the group name and is saved as the draft's group title; the title
		// field's text is saved as the post title.
		saveTopicMessage(contentId, mTitle.getText().toString(), titleEdit
				.getText().toString(), sType, quoteId);
		// Clears the shared selection and bitmap state so the next compose screen starts empty,
		// then closes the sheet and finishes.
		CommonUtil.selectImageViewMap.clear();
		Bimp.bmp.clear();
		Bimp.drr.clear();
		CommonUtil.emojies.clear();
		finish();
		if (isShareFragmentShow()) {
			removeShare(type);
		}

		UmengAnalysisUtils.ClickEvent(this, "发帖页---保存到草稿箱");
		finish();

	}
	
	/**
	 * 发编辑话题帐子
	 */
	final void sendEditTopicMessage() {
		UmengAnalysisUtils.ClickEvent( this,"发布页-发布话题");

		// newPaths holds the compressed copies from this send and headerBeans one entry per upload
		// that parsed. For example, 2 copies with 1 response stops here. This method is reached
		// only through message 1001, after setImageView has assigned newPaths.
		if (newPaths.size() != headerBeans.size()) {
			UIHelper.showAppToast(this, "图片上传失败");
			hideAppProgress();
			return;
		}
		
		// A title over 15 characters stops without sending.
		if (titleEdit.getText().toString().length() > 15) {
			UIHelper.showAppToast(this, "标题不能超过15个字符");
		} else {

			// A post made of a single empty text block is refused; any other block count or type
			// passes.
			if (arrayList.size() == 1) {
				if ("txt".equals(arrayList.get(0).type)) {
					if (StringUtils.isEmpty(arrayList.get(0).val.content)) {
						UIHelper.showAppToast(this, "请至少输入一个内容");
						hideAppProgress();
						return;
					}
				}
			}

			// Product blocks drop proItem so only productid is serialized. Image blocks with a
			// local path are mapped original -> compressed copy -> upload value; for example
			// "/sd/a.png" -> SDPATH + "a.jpg" -> that file's de.il. Images that already hold an
			// http url keep it.
			for (int i = 0; i < arrayList.size(); i++) {
				TopicItem item = arrayList.get(i);
				if ("product".equals(item.type)) {
					item.val.proItem = null;
				}
				if ("img".equals(item.type)) {
					if (!item.val.imgurl.contains("http://")) {
						String compression_paths = compressionPathsViewMap
								.get(item.val.imgurl);
						String upload_images = uploadPathsViewMap
								.get(compression_paths);
						item.val.imgurl = upload_images;
					}
				}
			}
			Gson parser = new Gson();
			// The whole block list becomes the post content as a JSON array of TopicItem.
			String topicContent = parser.toJson(arrayList);
			Log.d("888888", "arraylist = "+arrayList.toString());
			String baseUrl = APIHelperTwo.sendEditTopicMessage(topicId, quoteId,	titleEdit.getText().toString(), topicContent);
			SendTopicResponsePars editResponsePars = new SendTopicResponsePars();
			NetRequest.NetRequestCallback netRequestCallback = new NetRequest.NetRequestCallback() {
				
				@Override
				public void onSucceed(NetResult netResult) {
					hideAppProgress();
					SendTopicReponseBean dataList1 = (SendTopicReponseBean) netResult;
					if ("1".equals(dataList1.getEe())) {
						UIHelper.showAppToast(MultipleChoiceListView.this, "发布成功");
						setResult(Activity.RESULT_OK);
						if (contentId != 0) {
							TopicMessageNew.deleteTopicItemByPostId(contentId,AppContext.getInstance().getUserId_2());
							TopicContentMessage.deleteTopicItemByPostId(contentId);
						}
					} else {
						UIHelper.showAppToast(MultipleChoiceListView.this, "发布失败");
						return;
					}
					CommonUtil.selectImageViewMap.clear();
					Bimp.bmp.clear();
					Bimp.drr.clear();
					File file = new File(FileAlbumUtils.SDPATH);
					broadPostTopicSucceed(MultipleChoiceListView.this, null);
					isSendSuccess = true;
					finish();
				}
				
				@Override
				public void onFailed(NetFailedResult netFailedResult) {
					hideAppProgress();
					netFailedResult.toastFailStr(MultipleChoiceListView.this);
					saveData();
				}
			};
			AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v200/", baseUrl, net_tag, editResponsePars);
			adapter.setCallBack(netRequestCallback);
			adapter.doRequest();
		}

	}


	/**
	 * 发话题帐子
	 */
	final void sendTopicMessage() {
		// Same flow as sendEditTopicMessage, with three differences: a null type takes topicId
		// from the current AppTools group, every image block is remapped with no http check, and
		// an activity post must contain an image.
		UmengAnalysisUtils.ClickEvent( this,"发布页-发布话题");
		if (newPaths.size() != headerBeans.size()) {
			UIHelper.showAppToast(this, "图片上传失败");
			hideAppProgress();
			return;
		}
		if (type == null) {
			topicId = AppTools.getInstance().getGroup_item().getFd();
		}
		if (titleEdit.getText().toString().length() > 15) {
			UIHelper.showAppToast(this, "标题不能超过15个字符");
			hideAppProgress();
		} else {

			String userName = AppContext.getInstance().getUserName();
			if (arrayList.size() == 1) {
				if ("txt".equals(arrayList.get(0).type)) {
					if (StringUtils.isEmpty(arrayList.get(0).val.content)) {
						UIHelper.showAppToast(this, "请至少输入一个内容");
						hideAppProgress();
						return;
					}
				}
			}

			for (int i = 0; i < arrayList.size(); i++) {
				TopicItem item = arrayList.get(i);
				Log.d("888888", arrayList.size()+"");
				if ("product".equals(item.type)) {
					item.val.proItem = null;
				}
				// Image blocks here always come from local files, so every one goes through both
				// path maps; a path missing from either map becomes null.
				if ("img".equals(item.type)) {
					String compression_paths = compressionPathsViewMap
							.get(item.val.imgurl);
					String upload_images = uploadPathsViewMap
							.get(compression_paths);
					item.val.imgurl = upload_images;
					isImageurl = true;
				}
				if ("video".equals(item.type)) {
					Log.d("tttt", item.val.videourl);
					item.val.videourl = item.val.videourl;
				}
			}
			// Posts tied to an activityId need at least one image block before they are sent.
			if (!CommonUtil.isNullOrEmpty(activityId) && !isImageurl) {
				UIHelper.showAppToast(this, "请至少发布一张图片");
				hideAppProgress();
				return;
			}
			Gson parser = new Gson();
			final String topicContent = parser.toJson(arrayList);
			Log.d("tttt", topicContent);
			String baseUrl = "";
			// With an activityId the activity variant of the endpoint is built; otherwise the
			// plain new-post one.
			if (!CommonUtil.isNullOrEmpty(activityId)) {
				baseUrl = APIHelperTwo.sendNewTopicMessageWebView(topicId, userName, titleEdit.getText().toString(), topicContent,activityId);
			} else {
				baseUrl = APIHelperTwo.sendNewTopicMessage(topicId, userName, titleEdit.getText().toString(), topicContent);
			}
			SendTopicResponsePars editResponsePars = new SendTopicResponsePars();
			NetRequest.NetRequestCallback netRequestCallback = new NetRequest.NetRequestCallback() {
				
				@Override
				public void onSucceed(NetResult netResult) {
					hideAppProgress();
					SendTopicReponseBean dataList = (SendTopicReponseBean) netResult;
					// "1" deletes any draft rows for contentId, and "340" shows the duplicate-post
					// toast. Any other value shows the failure toast, and both of these leave the
					// screen open.
					if ("1".equals(dataList.getEe())) {
						UIHelper.showAppToast(MultipleChoiceListView.this, "发布成功");
						TopicMessageNew.deleteTopicItemByPostId(contentId,AppContext.getInstance().getUserId_2());
						TopicContentMessage.deleteTopicItemByPostId(contentId);
					} else if ("340".equals(dataList.getEe())){ 
						UIHelper.showAppToast(MultipleChoiceListView.this, "不可发布重复的帖子");
						return;
					} else {
						UIHelper.showAppToast(MultipleChoiceListView.this, "发布失败");
						return;
					}
					CommonUtil.selectImageViewMap.clear();
					Bimp.bmp.clear();
					Bimp.drr.clear();
					File file = new File(FileAlbumUtils.SDPATH);
					broadPostTopicSucceed(MultipleChoiceListView.this, null);
					isSendSuccess = true;
					finish();
				}
				
				@Override
				public void onFailed(NetFailedResult netFailedResult) {
					hideAppProgress();
					netFailedResult.toastFailStr(MultipleChoiceListView.this);
					saveData();
				}
			};
			AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v200/", baseUrl, net_tag, editResponsePars);
			adapter.setCallBack(netRequestCallback);
			adapter.doRequest();

		}

	}

	/**
	 * Writes one content row per block, keyed by user id and draft id, with the block's type.
	 */
	private void saveTopicContentMessage(String user_id, long post_id,
			String topic_content, String topic_con_type) {
		TopicContentMessage messageNew = new TopicContentMessage();
		messageNew.saveTopicMessage(user_id, post_id, topic_content, topic_con_type);
	}

	/**
	 * Replaces the stored draft. Rows for postId are deleted, contentId gets the current millis
	 * when still 0, and rows for contentId are deleted again. Then the header is written, followed
	 * by one content row per block. A new post thus gets an id on its first save and later saves
	 * overwrite the same draft; blocks of any other type are not saved.
	 */
	private void saveTopicMessage(long postId, String arrayTitle, String topicTitle, String sType, String quoteId) {
		TopicMessageNew.deleteTopicItemByPostId(postId,AppContext.getInstance().getUserId_2());
		TopicMessageNew messageNew = new TopicMessageNew();
		if (contentId == 0)
			contentId = System.currentTimeMillis();
		TopicMessageNew
				.deleteTopicItemByPostId(contentId, AppContext.getInstance().getUserId_2());
		TopicContentMessage topicContent = new TopicContentMessage();
		TopicContentMessage.deleteTopicItemByPostId(contentId);
		messageNew.saveTopicMessage(AppContext.getInstance().getUserId_2(),
				contentId, topicId, arrayTitle, topicTitle, sType, quoteId,
				contentId, CommonUtil.emojies);
		for (int i = 0; i < arrayList.size(); i++) {
			TopicItem item = arrayList.get(i);
			if ("txt".equals(item.type)) {
				saveTopicContentMessage(AppContext.getInstance().getUserId_2(),
						contentId, item.val.content, "txt");
			} else if ("img".equals(item.type)) {
				saveTopicContentMessage(AppContext.getInstance().getUserId_2(),
						contentId, item.val.imgurl, "img");
			} else if ("product".equals(item.type)) {
				saveTopicContentMessage(AppContext.getInstance().getUserId_2(),
						contentId, item.val.productid, "product");
			} else if ("video".equals(item.type)) {
				saveTopicContentMessage(AppContext.getInstance().getUserId_2(),
						contentId, item.val.videourl, "video");
			}
		}

	}

	/**
	 * Caches one product's display fields by product id so a draft can restore its product blocks.
	 */
	private void saveProductMessage(String pid, String product_title,
			String product_price, String product_pn, String product_url,
			String product_rating) {
		ProductMessage messageNew = new ProductMessage();
		messageNew.saveproductMessage(pid, product_title, product_price,
				product_pn, product_url, product_rating);
	}

	private ProductMessage getProductMessage(String product_id) {
		ProductMessage productMessage = ProductMessage
				.selectproductItemByPostId(product_id);
		return productMessage;
	}

	/**
	 * Rebuilds blocks in the order the draft's rows are returned. Text restores content. Images
	 * are registered in selectImageViewMap and recompressed into SDPATH. Products rebuild a
	 * SearchResult from the cache, parsing the stored id as int and rating as double. Videos
	 * restore the url.
	 */
	private void setData() {
		titleEdit.setText(title);
		ArrayList<TopicContentMessage> selectTopicList = (ArrayList) TopicContentMessage
				.selectTopicItemByPostId(contentId);
		for (int j = 0; j < selectTopicList.size(); j++) {
			TopicItem item = new TopicItem();
			TopicContentMessage topicContentMessage = selectTopicList.get(j);
			item.type = topicContentMessage.topic_con_type;
			TypeContent typeContent = new TypeContent();
			if ("txt".equals(topicContentMessage.topic_con_type)) {
				typeContent.content = topicContentMessage.topic_con;
			} else if ("img".equals(topicContentMessage.topic_con_type)) {
				typeContent.imgurl = topicContentMessage.topic_con;
				CommonUtil.selectImageViewMap.put(typeContent.imgurl,
						typeContent.imgurl);
				String path = typeContent.imgurl;
				try {
					Bitmap revitionImageSize = Bimp.revitionImageSize(path);
					String fileNmae = path.substring(path.lastIndexOf("/") + 1,
							path.lastIndexOf("."));
					if (revitionImageSize != null) {
						Bimp.bmp.add(revitionImageSize);
						FileAlbumUtils.saveBitmap(revitionImageSize, fileNmae);
					}
					item.yaImageView = FileAlbumUtils.SDPATH + fileNmae + ".jpg";
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if ("product".equals(topicContentMessage.topic_con_type)) {
				ProductMessage productMessage = getProductMessage(topicContentMessage.topic_con);

				SearchResult searchResult = new SearchResult();
				searchResult.setIl(productMessage.product_produectUrl);
				searchResult.setPd(Integer
						.parseInt(productMessage.product_id));
				searchResult.setPe(productMessage.product_title);
				searchResult.setPn(productMessage.product_comment_count);
				searchResult.setPsy_str(productMessage.product_price);
				searchResult.setPt(Double
						.parseDouble(productMessage.product_rating));

				typeContent.productid = topicContentMessage.topic_con;
				typeContent.proItem = searchResult;
			} else if ("video".equals(topicContentMessage.topic_con_type)) {
				typeContent.videourl = topicContentMessage.topic_con;
			}
			item.val = typeContent;
			arrayList.add(item);

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TopicItem item = (TopicItem) parent.getAdapter().getItem(position);
		if (item != null) {
			if ("img".equals(item.type)) {
				int j = -1;
				String[] imgsDatta = null;
				String imgurl = "";
				imgsDatta = new String[CommonUtil.selectImageViewMap.size()];
				Collection<String> values = CommonUtil.selectImageViewMap
						.values();
				Iterator<String> it = values.iterator();
				while (it.hasNext()) {
					j++;
					String imagePath = it.next();
					if (imagePath.equals(item.val.imgurl)) {
						if (!imagePath.contains("http://")) {
							imgurl = "file://" + imagePath;
						} else {
							imgurl = imagePath;
						}
					}
					if (!imagePath.contains("http://")) {
						imgsDatta[j] = "file://" + imagePath;
					} else {

						imgsDatta[j] = imagePath;
					}
				}
				UIHelper.openBigTouchImage(this, imgurl, imgsDatta);
			} else if ("video".equals(item.type)) {
			}
		}
	}

	/**
	 * Deletes children before their directory because File.delete fails on a non-empty directory.
	 * When listFiles returns null or nothing, it tries the directory directly.
	 */
	public void DeleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files == null || files.length == 0) {
					file.delete();
				} else {
					for (int i = 0; i < files.length; i++) {
						this.DeleteFile(files[i]);
					}
					file.delete();
				}
			}
		}
	}

	// 压缩并上传发长贴的图片，完成后通知 mHandler 发帖
	private void setImageView() {
		// Runs off the main thread because compression and APIHelper.postUploadFile block. It
		// snapshots the selected paths and skips http ones, which are already hosted. newPaths is
		// reassigned and headerBeans cleared on each send so their sizes reflect only this
		// attempt.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<String> data = new ArrayList<String>();
				Collection<String> values = CommonUtil.selectImageViewMap
						.values();
				Iterator<String> it = values.iterator();
				while (it.hasNext()) {
					data.add(it.next());
				}
				newPaths = new ArrayList<String>();
				headerBeans.clear();
				for (int i = 0; i < data.size(); i++) {
					String path = data.get(i);
					Log.d("888888", "发长贴图片地址==="+path);
					if (!path.contains("http://")) {
						try {
							Bitmap revitionImageSize = Bimp
									.revitionImageSize(path);
							String fileNmae = path.substring(
									path.lastIndexOf("/") + 1,
									path.lastIndexOf("."));
							Log.d("888888", "发长贴新图片地址===" + fileNmae);
							if (revitionImageSize != null) {
								Bimp.bmp.add(revitionImageSize);
								FileAlbumUtils.saveBitmapPhoto(path, revitionImageSize,
										fileNmae, true);
								newPaths.add(FileAlbumUtils.SDPATH + fileNmae
										+ ".jpg");
								Log.d("888888", "发长贴3地址===" + FileAlbumUtils.SDPATH
										+ fileNmae + ".jpg");
								compressionPathsViewMap.put(path,
										FileAlbumUtils.SDPATH + fileNmae
												+ ".jpg");
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Each compressed copy is posted with the user's token fields. A throw from the
				// upload, from parsing or from reading de.il skips that file's bean, which makes
				// the size check in the senders fail.
				for (int i = 0; i < newPaths.size(); i++) {
					Map<String, String> fieldsMap = new HashMap<String, String>();
					fieldsMap.put("un", AppContext.getInstance().getUserToken());
					fieldsMap.put("sjs", AppContext.getInstance()
							.getUserTokenSJS());
					fieldsMap.put("ud", AppContext.getInstance().getUserId_2());
					fieldsMap.put("rd", "417");
					try {
						String url_part = VolleyUtils
								.converMapParamToStr(fieldsMap);
						String responseImage = APIHelper.postUploadFile(
								"http://misc.app.example/common/mapi/v150/?"
										+ url_part, "", newPaths.get(i), "ife");
						AppDebugLog.logSystemOut("上传图结果：" + responseImage);
						Gson gson = new Gson();
						UploadImageHeaderBean headerBean = gson.fromJson(responseImage,
								UploadImageHeaderBean.class);
						uploadPathsViewMap.put(newPaths.get(i), headerBean.de.il);
						headerBeans.add(headerBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Sent even when nothing uploaded, so the main-thread sender always runs and
				// reports the outcome.
				mHandler.sendEmptyMessage(1001);
			}
		}).start();
	}

	/**
	 * The header group menu is the "share menu" that the base class asks about.
	 */
	@Override
	public boolean isShareMenuShow() {
		return arrayMenu.isMenuShow();
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
	}

	/**
	 * Hides the header group menu along with the base class's handling.
	 */
	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		arrayMenu.hideMenu(true);
	}

	/**
	 * Back never closes the screen directly. It closes the video sheet and group menu, then opens
	 * the draft sheet; super is not called, so leaving needs a path that calls finish(), such as
	 * the sheet events handled in SimpleView.
	 */
	@Override
	public void onBackPressed() {
		if (isShareVideoFragmentShow()) {
			removeVideoShare();
		
		}
		if (isShareMenuShow()) {
			onHideShareMenu();
		}
		showShare(type);
	
	}

	/**
	 * Suffix passed to createTempFile for camera files.
	 */
	private final static String JPEG_FILE_SUFFIX = ".jpg";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the top of onCreate, so a capture in progress survives
		// recreation.
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}

	/**
	 * Angles 0-45, 315 and up, and 135-225 give true; 46-134 and 226-314 give false. For example,
	 * 100 gives false. The unknown value -1 matches neither range, so the last value is kept.
	 */
	private final void startOrientationChangeListener() {
		mOrEventListener = new OrientationEventListener(this) {

			@Override
			public void onOrientationChanged(int rotation) {
				if (((rotation >= 0) && (rotation <= 45))
						|| (rotation >= 315)
						|| ((rotation >= 135) && (rotation <= 225))) {
					mCurrentOrientation = true;
				} else if (((rotation > 45) && (rotation < 135))
						|| ((rotation > 225) && (rotation < 315))) {
					mCurrentOrientation = false;
				}
			}
		};
		// Enabled for the activity's life; onDestroy disables it.
		mOrEventListener.enable();
	}

	/**
	 * 获得编辑帖子信息
	 */
	private void editTopicMessage() {
		// Loads the post to edit. On getEe() "1" it replaces arrayList with the server list, marks
		// image blocks iImageViewfrom 1 and registers their urls in selectImageViewMap. A new
		// EDIT_POST adapter is then built because arrayList now refers to a different list than
		// the one the first adapter received. Failure saves a draft.
		showAppProgress(true);
		UmengAnalysisUtils.ClickEvent( this,"发布页-获得帖子信息");
		String baseUrl = APIHelperTwo.editTopicMessage(topicId, quoteId);
		final EditTopicResponsePars editTopicResponsePars = new EditTopicResponsePars();
		NetRequest.NetRequestCallback netRequestCallback = new NetRequest.NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult netResult) {
				hideAppProgress();
				EditTopicResponseList responseList = (EditTopicResponseList) netResult;
				if ("1".equals(responseList.getEe())) {
					arrayList = (ArrayList<TopicItem>) responseList.getAey();
					for (int i = 0; i < arrayList.size(); i++) {
						TopicItem item = arrayList.get(i);
						if ("img".equals(item.type)) {
							String imgurl = item.val.imgurl;
							item.iImageViewfrom = 1;
							CommonUtil.selectImageViewMap.put(imgurl, imgurl);
						}
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						topicAdapter = new TopicEditAdapter(
								MultipleChoiceListView.this,
								R.layout.topicedit_item, arrayList,
								faceRelativeLayoutNew, ENTRANCEMU.EDIT_POST);
						listview.setAdapter(topicAdapter);
					} else {
						adapter = new TopicNineTeenEditAdapter(
								MultipleChoiceListView.this,
								R.layout.topicedit_item, arrayList,
								faceRelativeLayoutNew, ENTRANCEMU.EDIT_POST);
						listview.setAdapter(adapter);
					}
					titleEdit.setText(responseList.getTt());
				}
				
			}
			
			@Override
			public void onFailed(NetFailedResult netFailedResult) {
				hideAppProgress();
				netFailedResult.toastFailStr(MultipleChoiceListView.this);
				saveData();
			}
		};
		AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v200/", baseUrl, net_tag, editTopicResponsePars);
		adapter.setCallBack(netRequestCallback);
		adapter.doRequest();
	}

}
