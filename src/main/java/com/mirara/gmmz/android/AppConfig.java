/*
 * Keeps app settings in one private SharedPreferences file named by APP_CONFIG, through a single
 * shared instance that stores strings, longs and string arrays under the key constants declared
 * here. init must run with a Context before any read or write, because every accessor opens the
 * file through the stored context. Each write makes an editor, applies its changes and commits
 * synchronously. String arrays are joined with LOCAL_SPLITE_FLAG on write and split on it on read.
 * The class also holds fixed sizes, request and result codes and ad timing values.
 */
package com.mirara.gmmz.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fendanor.utils.StringUtils;

import java.util.Map;
import java.util.regex.Pattern;

public class AppConfig {

	/**
	 * Null until init runs, so get() and every accessor built on it throw NullPointerException
	 * before then.
	 */
	private Context mApplicationContext;

	/**
	 * Name of the file that every get, set and remove method here works on.
	 */
	private static final String APP_CONFIG = "config";

	public static final String APP_CONFIG_FORGROUND = "config_forground_file";

	/**
	 * Key shared by setAccessToken and getAccessToken.
	 */
	private static final String CONF_ACCESSTOKEN = "accessToken";

	// 保存字符串数组时使用的分隔符
	public static final String LOCAL_SPLITE_FLAG = "\\*&#";
	// 最后阅读未读消息时间
	public static final String LOCAL_MSG_READ_TS = "local_msg_read_ts";

	// 试用申请已填写的基本资料
	public static final String SHIYONG_INPUTED_NAME = "shiyong_inputed_name";
	public static final String SHIYONG_INPUTED_PHONE = "shiyong_inputed_phone";
	public static final String SHIYONG_INPUTED_EMS = "shiyong_inputed_youbian";
	public static final String SHIYONG_INPUTED_BIRTH = "shiyong_inputed_birth";
	public static final String SHIYONG_INPUTED_ADDRESS = "shiyong_inputed_address";
	public static final String SHIYONG_INPUTED_CITY = "shiyong_inputed_city";
	public static final String SHIYONG_INPUTED_CITY_CODE = "shiyong_inputed_city_code";
	public static final String SHIYONG_INPUTED_SEX = "shiyong_inputed_sex";
	public static final String SHIYONG_INPUTED_SEX_CODE = "shiyong_inputed_sex_code";
	public static final String SHIYONG_INPUTED_FAZHI = "shiyong_inputed_fazhi";
	public static final String SHIYONG_INPUTED_FAZHI_CODE = "shiyong_inputed_fazhi_code";
	public static final String SHIYONG_INPUTED_YUEXIN = "shiyong_inputed_yuexin";
	public static final String SHIYONG_INPUTED_YUEXIN_CODE = "shiyong_inputed_yuexin_code";
	public static final String SHIYONG_INPUTED_XIAOFEI = "shiyong_inputed_xiaofei";
	public static final String SHIYONG_INPUTED_XIAOFEI_CODE = "shiyong_inputed_xiaofei_code";
	public static final String SHIYONG_INPUTED_SEHNG_CODE = "shiyong_inputed_sheng_code";
	public static final String SHIYONG_INPUTED_FUZHI_CODE = "shiyong_inputed_fuzhi_code";
	public static final String SHIYONG_INPUTED_FUZHI = "shiyong_inputed_fuzhi";

	// 是否是第一次安装
	public static final String IS_FIRST_INSTALL = "is_first_install";
	// 是否是第一次统计
	public static final String IS_FIRST_STATING = "is_first_stating";

	// 广告的保存路径
	public static final String STARTING_PAGE_AD_SAVE_PATH_KEY = "starting_page_ad_save_path";
	public static final String STARTING_PAGE_AD_URL_KEY = "starting_page_ad_url";
	// 启动页广告图片
	public static final String STARTING_PAGE_AD_IMAGE_KEY = "starting_page_ad_image";
	// 广告id 培训广告点击统计用
	public static final String STARTING_PAGE_AD_ID_KEY = "starting_page_ad_id";

	public static final int STARTING_PAGE_AD_TIME = 3;

	// 相册设定请求码
	public static final int ALBUMS_IMAGE_REQUEST = 3;

	/**
	 * 8 * 60 * 60 * 1000 = 28,800,000 milliseconds, computed in int arithmetic, which fits before
	 * widening to long.
	 */
	public static final long OPEN_AD_ACTIVITY_TIMEMILLIS = 8 * 60 * 60 * 1000; // 8小时
	public static final boolean AD_IS_SHOW = true;

	/*
	 * 首页小广告图的宽高
	 */
	public static final int HOME_AD_SMALL_WIDTH = 320;
	public static final int HOME_AD_SMALL_HEIGHT = 45;
	/*
	 * 首页大广告图的宽高
	 */
	public static final int HOME_AD_BIG_WIDTH = 320;
	public static final int HOME_AD_BIG_HEIGHT = 240;

	public static final boolean IS_STARTFIRST_DOWNLOAD = false;

