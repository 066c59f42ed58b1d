/*
 * Groups static helpers whose only shared state is the static fields, which pages read and write
 * directly to pass image-selection state between each other. Several device and package queries
 * return "" rather than null when a value is missing. The time helpers accept seconds or
 * milliseconds through toMillis, and the file helpers read and write the app's private files and
 * external storage.
 */
package com.mirara.gmmz.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公用工具: 设备与渠道信息, 尺寸换算, 文件与日期, 以及发帖选图时共用的选择表.
 */
public class CommonUtil {

	/** 微信开放平台的 AppID(占位值, 与分享面板里的其它平台 key 一样由发布配置替换). */
	public static final String weixin_ID = "YOUR_WEIXIN_APP_ID";

	/** 图片缓存目录(分享图、裁剪图都写在这里), 以 / 结尾. */
	public static String dir_cache = Environment.getExternalStorageDirectory().getPath() + "/gmmz/cache/";

	/** 发帖时插入的表情, 每项为 "drawable名===文字". */
	public static ArrayList<String> emojies = new ArrayList<String>();

	/** 头像/背景选图页选中的图片路径. */
	public static List<String> photoImageSelect = new ArrayList<String>();

	/** 发帖已选图片(路径 -> 路径), 保持选择顺序. */
	public static Map<String, String> selectImageViewMap = new LinkedHashMap<String, String>();
	/** 编辑帖子时新增的图片. */
	public static Map<String, String> selectTwoImageViewMap = new LinkedHashMap<String, String>();
	/** 编辑帖子时删掉的图片. */
	public static Map<String, String> selectRemoveImageViewMap = new LinkedHashMap<String, String>();

	/** 选图页最多可选的张数. */
	private static int seclectImageViewCount = 10;
	/** 选图的用途: 1 头像, 3 资料背景等(选图页按它决定裁剪方式). */
	private static int photoSelectStyleCount = 0;

	/** 上拉面板的两种停靠状态. */
	public enum STATE {
		ONE_STATE, TWO_STATE
	}

	/**
	 * Stored as given, with no range check; because the field is static, the value stays until it
	 * is set again.
	 */
	public static void setSeclectImageViewCount(int count) {
		seclectImageViewCount = count;
	}

	public static int getSeclectImageViewCount() {
		return seclectImageViewCount;
	}

	public static void setPhotoSelectStyleCount(int count) {
		photoSelectStyleCount = count;
	}

	public static int getPhotoSelectStyleCount() {
		return photoSelectStyleCount;
	}

	// ---------------------------------------------------------------- 设备与渠道

