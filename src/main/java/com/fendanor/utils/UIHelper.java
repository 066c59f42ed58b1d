/*
 * Main-thread UI helpers plus two background jobs. Toast helpers ignore a null context or message.
 * The image helpers build Picasso transformations that round corners and draw a border, and they
 * decode files and resources downsampled by a power of two. saveImageFromNet and checkUpdateDialog
 * each run their network work on a new thread and post the outcome through a Handler on the main
 * looper, so callbacks and dialogs run on the UI thread. The HTML and JavaScript constants are for
 * pages loaded into a WebView; the scripts call openImages and openPage on a page object named
 * JSONNativity.
 */
package com.fendanor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.UpdateVersion;
import com.mirara.gmmz.android.lib.roundedimageview.RoundedDrawable;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面相关的工具方法：吐司、加载更多的底部视图、图片处理、软键盘、网页注入的 JS 与样式
 */
public class UIHelper {

	/**
	 * Fixes the page width to the device width and disables zooming.
	 */
	public static final String VIEWPORT = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />";

	/**
	 * Prepended to article HTML so body text breaks long words and images shrink to fit the page
	 * width.
	 */
	public static final String CSS = "<style type=\"text/css\">"
			+ "body{margin:0;padding:8px;font-size:16px;line-height:1.6;color:#333333;word-wrap:break-word;}"
			+ "img{max-width:100%;height:auto;}" + "a{color:#ef7b8f;text-decoration:none;}" + "</style>";

	public static final String INFORMATION_INFO_CSS = "<style type=\"text/css\">"
			+ ".info_head img{width:100%;}" + ".info_title{font-size:20px;font-weight:bold;color:#2b2b2b;margin:10px 0 4px 0;}"
			+ ".info_time{font-size:12px;color:#999999;margin-bottom:10px;}" + "</style>";

	/** 资讯头部：图片地址、标题、时间 */
	public static final String INFORMATION_INFO_HEADER_HTML = "<div class=\"info_head\"><img src=\"%s\"/>"
			+ "<div class=\"info_title\">%s</div><div class=\"info_time\">%s</div></div>";

	/** 收集页面中所有图片地址交给 JSONNativity.openImages */
	public static final String JS_IMG_LIST = "javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
			+ "var imgs=[];for(var i=0;i<objs.length;i++){imgs.push(objs[i].src);}"
			+ "window.JSONNativity.openImages(imgs);})()";

	/** 收集图片地址，并给每张图片加上点击打开大图 */
	public static final String JS_IMG_LIST_CLICK = "javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
			+ "var imgs=[];for(var i=0;i<objs.length;i++){imgs.push(objs[i].src);"
			+ "objs[i].onclick=function(){window.JSONNativity.openPage(this.src);};}"
			+ "window.JSONNativity.openImages(imgs);})()";

	/** 只收集图片列表区域（class 为 image）里的图片，并加上点击 */
	public static final String JS_IMG_LIST_IMAGE = "javascript:(function(){var objs=document.querySelectorAll(\".image img\");"
			+ "var imgs=[];for(var i=0;i<objs.length;i++){imgs.push(objs[i].src);"
			+ "objs[i].onclick=function(){window.JSONNativity.openPage(this.src);};}"
			+ "window.JSONNativity.openImages(imgs);})()";

	/** 检查新版本的接口 */
	private static final String UPDATE_URL = "http://misc.beautyapp.example/common/?c=mapi";

	/**
	 * Receives the results of saveImageFromNet on the main thread. url is the requested address;
	 * path is the destination, and reason is the failure text.
	 */
	public interface SaveImageFromNetCallback {
		void onSucceed(String url, String path);

		void onFail(String url, String reason);
	}

