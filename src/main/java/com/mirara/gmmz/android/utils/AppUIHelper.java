package com.mirara.gmmz.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirara.gmmz.android.bean.MessageItem;

import java.io.Serializable;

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
 * 页面按类名打开, 参数与各页面自己的 open 方法一致.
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

	private static final String UI = "com.mirara.gmmz.android.ui.";
	static final String ACTIVITY_WEB_VIEW = UI + "ActivityWebView";
	static final String ACTIVITY_POST = UI + "ActivityPostContantWebView";
	static final String ACTIVITY_ARTICLE = UI + "ActivityInformationInfo";
	static final String ACTIVITY_PRODUCT = UI + "ActivityProductsInfNew";
	static final String ACTIVITY_COMMENT = UI + "ActivityProdcutInfoCommentInfo";
	static final String ACTIVITY_TRYOUT = UI + "ActivityShiYongInfo";
	static final String ACTIVITY_USER = UI + "ActivityGuiFang";
	static final String ACTIVITY_GROUP = UI + "NineTimeGroupItemActivity";
	static final String ACTIVITY_LIVE_TRAILER = UI + "media.LiveTrailerDetaileActivity";
	static final String ACTIVITY_LIVE_PLAYBACK = UI + "media.LivePlayBackDetailsActivity";
	static final String ACTIVITY_MAIN = UI + "ActivityMain";

	/** 网页页的图片脚本类型(FragmentWebView.IMG_JS_TYPE). */
	private static final String IMG_JS_TYPE = "com.fendanor.ui.comm.FragmentWebView$IMG_JS_TYPE";
	/** ActivityShiYongInfo 的 BIG_IMG / SMALL_IMG. */
	private static final byte TRYOUT_BIG_IMG = 1;
	/** ActivityInformationInfo 的 ZIXUN_ID. */
	private static final byte ARTICLE_BY_ID = 1;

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
		Intent intent = buildIntent(context, type, val, name, isShort);
		if (intent == null) {
			return false;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}

	/**
	 * 点推送进来: 打开 type 对应的页面(新任务); 不认识的类型回到主页.
	 */
	public static void openPageByTuiSong(Context context, String type, String id) {
		Intent intent = buildIntent(context, type, id, null, null);
		if (intent == null) {
			intent = new Intent();
			intent.setClassName(context, ACTIVITY_MAIN);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 消息中心的一条消息: 关联帖子时打开帖子(定位到引用的回复), 只有链接时打开网页; 都没有时不打开.
	 *
	 * @param type 消息类型
	 * @param title 消息标题, 作帖子页标题
	 * @return 是否打开了页面
	 */
	public static boolean openPageByMessage(Context context, String type, String title, MessageItem.TP tp) {
		if (tp == null) {
			return false;
		}
		Intent intent = null;
		if (tp.getPostId() != null && tp.getPostId().length() > 0) {
			intent = screen(context, ACTIVITY_POST);
			intent.putExtra("tid", tp.getPostId());
			intent.putExtra("postId", tp.getQuoteId());
			intent.putExtra("title", title);
		} else if (isUrl(tp.getUrl())) {
			intent = buildIntent(context, TYPE_URL, tp.getUrl(), title, null);
		}
		if (intent == null) {
			return false;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}

	private static boolean isUrl(String s) {
		return s != null && (s.startsWith("http://") || s.startsWith("https://"));
	}

	private static Intent screen(Context context, String className) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		return intent;
	}

	static Intent buildIntent(Context context, String type, String val, String name, String isShort) {
		if (type == null || val == null || val.length() == 0) {
			return null;
		}
		Intent intent;
		if (TYPE_URL.equals(type)) {
			intent = screen(context, ACTIVITY_WEB_VIEW);
			intent.putExtra("url", val);
			intent.putExtra("post_data", "");
			Serializable noJs = enumConstant(IMG_JS_TYPE, "NO_JS");
			if (noJs != null) {
				intent.putExtra("img_js_type", noJs);
			}
		} else if (TYPE_POST.equals(type)) {
			intent = screen(context, ACTIVITY_POST);
			intent.putExtra("tid", val);
			intent.putExtra("title", isUrl(name) ? "" : name);
			if (isShort != null) {
				intent.putExtra("is_short", isShort);
			}
		} else if (TYPE_ARTICLE.equals(type)) {
			intent = screen(context, ACTIVITY_ARTICLE);
			intent.putExtra("id", val);
			intent.putExtra("type", ARTICLE_BY_ID);
		} else if (TYPE_PRODUCT.equals(type)) {
			intent = screen(context, ACTIVITY_PRODUCT);
			intent.putExtra("pd", val);
		} else if (TYPE_COMMENT.equals(type)) {
			intent = screen(context, ACTIVITY_COMMENT);
			intent.putExtra("commentId", val);
			intent.putExtra("replyId", "");
		} else if (TYPE_TRYOUT.equals(type)) {
			intent = screen(context, ACTIVITY_TRYOUT);
			intent.putExtra("tid", val);
			if (isUrl(name)) {
				intent.putExtra("imageurl", name);
			}
			intent.putExtra("type", TRYOUT_BIG_IMG);
		} else if (TYPE_USER.equals(type)) {
			intent = screen(context, ACTIVITY_USER);
			intent.putExtra("id", val);
		} else if (TYPE_GROUP.equals(type)) {
			intent = screen(context, ACTIVITY_GROUP);
			intent.putExtra("groupId", val);
			intent.putExtra("title", isUrl(name) ? "" : name);
		} else if (TYPE_LIVE_TRAILER.equals(type)) {
			intent = screen(context, ACTIVITY_LIVE_TRAILER);
			intent.putExtra("id", val);
		} else if (TYPE_LIVE_PLAYBACK.equals(type)) {
			intent = screen(context, ACTIVITY_LIVE_PLAYBACK);
			intent.putExtra("type", type);
			intent.putExtra("playBackId", val);
		} else {
			return null;
		}
		return intent;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Serializable enumConstant(String className, String constant) {
		try {
			Class c = Class.forName(className);
			return (Serializable) Enum.valueOf(c, constant);
		} catch (ClassNotFoundException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
