/*
 * Shows a user's profile page as a list whose header carries the avatar, background image, name,
 * age, skin type, level badges and fan and watch counts, and whose rows are built by initData. An
 * empty oid means the signed-in user's own page with thirteen rows; a non-empty oid shows another
 * user's page with six rows. onResume registers on the event bus and calls doTopicArrayData, which
 * may insert a live-streaming row at index 2 and then posts message 2032 so doSubmitData fetches
 * the profile and fills row counts by fixed index. Avatar and background changes pass through the
 * picker or camera, the crop overlay, a local PNG and a background upload whose result returns to
 * mHandler as 11 or 12. Row order in initData and every hard-coded index here must change
 * together.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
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
import com.mirara.gmmz.android.adapter.FragmentGuifangAdapter;
import com.mirara.gmmz.android.album.Bimp;
import com.mirara.gmmz.android.album.FileAlbumUtils;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.FragmentGuifangBean;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.PersonalDataMessagePars;
import com.mirara.gmmz.android.bean.UpdateBackgroundImage_Pars;
import com.mirara.gmmz.android.bean.media.Live_Permissions_Pars;
import com.mirara.gmmz.android.bean.media.Live_Permissions_bean;
import com.mirara.gmmz.android.crop.CropImageView;
import com.mirara.gmmz.android.crop.FileUtil;
import com.mirara.gmmz.android.crop.ImgListView;
import com.mirara.gmmz.android.database.dao.TopicMessageNew;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.event.GuiFangUpdateCountEvent;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.guifang.BrandsActivity;
import com.mirara.gmmz.android.ui.guifang.CommentsActivity;
import com.mirara.gmmz.android.ui.guifang.FanWatchListActivity;
import com.mirara.gmmz.android.ui.guifang.RegistrationActivity;
import com.mirara.gmmz.android.ui.guifang.SimpleActivity;
import com.mirara.gmmz.android.ui.guifang.TopicActivity;
import com.mirara.gmmz.android.ui.guifang.TryOutSeeActivity;
import com.mirara.gmmz.android.ui.guifang.UsedActivity;
import com.mirara.gmmz.android.ui.guifang.WantSeeActivity;
import com.mirara.gmmz.android.ui.media.LiveMediaMainActivity;
import com.mirara.gmmz.android.ui.setting.FragmentSettingPhotoImage;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinHistoryResultDetailActivity_XXZ;
import com.mirara.gmmz.android.ui.testskin.util.Router;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人首页
 */