	// 写评论顾客评论消费条件限制
	public static final String API_WRITE_COMMENT_BUY_CONDITION = "api_write_comment_buy_condition";
	// 顾客评价成功返回码
	public static final int WRITE_COMMENT_SUCCEED_RESULT = 65;
	// 顾客评论失败返回码
	public static final int WRITE_COMMENT_FALED_RESULT = WRITE_COMMENT_SUCCEED_RESULT + 1;
	// h5登录
	public static final int BRIDGE_LOGIN = 10100;
	// h5分享
	public static final int BRIDGE_SHARE = 10101;
	// 新消息通知接口
	public static final String API_NEW_MSG_VNH = "api_new_msg_vnh";
	// 定时新消息通知请求接口
	public static final String API_POINTTIME_MSG_VNH = "api_pointtime_msg_vnh";
	// 推荐商品
	public static final String API_PRODUCTS_RTVN = "api_products_rtvn";
	// 热销热点
	public static final String API_PRODUCTS_HOT_VNB = "api_products_HOT_vnb";
	// 分类全部品牌热点
	public static final String API_PRODUCTS_CLASS_BRAND_VNB = "api_products_class_brand_vnb";

	// 首页
	public static final String API_HOME_VNH = "api_home_vnh";
	// 商品推荐
	public static final String API_RRODUCTS_VNC = "api_products_vnc";

	/** 引导页类型 **/
	public static enum LOCAL_AD_TYPE {
		/**
		 * Each constant carries a string code that getValue returns; toString still returns the
		 * constant name, so STARTPAGE_AD prints as "STARTPAGE_AD", not "1".
		 */
		STARTPAGE_AD("1"), HOMEPAGE_TOPBIG("2"), HOMEPAGE_TOPBINNER("3"), POSTCONTENT_TOPBINNER(
				"4"), INFORMATION_TEACHER("5")
		// 资讯详情中枢信息banber
		;
		private final String mValue;

		private LOCAL_AD_TYPE(String type) {
			mValue = type;
		}

		public String getValue() {
			return mValue;
		}

		@Override
		public String toString() {
			return super.toString();
		}
	}

	/**
	 * Created when the class loads, but unusable until init supplies a context.
	 */
	private static AppConfig appConfig = new AppConfig();

	public static AppConfig getInstance() {
		return appConfig;
	}

	/**
	 * A later call replaces the stored context for all following reads and writes.
	 */
	public void init(Context context) {
		mApplicationContext = context;
	}

	private SharedPreferences getSharedPreferences(Context context,
			String file_name) {
		// MODE_PRIVATE limits the file to this app.
		return context.getSharedPreferences(file_name, Context.MODE_PRIVATE);
	}

	public SharedPreferences get() {
		return getSharedPreferences(mApplicationContext, APP_CONFIG);
	}

	/**
	 * A missing key returns "", so it cannot be told apart from a stored empty string; a key
	 * holding a non-string value makes getString throw ClassCastException.
	 */
	public String get(String key) {
		return get().getString(key, "");
	}

	@SuppressLint("NewApi")
	public void set(String key, String value) {
		// commit writes to disk before returning, so the caller's thread waits for the write.
		SharedPreferences.Editor editor = get().edit();
		editor.putString(key, value);
		editor.commit();
	}

	@SuppressLint("NewApi")
	public void set(Map<String, String> maps) {
		SharedPreferences.Editor editor = get().edit();
		// All entries go into one editor, so they are saved together by the single commit.
		for (String key : maps.keySet()) {
			editor.putString(key, maps.get(key));
		}
		editor.commit();
	}

	public void remove(String key) {
		SharedPreferences.Editor editor = get().edit();
		editor.remove(key);
		editor.commit();
	}

	public void remove(String... key) {
		// All keys are removed in one commit; keys that are absent are ignored.
		SharedPreferences.Editor editor = get().edit();
		for (String k : key) {
			editor.remove(k);
		}
		Log.d("tttt", "AppConfig");
		editor.commit();
	}

	@TargetApi(9)
	public void setStrArray(String key, String[] strs) {
		SharedPreferences.Editor editor = get().edit();
		// Starting from null makes the first element stand alone and every later one gets the
		// separator first, e.g. {"a","b"} becomes "a" + LOCAL_SPLITE_FLAG + "b"; a leading null
		// element is skipped this way, while a later null is appended as the text "null".
		String newValue = null;
		for (String string : strs) {
			newValue = newValue == null ? string : (newValue
					+ AppConfig.LOCAL_SPLITE_FLAG + string);
		}
		// An empty joined value writes nothing, so the key keeps its previous value instead of
		// being cleared.
		if (!StringUtils.isEmpty(newValue)) {
			editor.putString(key, newValue);
		}
		editor.commit();
	}

	public String[] getStrArray(String key) {
		String vlaue = get().getString(key, null);
		if (vlaue != null) {
			// Pattern.quote makes the separator match literally, backslash included; String.split
			// drops trailing empty strings, so {"a",""} saved by setStrArray reads back as {"a"}.
			return vlaue.split(Pattern.quote(AppConfig.LOCAL_SPLITE_FLAG));
		}
		// A missing key gives null, not an empty array.
		return null;
	}

	@SuppressLint("NewApi")
	public void setLong(String key, long value) {
		SharedPreferences.Editor editor = get().edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLong(String key) {
		// A missing key reads as 0.
		return get().getLong(key, 0l);
	}

	// ////////save access token in sharedPreferences//////////////开始
	public void setAccessToken(String token) {
		set(CONF_ACCESSTOKEN, token);
	}

	/**
	 * Goes through get(String), so a missing token comes back as "".
	 */
	public String getAccessToken() {
		return get(CONF_ACCESSTOKEN);
	}
	// ////////save access token in sharedPreferences//////////////结束
}
