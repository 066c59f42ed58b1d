/*
 * Screen for editing the signed-in user's profile: avatar, cover background, sex, birthday, skin
 * type, hair type, salary and spending level, plus logout. Each time the screen resumes, onResume
 * loads the cached profile from the application and initActionBar binds it to the views. Picking a
 * value stores the code in the matching view's tag and sets isChange, so onPause sends all fields
 * through doSubmitData. For a photo, the user opens a chooser fragment and then uses the camera
 * (onActivityResult) or the album (a bus event). The image is cropped, and uploadImage posts it on
 * a worker thread. mHandler then shows the returned image and refreshes the profile.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.FileUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.album.Bimp;
import com.mirara.gmmz.android.album.FileAlbumUtils;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.PersonalDataBean;
import com.mirara.gmmz.android.bean.PersonalDataBeanList;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.PersonalDataMessagePars;
import com.mirara.gmmz.android.bean.UpdateBackgroundImage_Pars;
import com.mirara.gmmz.android.bean.jsonparse.ProductsMarkUsed_Pars;
import com.mirara.gmmz.android.crop.CropImageView;
import com.mirara.gmmz.android.crop.FileUtil;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.setting.FragmentSettingSettingPhotoImage;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingProfileActivity extends ActivityBase implements View.OnClickListener,
		FragmentDatePicker.Event{

	
	private static final long serialVersionUID = 1L;
	// 标题
	private View mBack;
	private TextView mTitle;
	/**
	 * Set to true by any confirmed pick in doEvent or doDatePickerOk; onPause submits the profile
	 * only while it is true.
	 */
	private boolean isChange = false;
	private TextView sexTextView;
	private CropImageView cropImageView;
	private LinearLayout crop_image_linearlayout;
	private ImageView smoothView;
	/**
	 * Written by the upload worker thread just before it posts message 10; read on the main thread
	 * by mHandler.
	 */
	UpdateBackgroundImage_Pars headerBean;
	
	/**
	 * Created during construction with no Looper argument, so it is bound to the thread that
	 * builds the activity and runs upload results on the UI thread.
	 */
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 10:
				// Style "1" means the cover image: load the returned fc address into bgView,
				// cropped to screen width by 0.7 times width (1080 wide gives 1080x756). Any other
				// style puts the returned ul address into the rounded avatar.
				if("1".equals(photoStyle))
				{
					Picasso.with(SettingProfileActivity.this)
					.load(headerBean.de.fc)
					.resize(getWindowManager().getDefaultDisplay().getWidth(),(int)(getWindowManager().getDefaultDisplay().getWidth()*0.7)).centerCrop()
					.placeholder(R.drawable.loading_bgview_not_two)
					.error(R.drawable.loading_bgview_not_two).into(bgView);
				}else{
					Picasso.with(SettingProfileActivity.this)
					.load(headerBean.de.ul)
					.placeholder(AppContext.getHeaderPlaceDrawable(SettingProfileActivity.this))
					.fit()
					.error(AppContext.getHeaderPlaceDrawable(SettingProfileActivity.this))
					.transform(transformation)
					.into(headerPic);
				}
				// After either image is shown, the profile is fetched again from the server.
				doSubmitDataPersion();
				break;
			default:
				break;
			}};
		
	};
	
	/**
	 * Decodes the photo at currentPhotoPath downsampled to roughly a 220 dp square and returns
	 * null if decoding fails.
	 */
	private Bitmap copressImage(String currentPhotoPath){
    	
    	
    	File mFile=new File(currentPhotoPath);
    	
		float sizeHeight = CommonUtil.dip2px(SettingProfileActivity.this, 220);
		float sizeWidth = CommonUtil.dip2px(SettingProfileActivity.this, 220);
    	
    	BitmapFactory.Options option = new BitmapFactory.Options();
    	int inWidth = 0;
    	int inHeight = 0;
    	Bitmap bitmap = null;
    	// 首先設置 inJustDecodeBounds=true 來獲取圖片尺寸
    	option.inJustDecodeBounds = true;
    	option.inSampleSize=2;
    	inWidth = option.outWidth;
    	inHeight = option.outHeight;
    	BitmapFactory.decodeFile(mFile.getAbsolutePath(), option);
    	// 修改了圖片的大小，讓它按比例變換，不至於圖片的邊和高相差太大
    	int height = (int) Math.ceil(option.outHeight / sizeHeight);
    	int width = (int) Math.ceil(option.outWidth / sizeWidth);
    	if (height > 1 || width > 1) {
    		if (height > width) {
    			option.inSampleSize = height;
    		} else {
    			option.inSampleSize = width;
    		}
    	}
    	option.inJustDecodeBounds = false;
    	bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), option);
		if (bitmap == null) {
			return null;
		}
    	return bitmap;
	
		
		
	}
	
	
	

	/**
	 * Absolute path of the file the camera app writes into; kept across recreation through
	 * onSaveInstanceState.
	 */
	private String mCurrentPhotoPath;
	private static final int PHOTO_IMAGE_REQUEST = 17;
    private static final int CAMERA_IMAGE_REQUEST = 18;
    
    
	/**
	 * Filled once in onCreate; openCamera checks it before launching the capture intent.
	 */
	boolean isHasCarmeraApp=false;
	
	/**
	 * Option arrays for the bottom picker. Sex always comes from resources; the other four are
	 * normally filled by doHotBrandNetWork as "name_id" strings.
	 */
	private String[] mSexCondition;
	
	private String[] mFuZhiCondition;
	
	private String[] mYueXinCondition;
	
	private String[] mXiaoFeiCondition;
	
	private String[] mFaZhiCondition;
	
	/**
	 * Picker container and its dimming view, passed to the base class helpers that show the bottom
	 * picker.
	 */
	private FrameLayout mConditionLayout;
	private View mLoseView;
	private TextView userNameView;
	private TextView birthdayTextView;
	private TextView skinStyleTextView;
	private TextView hairStyleTextView;
	private TextView salaryTextView;
	ImageView bgView;
	ImageView headerPic;
	
	
	/**
	 * Each getter fills its array lazily from a string-array resource only when nothing has
	 * assigned it yet.
	 */
	private String[] getSexCodition() {
		if (mSexCondition == null) {
			mSexCondition = getResources().getStringArray(R.array.personal_data_conids);
		}
		return mSexCondition;
	}	
	
	private String[] getFaZhiCodition() {
		if (mFaZhiCondition == null) {
			mFaZhiCondition = getResources().getStringArray(R.array.personal_data_fazhiids);
		}
		return mFaZhiCondition;
	}
	
	private String[] getXiaFeiCodition() {
		if (mXiaoFeiCondition == null) {
			mXiaoFeiCondition = getResources().getStringArray(R.array.personal_data_xiaofeiids);
		}
		return mXiaoFeiCondition;
	}
	
	private String[] getYueXinCodition() {
		if (mYueXinCondition == null) {
			mYueXinCondition = getResources().getStringArray(R.array.personal_data_yuexinnids);
		}
		return mYueXinCondition;
	}
	private String[] getFuZhiCodition() {
		if (mFuZhiCondition == null) {
			mFuZhiCondition = getResources().getStringArray(R.array.personal_data_fuzhiids);
		}
		return mFuZhiCondition;
	}
	
	
    
    /**
     * 初始化标题栏和个人资料视图
     */
    public void initActionBar(){
		 // Runs on every onResume, so listeners and profile values are bound again each time the
		 // screen returns.
		 mBack = findViewById(R.id.ib_actionbar_back_btn);
		mBack.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText("个人资料设置");
		
		((LinearLayout)findViewById(R.id.ll_setting_personal_photo_img)).setOnClickListener(this);
		
		((LinearLayout)findViewById(R.id.ll_personal_set_user_sex_click)).setOnClickListener(this);
		
		((LinearLayout)findViewById(R.id.ll_personal_set_user_shengri_click)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ll_personal_set_user_fuzhi_click)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ll_personal_set_user_fazhi_click)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ll_personal_set_user_yuxin_click)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ll_personal_set_user_xiaofei_click)).setOnClickListener(this);
		
		
		TextView phoneView = (TextView) findViewById(R.id.ac_personal_set_photo_1);
		phoneView.setTypeface(AppContext.getInstance().getTypeface());
		phoneView.setOnClickListener(this);
		
		TextView cameraView = (TextView) findViewById(R.id.ac_personal_set_photo_2);
		cameraView.setTypeface(AppContext.getInstance().getTypeface());
		cameraView.setOnClickListener(this);
		
		TextView logoutView = (TextView) findViewById(R.id.ac_personal_set_quit);
		logoutView.setTypeface(AppContext.getInstance().getTypeface());
		logoutView.setOnClickListener(this);
		
		
		mConditionLayout = (FrameLayout) findViewById(R.id.fragment_absolute);
		mPhotoLayout = (FrameLayout) findViewById(R.id.fragment_option_photo);
		mLosePhotoView = findViewById(R.id.fragment_gray_view_photo);
		mLosePhotoView.setOnClickListener(this);
		mLoseView = findViewById(R.id.fragment_gray_view);
		// Hands the picker container and its dimming view to ActivityBase, which uses them in
		// showBomConditionFragmentWithBtn_Base.
		setSampleConiditionWithBtnLayout(mConditionLayout);
		setSampleConiditionWithBtnLoseView(mLoseView);
		
		sexTextView = (TextView)findViewById(R.id.ac_personal_set_user_sex);
		sexTextView.setTypeface(AppContext.getInstance().getTypeface());
		 bgView = (ImageView)findViewById(R.id.ac_personal_set_pic_bg);
		// Cover height is half the screen width, e.g. 1080 px wide gives a 1080x540 view.
		RelativeLayout.LayoutParams bgLayoutParamers=new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,(int)(getResources().getDisplayMetrics().widthPixels*0.5));
		bgView.setLayoutParams(bgLayoutParamers);

		userNameView = (TextView)findViewById(R.id.ac_personal_set_user_name);
		userNameView.setTypeface(AppContext.getInstance().getTypeface());
		birthdayTextView = (TextView)findViewById(R.id.ac_personal_set_user_shengri);
		birthdayTextView.setTypeface(AppContext.getInstance().getTypeface());
		skinStyleTextView = (TextView)findViewById(R.id.ac_personal_set_user_fuzhi_click);
		skinStyleTextView.setTypeface(AppContext.getInstance().getTypeface());
		hairStyleTextView = (TextView)findViewById(R.id.ac_personal_set_user_fazhi_click);
		hairStyleTextView.setTypeface(AppContext.getInstance().getTypeface());
		salaryTextView = (TextView)findViewById(R.id.ac_personal_set_user_yuexin);
		salaryTextView.setTypeface(AppContext.getInstance().getTypeface());
		consumpationTextView = (TextView)findViewById(R.id.ac_personal_set_user_xiaofei);
		consumpationTextView.setTypeface(AppContext.getInstance().getTypeface());
		headerPic=(ImageView)findViewById(R.id.ac_personal_set_pic_0);

		// Depends on onResume having read personalDataMessage before this method runs; without a
		// profile only the default avatar is shown.
		if (personalDataMessage!=null) {
			Picasso.with(this)
			.load(personalDataMessage.getFc()).resize(getWindowManager().getDefaultDisplay().getWidth(),(int)(getWindowManager().getDefaultDisplay().getWidth()*0.7)).centerCrop().placeholder(R.drawable.loading_bgview_not_two).error(R.drawable.loading_bgview_not_two).into(bgView);
			
			Picasso.with(this)
			.load(personalDataMessage.getUl())
			.placeholder(AppContext.getHeaderPlaceDrawable(this))
			.fit()
			.error(AppContext.getHeaderPlaceDrawable(this))
			.transform(transformation)
			.into(headerPic);
		}else{
			headerPic.setImageResource(R.drawable.default_user_pic);
			
		}
		if (personalDataMessage!=null) {
			// An empty sex code leaves the label untouched; code 1 shows male and any other number
			// shows female.
			if (!"".equals(personalDataMessage.getUx())) {
				if (Integer.parseInt(personalDataMessage.getUx())==1) {
					sexTextView.setText("男");
				}else{
					sexTextView.setText("女");
				}
			}
			
			userNameView.setText(personalDataMessage.getUe());
			// Birthday is shown as year-month-day joined by dashes, e.g. "1990-5-3", the same text
			// later sent back by doSubmitData.
			birthdayTextView.setText(personalDataMessage.getBy()+"-"+personalDataMessage.getBm()+"-"+personalDataMessage.getBd());
			skinStyleTextView.setText(personalDataMessage.getFue());
			hairStyleTextView.setText(personalDataMessage.getFae());
			salaryTextView.setText(personalDataMessage.getSae());
			consumpationTextView.setText(personalDataMessage.getCoe());
		}
		crop_image_linearlayout = (LinearLayout)findViewById(R.id.crop_image_linearlayout);
		crop_image_linearlayout.setOnClickListener(this);
		cropImageView =  (CropImageView)findViewById(R.id.crop_image_view);
		
		Button btnOk = (Button) findViewById(R.id.ac_image_album_btn_ok);
		btnOk.setOnClickListener(this);
		
    }
    
    Transformation transformation;
    View mLosePhotoView;
    FrameLayout mPhotoLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_personal_set);
        initAppProgress();
        // Rounded-corner Picasso transformation shared by every avatar load.
        transformation = UIHelper.getPicassoRoundedTrans(0, 90);
        // Tag attached to every request this screen sends: a class name followed by this
        // instance's hash code.
        net_tag= SettingServiceMessageSecondFrament.class.getName() + hashCode();
        this.isHasCarmeraApp=isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE);
        doHotBrandNetWork();
        // Restores the photo style and camera file path so a camera result can still be handled
        // after the activity was recreated.
        if (savedInstanceState != null) {
            photoStyle = savedInstanceState.getString("photoStyle");
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

	/**
     * 从本地文件读取个人资料的选项
     */
    @SuppressWarnings("unchecked")
	private void doHotBrandNetWork() {
		// Option lists come from a locally stored JSON file, not from a network call.
		String mCacheString = CommonUtil.readPersonDataFile(this,"personalDataFile.txt");
		   try {
				JSONObject response = new JSONObject(mCacheString);
				PersonalDataBeanList personalDataBeanList = new PersonalDataBeanList();
				personalDataBeanList.parseJson(response);
				
				List<PersonalDataBean> mDataBeansFuzhi = personalDataBeanList.getFuy();
				List<PersonalDataBean> mDataBeansFazhi = personalDataBeanList.getFay();
				List<PersonalDataBean> mDataBeansMeiyange = personalDataBeanList.getMry();
				List<PersonalDataBean> mDataBeansyuexin = personalDataBeanList.getXsy();
				
				// Spending options come from the mry list and salary options from xsy.
				mFuZhiCondition=new String[mDataBeansFuzhi.size()];
				mFaZhiCondition=new String[mDataBeansFazhi.size()];
				mYueXinCondition=new String[mDataBeansyuexin.size()];
				mXiaoFeiCondition=new String[mDataBeansMeiyange.size()];
				
				
				// Each entry joins name and id with an underscore, e.g. ne "A" and id "3" give
				// "A_3".
				for (int i = 0; i < mDataBeansFuzhi.size(); i++) {
					mFuZhiCondition[i] = mDataBeansFuzhi.get(i).getNe()+"_"+mDataBeansFuzhi.get(i).getId();
		    	}
				for (int i = 0; i < mDataBeansFazhi.size(); i++) {
					mFaZhiCondition[i] = mDataBeansFazhi.get(i).getNe()+"_"+mDataBeansFazhi.get(i).getId();
		    	}
				for (int i = 0; i < mDataBeansyuexin.size(); i++) {
					mYueXinCondition[i] = mDataBeansyuexin.get(i).getNe()+"_"+mDataBeansyuexin.get(i).getId();
		    	}
				for (int i = 0; i < mDataBeansMeiyange.size(); i++) {
					mXiaoFeiCondition[i] = mDataBeansMeiyange.get(i).getNe()+"_"+mDataBeansMeiyange.get(i).getId();
		    	}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}  
    
    private void doSubmitData() {
    	showAppProgress(true);
        // For each field the code picked in this visit (the view tag set in doEvent) wins;
        // otherwise the cached profile's code is sent.
        String skinStyle = skinStyleTextView.getTag()==null?personalDataMessage.getFud():skinStyleTextView.getTag().toString();
        String hairStyle = hairStyleTextView.getTag()==null?personalDataMessage.getFad():hairStyleTextView.getTag().toString();
        String salary = salaryTextView.getTag()==null?personalDataMessage.getSad():salaryTextView.getTag().toString();
        String consumption = consumpationTextView.getTag()==null?personalDataMessage.getCod():consumpationTextView.getTag().toString();
        String sex = sexTextView.getTag()==null?personalDataMessage.getUx():sexTextView.getTag().toString();
        
        final String mHttpUrl = APIHelperTwo.getPersonalSubmitData(birthdayTextView.getText().toString(),skinStyle,hairStyle,salary,consumption,sex);
		ProductsMarkUsed_Pars data_bean = new ProductsMarkUsed_Pars();
		NetRequest req = new AppRequestDataNoCacheAdapter("http://misc.beauty-app.example/common/?c=mapi", mHttpUrl, net_tag, data_bean);
		req.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				final ResultDataBeanBase data = (ResultDataBeanBase) result;
				// Only a result code of 1 triggers a fresh profile fetch; an empty code does
				// nothing.
				if (!"".equals(data.getEe())) {
			  		if (Integer.parseInt(data.getEe())==1) {
			  			doSubmitDataPersion();
					}
				}
				
			}
			
			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(SettingProfileActivity.this);
				
			}
		});
		req.doRequest();
    }
    
    /**
     * Requests the user's profile again. The parsed result is held in a local variable only, so no
     * view or field changes here.
     */
    final void doSubmitDataPersion() {
    	
    	final String mHttpUrl = APIHelperTwo.getPersonalMessage("");
		PersonalDataMessagePars data_bean = new PersonalDataMessagePars(SettingProfileActivity.this);
		NetRequest req = new AppRequestDataNoCacheAdapter("http://misc.beauty-app.example/common/?c=mapi", mHttpUrl, net_tag, data_bean);
		req.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				final PersonalDataMessage personalDataMessage = (PersonalDataMessage) result;
				
			}
			
			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(SettingProfileActivity.this);
				
			}
		});
		req.doRequest();
    }
    
    
    
    
    
	private String net_tag;
	private TextView consumpationTextView;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ib_actionbar_back_btn: 
			// 返回
			
			CommonUtil.setPhotoSelectStyleCount(3);
			finish();
			break;
		case R.id.ll_personal_set_user_sex_click: 
			showBomConditionFragmentWithBtn_Base(getSexCodition(),"sex",0);
			break;
		// Tapping the avatar row and the second chooser entry both mean style "2", the avatar.
		case R.id.ll_setting_personal_photo_img:
		case R.id.ac_personal_set_photo_2: 
			photoStyle="2";
			showShare(photoStyle);
			break;
			
		case R.id.ac_personal_set_photo_1: 
			photoStyle="1";
			showShare(photoStyle);
			break;
		// Tapping the dimmed area closes the photo chooser.
		case R.id.fragment_gray_view_photo:
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		// Confirm in the crop panel: hide it, close the chooser, write the crop as a PNG at
		// quality 100, then upload it. Cover crops go to crop.png with rd "253" and field "fcf";
		// avatar crops go to cropheader.png with rd "252" and field "atf".
		case R.id.ac_image_album_btn_ok:
			crop_image_linearlayout.setVisibility(View.GONE);
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			if ("1".equals(photoStyle)) {
				FileUtil.writeImage(cropImageView.getCropImage(),
			    		CommonUtil.getExtendsCardPath() + "/crop.png", 100);
				uploadImage("253", CommonUtil.getExtendsCardPath() + "/crop.png", "fcf");
			}else{
				FileUtil.writeImage(cropImageView.getCropImage(),
				    		CommonUtil.getExtendsCardPath() + "/cropheader.png", 100);
				uploadImage("252", CommonUtil.getExtendsCardPath() + "/cropheader.png", "atf");
			}
			
			break;	
		case R.id.ll_personal_set_user_fazhi_click: 
			showBomConditionFragmentWithBtn_Base(getFaZhiCodition(),"fzhi",0);
			break;
		case R.id.ll_personal_set_user_yuxin_click: 
			showBomConditionFragmentWithBtn_Base(getYueXinCodition(),"yuexin",0);
			break;
		case R.id.ll_personal_set_user_xiaofei_click: 
			showBomConditionFragmentWithBtn_Base(getXiaFeiCodition(),"xiaofei",0);
			break;	
		case R.id.ll_personal_set_user_fuzhi_click: 
			showBomConditionFragmentWithBtn_Base(getFuZhiCodition(),"fuzhi",0);
			break;	
			
		// Logout clears the stored user, broadcasts the logout and closes this screen.
		case R.id.ac_personal_set_quit:
			((AppContext) getApplication()).clearUserInfo();
			broadLoginOut(this);
			SettingProfileActivity.this.finish();
			
			break;	
		case R.id.ll_personal_set_user_shengri_click:
			showDatePicker_Base(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * "1" for the cover image, anything else for the avatar; chooses the upload target and which
	 * view mHandler updates.
	 */
	String photoStyle;
	/**
	 * Returns the fragment already registered under the class-name tag; only when none exists is a
	 * new one built with the given style, so an existing fragment keeps the style it was created
	 * with.
	 */
	private FragmentSettingSettingPhotoImage getShareFragment(final String photStyle) {
		FragmentSettingSettingPhotoImage settingPhotoImage = (FragmentSettingSettingPhotoImage) getSupportFragmentManager().findFragmentByTag(FragmentSettingSettingPhotoImage.class.getName());
		if (settingPhotoImage==null) {
			settingPhotoImage=new FragmentSettingSettingPhotoImage(photStyle);
		}
		return settingPhotoImage;
	}
	private boolean isShareFragmentShow() {
		FragmentSettingSettingPhotoImage settingPhotoImage = (FragmentSettingSettingPhotoImage) getSupportFragmentManager().findFragmentByTag(FragmentSettingSettingPhotoImage.class.getName());
		boolean isSHow = (null != settingPhotoImage && settingPhotoImage.isVisible());
		return isSHow;
	}

	/**
	 * The dimming view doubles as the open flag: the chooser is added only while it is GONE, so
	 * repeated taps add nothing more.
	 */
	private void showShare(final String photStyle) {	
		if (mLosePhotoView.getVisibility() == View.GONE) {
			mLosePhotoView.setVisibility(View.VISIBLE);
			FragmentSettingSettingPhotoImage fragmentOptionSetting = getShareFragment(photStyle);

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.age_dingwei_activity_in, R.anim.age_dingwei_activity_out);
			if (!fragmentOptionSetting.isAdded()) {
				ft.add(R.id.fragment_option_photo, fragmentOptionSetting,
						FragmentSettingSettingPhotoImage.class.getName());
			} 

			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				// Running the transaction at once makes isAdded and isVisible accurate straight
				// away, which isShareFragmentShow relies on.
				fm.executePendingTransactions();
			}
		}
	}
	
	private void removeShare(final String photStyle) {
		FragmentSettingSettingPhotoImage settingPhotoImage = getShareFragment(photStyle);
		if (settingPhotoImage.isAdded()) {
			// Holds the container at its current height during the exit animation. The delayed
			// task, 550 ms later, hides the dimming view and returns the height to WRAP_CONTENT.
			mPhotoLayout.getLayoutParams().height = mPhotoLayout
					.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.age_dingwei_activity_in,
					R.anim.age_dingwei_activity_out);
			ft.remove(settingPhotoImage);

			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}
			mLosePhotoView.postDelayed(new Runnable() {
				public void run() {
					mLosePhotoView.setVisibility(View.GONE);
					mPhotoLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				}
			}, 550);
		}

	}
	

	
	
	public static boolean isCarmeraInside(Context activity) {
	    return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
	
	
	
	
	/**
	 * True when at least one activity answers the action with the default category.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		        return list.size() > 0;
	}
	
	
	/**
	 * The name is "IMG_" plus a yyyyMMdd_HHmmss stamp; createTempFile adds unique digits before
	 * ".jpg", so two shots in the same second do not collide.
	 */
	public static File createImageFile(File tempDirectory) throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", tempDirectory);
	}
	
	public static File setUpPhotoFile(File tempDirectory) throws IOException {
		
		return createImageFile(tempDirectory);
	}
	
	
	/**
	 * The multipart upload blocks, so it runs on a new thread. The account token, its companion
	 * value, the user id and rd go into the query string after the trailing "&". The JSON reply is
	 * parsed into headerBean, and message 10 hands display to the main thread.
	 */
	private void uploadImage(final String rd,final String imagePath,final String imageKeyName){
	    	new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String url="http://misc.beauty-app.example/common/?c=mapi&";
					HashMap<String, String> hashMap=new HashMap<String, String>();
					hashMap.put("un", AppContext.getInstance().getUserToken());
					hashMap.put("sjs", AppContext.getInstance().getUserTokenSJS());
					hashMap.put("ud", AppContext.getInstance().getUserId_2());
					hashMap.put("rd", rd);
					
					try {
						String result = APIHelper.postUploadFile(url+VolleyUtils.converMapParamToStr(hashMap), "", imagePath, imageKeyName);
						Log.d("tttt",result);  
						Gson gson=new Gson();
						headerBean = gson.fromJson(result, UpdateBackgroundImage_Pars.class);
						mHandler.sendEmptyMessage(10);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
			}).start();
	    	
	    }
	

	

    
    
    
	private PersonalDataMessage personalDataMessage;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onResume; the bus delivers doEvent and pohotSetting only
		// while registered.
		BusProvider.getInstance().unregister(this);
	}

	// The photo kind and the camera's file outlive a recreation (the phone turned, the camera app open).
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoStyle", photoStyle);
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing is the only point where edits are sent; leaving with no confirmed pick sends
		// nothing.
		if (isChange) {
			//提交数据
			doSubmitData();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
		
		// Read before initActionBar, which binds this profile to the views.
		personalDataMessage = ((AppContext) getApplication()).getPersonalDataMessage();
		initActionBar();
	}

	@Override
	public void doDatePickerCancel() {
		removeDatePicker_Base();
	}

	@Override
	public void doDatePickerOk(int year, int month, int day) {
		removeDatePicker_Base();
		// The birthday is kept only as label text; doSubmitData reads it back from there.
		isChange=true;
		birthdayTextView.setText(year+"-"+month+"-"+day);
		
	}

	@Subscribe
	public void doEvent(FragmentConditionsWithBtn.FragmentProductsConditions_Event event) {
		String flag = event.flag;
		FragmentConditionsWithBtn.FragmentProductsConditions_Event.Options mCurrentOption = event.mCurrentOption;
		// Flag strings match those passed in onClick. OK shows the name, keeps the code in the
		// view tag for doSubmitData, and copies it into the cached profile.
		switch (mCurrentOption) {
		case BTN_CANCEL:
			removeBomConditionFragmentWithBtn_Base();
			break;
		case BTN_OK:
			isChange=true;
			String condition_name = event.condition_name;
			String condition_code = event.condition_code;
			if (flag.equals("sex")) {
				sexTextView.setText(condition_name);
				sexTextView.setTag(condition_code);
				personalDataMessage.setUx(condition_code);
			} else if (flag.equals("fuzhi")) {
				skinStyleTextView.setText(condition_name);
				skinStyleTextView.setTag(condition_code);
				personalDataMessage.setFud(condition_code);
			} else if (flag.equals("fzhi")) {
				hairStyleTextView.setText(condition_name);
				hairStyleTextView.setTag(condition_code);
				personalDataMessage.setFad(condition_code);
			} else if (flag.equals("yuexin")) {
				salaryTextView.setText(condition_name);
				salaryTextView.setTag(condition_code);
				personalDataMessage.setSad(condition_code);
			} else if (flag.equals("xiaofei")) {
				consumpationTextView.setText(condition_name);
				consumpationTextView.setTag(condition_code);
				personalDataMessage.setCod(condition_code);
			}
			removeBomConditionFragmentWithBtn_Base();
			break;
		default:
			break;
		}
	}

	/**
	 * Launches the camera only when the device has a camera, external storage is writable, usable
	 * space is at least 1000 and a capture app exists; otherwise a toast explains which.
	 */
	public void openCamera(Context pActivity) {
    	boolean temp = isCarmeraInside(SettingProfileActivity.this);
    	if (temp) {
			if (!FileUtils.isExternalStorageWritable()) {
				UIHelper.showAppToast(SettingProfileActivity.this, "外部存储不可用");
				
			} else {
				File tmpFileName = FileUtils.getPictureTmpExternalStorageDir("save");
	    		if (FileUtils.getUsableSpace(tmpFileName) < 1000L) {
	    			UIHelper.showAppToast(SettingProfileActivity.this, "外部存储不可用");
				} else {
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (!isHasCarmeraApp) {
						UIHelper.showAppToast(SettingProfileActivity.this, "没有相机程序");
					} else {
						try {
							File photoFile = null;
							photoFile = setUpPhotoFile(tmpFileName);
							// The path is stored before the camera starts so onActivityResult can
							// find the file; if creating it fails the path is cleared and the
							// result is ignored.
							mCurrentPhotoPath = photoFile.getAbsolutePath();
							takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
							startActivityForResult(takePictureIntent, CAMERA_IMAGE_REQUEST);
						} catch (IOException ex) {
							ex.printStackTrace();
							mCurrentPhotoPath = null;
						}
					}
					
				}
			}
			
		}
    }
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
        case PHOTO_IMAGE_REQUEST:
        	
        	break;
        case CAMERA_IMAGE_REQUEST:
        	// A cancelled capture or missing path does nothing; otherwise the downsampled photo
        	// goes into the crop view with a frame of screen width by 0.7 times width.
        	if (resultCode == RESULT_OK && mCurrentPhotoPath!=null) {
        		crop_image_linearlayout.setVisibility(View.VISIBLE);
        		File mFileTemp =new File(mCurrentPhotoPath);
    			Bitmap mBitmap = copressImage(mFileTemp.getAbsolutePath());
    			BitmapDrawable mBitmapDrawable=new BitmapDrawable(mBitmap);
			    cropImageView.setDrawable(mBitmapDrawable, getWindowManager().getDefaultDisplay().getWidth(), (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.7));
        	}
        	break;
		
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CommonUtil.setPhotoSelectStyleCount(3);
	}

	/**
	 * Chooser actions arrive through the bus by event id. Both camera ids open the camera and
	 * close the chooser. 100000012 and 100000013 only close it. Both album ids open the
	 * single-image grid, but only 100000016 closes the chooser first.
	 */
	@Subscribe
	public void pohotSetting(FirstItemVisibleEvent event) {
		switch (event.eventId) {
		case 100000014: 
			// 拍照
			openCamera(SettingProfileActivity.this);
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100000015: 
			// 拍照
			openCamera(SettingProfileActivity.this);
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100000012: 
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100000013: 
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			break;
		case 100000016:
			// 从相册选择
			if (isShareFragmentShow()) {
				removeShare(photoStyle);
			}
			CommonUtil.setSeclectImageViewCount(1);
			CommonUtil.setPhotoSelectStyleCount(1);
			ImageGridActivity.open(this,"1");
			break;
		case 100000017:
			// 从相册选择
			CommonUtil.setSeclectImageViewCount(1);
			CommonUtil.setPhotoSelectStyleCount(1);
			ImageGridActivity.open(this,"1");
			break;

		// Sent once an album image is chosen. Only the first selected path is used, and its bare
		// file name becomes the save name, e.g. "/sdcard/a/pic01.jpg" gives "pic01". The saved
		// copy fills a square crop frame 0.7 screen widths per side, and any exception leaves the
		// crop panel as it is.
		case 1000018: 
			// 已选好图片，显示裁剪界面
			if (CommonUtil.photoImageSelect.get(0)!=null) {
				try {
					crop_image_linearlayout.setVisibility(View.VISIBLE);	
					String str = CommonUtil.photoImageSelect.get(0);
					
					Bitmap bitmap = Bimp.revitionImageSizePhoto(str);
					String substring = str.substring(str.lastIndexOf("/") + 1, str.lastIndexOf("."));
					if (bitmap!=null) {
						Bimp.bmp.add(bitmap);
						String url2 = FileAlbumUtils.saveBitmapPhotoImage(str, bitmap, substring,true);
						File file =new File(url2);
						cropImageView.setDrawable(Drawable.createFromPath(file.getAbsolutePath()), 
								(int)(getWindowManager().getDefaultDisplay().getWidth()*0.7),
								(int)(getWindowManager().getDefaultDisplay().getWidth()*0.7));
					}
				} catch (Exception e) {
				}
			}
			
			break;
		default:
			break;
		}
	}
}