@SuppressLint("ValidFragment")
public class FragmentGuiFang extends FragmentBase implements OnClickListener,
		OnItemClickListener, Callback {
	private final static String TAG = "FragmentGuiFang";
	FragmentGuifangAdapter adapter;
	ArrayList<FragmentGuifangBean> fragmentGuifangBeans;
	/**
	 * Empty string selects the own-page layout everywhere in this class; any other value is the id
	 * of the user being viewed and is passed to the profile request and detail screens.
	 */
	String oid = "";
	PersonalDataMessage personalDataMessage;
	/**
	 * Stays null until LoadFlag reads the preference; doSubmitData shows the sign-in guide only
	 * when this equals "1314", which doSaveFlag stores on bus event 32323232.
	 */
	String flag;
	FragmentGuifangBean creditShopBean;
	/**
	 * "0" means the crop result replaces the avatar and "1" means it replaces the background; the
	 * crop-finish click reads it to pick the file name, upload parameters and target view.
	 */
	private String photoStyle;
	TextView watchView;
	/**
	 * Written by doUpdateWatchCount and shown by handler message 10, so the text is set on the
	 * main looper rather than on the bus caller's thread.
	 */
	String Count;
	private Boolean isFirstFlag;

	private View rootView;
	ImgListView styleListView;
	TextView logintextView;
	TextView fansView;
	RelativeLayout imageRightLayout;
	private TextView userLevelText;
	private ImageView userLevelFlag;
	LinearLayout userLevelLayout;
	TextView userNametextView;
	TextView agetextView;
	private RelativeLayout titleView;
	TextView skinStyletextView;
	LinearLayout message_linearlayout;
	private ImageView userExportFlag, userExport_kemert;
	ImageView headerPic;
	ImageView bgView;
	UpdateBackgroundImage_Pars headerBean;
	private LinearLayout progressLayout;

	Transformation transformation;
	private TextView unRead_Message;
	private View v_msg;
	private ImageView jiaoxue_qiandao_close;
	private RelativeLayout guifangjiaoxue, guifangjiaoxuelogin;
	RelativeLayout guifangjiaoxue_qiandao;
	private ImageView smoothView;
	private LinearLayout fragment_guifang_header_favorites;
	private boolean isChange = false;
	/**
	 * Created on the main thread, so messages from the upload thread and from network callbacks
	 * run their view updates on the main looper. Codes: 2032 follows the live-permission request,
	 * 11 and 12 report upload success and failure, 10 refreshes the watch count.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by doTopicArrayData on both success and failure, so the profile is always
			// fetched after the row list has taken its final shape.
			case 2032:
				doSubmitData();
				break;
			case 11:
				// The upload thread can finish after the fragment is detached; the guard stops
				// view and toast calls against a missing activity.
				if (!isAdded() || getActivity() == null) {
					break;
				}
				progressLayout.setVisibility(View.GONE);
				doSubmitData();
				break;
			// A failed upload still refetches the profile so the header falls back to the image
			// the server holds.
			case 12:
				if (!isAdded() || getActivity() == null) {
					break;
				}
				progressLayout.setVisibility(View.GONE);
				UIHelper.showAppToast(getActivity(), "上传失败");
				doSubmitData();
				break;
			case 10:
				// An empty or null count shows "0" instead of a blank label.
				if (StringUtils.isEmpty(Count)) {
					watchView.setText("0");
				} else {
					watchView.setText(Count);
				}
				break;
			}
		}

	};
	/**
	 * True only for the first-entry instance; onResume uses it to decide whether the guide
	 * overlays may appear, and the guide clicks clear it.
	 */
	private boolean isFirstState;
	private CropImageView cropImageView;
	private LinearLayout crop_image_linearlayout;
	/**
	 * Hosts the image-source picker fragment; removeShare pins and later restores its height
	 * around the removal animation.
	 */
	FrameLayout mPhotoLayout;
	View mLosePhotoView;

	/**
	 * Only isFirstState goes into the arguments, so onCreateView falls back to the empty oid and
	 * builds the own page.
	 */
	public static FragmentGuiFang newInstance(boolean isFirstState) {
		FragmentGuiFang f = new FragmentGuiFang();
		Bundle args = new Bundle();
		args.putBoolean("isFirstState", isFirstState);
		f.setArguments(args);
		return f;
	}

	/**
	 * Needed for the system to recreate the fragment; oid is then recovered from the arguments in
	 * onCreateView.
	 */
	public FragmentGuiFang() {
	}

	/**
	 * The oid is also placed in the arguments so a recreated instance, built with the no-argument
	 * constructor, reads it back in onCreateView.
	 */
	public FragmentGuiFang(String oid) {
		this.oid = oid;
		Bundle args = new Bundle();
		args.putString("oid", oid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_guifang_vpager,
				container, false);
		// Rounds the avatar; the same transformation is reused by the profile load and by the
		// local crop preview.
		transformation = UIHelper.getPicassoRoundedTrans(0, 90);// 圆形图片
		initAppProgress(rootView);
		Bundle data = getArguments();
		// With no arguments both first-entry flags stay at their defaults, and isFirstFlag stays
		// null.
		if (data != null) {
			isFirstState = data.getBoolean("isFirstState");
			// Falls back to the current field value, so newInstance, which stores no oid, keeps
			// the own-page empty string.
			oid = data.getString("oid", oid);
			// 记录是否首次进入，供肌肤测试入口使用
			isFirstFlag = isFirstState;
		}
		// 初始化个人首页
		styleListView = (ImgListView) rootView.findViewById(R.id.style_listView);
		// Inflated against the list for layout params but not attached; adding it as a header
		// shifts every adapter position by one, which is why onItemClick treats position 1 as row
		// index 0.
		View listHeader = inflater.inflate(R.layout.fragment_guifang_header,
				styleListView, false);
		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.progressLayout);
		styleListView.addHeaderView(listHeader);
		TextView tiltieTextView = (TextView) rootView
				.findViewById(R.id.title_textview);
		tiltieTextView.setTypeface(AppContext.getInstance().getTypeface());

		// 签到功能
		TextView qiandao = (TextView) listHeader
				.findViewById(R.id.image_layout_qiandao);
		qiandao.setTypeface(AppContext.getInstance().getTypeface());
		qiandao.setOnClickListener(this);
		tiltieTextView.setText("我的闺房");
		// 发帖按钮
		ImageView fatieImageView = (ImageView) rootView
				.findViewById(R.id.title_fatie);
		fatieImageView.setOnClickListener(this);
		// The post button starts hidden, though its click handler stays wired in onClick.
		fatieImageView.setVisibility(View.GONE);
		// 精彩应用按钮
		ImageView new_zhibo = (ImageView) rootView
				.findViewById(R.id.title_zhibo);
		new_zhibo.setOnClickListener(this);
		// 我的头像
		headerPic = (ImageView) listHeader
				.findViewById(R.id.image_layout_head_image);
		headerPic.setOnClickListener(this);
		titleView = (RelativeLayout) rootView.findViewById(R.id.title);
		// 我的花园背景
		bgView = (ImageView) listHeader.findViewById(R.id.my_bg);
		bgView.setOnClickListener(this);
		styleListView.setImageId(R.drawable.myzatu);
		// Computed once here; openCamera reads this field instead of querying the package manager
		// again.
		isHasCarmeraApp = isIntentAvailable(getActivity(),
				MediaStore.ACTION_IMAGE_CAPTURE);
		logintextView = (TextView) listHeader
				.findViewById(R.id.image_layout_login);
		logintextView.setTypeface(AppContext.getInstance().getTypeface());
		logintextView.setOnClickListener(this);
		imageRightLayout = (RelativeLayout) listHeader
				.findViewById(R.id.image_layout_right_rl);
		// 粉丝页面
		LinearLayout guifangFans_linearlayout = (LinearLayout) listHeader
				.findViewById(R.id.guifang_listViewHeaderFanLL);
		guifangFans_linearlayout.setOnClickListener(this);
		// 关注页面
		LinearLayout guifangGuanzhu_linearlayout = (LinearLayout) listHeader
				.findViewById(R.id.guifang_listViewHeaderWatchLL);
		guifangGuanzhu_linearlayout.setOnClickListener(this);
		// 喜爱页面
		LinearLayout guifangFavorite_linearlayout = (LinearLayout) listHeader
				.findViewById(R.id.guifang_listViewHeaderFavoriteLL);
		guifangFavorite_linearlayout.setOnClickListener(this);
		fansView = (TextView) listHeader
				.findViewById(R.id.guifang_listViewHeaderFanCountTV);
		fansView.setTypeface(AppContext.getInstance().getTypeface());
		watchView = (TextView) listHeader
				.findViewById(R.id.guifang_listViewHeaderWatchCountTV);
		watchView.setTypeface(AppContext.getInstance().getTypeface());
		fragment_guifang_header_favorites = (LinearLayout) listHeader
				.findViewById(R.id.fragment_guifang_header_favorites);
		userNametextView = (TextView) listHeader
				.findViewById(R.id.image_layout_name);
		userNametextView.setTypeface(AppContext.getInstance().getTypeface());
		agetextView = (TextView) listHeader
				.findViewById(R.id.image_layout_age);
		agetextView.setTypeface(AppContext.getInstance().getTypeface());
		skinStyletextView = (TextView) listHeader
				.findViewById(R.id.image_layout_skin_style);
		skinStyletextView.setTypeface(AppContext.getInstance().getTypeface());

		unRead_Message = (TextView) listHeader
				.findViewById(R.id.guifang_listViewHeaderMsgNumTV);
		unRead_Message.setTypeface(AppContext.getInstance().getTypeface());
		v_msg = listHeader.findViewById(R.id.guifang_listViewHeaderMsgLL);
		v_msg.setOnClickListener(this);
		message_linearlayout = (LinearLayout) listHeader
				.findViewById(R.id.message_linearlayout);

		// 会员等级
		userLevelLayout = (LinearLayout) listHeader
				.findViewById(R.id.image_layout_level_ll);
		userLevelFlag = (ImageView) listHeader
				.findViewById(R.id.image_layout_level_iv);
		userLevelText = (TextView) listHeader
				.findViewById(R.id.image_layout_level_tv);
		userExport_kemert = (ImageView) listHeader
				.findViewById(R.id.image_layout_export_kemeite);
		userLevelText.setTypeface(AppContext.getInstance().getTypeface());
		userExportFlag = (ImageView) listHeader
				.findViewById(R.id.image_layout_export);
		// Both badge and level block stay hidden until setUserLevelView runs after profile data
		// arrives.
		userExportFlag.setVisibility(View.INVISIBLE);

		userLevelLayout.setVisibility(View.INVISIBLE);

		// Must run after styleListView and its header are set up, because it attaches the adapter
		// and item listener to that list.
		initData();
		/**
		 * 教学页面
		 */
		guifangjiaoxue = (RelativeLayout) rootView
				.findViewById(R.id.guifangjiaoxue);
		guifangjiaoxue.setOnClickListener(this);
		guifangjiaoxuelogin = (RelativeLayout) rootView
				.findViewById(R.id.guifangjiaoxuelogin);
		guifangjiaoxuelogin.setOnClickListener(this);
		guifangjiaoxue_qiandao = (RelativeLayout) rootView
				.findViewById(R.id.guifangjiaoxue_qiandao);
		jiaoxue_qiandao_close = (ImageView) guifangjiaoxue_qiandao
				.findViewById(R.id.jiaoxue_qiandao_close);
		guifangjiaoxue_qiandao.setOnClickListener(this);

		// 设置拍照图片的Layout
		mPhotoLayout = (FrameLayout) rootView
				.findViewById(R.id.grid_image_select_fl);
		mLosePhotoView = rootView
				.findViewById(R.id.grid_image_select_no_capture_v);
		mLosePhotoView.setOnClickListener(this);

		crop_image_linearlayout = (LinearLayout) rootView
				.findViewById(R.id.crop_image_linearlayout);
		crop_image_linearlayout.setOnClickListener(this);
		cropImageView = (CropImageView) rootView
				.findViewById(R.id.crop_image_crop_iv);

		// 裁剪工具设置点击事件
		TextView corpImageFinish = (TextView) rootView
				.findViewById(R.id.crop_image_finish_tv);
		corpImageFinish.setOnClickListener(this);

		TextView corpImageCancle = (TextView) rootView
				.findViewById(R.id.crop_image_cancel_tv);
		corpImageCancle.setOnClickListener(this);

		// Sign-in is offered only on the user's own page.
		if ("".equals(oid)) {
			qiandao.setVisibility(View.VISIBLE);
		} else {
			qiandao.setVisibility(View.GONE);
		}
		return rootView;
	}

	/**
	 * On another user's page the title bar, login prompt and favorites entry are hidden and the
	 * message and counts block is forced visible; this runs after onCreateView, so the views
	 * already exist.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 查看他人闺房时的界面设置
		if (!StringUtils.isEmpty(oid)) {
			message_linearlayout.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			logintextView.setVisibility(View.GONE);
			imageRightLayout.setVisibility(View.VISIBLE);
			fragment_guifang_header_favorites.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds rows in a fixed order. Own page: skin test, test records, drafts, topics, favorites,
	 * messages, reviews, trials, wanted, used, brands, feedback, settings (indices 0 to 12). Other
	 * user's page: topics, reviews, trials, wanted, used, brands (0 to 5). doTopicArrayData may
	 * later insert a live row at index 2, shifting every own-page row after it by one.
	 */
	public void initData() {
		fragmentGuifangBeans = new ArrayList<FragmentGuifangBean>();
		if ("".equals(oid)) {
			FragmentGuifangBean m_bean = new FragmentGuifangBean();
			m_bean.imageUrl = R.drawable.my_icon_01;
			m_bean.name = "测试我的肌肤";
			m_bean.isRedPoint = false;
			fragmentGuifangBeans.add(m_bean);
		}

		if ("".equals(oid)) {
			FragmentGuifangBean m_bean = new FragmentGuifangBean();
			m_bean.imageUrl = R.drawable.wode_ji;
			m_bean.name = "测肤记录";
			m_bean.isRedPoint = false;
			fragmentGuifangBeans.add(m_bean);
		}

		if ("".equals(oid)) {
			FragmentGuifangBean m_bean = new FragmentGuifangBean();
			m_bean.imageUrl = R.drawable.my_icon_012;
			m_bean.name = "草稿";
			m_bean.isRedPoint = true;
			fragmentGuifangBeans.add(m_bean);
		}

		// Added for both page kinds, so on another user's page it becomes index 0.
		FragmentGuifangBean myGuifangBean = new FragmentGuifangBean();
		myGuifangBean.imageUrl = R.drawable.my_icon_02;
		myGuifangBean.name = "话题";
		myGuifangBean.isRedPoint = false;
		fragmentGuifangBeans.add(myGuifangBean);

		if ("".equals(oid)) {
			FragmentGuifangBean myGuifangBean1 = new FragmentGuifangBean();
			myGuifangBean1.imageUrl = R.drawable.my_collection;
			myGuifangBean1.name = "收藏";
			myGuifangBean1.isRedPoint = true;
			fragmentGuifangBeans.add(myGuifangBean1);
		}

		if ("".equals(oid)) {
			FragmentGuifangBean myGuifangBean1 = new FragmentGuifangBean();
			myGuifangBean1.imageUrl = R.drawable.my_news;
			myGuifangBean1.name = "消息";
			myGuifangBean1.isRedPoint = true;
			fragmentGuifangBeans.add(myGuifangBean1);
		}

		FragmentGuifangBean myGuifangBean2 = new FragmentGuifangBean();
		myGuifangBean2.imageUrl = R.drawable.my_icon_03;
		myGuifangBean2.name = "点评";
		myGuifangBean2.isRedPoint = false;
		fragmentGuifangBeans.add(myGuifangBean2);

		FragmentGuifangBean myGuifangBean3 = new FragmentGuifangBean();
		myGuifangBean3.imageUrl = R.drawable.my_icon_04;
		myGuifangBean3.name = "试用";
		myGuifangBean3.isRedPoint = false;
		fragmentGuifangBeans.add(myGuifangBean3);

		FragmentGuifangBean myGuifangBean4 = new FragmentGuifangBean();
		myGuifangBean4.imageUrl = R.drawable.my_icon_05;
		myGuifangBean4.name = "想用";
		myGuifangBean4.isRedPoint = false;
		fragmentGuifangBeans.add(myGuifangBean4);

		FragmentGuifangBean myGuifangBean5 = new FragmentGuifangBean();
		myGuifangBean5.imageUrl = R.drawable.my_icon_06;
		myGuifangBean5.name = "用过";
		myGuifangBean5.isRedPoint = false;
		fragmentGuifangBeans.add(myGuifangBean5);

		FragmentGuifangBean myGuifangBean6 = new FragmentGuifangBean();
		myGuifangBean6.imageUrl = R.drawable.my_icon_07;
		myGuifangBean6.name = "品牌";
		myGuifangBean6.isRedPoint = false;
		fragmentGuifangBeans.add(myGuifangBean6);

		if ("".equals(oid)) {
			FragmentGuifangBean myGuifangBean7 = new FragmentGuifangBean();
			myGuifangBean7.imageUrl = R.drawable.my_icon_08;
			myGuifangBean7.name = "建议反馈";
			myGuifangBean7.isRedPoint = true;
			fragmentGuifangBeans.add(myGuifangBean7);
		}

		if ("".equals(oid)) {
			FragmentGuifangBean myGuifangBean8 = new FragmentGuifangBean();
			myGuifangBean8.imageUrl = R.drawable.my_setting;
			myGuifangBean8.name = "设置";
			myGuifangBean8.isRedPoint = true;
			fragmentGuifangBeans.add(myGuifangBean8);
		}
		
		// The adapter also receives oid, so it can render the own page and another user's page
		// differently.
		adapter = new FragmentGuifangAdapter(getActivity(),
				fragmentGuifangBeans, oid);
		styleListView.setAdapter(adapter);
		styleListView.setOnItemClickListener(this);
	}

	/**
	 * 请求个人资料
	 */
	public void doSubmitData() {
		// The URL is built from oid, so the same request serves the own page and another user's
		// page.
		String url = APIHelperTwo.getPersonalMessage(oid);
		// The activity is passed to the parameter object only for the own page; another user's
		// page passes null.
		PersonalDataMessagePars personalDataMessagePars = new PersonalDataMessagePars(
				"".equals(oid) ? getActivity() : null);
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/?c=mapi", url, "FragmentGuiFang",
				personalDataMessagePars);
		// The callback runs after the response; every view it touches belongs to the current view
		// hierarchy, so the attachment check comes first.
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				if (!isAdded() || getActivity() == null) {
					return;
				}

				// A result of another type would throw on this cast; a null result takes the
				// default-avatar branch below.
				personalDataMessage = (PersonalDataMessage) result;
				headerPic.setVisibility(View.VISIBLE);

				if (personalDataMessage != null) {
					// Background is sized to full screen width and 70 percent of it in height, for
					// example 1080 by 756 pixels; passing this fragment as callback makes
					// onSuccess hide the progress layout when the image lands.
					Picasso.with(getActivity())
							.load(personalDataMessage.getFc())
							.resize(getResources().getDisplayMetrics().widthPixels,
									(int) (getResources().getDisplayMetrics().widthPixels * 0.7))
							.centerCrop().placeholder(R.drawable.myzatu).error(R.drawable.myzatu).into(bgView, FragmentGuiFang.this);

					// Only the own profile is copied into the app-wide singleton, so other screens
					// read the current user's name, avatar URL and expert flag from there.
					if ("".equals(oid)) {
						AppContext.getInstance().setUserName(
								personalDataMessage.getUe());
						AppContext.getInstance().setHeadUrl(
								personalDataMessage.getUl());
						AppContext.getInstance().setIsExpert(
								personalDataMessage.getIsExpert());
					}

					Picasso.with(getActivity())
							.load(personalDataMessage.getUl())
							.placeholder(
									AppContext
											.getHeaderPlaceDrawable(getActivity()))
							.fit()
							.error(AppContext
									.getHeaderPlaceDrawable(getActivity()))
							.transform(transformation).centerCrop()
							.into(headerPic, FragmentGuiFang.this);
				} else {
					// Without profile data the avatar shows the default icon while the counts keep
					// their previous text.
					headerPic.setImageResource(R.drawable.user_default_icon);
				}

				// Own page splits on login state; another user's page is handled in the final
				// else, which indexes a six-row list.
				if ("".equals(oid)) {
					if (AppContext.getInstance().isLogin()) {
						message_linearlayout.setVisibility(View.VISIBLE);
						imageRightLayout.setVisibility(View.VISIBLE);
						logintextView.setVisibility(View.GONE);
						// The sign-in guide appears only after "1314" has been saved; the list
						// first jumps to its first row so the guide lines up with the header.
						if (flag != null && flag.equals("1314")) {
							if (headerPic.getVisibility() == View.VISIBLE) {
								// 选中第一行
								styleListView.setSelection(0);
								guifangjiaoxue_qiandao.setVisibility(View.VISIBLE);
							} else {
								guifangjiaoxue_qiandao.setVisibility(View.GONE);
							}
						} else {
							guifangjiaoxue_qiandao.setVisibility(View.GONE);
						}

						if (personalDataMessage != null) {
							userNametextView.setText(personalDataMessage
									.getUe());
							agetextView.setText("");
							skinStyletextView.setText("");
							// Age is the current short date value minus the birth value, for
							// example 100 minus 75 gives 25. It is shown only when greater than
							// zero and less than the current value, which rejects birth values of
							// zero or below.
							if (!"".equals(personalDataMessage.getBy())) {
								int myAge = Integer.parseInt(CommonUtil
										.getStringDateShort())
										- Integer.parseInt(personalDataMessage
												.getBy());
								if (myAge > 0
										&& myAge < Integer
												.parseInt(CommonUtil
														.getStringDateShort())) {
									agetextView.setText(myAge + "岁");
									agetextView.setVisibility(View.VISIBLE);
								} else {
									agetextView.setVisibility(View.GONE);
								}
							}
							// Drops the last two characters of the skin-type text, so "ABCDE" is
							// shown as "ABC".
							if (!"".equals(personalDataMessage.getFue())) {
								skinStyletextView.setText(personalDataMessage
										.getFue().substring(
												0,
												personalDataMessage.getFue()
														.length() - 2));
							}
							// Fan and watch counts are shown as the server's strings without
							// parsing.
							fansView.setText(personalDataMessage.getFsm());
							watchView.setText(personalDataMessage.getFlm());

							// 显示等级
							setUserLevelView(
									personalDataMessage.getIsExpert(),
									personalDataMessage.getGrade());
							userLevelLayout.setOnClickListener(FragmentGuiFang.this);

							// With the live row present every own-page index after 1 is one higher
							// than in the else branch: drafts at 3, topics at 4, favorites at 5,
							// reviews 7 through brands 11, and the shop URL goes to 12. The
							// message row (6 here, 5 otherwise) is left to showUnReadMessageCount.
							if (isLivePermissions) {
								fragmentGuifangBeans.get(3).num = TopicMessageNew
										.getTopicMessageCount(AppContext
												.getInstance().getUserId_2())
										+ "";
								fragmentGuifangBeans.get(4).num = personalDataMessage
										.getTopicsNum();
								fragmentGuifangBeans.get(5).num = personalDataMessage
										.getFm();
								fragmentGuifangBeans.get(7).num = personalDataMessage
										.getReviewsNum();
								fragmentGuifangBeans.get(8).num = personalDataMessage
										.getTrysNum();
								fragmentGuifangBeans.get(9).num = personalDataMessage
										.getWantNum();
								fragmentGuifangBeans.get(10).num = personalDataMessage
										.getUsedNum();
								fragmentGuifangBeans.get(11).num = personalDataMessage
										.getBrandsNum();

								// "0" removes creditShopBean from the list; any other value stores
								// the shop URL on a fixed row.
								if ("0".equals(personalDataMessage
										.getIsShowCreditShop())) {
									fragmentGuifangBeans
											.remove(creditShopBean);
								} else {
									fragmentGuifangBeans
											.get(12).creditShopUrl = personalDataMessage
													.getCreditShopUrl();
								}
							} else {
								// Layout without the live row: the TopicMessageNew count goes to
								// index 2, server counts to 3, 4 and 6 through 10, and the shop
								// URL to 11.
								fragmentGuifangBeans.get(2).num = TopicMessageNew
										.getTopicMessageCount(AppContext
												.getInstance().getUserId_2())
										+ "";
								fragmentGuifangBeans.get(3).num = personalDataMessage
										.getTopicsNum();
								fragmentGuifangBeans.get(4).num = personalDataMessage
										.getFm();
								fragmentGuifangBeans.get(6).num = personalDataMessage
										.getReviewsNum();
								fragmentGuifangBeans.get(7).num = personalDataMessage
										.getTrysNum();
								fragmentGuifangBeans.get(8).num = personalDataMessage
										.getWantNum();
								fragmentGuifangBeans.get(9).num = personalDataMessage
										.getUsedNum();
								fragmentGuifangBeans.get(10).num = personalDataMessage
										.getBrandsNum();
								if ("0".equals(personalDataMessage
										.getIsShowCreditShop())) {
									fragmentGuifangBeans
											.remove(creditShopBean);
								} else {
									fragmentGuifangBeans
											.get(11).creditShopUrl = personalDataMessage
													.getCreditShopUrl();
								}
							}
							adapter.notifyDataSetChanged();
						}

					} else {
						// Signed-out state hides the avatar and counts, shows the login prompt and
						// zeroes rows 2 through 11 so stale counts from a previous account are not
						// shown.
						headerPic.setVisibility(View.GONE);
						message_linearlayout.setVisibility(View.GONE);
						logintextView.setVisibility(View.VISIBLE);
						imageRightLayout.setVisibility(View.GONE);
						RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
								(int) (getResources().getDisplayMetrics().widthPixels * 0.56),
								(int) (getResources().getDisplayMetrics().widthPixels * 0.336));
						rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
						fragmentGuifangBeans.get(2).num = 0 + "";
						fragmentGuifangBeans.get(3).num = 0 + "";
						fragmentGuifangBeans.get(4).num = 0 + "";
						fragmentGuifangBeans.get(5).num = 0 + "";
						fragmentGuifangBeans.get(6).num = 0 + "";
						fragmentGuifangBeans.get(7).num = 0 + "";
						fragmentGuifangBeans.get(8).num = 0 + "";
						fragmentGuifangBeans.get(9).num = 0 + "";
						fragmentGuifangBeans.get(10).num = 0 + "";
						fragmentGuifangBeans.get(11).num = 0 + "";
						adapter.notifyDataSetChanged();
					}
				} else {
					// Another user's page fills rows 0 to 5 in the order initData built them:
					// topics, reviews, trials, wanted, used and brands.
					message_linearlayout.setVisibility(View.VISIBLE);
					if (personalDataMessage != null) {
						userNametextView.setText(personalDataMessage.getUe());
						// Same age rule as the own page, but a valid age does not force the view
						// visible here.
						if (!"".equals(personalDataMessage.getBy())) {
							int myAge = Integer.parseInt(CommonUtil
									.getStringDateShort())
									- Integer.parseInt(personalDataMessage
											.getBy());
							if (myAge > 0
									&& myAge < Integer.parseInt(CommonUtil
											.getStringDateShort())) {
								agetextView.setText(myAge + "岁");
							} else {
								agetextView.setVisibility(View.GONE);
							}
						}

						// 显示等级
						setUserLevelView(
								personalDataMessage.getIsExpert(),
								personalDataMessage.getGrade());
						userLevelLayout.setOnClickListener(FragmentGuiFang.this);
						// Publishes the follow state under event id 26 for other bus subscribers;
						// this fragment's own count handler acts only on id 30.
						BusProvider.getInstance().post(
								new GuiFangUpdateCountEvent(
										26,
										personalDataMessage.getIfw()));

						skinStyletextView.setText(personalDataMessage.getFue());
						fansView.setText(personalDataMessage.getFsm());
						watchView.setText(personalDataMessage.getFlm());

						fragmentGuifangBeans.get(0).num = personalDataMessage
								.getTopicsNum();
						fragmentGuifangBeans.get(1).num = personalDataMessage
								.getReviewsNum();
						fragmentGuifangBeans.get(2).num = personalDataMessage
								.getTrysNum();
						fragmentGuifangBeans.get(3).num = personalDataMessage
								.getWantNum();
						fragmentGuifangBeans.get(4).num = personalDataMessage
								.getUsedNum();
						fragmentGuifangBeans.get(5).num = personalDataMessage
								.getBrandsNum();
						adapter.notifyDataSetChanged();
					}

				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
				// Failures only toast and log; the header keeps whatever it showed before.
				if (getActivity() != null) {
					result.toastFailStr(getActivity());
					AppDebugLog.logSystemOut("闺房fragment结果error："
							+ result.toString());
				}

			}
		});
		request.doRequest();
	}

	/**
	 * role "1" shows the expert flag, "2" shows the other badge and hides the expert flag, and any
	 * other value hides both. The grade is mapped by AppContext to 1, 2 or 3 for text colour and
	 * icon; any other result leaves both as they were, while the grade text is always set.
	 */
	final void setUserLevelView(String role, String grade) {

		AppDebugLog.logSystemOut("FragmentGuiFang---用户等级："+grade);
		// 显示等级
		userLevelLayout.setVisibility(View.VISIBLE);
		if (role.equals("1")) {
			userExportFlag.setVisibility(View.VISIBLE);
		} else if (role.equals("2")) {
			userExportFlag.setVisibility(View.INVISIBLE);
			userExport_kemert.setVisibility(View.VISIBLE);
		} else {
			userExportFlag.setVisibility(View.INVISIBLE);
			userExport_kemert.setVisibility(View.INVISIBLE);
		}
		int zuangEnum = AppContext.checkUserZuanByLevel(grade);
		if (zuangEnum == 1) {
			userLevelText.setTextColor(getResources().getColor(
					R.color.level_1_color));
			userLevelFlag.setImageResource(R.drawable.level_1);
		} else if (zuangEnum == 2) {
			userLevelText.setTextColor(getResources().getColor(
					R.color.level_2_color));
			userLevelFlag.setImageResource(R.drawable.level_2);
		} else if (zuangEnum == 3) {
			userLevelText.setTextColor(getResources().getColor(
					R.color.level_3_color));
			userLevelFlag.setImageResource(R.drawable.level_3);
		}
		userLevelText.setText(grade);
	}

	/**
	 * Dispatches on view id; the level block has no case and is matched by identity after the
	 * switch, since its listener is set only once profile data has loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_layout_qiandao:// 签到摁钮
			UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-签到");
			RegistrationActivity.open(getActivity());
			break;

		case R.id.title_zhibo:
			UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-精彩应用");
			ExcitAppRecommendActivity.open(getActivity());
			break;
		// Closing either guide overlay clears isFirstState, so onResume keeps both hidden
		// afterwards.
		case R.id.guifangjiaoxue:
			guifangjiaoxue.setVisibility(View.GONE);
			isFirstState = false;
			break;

		case R.id.guifangjiaoxuelogin:
			guifangjiaoxuelogin.setVisibility(View.GONE);
			isFirstState = false;
			break;

		// Saving "2" replaces "1314", so the sign-in guide stays hidden on later profile loads.
		case R.id.guifangjiaoxue_qiandao:
			guifangjiaoxue_qiandao.setVisibility(View.GONE);
			doSaveFlag("2");
			break;

		case R.id.image_layout_head_image:// 头像：进入设置资料页面
			// Profile editing opens only for the signed-in user's own page and only when the
			// network is available; otherwise the tap does nothing.
			if (AppContext.getInstance().isLogin() && CommonUtil.isNetWorkOpen(getActivity()) && "".equals(oid)) {
				startActivity(new Intent(getActivity(),
						SettingProfileActivity.class));
			}
			break;

		// Opens the post screen only when the group list is already cached in AppTools; a missing
		// list makes the tap do nothing.
		case R.id.title_fatie:
			UmengAnalysisUtils.ClickEvent(getActivity(), "我的闺房-发帖");
			if (AppContext.getInstance().isLogin()) {
				if (AppTools.getInstance().getLists() != null) {
					Nine_Time_Group_List bean = AppTools.getInstance()
							.getLists();
					Intent intent = new Intent(getActivity(),
							TopicMarrowActivity.class);
					intent.putParcelableArrayListExtra("list",
							(ArrayList<? extends Parcelable>) bean.getAey());
					startActivity(intent);
				}
			} else {
				// The login screen is started through the activity, so the request code result
				// goes to the activity rather than this fragment.
				ActivityLogin.openForResult(getActivity(), 1001);
			}
			break;

		case R.id.image_layout_login:
			ActivityLogin.openForResult(getActivity(), 1003);
			break;

		// Clears the unread count, hides the bottom tab badge when hosted by ActivityMain, then
		// opens the message list; only on the own page while signed in.
		case R.id.guifang_listViewHeaderMsgLL:// 消息
			if (AppContext.getInstance().isLogin() && "".equals(oid)) {
				UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-消息");
				hideReadMessageCount();
				// 隐藏底部tab的红点
				if (getActivity() instanceof ActivityMain)
					((ActivityMain) getActivity()).hideMsgNumber();
				ActivityUserMsg.open(getActivity());
			}
			break;

		// Tapping the dim area outside the picker closes it.
		case R.id.grid_image_select_no_capture_v:
			// 关闭相册
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case R.id.guifang_listViewHeaderFanLL:// 粉丝列表
			UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-粉丝");
			FanWatchListActivity.open(getActivity(), oid, 0);

			break;
		case R.id.guifang_listViewHeaderWatchLL:// 关注列表
			UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-关注");
			FanWatchListActivity.open(getActivity(), oid, 1);

			break;
		case R.id.guifang_listViewHeaderFavoriteLL:// 收藏
			UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-收藏");
			ActivityPostCollection.open(getActivity());
			break;

		// Finishing a crop hides the overlay and the picker, writes the cropped bitmap at quality
		// 100 to external storage, previews it from that file and uploads it.
		case R.id.crop_image_finish_tv:

			// 关闭相册
			crop_image_linearlayout.setVisibility(View.GONE);
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			// Background path: crop.png is decoded at screen width by 70 percent of it, skipping
			// the memory cache so an earlier crop saved under the same path is not shown again.
			if ("1".equals(photoStyle)) {// 背景图片
				String fileCacheUrl = CommonUtil.getExtendsCardPath()
						+ "/crop.png";
				FileUtil.writeImage(cropImageView.getCropImage(), fileCacheUrl,
						100);
				Log.d("tttt", CommonUtil.getExtendsCardPath() + "/crop.png");
				Picasso.with(getActivity())
						.load("file://" + CommonUtil.getExtendsCardPath() + "/crop.png")
						.skipMemoryCache()
						.resize(getActivity().getWindowManager()
								.getDefaultDisplay().getWidth(),(int)(getActivity().getWindowManager()
								.getDefaultDisplay().getWidth()*0.7)).centerCrop().placeholder(R.drawable.myzatu).error(R.drawable.myzatu).into(bgView, this);
				// The background upload uses rd "253" and form key "fcf"; the avatar path below
				// uses "252" and "atf". Both go through uploadImage, which refetches the profile
				// when done.
				uploadImage("253", CommonUtil.getExtendsCardPath() + "/crop.png", "fcf");
			} else {// 头像图片
				FileUtil.writeImage(cropImageView.getCropImage(),
						CommonUtil.getExtendsCardPath() + "/cropheader.png", 100);
				Picasso.with(getActivity())
						.load("file://" + CommonUtil.getExtendsCardPath() + "/cropheader.png")
						.placeholder(
								AppContext.getHeaderPlaceDrawable(getActivity()))
						.fit()
						.error(AppContext.getHeaderPlaceDrawable(getActivity()))
						.transform(transformation).centerCrop()
						.into(headerPic, this);
				uploadImage("252", CommonUtil.getExtendsCardPath()
						+ "/cropheader.png", "atf");
			}
			break;
		case R.id.crop_image_cancel_tv:
			crop_image_linearlayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// The level block opens a web page; the check sits outside the switch because that view's
		// id has no case.
		if (v == userLevelLayout) {
			ActivityWebView.openURL(getActivity(), "http://misc.example/common/mapi/v151/?rd=530", null);
		}
	}

	/**
	 * Shows the progress layout, then posts the file on a new thread because the network call
	 * blocks. The query carries the user token, sjs value, user id and rd; the JSON reply is
	 * parsed into headerBean, and de.ee of "1" sends message 11, anything else 12. Any exception,
	 * including a null reply, also sends 12.
	 */
	private void uploadImage(final String rd, final String imagePath,
			final String imageKeyName) {
		progressLayout.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> tempMap = new HashMap<String, String>();
					tempMap.put("un", AppContext.getInstance().getUserToken());
					tempMap.put("sjs", AppContext.getInstance()
							.getUserTokenSJS());
					tempMap.put("ud", AppContext.getInstance().getUserId_2());
					tempMap.put("rd", rd);
					// The base URL gets the parameter map appended as a query string; the file
					// goes under the given form key.
					String json = APIHelper.postUploadFile(
							"http://misc.example/common/?c=mapi&"
									+ VolleyUtils
											.converMapParamToStr(tempMap), "",
							imagePath, imageKeyName);
					Log.d("tttt", json);
					Gson gson = new Gson();
					headerBean = gson.fromJson(json,
							UpdateBackgroundImage_Pars.class);
					mHandler.sendEmptyMessage("1".equals(headerBean.de.ee) ? 11 : 12);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(12);

				}
			}
		}).start();
	}

	private final static int CAMERA_IMAGE_REQUEST = 1;
	/**
	 * Set once in onCreateView from the package manager query; openCamera refuses to start when it
	 * is false.
	 */
	boolean isHasCarmeraApp = false;
	/**
	 * Written by openCamera before the camera starts and read by setCamra; it is null when file
	 * creation failed.
	 */
	private String mCurrentPhotoPath;
	/** 是否有直播权限 */
	boolean isLivePermissions = false;
	private final static int PHOTO_IMAGE_REQUEST = 17;

	/**
	 * Reports whether the device declares the camera feature.
	 */
	public static boolean isCarmeraInside(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	/*************************************************************************
	 * 
	 * 功能：启动相机
	 * 
	 ************************************************************************/
	public void openCamera(final Context context) {
		// Checks run in order: camera feature, writable external storage, at least 1000 bytes of
		// usable space in the picture directory, and an installed camera app. Each failure except
		// the first shows a toast and returns.
		if (isCarmeraInside(getActivity())) {
			if (!FileUtils.isExternalStorageWritable()) {
				UIHelper.showAppToast(getActivity(), "外部存储不可用");
				return;
			}

			// The directory named "save" also receives the temporary photo file.
			File file = FileUtils.getPictureTmpExternalStorageDir("save");
			long len = FileUtils.getUsableSpace(file);
			if (len < 1000) {
				UIHelper.showAppToast(getActivity(), "外部存储不可用");
				return;
			}

			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			if (!isHasCarmeraApp) {
				UIHelper.showAppToast(getActivity(), "没有相机程序");
				return;
			} else {
				// Create the File where the photo should go
				File photoFile = null;
				try {
					// The camera app writes into this file, and its absolute path is kept so
					// setCamra can decode it later.
					photoFile = setUpPhotoFile(file);
					mCurrentPhotoPath = photoFile.getAbsolutePath();
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photoFile));
					// Started from the activity with request code 1055, so the result arrives at
					// the activity, not this fragment.
					getActivity().startActivityForResult(cameraIntent, 1055);
				} catch (IOException e) {
					e.printStackTrace();
					mCurrentPhotoPath = null;
				}
			}
		}
	}

	/**
	 * 功能：检查是否有activity intent
	 * 
	 * @param context
	 * @param action
	 * @return
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		// Resolves the action with MATCH_DEFAULT_ONLY; true when at least one activity can handle
		// it.
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		@SuppressWarnings("static-access")
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * @throws IOException
	 * 
	 *             功能：创建文件
	 */
	public static File setUpPhotoFile(File file) throws IOException {
		// Creates the output file in the given directory.
		return createImageFile(file);
	}

	/**
	 * 功能：创建文件名字
	 * 
	 * @return
	 * @throws IOException
	 */
	public static File createImageFile(File file) throws IOException {
		// Names the file IMG_ plus a yyyyMMdd_HHmmss timestamp plus an underscore; createTempFile
		// appends a generated part before .jpg, so two calls in the same second still get distinct
		// files.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";

		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				file /* directory */
		);

		return image;
	}

	/**
	 * Writes the guide flag to the private "flag.txt" preferences and reloads it into the flag
	 * field straight away, so the next doSubmitData sees the new value.
	 */
	private void doSaveFlag(String showFlag) {
		SharedPreferences mSharedPreferences = getActivity()
				.getSharedPreferences("flag.txt", Activity.MODE_PRIVATE);
		Editor mEditor = mSharedPreferences.edit();
		// commit writes synchronously, so the following LoadFlag reads the value just stored.
		mEditor.putString("show", showFlag);
		mEditor.commit();
		LoadFlag();
	}

	public void LoadFlag() {
		SharedPreferences mSharedPreferences = getActivity()
				.getSharedPreferences("flag.txt", Activity.MODE_PRIVATE);
		// Before any save the default text is returned; it never equals "1314", so the sign-in
		// guide stays hidden.
		flag = mSharedPreferences.getString("show", "信息为空");
		Log.d("tttt", "教学页显示的标识flag====" + flag);
	}

	@SuppressWarnings("unused")
	public void hideReadMessageCount() {
		// Zeroes the message label and the message row (index 6 with the live row, 5 without) but
		// does not notify the adapter; the row text refreshes on the next notifyDataSetChanged.
		if (unRead_Message != null) {
			unRead_Message.setText("0");
			fragmentGuifangBeans.get(isLivePermissions ? 6 : 5).num = 0 + "";
		}
	}

	/**
	 * @param count
	 *            Title: showReadMessageCount() Description: 显示消息未读数量
	 */
	public void showUnReadMessageCount(int count) {
		// 数量为0的时候不处理
		if (count == 0) {

		} else {
			String text;
			// A count of zero changes nothing, so an earlier number stays. Counts above 99 show
			// "99+", for example 150 becomes "99+" while 42 stays "42"; the same text goes to the
			// header label and the message row.
			if (count > 99) {
				text = "99+";
			} else {
				text = count + "";
			}
			unRead_Message.setText(text);
			fragmentGuifangBeans.get(isLivePermissions ? 6 : 5).num = text;
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Both FirstItemVisibleEvent subscribers in this class receive every such event; they switch
	 * on separate id sets. Id 10000010 clears the red point on row 1, which is the test-records
	 * row on the own page.
	 */
	@Subscribe
	public void doUpdateData(FirstItemVisibleEvent event) {
		switch (event.eventId) {
		case 10000010:
			fragmentGuifangBeans.get(1).isRedPoint = false;
			adapter.notifyDataSetChanged();
			break;
		// Stores "1314" so the next profile load shows the sign-in guide.
		case 32323232:
			doSaveFlag("1314");
			Log.d("ttttt", "创建flag.txt成功");
			break;
		// Re-checks live permission, which then reloads the profile through message 2032.
		case 35353535:
			doTopicArrayData();
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void doUpdateWatchCount(GuiFangUpdateCountEvent event) {
		switch (event.eventId) {
		// Only id 30 is handled; the count is stored and shown through the handler.
		case 30:
			Count = event.count;
			mHandler.sendEmptyMessage(10);
			break;
		default:
			break;
		}
	}

	/**
	 * Responds to choices made in the picker fragment. 100016 and 100017 open the gallery for the
	 * avatar ("0") or the background ("1"), limited to one image; 100014 and 100015 start the
	 * camera; 100012 and 100013 only close the picker; 100018 loads the chosen image into the crop
	 * view.
	 */
	@Subscribe
	public void pohotSettingPhoto(FirstItemVisibleEvent event) {
		switch (event.eventId) {
		// 进行资料界面相册选择
		case 100016:
			// The picker is closed before photoStyle is overwritten, so removeShare receives the
			// previous style.
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			photoStyle = "0";
			CommonUtil.setSeclectImageViewCount(1);
			CommonUtil.setPhotoSelectStyleCount(1);

			// 打开外部相册
			Intent intent = new Intent();
			intent.setClass(getActivity(), ImageGridActivity.class);
			startActivity(intent);
			break;
		case 100017:
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			photoStyle = "1";
			CommonUtil.setSeclectImageViewCount(1);
			CommonUtil.setPhotoSelectStyleCount(1);
			// 这里是对背景进行裁剪
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), ImageGridActivity.class);
			startActivity(intent2);
			break;
		// 进行资料界面相机选择
		case 100014:
			// The camera cases leave photoStyle unchanged, so the style set by the last gallery
			// choice decides where the crop goes.
			openCamera(getActivity());
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100015:
			openCamera(getActivity());
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100012:
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100013:
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100018:
			// Reads the first selected path. The file name is the text between the last slash and
			// the last dot, for example "/a/b/pic.jpg" gives "pic".
			if (CommonUtil.photoImageSelect.get(0) != null) {
				try {
					crop_image_linearlayout.setVisibility(View.VISIBLE);
					// 如果图片很大,则暂时保留一张
					String filePath = CommonUtil.photoImageSelect.get(0);
					// Decodes a reduced copy of the picture; a null bitmap leaves the crop overlay
					// shown but empty.
					Bitmap bitmap = Bimp
							.revitionImageSizePhoto(filePath);

					String fileName = filePath.substring(
							filePath.lastIndexOf("/") + 1,
							filePath.lastIndexOf("."));
					if (bitmap != null) {
						// The bitmap is also kept in Bimp.bmp and saved through FileAlbumUtils;
						// the crop view loads the saved copy from its path.
						Bimp.bmp.add(bitmap);
						File file = new File(FileAlbumUtils.saveBitmapPhotoImage(filePath, bitmap, fileName, true));

						// The crop frame is a square of 70 percent of the screen width, for
						// example 756 by 756 pixels on a 1080-pixel screen.
						cropImageView.setDrawable(Drawable.createFromPath(file.getAbsolutePath()),(int)(getActivity().getWindowManager()
										.getDefaultDisplay().getWidth()*0.7),(int)(getActivity().getWindowManager()
												.getDefaultDisplay().getWidth()*0.7));
					}
				} catch (Exception e) {
					// Any failure while loading hides the crop overlay again.
					e.printStackTrace();
					crop_image_linearlayout.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	public void setCamra() {
		// Uses the path set by openCamera; a null path leaves the crop overlay hidden.
		if (mCurrentPhotoPath != null) {
			crop_image_linearlayout.setVisibility(View.VISIBLE);

			// The photo is decoded downscaled by copressImage before it is shown in the
			// 70-percent-width crop frame.
			Bitmap bitmap = copressImage(new File(mCurrentPhotoPath)
					.getAbsolutePath());
			BitmapDrawable bitmapDrawabe = new BitmapDrawable(bitmap);
			cropImageView.setDrawable(bitmapDrawabe,(int)(getActivity().getWindowManager()
					.getDefaultDisplay().getWidth()*0.7),(int)(getActivity().getWindowManager()
							.getDefaultDisplay().getWidth()*0.7));

		}
	}

	/**
	 * Decodes twice. The first pass with inJustDecodeBounds only fills outWidth and outHeight; the
	 * second decodes pixels with a sample size chosen from them. Returns null when the file cannot
	 * be decoded.
	 */
	private Bitmap copressImage(String sourcePath) {
		File file = new File(sourcePath);

		BitmapFactory.Options options = new Options();
		// The bounds-only pass returns no bitmap, so the initial sample size of 2 matters only
		// when the image is within the target.
		options.inJustDecodeBounds = true;
		options.inSampleSize = 2;

		int w = options.outWidth;
		int h = options.outHeight;

		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
				options);

		// Target box is 220 dp square in pixels, for example 660 pixels on a screen with density
		// 3.
		float hh = CommonUtil.dip2px(getActivity(), 220);// 目标高度220dp
		float ww = CommonUtil.dip2px(getActivity(), 220);// 目标宽度220dp
		// 图片大于目标尺寸时，按宽高中较大的缩放比缩小
		if (options.outHeight / hh > 1 || options.outWidth / ww > 1) {
			// The sample size is the larger of the two rounded-up ratios. For a 4000 by 3000 image
			// and a 660-pixel target, height gives ceil(4.55) = 5 and width gives ceil(6.06) = 7,
			// so 7 is used; the platform decoder may round this down to a power of two.
			int be1 = (int) Math.ceil(options.outHeight / hh);
			int be2 = (int) Math.ceil(options.outWidth / ww);
			options.inSampleSize = be1 > be2 ? be1 : be2;// 设置缩放比例
		}

		// 重新读入图片
		options.inJustDecodeBounds = false;

		// The second pass decodes real pixels with the chosen sample size.
		bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Looks up the picker fragment in the activity's fragment manager by its class-name tag and
	 * creates a new one only when none exists, so photoStyle reaches only a newly created
	 * instance.
	 */
	private FragmentSettingPhotoImage getShareFragment(String photoStyle) {
		FragmentSettingPhotoImage fragment = (FragmentSettingPhotoImage) getActivity()
				.getSupportFragmentManager().findFragmentByTag(
						FragmentSettingPhotoImage.class.getName());
		if (fragment == null) {// 第一次进入的时候
			fragment = new FragmentSettingPhotoImage(photoStyle);
		}
		return fragment;
	}

	/**
	 * 显示选择图片的fragment
	 * 
	 * @param photoStyle
	 */
	private void showShare(String photoStyle) {
		// Acts only while the dim overlay is hidden, so a second call while the picker is open
		// does nothing.
		if (mLosePhotoView.getVisibility() == View.GONE) {
			mLosePhotoView.setVisibility(View.VISIBLE);
			FragmentSettingPhotoImage fragment = getShareFragment(photoStyle);
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
			// Adds the fragment into the photo frame only when it is not already added; an empty
			// transaction is not committed.
			if (!fragment.isAdded()) {
				transaction.add(R.id.grid_image_select_fl, fragment,
						FragmentSettingPhotoImage.class.getName());
			}
			// Committing while state may be saved is allowed, and pending transactions are run at
			// once so the picker is attached before this method returns.
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				getActivity().getSupportFragmentManager()
						.executePendingTransactions();
			}
		}

	}

	/**
	 * 移除选择图片的fragment
	 * 
	 * @param photoStyle
	 */
	@SuppressWarnings("deprecation")
	private void removeShare(String photoStyle) {
		// Does nothing unless the picker is added. The frame height is pinned to its current pixel
		// height so the layout keeps its size while the fragment fades out; 550 ms later the
		// overlay is hidden and the height returns to wrap_content.
		FragmentSettingPhotoImage fragment = getShareFragment(photoStyle);
		if (fragment.isAdded()) {
			// 在重绘的时候获取初始的值
			mPhotoLayout.getLayoutParams().height = mPhotoLayout.getHeight();
			FragmentManager childFm = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction transaction = childFm.beginTransaction();
			transaction.setCustomAnimations(R.anim.umeng_socialize_fade_in,
					R.anim.umeng_socialize_fade_out);
			transaction.remove(fragment);
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				childFm.executePendingTransactions();
			}
			// The delayed reset assumes the fragment has gone by then; until it runs the overlay
			// still receives taps.
			mLosePhotoView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mLosePhotoView.setVisibility(View.GONE);
					// 画布重绘之前需要复位
					mPhotoLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				}
			}, 550);
		}

	}

	/**
	 * 选择图片的fragment是否正在显示
	 */
	private boolean isShareFragmentShow() {
		// True only when the tagged picker exists and is visible; a found but hidden fragment
		// counts as not shown.
		FragmentSettingPhotoImage fragment = (FragmentSettingPhotoImage) getActivity()
				.getSupportFragmentManager().findFragmentByTag(
						FragmentSettingPhotoImage.class.getName());

		if (fragment != null && fragment.isVisible()) {
			return true;
		}

		return false;
	}

	/**
	 * Picasso callback for both the avatar and the background loads; each successful load hides
	 * the progress layout.
	 */
	@Override
	public void onSuccess() {
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * A failed image load leaves the progress layout as it was.
	 */
	@Override
	public void onError() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guides never show on another user's page or once isFirstState is false. Signed in: if
		// the login guide is hidden, both guides stay hidden, otherwise the sign-in guide is
		// shown. Signed out: the general guide is shown when hidden.
		if (!"".equals(oid) || !isFirstState) {
			guifangjiaoxuelogin.setVisibility(View.GONE);
			guifangjiaoxue.setVisibility(View.GONE);
		} else {
			if (AppContext.getInstance().isLogin()) {// 登录
				if (guifangjiaoxuelogin.getVisibility() == View.GONE) {
					guifangjiaoxuelogin.setVisibility(View.GONE);
					guifangjiaoxue.setVisibility(View.GONE);
				} else {
				if(guifangjiaoxue_qiandao.getVisibility() == View.GONE)
				guifangjiaoxue_qiandao.setVisibility(View.VISIBLE);
				}
			} else {// 未登录
				if (guifangjiaoxue.getVisibility() == View.GONE) {
					guifangjiaoxue.setVisibility(View.VISIBLE);
					guifangjiaoxuelogin.setVisibility(View.GONE);
				}
			}
		}
		// 获取直播权限
		doTopicArrayData();
		// Registration happens after the permission request starts, and onDestroyView undoes it.
		BusProvider.getInstance().register(this);
	}

	/**
	 * Queries live-streaming permission, adjusts the own-page row list, and then always posts 2032
	 * so doSubmitData runs against the final row layout and its index choice.
	 */
	private void doTopicArrayData() {
		String url = APIHelperTwo.getLivePermissions();
		Live_Permissions_Pars pars = new Live_Permissions_Pars();
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/mapi/v250/?", url,
				"FragmentGuifang.class", pars);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				// The result is cast to Live_Permissions_bean; ee must be "1" and the page must be
				// the user's own for the list to change.
				Live_Permissions_bean bean = (Live_Permissions_bean) result;

				if ("1".equals(bean.ee) && "".equals(oid)) {
					// res "1" inserts the live row at index 2 unless a row with that name is
					// already there, which keeps repeated onResume calls from adding duplicates.
					if ("1".equals(bean.res)) {
						if (!"我要直播".equals(fragmentGuifangBeans.get(2).name)) {
							FragmentGuifangBean guifangBean = new FragmentGuifangBean();
							guifangBean.imageUrl = R.drawable.guifang_zhibo;
							guifangBean.name = "我要直播";
							guifangBean.isRedPoint = false;
							// Inserting here shifts every later own-page row by one, matching the
							// isLivePermissions branches in doSubmitData, hideReadMessageCount and
							// onItemClick.
							fragmentGuifangBeans.add(2, guifangBean);
							isLivePermissions = true;
							adapter.setIsLivePermission(true);
						}
					} else {
						// Without permission the live row is removed only if it is present at
						// index 2, and the flag and adapter are reset to match.
						if (fragmentGuifangBeans.get(2).name.equals("我要直播")) {
							isLivePermissions = false;
							fragmentGuifangBeans.remove(2);
							adapter.setIsLivePermission(false);
							adapter.notifyDataSetChanged();
						}
					}
				}
				mHandler.sendEmptyMessage(2032);
			}

			@Override
			public void onFailed(NetFailedResult result) {
				// A failed permission check still loads the profile, keeping the current row
				// layout.
				mHandler.sendEmptyMessage(2032);
			}
		});
		request.doRequest();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters from the bus so events stop reaching a fragment without views, and cancels
	 * pending requests tagged "FragmentGuiFang", the tag used by doSubmitData.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getInstance().unregister(this);
		VolleyUtils.getInstance().cancelRequest("FragmentGuiFang");
	}

	/**
	 * Position 0 is the header, so position n maps to row index n-1. Another user's page uses
	 * positions 1 to 6 for topics, reviews, trials, wanted, used and brands. On the own page,
	 * isLivePermissions shifts every entry from position 3 on by one, because the live row sits at
	 * position 3.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		// Opens the skin test and passes isFirstFlag; the first time, two app-start flags are also
		// set and isFirstFlag cleared, so only the first open passes true.
		case 1:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-肌肤测试记录");
					Router.openTestSkinCapacity(getActivity(), isFirstFlag);
					if (isFirstFlag) {
						AppContext.getInstance().setNoCardSkinTestAppStart(true);
						AppContext.getInstance().setHaveCardSkinTestAppStart(true);
						isFirstFlag = false;
					}
				} else {
					ActivityLogin.open(getActivity());
				}
			} else {
				TopicActivity.open(getActivity(), oid);
			}
			break;
		case 2:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-肌肤测试记录");
					TestSkinHistoryResultDetailActivity_XXZ.open(getActivity());
				} else {
					ActivityLogin.open(getActivity());
				}
			} else {
				CommentsActivity.open(getActivity(), oid);
			}
			break;
		// With the live row, position 3 is live streaming; without it, drafts. Signed-out users
		// are sent to login with a per-row request code.
		case 3:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-我要直播");
						LiveMediaMainActivity.open(getActivity());
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-草稿");
						SimpleActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1013);
				}
			} else {
				TryOutSeeActivity.open(getActivity(), oid);
			}
			break;
		case 4:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-草稿");
						SimpleActivity.open(getActivity(), oid);
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-话题");
						TopicActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1005);
				}
			} else {
				WantSeeActivity.open(getActivity(), oid);
			}
			break;
		case 5:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-话题");
						TopicActivity.open(getActivity(), oid);
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-收藏");
						ActivityPostCollection.open(getActivity());
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1014);
				}
			} else {
				UsedActivity.open(getActivity(), oid);
			}
			break;
		// From position 6 on, another user's page has no rows; positions 7 and above do nothing
		// there because their branches check for the own page only.
		case 6:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-收藏");
						ActivityPostCollection.open(getActivity());
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-消息");
						hideReadMessageCount();
						// 隐藏底部tab的红点
						FragmentActivity activity = getActivity();
						if (activity instanceof ActivityMain)
							((ActivityMain) activity).hideMsgNumber();
						ActivityUserMsg.open(getActivity());
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1015);
				}
			} else {
				BrandsActivity.open(getActivity(), oid);
			}
			break;
		case 7:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-消息");
						hideReadMessageCount();
						// 隐藏底部tab的红点
						FragmentActivity activity = getActivity();
						if (activity instanceof ActivityMain)
							((ActivityMain) activity).hideMsgNumber();
						ActivityUserMsg.open(getActivity());
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-点评");
						CommentsActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1010);
				}
			}
			break;
		case 8:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-点评");
						CommentsActivity.open(getActivity(), oid);
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-试用");
						TryOutSeeActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1006);
				}
			}
			break;
		case 9:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-试用");
						TryOutSeeActivity.open(getActivity(), oid);
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-想用");
						WantSeeActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1007);
				}
			}
			break;
		case 10:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-想用");
						WantSeeActivity.open(getActivity(), oid);
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-用过");
						UsedActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1008);
				}
			}
			break;
		case 11:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-用过");
						UsedActivity.open(getActivity(), oid);
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-品牌");
						BrandsActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1009);
				}
			}
			break;
		case 12:
			if ("".equals(oid)) {
				if (AppContext.getInstance().isLogin()) {
					if (isLivePermissions) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-品牌");
						BrandsActivity.open(getActivity(), oid);
					} else {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-建议反馈");
						FeedBackActivity.open(getActivity(), oid);
					}
				} else {
					ActivityLogin.openForResult(getActivity(), 1028);
				}
			}
			break;
		// Position 13 skips the sign-in check: with the live row it is feedback, without it
		// settings, confirmed by the row name at index 12.
		case 13:
			if ("".equals(oid)) {
				if (isLivePermissions) {
					UmengAnalysisUtils.ClickEvent(FragmentGuiFang.this.getActivity(), "闺房-建议反馈");
					FeedBackActivity.open(getActivity(), oid);
				} else {
					if ("设置".equals(fragmentGuifangBeans.get(12).name)) {
						UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-设置");
						SettingActivity.open(getActivity());
					}
				}
			}
			break;
		// Reached only when the live row is present; settings opens only if index 13 holds the row
		// with that name.
		case 14:
			if ("设置".equals(fragmentGuifangBeans.get(13).name)) {
				UmengAnalysisUtils.ClickEvent(getActivity(), "闺房-设置");
				SettingActivity.open(getActivity());
			}
			break;
		default:
			break;
		}
	}
}
