/*
 * Serves as the app's process-wide Application singleton: onCreate stores the instance, sets up
 * streaming, networking and the AppConfig store, restores login state, and installs push-message
 * handlers. Login state is kept in memory fields and mirrored under "UserLogin.*" config keys;
 * saveUserInfo writes both, initLoginInfo reads the keys back at startup, and clearUserInfo clears
 * both. Other helpers format price strings, cache placeholder drawables and a font, and download
 * the start-page ad image so its local path can be stored in config. AppConfig must be initialised
 * in onCreate before any method that reads config runs.
 */
package com.mirara.gmmz.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat.Builder;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.activeandroid.app.Application;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.AppManager;
import com.fendanor.utils.FileUtils;
import com.fendanor.utils.MD5Utils;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.utils.UIHelper.SaveImageFromNetCallback;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.FragmentHomeImageView;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.UserLogin;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_Detail_List;
import com.mirara.gmmz.android.bean.jsonparse.AD_Parse;
import com.mirara.gmmz.android.face.FaceConversionUtil;
import com.mirara.gmmz.android.ui.ActivityMain;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.pili.pldroid.streaming.StreamingEnv;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContext extends Application {

	/**
	 * Set in onCreate and returned by getInstance, so getInstance yields null until the
	 * Application has been created.
	 */
	static AppContext appContext;
	/**
	 * These four static caches let each placeholder drawable be built once and then reused for the
	 * life of the process.
	 */
	private static Bitmap mPlaceBitmap;
	private static Drawable mPlaceDrawable;
	private static Bitmap mHeaderPlaceBitmap;
	private static Drawable mHeaderPlaceDrawable;

	/**
	 * Created lazily by addGlobalVariable; until then getGlobalVariable returns null for every key
	 * and removeGlobalVariable does nothing.
	 */
	private Map<String, Object> mGobalVariable;
	private Test_Skin_Detail_List listData;
	private boolean isSaveTestSkinResult;
	private boolean isOpenGuideViews = false;

	private boolean isLogin = false;
	private String userToken;
	public boolean isHaveBinnerAdData;
	private boolean ActivityProduceShow;
	private String userTokenSJS;
	private String userId;
	private String userName;
	private String userUage;
	public boolean HaveCardSkinTestAppStart;
	public boolean NoCardSkinTestAppStart;
	private int numItem;
	private FragmentHomeImageView imageViewTag;
	private String headUrl;
	private boolean isIsFirstInstall;
	/**
	 * -1 means "not known yet"; getScreenWidth reads the display whenever this still holds -1.
	 */
	private int screenWidth = -1;
	private BaseResp resp;
	public HashMap<String, Object> savePageData = new HashMap();
	private int appWith;
	public Typeface fontFace;

	private boolean isFirstTopicLatenight;
	public static boolean isFirstInstall = false;
	public static boolean isFirstStart = false;
	private PushAgent mPushAgent;
	public static boolean isAPPOpening = false;

	/**
	 * 检查用户钻石等级
	 * 
	 * @param level
	 * @return
	 */
	@SuppressWarnings("unused")
	public static int checkUserZuanByLevel(String level) {
		// Stays 0 when level is empty or its number fails to parse, and 0 then falls into the
		// first bucket below.
		int ue = 0;

		if (!StringUtils.isEmpty(level)) {
			try {
				// Drops the first character and parses the rest, so "V5" gives 5.
				String zuStr = level.substring(1);  
				ue = Integer.parseInt(zuStr);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		int uueTmp = 0;
		// Buckets the number: 0–3 gives 1, 4–7 gives 2, 8–10 gives 3. Values outside 0–10 are
		// returned unchanged, so "V5" gives 2 and "V12" gives 12.
		if (ue >= uueTmp && ue <= uueTmp + 3) {
			ue = 1;
		} else if (ue > uueTmp + 3 && ue <= uueTmp + 3 + 4) {
			ue = 2;
		} else if (ue > uueTmp + 3 + 4 && ue <= uueTmp + 3 + 4 + 3) {
			ue = 3;
		}
		return ue;
	}
	
	
	/**
	 * Joins "spec:price" entries into one display string, with the currency sign placed before
	 * each price and a blank line between entries.
	 */
	@TargetApi(9)
	public static String converPriceArToString(String[] priceArray) {
		StringBuilder priceBuilder = new StringBuilder();
		for (int i = 0; i < priceArray.length; i++) {
			String str = priceArray[i];
			String[] priceArrays = str.split(":");
			// 把人民币单位提前 ，例如￥435
			if (priceArrays.length >= 2) {
				priceArrays[1] = "￥" + priceArrays[1];
			}
			// An empty spec shows the price alone, otherwise "spec/price". For example,
			// ["50ml:435", ":98"] becomes "50ml/￥435", a blank line, then "￥98".
			str = priceArrays[0].isEmpty() ? priceArrays[1] : priceArrays[0]
					+ "/" + priceArrays[1];
			priceBuilder.append(str);
			// The separator goes only between entries, so nothing trails the last one.
			if (i != priceArray.length - 1) {
				priceBuilder.append("\n\n");
			}
		}

		return priceBuilder.toString();
	}
	
	/**
	 * Turns a "spec/price" tag into a short label; a tag without "/" is returned unchanged.
	 */
	@TargetApi(9)
	public static String converPriceTotag(String tag) {
		String result = tag;
		if (result.contains("/")) {
			// Every "/" gains a currency sign after it, so "/435" becomes "/￥435" before the
			// split.
			result = result.replace("/", "/￥");// 把人民币单位提前 ，例如￥435
			String[] sx = result.split("/");

			// 判断/前是不是null/不空 例如1：null/3/￥34/￥65 不处理
			if (StringUtils.isEmpty(sx[0])) {
				 // An empty leading part keeps only the first priced piece: "/435" gives
				 // "￥435...".
				 result = sx[1] + "...";
			}
			// 例如1：50ml/5ml/￥435 进行截取处理
			if (!StringUtils.isEmpty(sx[0]) && result.length() > 14) {
				 result = result.substring(0, 14) + "...";
			}
		}
		return result;
	}
	
	/**
	 * 下载启动页广告
	 */
	public static void doDownloadADS(){
		// Builds the ad request with the "3" argument APIHelper expects for this request.
		String params = APIHelper.getADParams("3");
		AppDebugLog.logSystemOut("下载启动页广告");
		// The response is parsed by AD_Parse into an AD of the start-page type, which is why
		// onSucceed can cast the result.
		AppRequestDataNoCacheAdapter requestData = new AppRequestDataNoCacheAdapter("http://misc.beauty.example/common/mapi/v151/", params, "ad_net_flag", new AD_Parse(AppConfig.LOCAL_AD_TYPE.STARTPAGE_AD));
		requestData.setCallBack(new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult netResult) {
				final AD ad = (AD) netResult;
				// Only continues when ee is "1", the ad is marked shown and it has an image URL.
				// Otherwise nothing is stored, so the previously saved start-page ad stays in
				// config.
				if ("1".equals(ad.getEe()) && ad.isShow() && !StringUtils.isEmpty(ad.getImgUrl())) {
					File mImageDir = FileUtils.getExternalCacheDir(AppContext.getInstance(),("iMeiZhuang/cache/image/"));
					if (!mImageDir.exists()) {
						mImageDir.mkdirs();
					}
					// The name keeps its leading slash from lastIndexOf, e.g. ".../ads/b.jpg"
					// gives "/b.jpg", and new File(dir, "/b.jpg") still resolves inside dir.
					String filename = ad.getImgUrl().substring(ad.getImgUrl().lastIndexOf("/"),ad.getImgUrl().length());
					final File adFile = new File(mImageDir, filename);
					final String adSavePath = adFile.getAbsolutePath();					
					// 判断文件是否存在
					if (adFile.exists()) {
						AppDebugLog.logSystemOut("下载启动页广告图---启动页广告图存在");
						ad.setImagePath(adSavePath);
						AppContext.getInstance().updateStartingPageADS(ad); 
					}else{
						AppDebugLog.logSystemOut("下载启动页广告图---启动页广告图不存在开始下载广告图");						
						// Downloads the image decoded to the screen width in both dimensions.
						// Config is updated only on success, so a failed download leaves the
						// earlier ad settings in place.
						UIHelper.saveImageFromNet(AppContext.getInstance(), ad.getImgUrl(),
								adSavePath,
								AppContext.getInstance().getScreenWidth(AppContext.getInstance()), 
								AppContext.getInstance().getScreenWidth(AppContext.getInstance()), new SaveImageFromNetCallback() {
							
							@Override
							public void onSucceed(String imaPath, String imageUri) {
								ad.setImagePath(adSavePath);
								AppContext.getInstance().updateStartingPageADS(ad);
								
							}
							
							@Override
							public void onFail(String imageUri, String failReason) {									
							}
						});
					}
				}
				
			}
			
			// A network failure is ignored; the next launch can try again.
			@Override
			public void onFailed(NetFailedResult netFailedResult) {
				
			}
		});
		requestData.doRequest();
	}

	/**
	 * 上报推送消息的点击
	 * 
	 * @param sign
	 * @param type
	 * @param id
	 */
	final void doTuiSongClickMessage(String sign, String type, String id) {
		// Reports a push-notification click. Both callbacks are empty, so the Installation_Pars
		// result is discarded and the call does not block or report errors to the caller.
		String params = APIHelperTwo.getTuiSongMessage(sign, type, id);

		Installation_Pars innstall_pars = new Installation_Pars();
		AppRequestDataNoCacheAdapter requestData = new AppRequestDataNoCacheAdapter("http://misc.beauty.example/common/mapi/v250/?", params,
				"tuidongxiaoxi", innstall_pars);
		requestData.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult netResult) {

			}

			@Override
			public void onFailed(NetFailedResult netFailedResult) {
			}
		});
		requestData.doRequest();
	}

	/**
	 * Decodes the bitmap only when it is missing or recycled, then wraps it once in a rounded
	 * drawable tinted with the fixed pink colour. Later calls return the same drawable.
	 */
	public static Drawable getHeaderPlaceDrawable(Context context) {
		if (mHeaderPlaceDrawable == null) {
			if (mHeaderPlaceBitmap == null || mHeaderPlaceBitmap.isRecycled()) {
				mHeaderPlaceBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.user_photo_fornt);
			}
			mHeaderPlaceDrawable = UIHelper.getHeaderRoundedPlaceDrawable(context, mHeaderPlaceBitmap, 0, 90,
					Color.parseColor("#fe75a3"));
		}
		return mHeaderPlaceDrawable;
	}

	public static AppContext getInstance() {
		return appContext;
	}

	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}

	/**
	 * Looks up the process name for pid among running app processes. Returns null when the list is
	 * unavailable or no entry matches; onCreate compares the result with the package name to
	 * detect the main process.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	/**
	 * Works the same way as getHeaderPlaceDrawable but uses a different resource and its own pair
	 * of static caches.
	 */
	public static Drawable getResousePlaceDrawable(Context context) {
		if (mPlaceDrawable == null) {
			if (mPlaceBitmap == null || mPlaceBitmap.isRecycled()) {
				mPlaceBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.user_photo);
			}
			mPlaceDrawable = UIHelper.getHeaderRoundedPlaceDrawable(context, mPlaceBitmap, 0, 90,
					Color.parseColor("#fe75a3"));
		}
		return mPlaceDrawable;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	private void initDebugFuntion() {
		Picasso.with(this).setIndicatorsEnabled(true);
		Picasso.with(this).setLoggingEnabled(true);
	}

	/**
	 * True while AppManager still tracks an ActivityMain instance.
	 */
	public boolean activityMainOpened() {
		Activity _activity = AppManager.getAppManager().getPointActivityByClass(ActivityMain.class);
		if (_activity != null) {
			return true;
		} else {
			return false;
		}
	}

	public void addGlobalVariable(String key, Object obj) {
		if (mGobalVariable == null) {
			mGobalVariable = new HashMap<String, Object>();
		}
		mGobalVariable.put(key, obj);
	}

	/*
	 * 清除申请试用 信息
	 */
	public void clearApplyShiyongUserInfo() {
		// Removes every stored trial-application form field, including the city, name and phone
		// keys written by the updateApplyTest* methods.
		AppConfig.getInstance().remove("shiyong_inputed_address", "shiyong_inputed_birth", "shiyong_inputed_city",
				"shiyong_inputed_city_code", "shiyong_inputed_youbian", "shiyong_inputed_fazhi",
				"shiyong_inputed_fazhi_code", "shiyong_inputed_fuzhi", "shiyong_inputed_fuzhi_code",
				"shiyong_inputed_name", "shiyong_inputed_phone", "shiyong_inputed_sheng_code", "shiyong_inputed_sex",
				"shiyong_inputed_sex_code", "shiyong_inputed_xiaofei", "shiyong_inputed_xiaofei_code",
				"shiyong_inputed_yuexin", "shiyong_inputed_yuexin_code");
	}

	/**
	 * 清空登录信息
	 */
	public void clearUserInfo() {
		// Resets the in-memory login fields first, so isLogin() and the token getters change
		// immediately.
		isLogin = false;
		userToken = null;
		this.userTokenSJS = null;
		userId = null;
		userName = null;

		// Removes the same keys saveUserInfo writes, so initLoginInfo on the next launch finds no
		// token and stays logged out.
		AppConfig.getInstance().remove("UserLogin.un", "UserLogin.ud", "UserLogin.ue", "UserLogin.ul", "UserLogin.ux",
				"UserLogin.sjs", "UserLogin.uage");
		// her 申请试用 data kept on the phone (name, phone, address) is not the next account's
		clearApplyShiyongUserInfo();
	}

	/**
	 * Each getAPI* method returns the JSON cached under its config key by the matching updateAPI*
	 * method.
	 */
	public String getAPIClassBrandVnb() {
		return AppConfig.getInstance().get("api_products_class_brand_vnb");
	}

	public String getAPIHomeVnh() {
		return AppConfig.getInstance().get("api_home_vnh");
	}

	public String getAPIHotBrandVnb() {
		return AppConfig.getInstance().get("api_products_HOT_vnb");
	}

	public String getAPINewMsgVnh() {
		return AppConfig.getInstance().get("api_new_msg_vnh");
	}

	public String getAPIPointTimeMsgVnh() {
		return AppConfig.getInstance().get("api_pointtime_msg_vnh");
	}

	public String getAPIProductsChartRtvn() {
		return AppConfig.getInstance().get("api_products_rtvn");
	}

	public String getAPIProductsGongXiaoVNC() {
		return AppConfig.getInstance().get("api_products_vnc");
	}

	public String getAPIWriteCommentBuyConditionVnbuy() {
		return AppConfig.getInstance().get("api_write_comment_buy_condition");
	}

	/**
	 * Uses getPackageInfo(), which falls back to an empty PackageInfo instead of null.
	 */
	public String getAppVerName() {
		return getPackageInfo().versionName;
	}

	public int getAppWith() {
		return appWith;
	}

	/**
	 * These getters return trial-form values saved by the updateApplyTest* methods and erased by
	 * clearApplyShiyongUserInfo.
	 */
	public String getApplyTestCity() {
		return AppConfig.getInstance().get("shiyong_inputed_city");
	}

	public String getApplyTestName() {
		return AppConfig.getInstance().get("shiyong_inputed_name");
	}

	public String getApplyTestPhone() {
		return AppConfig.getInstance().get("shiyong_inputed_phone");
	}

	/**
	 * Returns null both for a missing key and when no variable has ever been added.
	 */
	public Object getGlobalVariable(String key) {
		return mGobalVariable == null ? null : mGobalVariable.get(key);
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public FragmentHomeImageView getImageViewTag() {
		return imageViewTag;
	}

	private String isExpert;
	private String isfrom;

	public String getIsExpert() {
		return isExpert;
	}

	public String getIsfrom() {
		return isfrom;
	}

	public Test_Skin_Detail_List getListData() {
		return listData;
	}

	/** 登录账号读到的最新消息时间：每个账号各记各的，换了账号不拿上个账号读到的时间比 */
	public long getMessageTime() {
		// With no user id, string concatenation appends "null", so every logged-out session shares
		// one key.
		return AppConfig.getInstance().getLong("local_msg_read_ts" + getUserId_2());
	}

	public int getNumItem() {
		return numItem;
	}

	/**
	 * Passes flag 0 because only basic fields such as versionName are needed. If the package is
	 * not found, an empty PackageInfo is returned.
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (info == null) {
			info = new PackageInfo();
		}

		return info;
	}

	/**
	 * Rebuilds the profile from the locally saved JSON file. If the JSON is malformed, the
	 * exception is printed and a default-constructed message is returned.
	 */
	public PersonalDataMessage getPersonalDataMessage() {
		String localJson = CommonUtil.readPersonDataFile(this,
				"personalDataMessageFile.txt");
		PersonalDataMessage message = new PersonalDataMessage();
		try {
			message.parseJson(new JSONObject(localJson));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;

	}

	public BaseResp getResp() {
		return resp;
	}

	/**
	 * Reads the current display height in pixels on each call; no value is cached.
	 */
	public int getScreenHeight(Context c) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * Returns the cached width when one is set, otherwise measures the display through c's
	 * WindowManager.
	 */
	public int getScreenWidth(Context c) {
		int screenWidth = this.screenWidth;
		if (-1 == screenWidth) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) c
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	/**
	 * 获得手机DPI
	 * 
	 * @Title: getSreenDPI
	 */
	public float getSreenDPI(Activity act) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		return localDisplayMetrics.densityDpi;
	}

	/**
	 * 获取屏幕宽度值(dp值)
	 * 
	 * @Title: getSreenWidthDp
	 */
	public float getSreenWidthDp(Activity act) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		// Converts pixels to dp using density / 160. For example, 1080 px at 480 dpi gives a ratio
		// of 3, so 360 dp.
		float dpi = localDisplayMetrics.densityDpi;
		float ratio = dpi / 160;
		return localDisplayMetrics.widthPixels / ratio;
	}

	/**
	 * Rebuilds the AD from the four keys updateStartingPageADS writes: imgUrl holds the remote URL
	 * and imagePath the local file.
	 */
	public AD getStartingPageADS() {
		String imagePath = AppConfig.getInstance().get("starting_page_ad_image");
		String adUrl = AppConfig.getInstance().get("starting_page_ad_url");
		String adId = AppConfig.getInstance().get("starting_page_ad_id");
		String adSavePath = AppConfig.getInstance().get("starting_page_ad_save_path");
		AD ad = new AD(AppConfig.LOCAL_AD_TYPE.STARTPAGE_AD);
		ad.setAdid(adId);
		ad.setImgUrl(imagePath);
		ad.setUrl(adUrl);
		ad.setImagePath(adSavePath);
		return ad;
	}

	public Typeface getTypeface() {
		// The font asset is loaded on first use and then reused.
		if (fontFace == null) {
			fontFace = Typeface.createFromAsset(getAssets(), "fonts/ziti.ttf");
		}
		return fontFace;
	}
	
	public String getUserId_2() {
	    return userId;
	}

	/**
	 * Reads the seven persisted UserLogin keys; "UserLogin.un" holds the token.
	 */
	public UserLogin getUserInfo() {
		UserLogin userInfo = new UserLogin();

		userInfo.setSjs(getConfig("UserLogin.sjs"));
		userInfo.setUage(getConfig("UserLogin.uage"));
		userInfo.setToken(getConfig("UserLogin.un"));
		userInfo.setUd(getConfig("UserLogin.ud"));
		userInfo.setUe(getConfig("UserLogin.ue"));
		userInfo.setUl(getConfig("UserLogin.ul"));
		userInfo.setUx(getConfig("UserLogin.ux"));

		return userInfo;
	}

	public String getUserInfoJsonStr() {
		SharedPreferences sharedPreferences = AppConfig.getInstance().get();
		UserLogin userInfo = getInstance().getUserInfo();
		// Each value prefers its own preference key and falls back to the UserLogin value. Age has
		// no such fallback and defaults to 0.
		String uid = sharedPreferences.getString("uid", userInfo.getUd());
		String name = sharedPreferences.getString("name", userInfo.getUe());
		String userToken = sharedPreferences.getString("userToken", userInfo.getToken());
		String sex = sharedPreferences.getString("sex", userInfo.getUx());

		Integer age = sharedPreferences.getInt("age", 0);
		String sjs = sharedPreferences.getString("rodomStr", userInfo.getSjs());
		JSONObject _jsonObject = new JSONObject();
		try {
			_jsonObject.put("uid", uid);
			_jsonObject.put("name", name);
			_jsonObject.put("age", age);
			_jsonObject.put("userToken", userToken);
			_jsonObject.put("sex", sex);
			_jsonObject.put("rodomStr", sjs);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _jsonObject.toString();
	}

	public String getUserName() {
		return userName;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getUserTokenSJS() {
		return userTokenSJS;
	}

	public String getUserUage() {
		return userUage;
	}

	/**
	 * 初始化登录信息
	 */
	public void initLoginInfo() {
		// The user counts as logged in only when a non-empty token is stored. getUserInfo never
		// returns null, so only the token check decides; the else branch leaves the other fields
		// untouched.
		UserLogin userInfo = getUserInfo();
		if ((userInfo != null) && !StringUtils.isEmpty(userInfo.getToken())) {
			this.isLogin = true;
			this.userToken = userInfo.getToken();
			this.userUage = userInfo.getUage();
			this.userTokenSJS = userInfo.getSjs();
			this.userId = userInfo.getUd();
			this.userName = userInfo.getUe();
		} else {
			this.isLogin = false;
		}
	}

	public boolean isActivityProduceShow() {
		return ActivityProduceShow;
	}

	public boolean isFirstInstall() {
		// True only when no version has been stored. Unlike isFirstStarte it writes nothing, so it
		// returns false once isFirstStarte has run.
		String appVerName = AppConfig.getInstance().get("is_first_stating");
		if (StringUtils.isEmpty(appVerName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断应用是否第一次启动，每次升级版本号发生变化也视为第一次启动
	 * 
	 * @Title: isFirstStarte
	 * @return boolean
	 */
	public boolean isFirstStarte() {
		// This local shadows the static field, so the static flag is not changed here.
		boolean isFirstStart = false;

		String appVerName = AppConfig.getInstance().get("is_first_stating");

		// The stored version name doubles as the first-start marker. If "2.1" is stored and the
		// app is at "2.2", this returns true and stores "2.2", so the next call returns false.
		if (StringUtils.isEmpty(appVerName)) {
			isFirstStart = true;
			String currAppVerName = getAppVerName();
			AppConfig.getInstance().set("is_first_stating", currAppVerName);
		} else {
			String currAppVerName = getAppVerName();
			boolean isSameVerName = currAppVerName.equalsIgnoreCase(appVerName);
			if (!isSameVerName) {// 应用版本号发生变化，也提示
				isFirstStart = true;
				AppConfig.getInstance().set("is_first_stating", currAppVerName);
			}
		}
		AppDebugLog.logSystemOut("当前appVerName：" + getAppVerName());
		AppDebugLog.logSystemOut("本地保存的历史appVerName：" + appVerName);
		return isFirstStart;
	}

	public boolean isFirstTopicLatenight() {
		return isFirstTopicLatenight;
	}

	public boolean isHaveBinnerAdData() {
		return isHaveBinnerAdData;
	}

	public boolean isHaveCardSkinTestAppStart() {
		return HaveCardSkinTestAppStart;
	}

	public boolean isIsFirstInstall() {
		return isIsFirstInstall;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public boolean isNoCardSkinTestAppStart() {
		return NoCardSkinTestAppStart;
	}

	public boolean isOpenGuideViews() {
		return this.isOpenGuideViews;
	}

	public boolean isSaveTestSkinResult() {
		return isSaveTestSkinResult;
	}

	public Bitmap isStartingPageADSImageSaved(Activity act) {
		// Uses the locally saved image path, not the remote URL.
		String adUrl = getStartingPageADS().getImagePath();
		File imageCache = new File(adUrl);
		if(imageCache.exists()){
			// Decodes a bitmap sampled to the screen width in both dimensions. The method returns
			// null when the file is absent or decoding fails.
			Bitmap b = UIHelper.decodeSampledBitmapFromFile(imageCache.getAbsolutePath(), getInstance().getScreenWidth(act), getInstance().getScreenWidth(act));
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that getInstance works for all the setup below and for the push
		// callbacks.
		appContext = this;
		String processName = getProcessName(this, android.os.Process.myPid());
		// The video-player proxy is initialised only in the main process, whose name equals the
		// package name; other processes skip it.
		if (getApplicationInfo().packageName.equals(processName)) {
			/**
			 * ！！！在onCreate()中调用
			 */
			LeCloudProxy.init(getApplicationContext()); // 初始化LeCloudProxy
			// setDeveloperMode(true)---设置为开发者模式
			LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp(); // setIsApp()---App地址访问模式
		}

		StreamingEnv.init(getApplicationContext());
		VolleyUtils.getInstance().initVolley(this);
		// AppConfig must be initialised before initLoginInfo, which reads the stored login keys
		// through it.
		AppConfig.getInstance().init(getApplicationContext());
		initLoginInfo();
		mPushAgent = PushAgent.getInstance(this);

		mPushAgent.setDebugMode(true);
		
		//统计
		UmengAnalysisUtils.configUMengAnaly();

		// 获取到emojicon的gridview的数据
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Emoji data is loaded on a background thread, and only when the list is still
				// empty.
				if (FaceConversionUtil.getInstace().emojiLists.size() == 0) {
					FaceConversionUtil.getInstace().getFileText(
							getApplicationContext());
				}
			}
		}).start();
		    
		// 可以不注册自定义消息展示的回调，SDK具有默认的展示方式。
		mPushAgent.setMessageHandler(new UmengMessageHandler() {
			
			/**
			 * 自定义消息的回调方法
			 * */
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				// Tracking and the toast are posted to the main looper so the toast is shown from
				// the main thread.
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// 自定义消息的点击统计
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
						
						UIHelper.showAppToast(context, msg.custom);
					}
				});
			}

			/**
			 * 自定义通知栏样式的回调方法
			 * */
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				Notification notif = null;
				// Builder id 1 gets the custom notification_view layout filled with the message's
				// title, text and icons; every other id falls back to the default notification.
				switch (msg.builder_id) {
					case 1:
						Builder builder = new Builder(context);
						RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
								R.layout.notification_view);
						myNotificationView.setTextViewText(R.id.notification_title, msg.title);
						myNotificationView.setTextViewText(R.id.notification_text, msg.text);
						myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
								getLargeIcon(context, msg));
						myNotificationView.setImageViewResource(R.id.notification_small_icon,
								getSmallIconId(context, msg));
						builder.setContent(myNotificationView);
						notif = builder.build();
						// The same RemoteViews is also assigned to contentView directly on the
						// built notification.
						notif.contentView = myNotificationView;
						break;
					default:
						notif = super.getNotification(context, msg);
						break;
				}
				return notif;
			}
		});
		
		/**
		 * 该Handler是在通知栏点击了之后的回调方法
		 */
		mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {  
			     @Override 
			     public void dealWithCustomAction(Context context, UMessage msg) { 
				    String  msgCustom = msg.custom ;
		    try {
				// The custom payload must be JSON with a "type". A missing "type" or invalid JSON
				// throws JSONException, which is caught, so nothing is reported and no page opens.
				if (msgCustom != null) {
					JSONObject _json = new JSONObject(msg.custom);
					String type = _json.getString("type");
					String id = _json.isNull("id") ? "" : _json.getString("id");
					// 统计点击
					String sign = MD5Utils.getMd5("android_push_" + type+"_"+id);
					doTuiSongClickMessage(sign, type, id);
					AppUIHelper.openPageByTuiSong(appContext, type, id);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			       } 
			});
	}

	@Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here because attachBaseContext runs before onCreate, ahead of any
        // use of classes from secondary dex files.
        MultiDex.install(this);
    }

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	// 内存不足时回调方法
	@Override
	@SuppressLint("NewApi")
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	/**
	 * Does nothing before the first addGlobalVariable call.
	 */
	public void removeGlobalVariable(String key) {
		if (mGobalVariable != null) {
			mGobalVariable.remove(key);
		}
	}

	public void saveUserInfo(final UserLogin userInfo) {
		// Updates memory before persisting, so the new login takes effect without a restart.
		this.isLogin = true;
		this.userToken = userInfo.getToken();
		this.userUage = userInfo.getUage();
		this.userTokenSJS = userInfo.getSjs();
		this.userId = userInfo.getUd();
		this.userName = userInfo.getUe();

		// Writes the same seven keys getUserInfo reads. ul and ux are persisted but have no
		// in-memory field.
		Map<String, String> dataList = new HashMap<String, String>();

		dataList.put("UserLogin.un", userInfo.getToken());
		dataList.put("UserLogin.uage", userInfo.getUage());
		dataList.put("UserLogin.ud", userInfo.getUd());
		dataList.put("UserLogin.ue", userInfo.getUe());
		dataList.put("UserLogin.ul", userInfo.getUl());
		dataList.put("UserLogin.ux", userInfo.getUx());
		dataList.put("UserLogin.sjs", userInfo.getSjs());
		AppConfig.getInstance().set(dataList);
	}

	public void setActivityProduceShow(boolean activityProduceShow) {
		ActivityProduceShow = activityProduceShow;
	}

	public void setAppWith(int appWith) {
		this.appWith = appWith;
	}

	public void setHaveCardSkinTestAppStart(boolean haveCardSkinTestAppStart) {
		HaveCardSkinTestAppStart = haveCardSkinTestAppStart;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setImageViewTag(FragmentHomeImageView imageViewTag) {
		this.imageViewTag = imageViewTag;
	}

	public void setIsExpert(String isExpert) {
		this.isExpert = isExpert;
	}

	public void setIsFirstTopicLatenight(boolean isFirstTopicLatenight) {
		this.isFirstTopicLatenight = isFirstTopicLatenight;
	}

	public void setIsHaveBinnerAdData(boolean isHaveBinnerAdData) {
		this.isHaveBinnerAdData = isHaveBinnerAdData;
	}

	public void setIsIsFirstInstall(boolean isIsFirstInstall) {
		this.isIsFirstInstall = isIsFirstInstall;
	}

	public void setIsOpenGuideViews(boolean isOpenGuideViews) {
		this.isOpenGuideViews = isOpenGuideViews;
	}

	public void setIsfrom(String isfrom) {
		this.isfrom = isfrom;
	}

	public void setListData(Test_Skin_Detail_List listData) {
		this.listData = listData;
	}

	public void setNoCardSkinTestAppStart(boolean noCardSkinTestAppStart) {
		NoCardSkinTestAppStart = noCardSkinTestAppStart;
	}

	public void setNumItem(int numItem) {
		this.numItem = numItem;
	}

	public void setResp(BaseResp resp) {
		this.resp = resp;
	}

	public void setSaveTestSkinResult(boolean isSaveTestSkinResult) {
		this.isSaveTestSkinResult = isSaveTestSkinResult;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void updateAPIClassBrandVnb(String json) {
		AppConfig.getInstance().set("api_products_class_brand_vnb", json);
	}

	public void updateAPIHomeVnh(String json) {
		AppConfig.getInstance().set("api_home_vnh", json);
	}

	public void updateAPIHotBrandVnb(String json) {
		AppConfig.getInstance().set("api_products_HOT_vnb", json);
	}

	public void updateAPINewMsgVnh(String json) {
		AppConfig.getInstance().set("api_new_msg_vnh", json);
	}

	public void updateAPIPointTimeMsgVnh(String json) {
		AppConfig.getInstance().set("api_pointtime_msg_vnh", json);
	}

	public void updateAPIProductsChartRtvn(String json) {
		AppConfig.getInstance().set("api_products_rtvn", json);
	}

	public void updateAPIProductsGongXiaoVNC(String json) {
		AppConfig.getInstance().set("api_products_vnc", json);
	}

	public void updateAPIWriteCommentBuyConditionVnbuy(String json) {
		AppConfig.getInstance().set("api_write_comment_buy_condition", json);
	}

	public void updateApplyTestCity(String city) {
		AppConfig.getInstance().set("shiyong_inputed_city", city);
	}

	public void updateApplyTestName(String name) {
		AppConfig.getInstance().set("shiyong_inputed_name", name);
	}

	public void updateApplyTestPhone(String phone) {
		AppConfig.getInstance().set("shiyong_inputed_phone", phone);
	}

	public void updateMessageTime(long messageTimeStamps) {
		// Uses the same per-user key as getMessageTime, so it should be called after the user id
		// is set.
		AppConfig.getInstance().setLong("local_msg_read_ts" + getUserId_2(), messageTimeStamps);
	}

	public void updateStartingPageADS(AD ad) {
		// Stores the four fields that getStartingPageADS reads back; doDownloadADS calls this once
		// the image exists locally.
		AppConfig.getInstance().set("starting_page_ad_image", ad.getImgUrl());
		AppConfig.getInstance().set("starting_page_ad_url", ad.getUrl());
		AppConfig.getInstance().set("starting_page_ad_id", ad.getAdid());
		AppConfig.getInstance().set("starting_page_ad_save_path", ad.getImagePath());
	}

	private String getConfig(String k) {
		return AppConfig.getInstance().get(k);
	}
}