	/**
	 * 渠道号: manifest 里 meta-data "UMENG_CHANNEL" 的值, 没有时为 "".
	 */
	public static String getChannelCode(Context context) {
		// Any failure, including a missing package, is printed and falls through to "". A
		// non-string meta-data value is turned into text by toString, so a numeric channel comes
		// back as its digits.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get("UMENG_CHANNEL");
				if (value != null) {
					return value.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null manager, a null id, or any exception such as a missing phone permission
			// yields "".
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Uses the same fallbacks as getIMEI, applied to the subscriber id.
	 */
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			// Looked up on the application context rather than on the given one.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 当前网络类型: "wifi", 移动网络的 apn 名称, 无网络时 "". */
	public static String getApnType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		// Wi-Fi is checked first, so the extra info of a Wi-Fi network is never used.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String extra = info.getExtraInfo();
		// Without extra info the type name is used, so "MOBILE", for example, becomes "mobile".
		if (extra == null) {
			extra = info.getTypeName() == null ? "" : info.getTypeName();
		}
		// Locale.US keeps the lowercasing independent of the device language.
		return extra.toLowerCase(Locale.US);
	}

	public static boolean isNetWorkOpen(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as closed.
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionName == null ? "" : pi.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 设置页显示的版本号, 形如 "V2.9.3". */
	public static String getAppVersionName(Context context) {
		return "V" + getVersionName(context);
	}

	public static String getVersionSDK() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getVersionRELEASE() {
		return Build.VERSION.RELEASE;
	}

	public static String getMODEL() {
		return Build.MODEL;
	}

	public static String getCPUHard() {
		return Build.HARDWARE;
	}

	/** 屏幕分辨率 "宽*高". */
	public static String getResolution(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * Null or empty names are rejected before the package manager is asked.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		// Only presence is tested; a NameNotFoundException means the package is not installed.
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 是否支持低功耗蓝牙(水分仪测试需要). */
	public static boolean isBlueTools(Context context) {
		// A static feature check; it does not say whether Bluetooth is on, which isDeviceTools
		// does.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/** 蓝牙是否已打开. */
	public static boolean isDeviceTools(Context context) {
		// A device without Bluetooth has no default adapter and counts as off.
		android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 5 px instead of 4.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	// ---------------------------------------------------------------- 文字

	public static boolean isNullOrEmpty(String s) {
		// Text made only of whitespace counts as empty.
		return s == null || s.trim().length() == 0;
	}

	/** 手机号: 1 开头的 11 位数字. */
	public static boolean isMobileNO(String mobiles) {
		// The second digit must be 3 to 9, so "12345678901" fails.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 按显示宽度截取: 汉字算 2, 其它算 1; 超过 length 时截断并加 "...".
	 */
	public static String subStringCN(String str, int length) {
		if (str == null) {
			return "";
		}
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Every char above 0x7f counts as 2, not only Chinese ones.
			count += c > 0x7f ? 2 : 1;
			if (count > length) {
				// The char that crosses the limit is dropped: "ab汉字" with length 4 reaches a count
				// of 6 at index 3 and gives "ab汉..."; the ellipsis itself is not counted.
				return str.substring(0, i) + "...";
			}
		}
		return str;
	}

	/**
	 * text 中 key 每次出现的起始位置(字符串形式); 一次都没有时列表只有 "-1".
	 */
	public static ArrayList<String> getIndexofs(String text, String key) {
		ArrayList<String> list = new ArrayList<String>();
		if (text != null && key != null && key.length() > 0) {
			int index = text.indexOf(key);
			while (index >= 0) {
				list.add(String.valueOf(index));
				// The search resumes after the whole match, so matches never overlap: "aaa" with
				// key "aa" gives only "0".
				index = text.indexOf(key, index + key.length());
			}
		}
		// The "-1" entry is also returned for a null text or an empty key.
		if (list.isEmpty()) {
			list.add("-1");
		}
		return list;
	}

	public static String md5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes from printing as ffffffxx, so the result
				// is always 32 lowercase hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown as unchecked ones, so callers need no try.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- 时间(服务器给的是秒)

	private static long toMillis(long time) {
		// 10 位及以下是秒, 13 位是毫秒
		return time < 100000000000L ? time * 1000 : time;
	}

	private static String format(long time, String pattern) {
		// A new SimpleDateFormat is made per call, so no formatter is shared between threads; the
		// device's default time zone applies.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
	}

	public static String getCharDateTime(long time) {
		return format(time, "yyyy-MM-dd");
	}

	public static String getCharDateTimeHour(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 直播预告等处的时间 "MM月dd日 HH:mm". */
	public static String getCharDateTimeHou(long time) {
		return format(time, "MM月dd日 HH:mm");
	}

	/**
	 * 列表里的相对时间: 刚刚 / x分钟前 / x小时前 / x天前(一周内) / 之后显示日期.
	 */
	public static String getCharcenterTime(long time) {
		long millis = toMillis(time);
		// A time in the future gives a negative diff and shows as "刚刚".
		long diff = System.currentTimeMillis() - millis;
		// Whole units are rounded down: 90 minutes ago shows "1小时前" and 47 hours ago shows "1天前".
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		if (diff < 7 * 24 * 60 * 60 * 1000L) {
			return diff / (24 * 60 * 60 * 1000L) + "天前";
		}
		// After 7 days the original time is formatted, and format converts it to milliseconds
		// again.
		return format(time, "yyyy-MM-dd");
	}

	/** 秒数(字符串)转 "mm:ss", 一小时以上 "HH:mm:ss"; 空或非数字为 "0". */
	public static String getVedioTime(String seconds) {
		if (seconds == null || seconds.length() == 0) {
			return "0";
		}
		try {
			// The text is parsed as a double and then cut, not rounded: "125.7" gives "02:05".
			return secToTime((int) Double.parseDouble(seconds));
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	public static String secToTime(int time) {
		// Zero or a negative value gives "00:00", while an empty string passed to getVedioTime
		// gives "0".
		if (time <= 0) {
			return "00:00";
		}
		int hour = time / 3600;
		// 3725 splits into 1 h, 2 min and 5 s and is formatted as "01:02:05".
		int minute = time % 3600 / 60;
		int second = time % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
		}
		return String.format(Locale.US, "%02d:%02d", minute, second);
	}

	/** "yyyy-MM-dd" 转毫秒; 无法解析时 0. */
	public static long getStringToDate(String time) {
		try {
			// Returns midnight at the start of that day in the default time zone; parse ignores
			// any text after the date.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** "yyyy-MM-dd" 转毫秒(与 System.currentTimeMillis() 相比); 无法解析时 0. */
	public static long getStringToLong(String time) {
		// Gives the same result as getStringToDate, so both return 0 for text that can't be
		// parsed.
		return getStringToDate(time);
	}

	// ---------------------------------------------------------------- 文件

	public static boolean isSDExist(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 应用在外部存储上的目录(裁剪后的头像等放在这里). */
	public static String getExtendsCardPath() {
		// The folder is created when missing, and its path is returned without a trailing slash,
		// unlike dir_cache.
		File dir = new File(Environment.getExternalStorageDirectory(), "gmmz");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	public static long getFileSize(File file) throws Exception {
		long size = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		// A file gives its length; a folder sums its contents recursively, and a folder whose
		// listFiles is null adds 0.
		if (file.isFile()) {
			return file.length();
		}
		File[] list = file.listFiles();
		if (list != null) {
			for (File f : list) {
				size += getFileSize(f);
			}
		}
		return size;
	}

	public static String formetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#0.00");
		// Each unit starts at 1024 of the one below: 1536 gives "1.50K" and 1023 gives "1023B".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored; the bitmap is recycled only after the
		// bytes have been written.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 读应用私有目录里的文本文件; 没有时为 "". */
	public static String readPersonDataFile(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.openFileInput(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the file; a missing file throws FileNotFoundException,
			// which is an IOException, so the method yields "".
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// The bytes are decoded as UTF-8, the same encoding savePersonalDataFile writes.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void savePersonalDataFile(Context context, String fileName, String content) {
		OutputStream out = null;
		try {
			// MODE_PRIVATE replaces any earlier content of the file.
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The current year, e.g. "2016" (the profile subtracts the birth year from it). */
	public static String getStringDateShort() {
		// Uses the default locale and time zone.
		return new SimpleDateFormat("yyyy").format(new Date());
	}
}
