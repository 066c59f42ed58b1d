package com.mirara.gmmz.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.mirara.gmmz.android.bean.MessageItem;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityInformationInfo;
import com.mirara.gmmz.android.ui.ActivityMain;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.ActivityProdcutInfoCommentInfo;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.ui.ActivityShiYongInfo;
import com.mirara.gmmz.android.ui.ActivityWebView;
import com.mirara.gmmz.android.ui.NineTimeGroupItemActivity;
import com.mirara.gmmz.android.ui.media.LivePlayBackDetailsActivity;
import com.mirara.gmmz.android.ui.media.LiveTrailerDetaileActivity;

/**
 * 按类型打开页面: 焦点图、广告位、搜索广告词(openPageByType), 推送(openPageByTuiSong), 消息(openPageByMessage).
 * 服务器给的 type 与页面的对应:
 * <ul>
 * <li>"url" 网页, val 为地址 -> ActivityWebView</li>
 * <li>"th" 帖子, val 为帖子 id -> ActivityPostContantWebView(is_short 为短帖标记)</li>
 * <li>"ard" 资讯文章, val 为文章 id -> ActivityInformationInfo</li>
 * <li>"pd" 产品, val 为产品 id -> ActivityProductsInfNew</li>
 * <li>"cd" 点评, val 为点评 id -> ActivityProdcutInfoCommentInfo</li>
 * <li>"try" 试用, val 为试用 id -> ActivityShiYongInfo(name 是图片地址时带大图)</li>
 * <li>"ud" 用户, val 为用户 id -> ActivityGuiFang</li>
 * <li>"fd" 小组, val 为小组 id, name 为小组名 -> NineTimeGroupItemActivity</li>
 * <li>"lpd" 直播预告, val 为预告 id -> LiveTrailerDetaileActivity</li>
 * <li>"lbd" 直播回放, val 为回放 id -> LivePlayBackDetailsActivity</li>
 * </ul>
 * 页面用各自的 open 方法打开; 不是从 Activity 打开时加 FLAG_ACTIVITY_NEW_TASK.
 */
public class AppUIHelper {

	public static final String TYPE_URL = "url";
	public static final String TYPE_POST = "th";
	public static final String TYPE_ARTICLE = "ard";
	public static final String TYPE_PRODUCT = "pd";
	public static final String TYPE_COMMENT = "cd";
	public static final String TYPE_TRYOUT = "try";
	public static final String TYPE_USER = "ud";
	public static final String TYPE_GROUP = "fd";
	public static final String TYPE_LIVE_TRAILER = "lpd";
	public static final String TYPE_LIVE_PLAYBACK = "lbd";

	public static boolean openPageByType(Context context, String type, String val, String name) {
		return openPageByType(context, type, val, name, null);
	}

	/**
	 * 打开 type 对应的页面; 认识的类型返回 true, 不认识或缺 val 时什么也不做并返回 false
	 * (调用方再按自己的类型处理, 如搜索广告的 psch / tsch).
	 *
	 * @param name 标题; 焦点图传的是图片地址
	 * @param isShort 帖子是否短帖
	 */
	public static boolean openPageByType(Context context, String type, String val, String name, String isShort) {
		return open(starter(context, false), type, val, name, isShort);
	}

	/**
	 * 点推送进来: 打开 type 对应的页面(新任务); 不认识的类型回到主页.
	 */
	public static void openPageByTuiSong(Context context, String type, String id) {
		if (!open(starter(context, true), type, id, null, null)) {
			ActivityMain.open(context, false, false);
		}
	}

	/**
	 * 消息中心的一条消息: 帖子类型("th")打开帖子(定位到引用的回复), 其他类型有链接时打开网页; 都没有时不打开.
	 *
	 * @param type 消息类型
	 * @param title 消息标题, 作帖子页标题
	 * @return 是否打开了页面
	 */
	public static boolean openPageByMessage(Context context, String type, String title, MessageItem.TP tp) {
		if (tp == null) {
			return false;
		}
		context = starter(context, false);
		if (TYPE_POST.equals(type) && tp.getPostId() != null && tp.getPostId().length() > 0) {
			ActivityPostContantWebView.open(context, tp.getPostId(), tp.getQuoteId(), title);
			return true;
		}
		return isUrl(tp.getUrl()) && open(context, TYPE_URL, tp.getUrl(), title, null);
	}

	private static boolean isUrl(String s) {
		return s != null && (s.startsWith("http://") || s.startsWith("https://"));
	}

	/** 不是 Activity(或推送要新任务)时, 经它打开的页面都带 FLAG_ACTIVITY_NEW_TASK. */
	private static Context starter(Context context, boolean newTask) {
		if (!newTask && context instanceof Activity) {
			return context;
		}
		return new ContextWrapper(context) {
			@Override
			public void startActivity(Intent intent) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				super.startActivity(intent);
			}
		};
	}

	private static boolean open(Context context, String type, String val, String name, String isShort) {
		if (type == null || val == null || val.length() == 0) {
			return false;
		}
		String title = isUrl(name) ? "" : name;
		if (TYPE_URL.equals(type)) {
			ActivityWebView.openURL(context, val, "");
		} else if (TYPE_POST.equals(type)) {
			if (isShort != null) {
				ActivityPostContantWebView.openPost(context, val, title, isShort);
			} else {
				ActivityPostContantWebView.open(context, val, title);
			}
		} else if (TYPE_ARTICLE.equals(type)) {
			ActivityInformationInfo.openAsZiXunZhuanti(context, val);
		} else if (TYPE_PRODUCT.equals(type)) {
			ActivityProductsInfNew.open(context, val);
		} else if (TYPE_COMMENT.equals(type)) {
			ActivityProdcutInfoCommentInfo.open(context, val, "");
		} else if (TYPE_TRYOUT.equals(type)) {
			if (isUrl(name)) {
				ActivityShiYongInfo.openHasBigImg(context, val, name);
			} else {
				ActivityShiYongInfo.openHasBigImgNoUrl(context, val);
			}
		} else if (TYPE_USER.equals(type)) {
			ActivityGuiFang.open(context, val);
		} else if (TYPE_GROUP.equals(type)) {
			NineTimeGroupItemActivity.open(context, val, title);
		} else if (TYPE_LIVE_TRAILER.equals(type)) {
			LiveTrailerDetaileActivity.open(context, val);
		} else if (TYPE_LIVE_PLAYBACK.equals(type)) {
			LivePlayBackDetailsActivity.open(context, type, val);
		} else {
			return false;
		}
		return true;
	}
}