	/**
	 * A null context or message is ignored, so callers can pass values that may be missing.
	 */
	public static void showAppToast(Context context, String msg) {
		if (context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showAppToastLong(Context context, String msg) {
		if (context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Unlike the two methods above, this one lets the caller choose the duration.
	 */
	public static void ToastMessage(Context context, String msg, int duration) {
		if (context != null && msg != null) {
			Toast.makeText(context, msg, duration).show();
		}
	}

	/** 按服务器返回的 ee 码提示 */
	public static void showEEErorr(Context context, String ee) {
		// Codes are matched as exact strings; any other code, including null, shows a generic text
		// with the code appended.
		String msg;
		if ("16".equals(ee)) {
			msg = "服务器操作失败";
		} else if ("200".equals(ee)) {
			msg = "尚未登录";
		} else if ("201".equals(ee)) {
			msg = "密码错误";
		} else if ("202".equals(ee)) {
			msg = "用户名不存在";
		} else if ("203".equals(ee)) {
			msg = "未知原因的登录失败";
		} else if ("300".equals(ee)) {
			msg = "绑定第三方失败";
		} else if ("301".equals(ee)) {
			msg = "此用户名已经被使用";
		} else if ("400".equals(ee)) {
			msg = "使用的Token已过期";
		} else {
			msg = "服务器返回错误（" + ee + "）";
		}
		showAppToast(context, msg);
	}

	/** 列表底部“加载更多”视图 */
	public static View initLoadmoreFootView(Context context) {
		View footer = LayoutInflater.from(context).inflate(R.layout.view_loadmore_footer, null);
		changeLoadmoreFootViewShow(footer, 0);
		return footer;
	}

	/**
	 * 切换底部视图的状态：0 正常（上拉加载更多），1 加载中，2 没有更多，3 加载失败
	 */
	public static void changeLoadmoreFootViewShow(View footer, int state) {
		// Expects the layout inflated by initLoadmoreFootView, with its progress and text views.
		// The spinner shows only in state 1, and any state outside 1 to 3 shows the normal text.
		if (footer == null) {
			return;
		}
		ProgressBar progress = (ProgressBar) footer.findViewById(R.id.pb_loadmore_footer);
		TextView text = (TextView) footer.findViewById(R.id.tv_loadmore_footer);
		progress.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		switch (state) {
		case 1:
			text.setText(R.string.loadmore_footer_loading);
			break;
		case 2:
			text.setText(R.string.loadmore_footer_nomore);
			break;
		case 3:
			text.setText(R.string.loadmore_footer_failed);
			break;
		default:
			text.setText(R.string.loadmore_footer_normal);
		}
	}

	/** 打开大图浏览，从 url 所在位置开始 */
	public static void openBigTouchImage(Context context, String url, String[] urls) {
		if (context == null || urls == null || urls.length == 0) {
			return;
		}
		// An url that is not in the list gives index -1, which max turns into 0, so the gallery
		// opens at the first image.
		int position = Math.max(0, Arrays.asList(urls).indexOf(url));
		Intent intent = new Intent();
		// The target activity's class name comes from a string resource rather than from a class
		// reference.
		intent.setClassName(context, context.getString(R.string.framework_image_gallery_activity));
		intent.putExtra("position", position);
		intent.putExtra("images", urls);
		context.startActivity(intent);
	}

	public static void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyBoard(View view) {
		if (view == null) {
			return;
		}
		// Focus comes first because the input method shows only for the view that has focus.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static float converDimenToPx(Context context, float dp) {
		// Converts dp to pixels using the screen density; for example, 16 dp at density 2 gives 32
		// px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/** 按原图宽高比，求宽为 width 时的高 */
	public static int calculationWithAndHeight(int orangeWidth, int orangeHeight, int width) {
		if (orangeWidth <= 0) {
			return 0;
		}
		// Integer arithmetic truncates: an 800×600 image scaled to width 400 gives 400 × 600 / 800
		// = 300. A non-positive original width gives 0.
		return width * orangeHeight / orangeWidth;
	}

	/** 带一个头部的列表：点击位置转为数据位置 */
	public static int convertHeadAndFootItemClickPosition(int position) {
		// For a list with one header row; the header itself (position 0) also maps to 0.
		return Math.max(0, position - 1);
	}

	/** 标签切换时，下划线从 from 移到 to（baseLeft 是下划线的初始位置） */
	public static void doLineAnimator(View from, View to, View line, int baseLeft) {
		from.setSelected(false);
		to.setSelected(true);
		// The target offset is measured from baseLeft, the line's resting left edge, so the line
		// ends up under to. The selection flags switch at once, before the 200 ms animation runs.
		ObjectAnimator.ofFloat(line, "translationX", to.getLeft() - baseLeft).setDuration(200).start();
	}

	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
		// ColorStateList takes the first state set that matches, so order matters. Pressed beats
		// focused, an enabled view that is neither pressed nor focused gets normal, a disabled
		// focused view gets focused, a disabled view in a focused window gets unable, and anything
		// else gets normal.
		int[] colors = new int[] { pressed, focused, normal, focused, unable, normal };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		return new ColorStateList(states, colors);
	}

	/** 圆角（或圆形）图片的 Picasso 变换，margin 为内缩的像素 */
	public static Transformation getPicassoRoundedTrans(int margin, int radius) {
		return new RoundedTransformation(margin, radius, 0);
	}

	/** 同上，并在内缩处画 borderColor 的边 */
	public static Transformation getPicassoRoundedTrans(int margin, int radius, int borderColor) {
		return new RoundedTransformation(margin, radius, borderColor);
	}

	/** 只把 corners 指定的角画圆（如文章卡片的图片只圆下面两个角），margin 处画 borderColor 的边 */
	public static Transformation getPicassoRoundedTrans(int margin, int borderColor, int radius,
			RoundedDrawable.CornerLocation corners) {
		// In this overload the border colour comes before the radius, unlike in the other two.
		return new CornerRoundedTransformation(margin, borderColor, radius, corners);
	}

	static Bitmap roundCorners(Bitmap source, int margin, int borderColor, int radius,
			RoundedDrawable.CornerLocation corners) {
		int w = source.getWidth();
		int h = source.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// The radius is capped at half the shorter side, so 100×60 with radius 50 gives 30.
		float r = Math.min(radius, Math.min(w, h) / 2f);
		// With a border, the whole outer rounded shape is first filled with borderColor. The image
		// drawn over it, inset by margin, then leaves a ring margin pixels wide. A colour of 0 or
		// a zero margin draws no border and leaves the inset area transparent.
		if (borderColor != 0 && margin > 0) {
			Path outer = new Path();
			outer.addRoundRect(new RectF(0, 0, w, h), RoundedDrawable.radii(r, corners), Path.Direction.CW);
			Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
			border.setColor(borderColor);
			canvas.drawPath(outer, border);
		}
		Path inner = new Path();
		// The inner radius shrinks by the margin so the ring keeps an even width, for example 30 -
		// 4 = 26.
		inner.addRoundRect(new RectF(margin, margin, w - margin, h - margin),
				RoundedDrawable.radii(Math.max(0, r - margin), corners), Path.Direction.CW);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader keeps the source at its own position, so the inset crops margin pixels from
		// each edge instead of scaling the image.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawPath(inner, paint);
		return output;
	}

	static class CornerRoundedTransformation implements Transformation {
		private final int margin;
		private final int borderColor;
		private final int radius;
		private final RoundedDrawable.CornerLocation corners;

		CornerRoundedTransformation(int margin, int borderColor, int radius,
				RoundedDrawable.CornerLocation corners) {
			this.margin = margin;
			this.borderColor = borderColor;
			this.radius = radius;
			// A null corners value means all four corners.
			this.corners = corners == null ? RoundedDrawable.CornerLocation.ALL : corners;
		}

		@Override
		public Bitmap transform(Bitmap source) {
			Bitmap output = roundCorners(source, margin, borderColor, radius, corners);
			if (output != source) {
				// Picasso requires the source to be recycled when a transformation returns a
				// different bitmap; here the output is always a new one.
				source.recycle();
			}
			return output;
		}

		@Override
		public String key() {
			// Picasso caches results under this key, so the key includes every parameter that
			// changes the output.
			return "rounded(margin=" + margin + ", border=" + borderColor + ", radius=" + radius + ", corners="
					+ corners + ")";
		}
	}

	/** 用同样的圆角处理一张占位图 */
	public static Drawable getHeaderRoundedPlaceDrawable(Context context, Bitmap bitmap, int margin, int radius,
			int borderColor) {
		// The bitmap passed in is not recycled and remains the caller's.
		Bitmap rounded = roundBitmap(bitmap, margin, radius, borderColor);
		return new BitmapDrawable(context.getResources(), rounded);
	}

	/**
	 * Draws the same way as roundCorners, with all four corners rounded, using drawRoundRect
	 * instead of paths.
	 */
	static Bitmap roundBitmap(Bitmap source, int margin, int radius, int borderColor) {
		int w = source.getWidth();
		int h = source.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		float r = Math.min(radius, Math.min(w, h) / 2f);
		if (borderColor != 0 && margin > 0) {
			Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
			border.setColor(borderColor);
			canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, border);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(margin, margin, w - margin, h - margin), Math.max(0, r - margin),
				Math.max(0, r - margin), paint);
		return output;
	}

	static class RoundedTransformation implements Transformation {
		private final int margin;
		private final int radius;
		private final int borderColor;

		RoundedTransformation(int margin, int radius, int borderColor) {
			this.margin = margin;
			this.radius = radius;
			this.borderColor = borderColor;
		}

		@Override
		public Bitmap transform(Bitmap source) {
			Bitmap output = roundBitmap(source, margin, radius, borderColor);
			if (output != source) {
				source.recycle();
			}
			return output;
		}

		@Override
		public String key() {
			return "rounded(margin=" + margin + ", radius=" + radius + ", border=" + borderColor + ")";
		}
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Example: a 4000×3000 image requested at 1000×750 has halves of 2000×1500. The loop
		// doubles the size while both halves divided by it still reach the request, ending at 4
		// for a 1000×750 decode. Non-positive request sizes keep the size at 1.
		if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// The result is a power of two and keeps both decoded sides at least as large as
			// requested, unless the original is already smaller.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size: the decode returns null but fills outWidth and
		// outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Uses the same two passes. For an unreadable file the size is reported as -1, the sample
		// size stays 1, and the second decode returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 媒体库 Uri 对应的文件路径；file:// 直接取路径 */
	public static String getRealPathFromMediaUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri already holds the path; other Uris are looked up in the DATA column of the
		// media store.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (RuntimeException e) {
			// Any query failure is logged and gives null, as does a Uri with no row.
			AppDebugLog.logError("UIHelper", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** 在后台下载图片（网络或本地 file:// 地址），按宽高采样后存到 path，结果在主线程回调 */
	public static void saveImageFromNet(Context context, final String url, final String path, final int width,
			final int height, final SaveImageFromNetCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reason = null;
				// Downloads into a sibling ".tmp" file first, so a half-written download never
				// sits at path. The finally block deletes the temporary file whether or not the
				// save succeeded.
				File tmp = new File(path + ".tmp");
				try {
					URLConnection conn = new URL(url).openConnection();
					// Allows 10 seconds to connect and 20 seconds between reads.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					InputStream in = conn.getInputStream();
					try {
						File parent = tmp.getParentFile();
						if (parent != null && !parent.exists()) {
							parent.mkdirs();
						}
						OutputStream out = new FileOutputStream(tmp);
						try {
							byte[] buffer = new byte[8192];
							int n;
							while ((n = in.read(buffer)) != -1) {
								out.write(buffer, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					// Decoding at the requested size lets a large image be saved smaller. If the
					// data is not an image, the decode returns null and no file is written.
					Bitmap bitmap = decodeSampledBitmapFromFile(tmp.getAbsolutePath(), width, height);
					if (bitmap == null) {
						reason = "图片解码失败";
					} else {
						OutputStream fileOut = new FileOutputStream(path);
						// The format follows the address: an url ending in .png (in any case) is
						// written as PNG, and everything else as JPEG at quality 90.
						bitmap.compress(url.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
								: Bitmap.CompressFormat.JPEG, 90, fileOut);
						fileOut.close();
					}
				} catch (IOException e) {
					// reason stays null only on success; the main-thread callback uses it to
					// choose between onSucceed and onFail.
					reason = e.toString();
				} finally {
					tmp.delete();
				}
				final String failReason = reason;
				// Posted to the main looper, so the callback runs on the UI thread even though the
				// work ran on this thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (failReason == null) {
							callback.onSucceed(url, path);
						} else {
							callback.onFail(url, failReason);
						}
					}
				});
			}
		}).start();
	}

	/** 用系统下载管理器下载安装包 */
	public static void downloadUpdateAkp(Context context, String url) {
		if (context == null || StringUtils.isEmpty(url)) {
			return;
		}
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.trim()));
		// The file name is the text after the last '/'. An url ending in '/' leaves it empty, and
		// the name falls back to update.apk.
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (StringUtils.isEmpty(name)) {
			name = "update.apk";
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The system download manager performs the download and shows a notification when it
		// finishes; this method returns at once.
		dm.enqueue(request);
		showAppToast(context, "开始下载");
	}

	/**
	 * 检查新版本（rd=503）：服务器的版本比本机新时弹框，可立即下载；showLatest 为 true 时，
	 * 已是最新或检查失败也提示
	 */
	public static void checkUpdateDialog(final Activity activity, final boolean showLatest) {
		// The channel code is URL-encoded because it goes into the form body as it is.
		final String params = "rd=503&platform=2&channel=" + StringUtils.endecodeURL(CommonUtil.getChannelCode(activity));
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateVersion version = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					// Declares a UTF-8 form body, matching the bytes written below.
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
					OutputStream out = conn.getOutputStream();
					out.write(params.getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try {
						byte[] buffer = new byte[4096];
						int n;
						while ((n = in.read(buffer)) != -1) {
							body.write(buffer, 0, n);
						}
					} finally {
						in.close();
						// Disconnecting in finally releases the connection even when reading
						// fails.
						conn.disconnect();
					}
					UpdateVersion parsed = new UpdateVersion();
					// The whole body is read before parsing; a body that is not JSON raises
					// JSONException.
					parsed.parseJson(new JSONObject(body.toString("UTF-8")));
					version = parsed;
				} catch (IOException e) {
					AppDebugLog.logError("UIHelper", e.toString());
				} catch (JSONException e) {
					AppDebugLog.logError("UIHelper", e.toString());
				}
				final UpdateVersion result = version;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showUpdateResult(activity, result, showLatest);
					}
				});
			}
		}).start();
	}

	static void showUpdateResult(final Activity activity, final UpdateVersion version, boolean showLatest) {
		// The result may arrive after the activity has started finishing; in that case nothing is
		// shown.
		if (activity.isFinishing()) {
			return;
		}
		// An ee other than "1" counts as a failed check, and its toast appears only when
		// showLatest is set.
		if (version == null || !"1".equals(version.getEe())) {
			if (showLatest) {
				showAppToast(activity, "检查更新失败，请稍后重试");
			}
			return;
		}
		String current;
		try {
			current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// If the installed version cannot be read, it counts as "0", so any server version
			// above 0 is offered.
			current = "0";
		}
		// Only a strictly newer server version opens the dialog. The title falls back to the
		// version number when the server gives none.
		if (compareVersion(version.getVersion(), current) > 0) {
			new AlertDialog.Builder(activity)
					.setTitle(StringUtils.isEmpty(version.getTitle()) ? "发现新版本 " + version.getVersion() : version.getTitle())
					.setMessage(version.getContent())
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							downloadUpdateAkp(activity, version.getAz_download());
						}
					}).setNegativeButton("以后再说", null).show();
		} else if (showLatest) {
			showAppToast(activity, "已经是最新版本");
		}
	}

	/** 按点分的数字比较版本号，如 2.10.0 大于 2.9.3 */
	static int compareVersion(String a, String b) {
		// Missing segments count as 0, so "1.0" equals "1"; a null string compares as an empty
		// version.
		String[] x = a == null ? new String[0] : a.trim().split("\\.");
		String[] y = b == null ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseIntOrZero(x[i]) : 0;
			int q = i < y.length ? parseIntOrZero(y[i]) : 0;
			if (p != q) {
				// The first differing segment decides: "2.10.0" against "2.9.3" compares 10 with 9
				// and returns 1.
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parseIntOrZero(String s) {
		try {
			// Non-digits are stripped, so "1-beta" reads as 1. A segment with no digits, or one
			// too large for an int, gives 0.
			return Integer.parseInt(s.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
