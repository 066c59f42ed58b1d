/*
 * Builds request parameters and URLs for the app's server API, and sends one multipart file upload
 * over HttpURLConnection. Most static methods fill a new HashMap with an rd code, platform "2" and
 * the channel code from CommonUtil, then add their own fields. They either return that map for the
 * caller to send or flatten it with VolleyUtils.converMapParamToStr. Many also add the token, SJS
 * token and user id from AppContext when it reports a login, so the same call gives different
 * output before and after login. postUploadFile chains getHttpURLConnection, http_post_upload and
 * readInputStream and returns the response body as a UTF-8 string. The share and WebView helpers
 * splice IDs and encoded links onto fixed URL prefixes, and the two enums supply the share kind
 * and the body-part code sent with water tests.
 */
package com.mirara.gmmz.android.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fendanor.utils.AppException;
import com.fendanor.utils.Base64;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint's newer-API warnings for the whole class, which covers calls such as the
 * JSONArray array constructor used in saveNoCardTestSkinResultInfo.
 */
@SuppressLint("NewApi")
public class APIHelper {

	public static final String URL_COMMETINFO = "http://product.beautyapp.example/kif/";

	public static final String URL_HEADER_1_3 = "http://misc.beautyapp.example/common/?c=mapi";

	public static final String URL_HEADER_1_5 = "http://misc.beautyapp.example/common/mapi/v150/";

	public static final String URL_HEADER_1_5_1 = "http://misc.beautyapp.example/common/mapi/v151/";
	public static final String URL_HEADER_2_0_0 = "http://misc.beautyapp.example/common/mapi/v200/";

	/**
	 * Ends with '?', unlike URL_HEADER_2_0_0, so anything appended directly after it lands in the
	 * query string rather than the path.
	 */
	public static final String URL_HEADER_2_0_0_wen = "http://misc.beautyapp.example/common/mapi/v200/?";

	/**
	 * URL_HEADER_2_6_0_wen, URL_HEADER_ABS_2_9_0, URL_HEADER_ISTRY_2_9_2 and
	 * URL_FIND_CLASSIFY_2_9_2 below hold exactly this same string, so changing one of them does
	 * not change the others.
	 */
	public static final String URL_HEADER_2_5_0_wen = "http://misc.beautyapp.example/common/mapi/v250/?";

	public static final String URL_HEADER_2_6_0_wen = "http://misc.beautyapp.example/common/mapi/v250/?";

	public static final String URL_HEADER_ABS_2_9_0 = "http://misc.beautyapp.example/common/mapi/v250/?";

	public static final String URL_HEADER_ISTRY_2_9_2 = "http://misc.beautyapp.example/common/mapi/v250/?";

	/**
	 * Same v250 base as the constants above but without the trailing '?', so a caller must supply
	 * its own separator before any query text.
	 */
	public static final String URL_NOBLACKLIST_2_9_3 = "http://misc.beautyapp.example/common/mapi/v250/";

	public static final String URL_FIND_CLASSIFY_2_9_2 = "http://misc.beautyapp.example/common/mapi/v250/?";

	public static final String URL_HEADER_PRODUCT = "http://m.beautyapp.example/files/product_index.php";

	public static final String URL_HOME_SEARCH = "http://so.beautyapp.example/index.php";

	/**
	 * Ends in "url=", so createWebViewLoadURL appends the URL-encoded target link straight after
	 * it and then adds further parameters with '&'.
	 */
	public static final String URL_WEBVIEW = "http://misc.beautyapp.example/common/?c=AutoLogin&url=";

	/**
	 * Unlike the mapi bases, this and URL_EADER_INFORMATION_TEACER already carry platform=2 in the
	 * query, so callers append further parameters with '&'.
	 */
	public static final String URL_EADER_INFORMATION = "http://misc.beautyapp.example/common/?c=Api_Cms_Article&a=Detail&platform=2";

	public static final String URL_EADER_INFORMATION_PINGCE = "http://misc.beautyapp.example/common/mapi/v200/";
	public static final String URL_EADER_INFORMATION_TEACER = "http://misc.beautyapp.example/common/?c=Api_Cms_BeautifulTutorial&a=Detail&platform=2";
	/**
	 * Charset name shared by the upload part headers, the connection's Charset header, the UTF-8
	 * decode of upload responses and the URL encoding of share links.
	 */
	public static final String UTF_8 = "UTF-8";

	/**
	 * Chooses the branch in createWeiXinShareURL and createWeiBoShareURL; the ID argument is read
	 * differently per constant, and WEBVIEW passes it through as the finished link.
	 */
	public static enum SHARE_TYPE {
		CHANPIN, // 产品
		SHIYONG, // 试用
		ZHUANTI, // 专题
		TIEZI, // 贴子
		WEBVIEW, // WebView链接
		VIDEOURL//视频地址
	}

	/**
	 * Each constant wraps a numeric code that waterTestAnalysis and waterTestHistoryContent send
	 * as the "type" field through toString.
	 */
	public static enum WaterTestType {

		YANZHOU(100), // 眼周
		LIANJIA(200), // 脸颊
		SHOUBU(300); // 手部
		private int type;

		private WaterTestType(int type) {
			this.type = type;
		}

		/**
		 * Maps the code back to its display label; since the constructor is private and only 100,
		 * 200 and 300 are used, the empty-string fallback is never reached by these constants.
		 */
		public String getTypeText() {
			String text = "";
			if (type == 100)
				text = "眼周";
			else if (type == 200)
				text = "脸颊";
			else if (type == 300)
				text = "手部";
			return text;
		}

		/**
		 * Returns the bare code, e.g. LIANJIA gives "200", which is why the request builders can
		 * call type.toString() to fill the "type" parameter.
		 */
		@Override
		public String toString() {
			return String.valueOf(type);
		}
	}

	/**
	 * Writes a multipart/form-data POST body and returns the response stream, or null when conn or
	 * filePath is null. Parts in order: optional "postData" text part holding jsonStr, fixed "app"
	 * text part, then the file under form name key. The caller owns the returned stream and must
	 * read and close it; postUploadFile does this through readInputStream. Both exception paths
	 * wrap the cause in an AppException.
	 */
	private static InputStream http_post_upload(HttpURLConnection conn,
			String jsonStr, String filePath, String key) throws AppException {
		InputStream is = null;
		if (conn != null && filePath != null) {
			// A random UUID as the boundary keeps the separator from appearing by chance inside
			// the JSON or file bytes; the same value must be used in the header and every
			// delimiter.
			String BOUNDARY = UUID.randomUUID().toString();
			String PREFIX = "\r\n--";
			String LINEND = "\r\n";
			String MULTIPART_FROM_DATA = "multipart/form-data";
			try {
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("connection", "keep-alive");
				// The boundary in this header must match the "--" lines written below, or the
				// server cannot split the body into parts.
				conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
						+ ";boundary=" + BOUNDARY);

				conn.addRequestProperty("app", "test");

				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());

				StringBuffer sb = new StringBuffer();
				// Opening delimiter for the first part. Each later part starts from PREFIX +
				// BOUNDARY + LINEND, which both closes the previous part's content and opens the
				// next one.
				sb.append("--").append(BOUNDARY).append(LINEND);

				// When jsonStr is null or empty the postData part is skipped entirely, so the body
				// starts directly with the "app" part after the opening delimiter.
				if (!StringUtils.isEmpty(jsonStr)) {
					sb.append("Content-Disposition: form-data; name=\""
							+ "postData" + "\"").append(LINEND);
					sb.append(
							"Content-Type: text/plain"
									+ ";charset=" + UTF_8)
							.append(LINEND);
					// Header block ends with a blank line (two LINENDs), which separates part
					// headers from part content as multipart requires.
					sb.append("Content-Length: " + jsonStr.length())
							.append(LINEND).append(LINEND);
					// Closing this part with "\r\n--" + BOUNDARY + "\r\n" leaves the stream
					// positioned to write the next part's headers without another opening
					// delimiter.
					sb.append(jsonStr).append(PREFIX)
							.append(BOUNDARY).append(LINEND);
				}

				// This "app" part is always written, so every upload has at least one text part
				// before the file.
				sb.append("Content-Disposition: form-data; name=\""
						+ "app" + "\"").append(LINEND);
				sb.append(
						"Content-Type: text/plain"
								+ ";charset=" + UTF_8)
						.append(LINEND);
				sb.append("Content-Length: " + "beautyapp".length())
						.append(LINEND).append(LINEND);
				sb.append("beautyapp").append(PREFIX)
						.append(BOUNDARY).append(LINEND);

				// filePath is sent verbatim as the filename attribute, so the server sees the full
				// local path, e.g. a path with directories, not just the last segment.
				sb.append(
						"Content-Disposition: form-data; name=\"" + key
								+ "\"; filename=\"" + filePath + "\"")
						.append(LINEND);
				sb.append("Content-Type: application/octet-stream"
						+ "; charset=" + UTF_8).append(LINEND);
				sb.append(LINEND);
				// All part headers built so far go out in one write before the file bytes, so the
				// order text parts, file headers, file content is kept.
				dos.write(sb.toString().getBytes());

				// The file is streamed in 1024-byte chunks rather than loaded whole, so large
				// files do not need a matching in-memory buffer; the finally block closes it even
				// if a write fails.
				InputStream is_f = new FileInputStream(filePath);
				try {
					byte[] bytes = new byte[1024];
					int len = 0;
					while ((len = is_f.read(bytes)) != -1) {
						dos.write(bytes, 0, len);
					}
				} finally {
					is_f.close();
				}
				// This CRLF ends the file content; without it the closing delimiter would be glued
				// to the last file byte.
				dos.write(LINEND.getBytes());

				// 结束分隔符
				byte[] end_data = ("--" + BOUNDARY + "--" + LINEND)
						.getBytes();
				// The final delimiter carries the trailing "--", which marks the end of the whole
				// multipart body.
				dos.write(end_data);
				dos.flush();
				is = conn.getInputStream();

			} catch (ProtocolException e) {
				// ProtocolException extends IOException, so it must be caught first; with the
				// order swapped the IOException handler would take it and the code would not
				// compile.
				e.printStackTrace();
				throw AppException.http(e);
			} catch (IOException e) {
				e.printStackTrace();
				// Only the IOException path disconnects before rethrowing; the connection is
				// released here so a failed upload does not leave the socket open.
				if (conn != null)
					conn.disconnect();
				throw AppException.io(e);
			}
		}
		return is;
	}

	/**
	 * 将URL字符串转换为http请求
	 * 
	 * @param URL
	 *            网络地址
	 * @return
	 * @throws AppException
	 */
	private static HttpURLConnection getHttpURLConnection(String URL)
			throws AppException {
		// Sets up but does not connect: the request is sent later when http_post_upload opens the
		// output stream.
		HttpURLConnection conn = null;
		URL mURL;
		try {
			mURL = new URL(URL);
			URLConnection mURLConnection = mURL.openConnection();
			// openConnection yields an HttpURLConnection for http and https URLs; any other scheme
			// makes this method return null, and postUploadFile then returns null without sending.
			if (mURLConnection instanceof HttpURLConnection)
				conn = (HttpURLConnection) mURLConnection;
			else {
				conn = null;
				return conn;
			}
			// Connect timeout 15000 ms and read timeout 20000 ms, so a stalled server surfaces as
			// an IOException within those windows instead of blocking indefinitely.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Charset", UTF_8);
			// The value comes from getInterfaceUserAgent, which currently returns null.
			conn.setRequestProperty("User-Agent", getInterfaceUserAgent());
			conn.setUseCaches(false);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw AppException.run(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.io(e);
		}
		return conn;
	}

	/**
	 * Drains the stream fully into memory and closes both streams in finally. A null input returns
	 * null instead of an empty array, so callers must check before building a String.
	 */
	public static byte[] readInputStream(InputStream inStream)
			throws IOException {
		if (inStream == null) {
			return null;
		}
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Always true here because null was already returned above; the read loop runs on every
		// non-null stream.
		if (inStream != null) {
			try {
				while ((len = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
			} finally {
				// Closing inStream here means the caller must not read the same stream again after
				// this call.
				outStream.close();
				inStream.close();
			}
		}
		return outStream.toByteArray();
	}

	/**
	 * 接口请求头文件
	 * 
	 * @return
	 */
	public static String getInterfaceUserAgent() {

		// Returns null, and that null is what getHttpURLConnection passes as the User-Agent header
		// value.
		return null;
	}

	/**
	 * Returns the server's reply as a UTF-8 string, or null when the URL is not HTTP or filePath
	 * is null. Failures during upload or reading arrive as AppException.
	 */
	public static String postUploadFile(String url, String postData,
			String filePath, String key) throws AppException {
		String responseJsonStr = null;
		HttpURLConnection conn = getHttpURLConnection(url);
		InputStream responseInputStream = null;
		if (conn != null) {
			responseInputStream = http_post_upload(conn, postData, filePath, key);
		}
		// The null check matters because http_post_upload returns null without sending when
		// filePath is null, and readInputStream would then also return null.
		if (responseInputStream != null) {
			try {
				responseJsonStr = new String(readInputStream(responseInputStream), UTF_8);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				throw AppException.run(e);
			} catch (IOException e) {
				e.printStackTrace();
				conn.disconnect();
				throw AppException.io(e);
			}
		}

		return responseJsonStr;
	}

	/**
	 * retrieved all the keyValues of Map then convert to JSONObject format
	 * String
	 * 
	 * @param map
	 * @return
	 */
	public static String hashMapToJson(Map map) {
		// Builds JSON text by concatenation: every key and value is written through its string
		// form inside double quotes, so numbers also become JSON strings, e.g. {"os":"0"}.
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Entry pair = (Entry) it.next();
			// Iteration order follows the map, and for a HashMap that order is unspecified, so the
			// field order of the result can vary between runs.
			string += "\"" + pair.getKey() + "\":";
			string += "\"" + pair.getValue() + "\",";
		}
		// Cuts the trailing comma left after the last pair, e.g. {"a":"1","b":"2", becomes
		// {"a":"1","b":"2"}. For an empty map no comma exists, lastIndexOf gives -1 and substring
		// throws StringIndexOutOfBoundsException.
		string = string.substring(0, string.lastIndexOf(","));
		string += "}";
		return string;
	}

	/**
	 * 获取广告请求所需的部分参数
	 * */
	public static String getADCommParams(Context activity) {

		// Raw Map because hashMapToJson takes an untyped map; every value here ends up quoted as a
		// JSON string.
		Map map = new HashMap();

		// Screen size is written as width*height, e.g. a 1080 by 1920 screen gives "1080*1920".
		map.put(
				"res",
				AppContext.getInstance().getScreenWidth(activity) + "*"
						+ AppContext.getInstance().getScreenHeight(activity));
		map.put("pkg", "com.mirara.gmmz.android");
		map.put("chan", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("os", "0");
		map.put("osvs", CommonUtil.getVersionSDK());
		map.put("model", Build.MODEL);
		map.put("avs", AppContext.getVersionName(activity));
		map.put("aname", "闺蜜美妆");
		map.put("conn", "0");// 网络类型
		map.put("carr", "0");// 运营商
		map.put("mac", CommonUtil.getMacAddress(activity));
		map.put("imei", CommonUtil.getIMEI(activity));
		map.put("aid", CommonUtil.getAndroidId(activity));
		map.put("aaid", "");
		map.put("platform", "2");
		// A logged-out user is sent as uid "0" rather than leaving the key out, so the JSON always
		// has the same set of fields.
		if (AppContext.getInstance().isLogin()) {
			map.put("uid", AppContext.getInstance().getUserId_2());
		} else {
			map.put("uid", "0");
		}
		// Returns JSON text, not a query string; getMZJCInformationInfoParamters Base64-encodes
		// this output before sending it.
		return APIHelper.hashMapToJson(map);
	}

	/**
	 * 获取广告请求的参数
	 * 
	 * @param type
	 *            广告类型
	 **/
	public static String getADParams(String type) {
		// Ad request parameters built without any login fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "502");
		map.put("platform", "2");
		map.put("type", type);
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		// The extra version field is added only for type "3"; every other type sends only rd,
		// platform, type and channel.
		if ("3".equals(type)) {
			map.put("version", "2.4.1");
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 更新操作参数
	 **/
	public static String getUpdateAppParams() {
		// Takes no user or login data, so the result depends only on the channel code.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "503");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 专题评论列表参数
	 * */
	public static String getTalkInfoParams(String td, String currentPageNumber) {

		// currentPageNumber goes to the ie key unchanged, so the caller's numbering is what the
		// server receives.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "414");
		map.put("td", td);
		map.put("ie", currentPageNumber);
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 回到顶部时，最新评论与专题内容的重合评论的清除数据
	 * */
	public static String getTalkInfoPageNumberParams(String commentId, String ts,
			boolean isRefurshTeacher) {

		// The commentId parameter fills the td key and ts fills te.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "418");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("td", commentId);
		map.put("te", ts);
		// lvvideo is sent only when isRefurshTeacher is true; otherwise the key is absent rather
		// than "0".
		if (isRefurshTeacher) {
			map.put("lvvideo", "1");
		}

		// The three login fields are taken from AppContext at call time; when logged out they are
		// left out entirely rather than sent empty.
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 登陆用户ID

		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 获取点赞消息内容
	 * */
	public static String getZuiXinMsgParams() {

		// Contains no fields besides rd, platform, channel and the login fields, so a logged-out
		// call sends only the first three.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "420");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 登陆用户ID

		}
		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 专题举报参数获取
	 * */
	public static String getPostJuBaoParams(String td, String msg) {

		// The td argument is sent under the pd key, and msg goes through unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "419");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("pd", td);
		map.put("msg", msg);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 登陆用户ID

		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 点赞的类型接口参数获取
	 * 
	 * @param cd
	 *            评论ID
	 * 
	 * @param pd
	 *            专题ID
	 */
	public static Map<String, String> getProductsZanParams(String cd,
			String pd, boolean fromRecommend) {

		// Returns the map itself rather than a string, leaving serialization to the caller; c is
		// "Iapp" here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("c", "Iapp");
		map.put("rd", "41");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("cd", cd);
		map.put("pd", pd);
		// The boolean is sent as the string "1" or "0", so ir is always present.
		if (fromRecommend) {
			map.put("ir", "1");
		} else {
			map.put("ir", "0");
		}
		// Only the user id is added on login here; no token or SJS field is sent.
		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}

		return map;
	}

	/**
	 * 获取未读消息参数
	 * */
	public static String getNoReadMsgsParams(String ts) {

		// ts is passed straight through as the ts field.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "422");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ts", ts);
		if (AppContext.getInstance().isLogin()) {

			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 登陆用户ID
		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 提交消息状态参数
	 * */
	public static String getPointTimeMsgParams(String ts) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "421");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ts", ts);
		// A missing stored vnh falls back to "1", so the field is always present and never empty.
		String vnh = AppContext.getInstance().getAPIPointTimeMsgVnh();
		if (StringUtils.isEmpty(vnh)) {
			vnh = "1";
		}
		map.put("vnh", vnh);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/** 帖子举报操作参数 */
	public static String getCommentJuBaoParams(String cid, String rept) {

		// cid goes to cd and rept goes through unchanged; only the user id is added on login.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "82");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("cd", cid);
		map.put("rept", rept);

		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 进入更多评论页面的参数
	 * */
	public static String getCommentInfoParam(String commentid, String replyid,
			boolean hasChannel) {

		// Has no rd field; the target is chosen by c "Mobile_AppReviewDetail". The hasChannel
		// argument does not change the output.
		Map<String, String> map = new HashMap<String, String>();

		map.put("channel", StringUtils.endecodeURL(CommonUtil.getChannelCode(AppContext.getInstance())));
		map.put("platform", "2");// 接口统一使用2

		map.put("c", "Mobile_AppReviewDetail");
		map.put("reviewid", commentid);
		// toreplyid is added only for a non-empty replyid, so the same method serves both a review
		// and a reply within it.
		if (!StringUtils.isEmpty(replyid))
			map.put("toreplyid", replyid);
		map.put("version", "2800");

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 进入更多评论页面的参数
	 * */
	public static String getCommentInfoParamShare(String commentid,
			String replyid, boolean hasChannel) {

		Map<String, String> map = new HashMap<String, String>();

		// Channel and platform are sent together only when hasChannel is true; with false the map
		// holds just c, reviewid and any toreplyid.
		if (hasChannel) {
			map.put("channel", StringUtils.endecodeURL(CommonUtil.getChannelCode(AppContext.getInstance())));
			map.put("platform", "2");// 接口统一使用2
		}

		map.put("c", "Mobile_ReviewDetail");
		map.put("reviewid", commentid);
		if (!StringUtils.isEmpty(replyid))
			map.put("toreplyid", replyid);

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 请求产品评论参数
	 * */
	public static Map<String, String> getProductsPinglun(String[] bids,
			String pids[], String tp, String pdid, String ca, String cs,
			String cq, int page) {
		// Login fields are added first here and only the token pair; the user id is not sent.
		// Returns the map for the caller to send.
		Map<String, String> map = new HashMap<String, String>();
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
		}
		map.put("rd", "2736");
		map.put("platform", "2");// 接口统一使用2
		map.put("tp", tp);
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));

		// Joins bids into a bracketed list without quotes, e.g. {"3","7"} gives "[3,7]"; an empty
		// array gives "[]" and a null array leaves bdy out.
		if (bids != null) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (int j = 0; j < bids.length; j++) {
				stringBuilder.append(bids[j]);
				if (j != bids.length - 1)
					stringBuilder.append(",");
			}
			stringBuilder.append("]");
			map.put("bdy", stringBuilder.toString());

		}
		// pcdy is sent only when pdid is not null; an empty string would still be sent.
		if (pdid != null) {
			map.put("pcdy", pdid);
		}
		if (pids != null) {

			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (int j = 0; j < pids.length; j++) {
				stringBuilder.append(pids[j]);
				if (j != pids.length - 1)
					stringBuilder.append(",");
			}
			stringBuilder.append("]");
			map.put("pdy", stringBuilder.toString());

		}

		// ca, cs and cq each appear only when non-empty, so the server sees the missing filters as
		// absent keys.
		if (!StringUtils.isEmpty(ca)) {
			map.put("ca", ca);
		}

		if (!StringUtils.isEmpty(cs)) {
			map.put("cs", cs);
		}

		if (!StringUtils.isEmpty(cq)) {
			map.put("cq", cq);
		}
		// cte is always "0" and ie carries the page as decimal text, e.g. page 2 gives "2".
		map.put("cte", "0");
		map.put("ie", "" + page);

		return map;

	}

	/** 发布观点参数 */
	public static String getWriteCommentParams(String ad, String cs,
			String buy, String ct) {

		// All four arguments are put unconditionally, so a null argument becomes a null map value
		// for converMapParamToStr to handle.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "80");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ad", ad);
		map.put("cs", cs);
		map.put("buy", buy);
		map.put("ct", ct);

		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 获取写评论页面的数据
	 * */
	public static String getWriteCommentBuyCondition() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "90");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		// A missing stored vnbuy falls back to "1" so the field is never empty.
		String vnbuy = AppContext.getInstance().getAPIWriteCommentBuyConditionVnbuy();
		if (StringUtils.isEmpty(vnbuy)) {
			vnbuy = "1";
		}
		map.put("vnbuy", vnbuy);

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 品牌筛选
	 * */
	public static Map<String, String> getScreeningCondition(String category,
			String customPrice) {
		// Same rd as getConditionRequestParamters but returns the map and never sends bid; empty
		// category or price leaves cid or fid out.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "131");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (!StringUtils.isEmpty(category))
			map.put("cid", category);
		if (!StringUtils.isEmpty(customPrice))
			map.put("fid", customPrice);
		return map;
	}

	/**
	 * 品牌筛选
	 * */
	public static String getConditionRequestParamters(String category,
			String customPrice, String hotbrand) {
		// Each filter key appears only when its argument is non-empty, so passing "" and null
		// behave the same here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "131");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (!StringUtils.isEmpty(category))
			map.put("cid", category);
		if (!StringUtils.isEmpty(customPrice))
			map.put("fid", customPrice);
		if (!StringUtils.isEmpty(hotbrand))
			map.put("bid", hotbrand);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 品牌筛选
	 */
	public static String getConditionRequestParamtersNew(String category, String customPrice, String hotbrand, String bcid) {
		// Adds type "2" and the optional bcid on top of the fields sent by
		// getConditionRequestParamters, still under rd 131.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "131");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("type", "2");
		if (!StringUtils.isEmpty(category))
			map.put("cid", category);
		if (!StringUtils.isEmpty(customPrice))
			map.put("fid", customPrice);
		if (!StringUtils.isEmpty(hotbrand))
			map.put("bid", hotbrand);
		if (!StringUtils.isEmpty(bcid))
			map.put("bcid", bcid);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 用户登录获取信息
	 */
	public static Map<String, String> getUserLoginParaters() {
		// Carries no credentials itself; the caller adds any login data to the returned map.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "60");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		return map;
	}

	/**
	 * 进行搜索的获取的数据
	 * */
	public static Map<String, String> getSearchParamters(String searchValue,
			int page) {

		// page is sent as decimal text under ie; searchValue goes under pswy without encoding
		// here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "32");
		map.put("c", "iapp");
		map.put("pswy", searchValue);
		map.put("ie", String.valueOf(page));
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));

		return map;
	}

	/**
	 * 查找文章的参数
	 * */
	public static Map<String, String> getXPPCInformationInfoParamters(String id) {

		// c is fixed to "KMIOSAPI" for this and getInformationXPPCParamtersNew.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2331");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("c", "KMIOSAPI");
		// String.valueOf on a String argument returns it unchanged, except that null becomes the
		// text "null".
		map.put("td", String.valueOf(id));
		return map;

	}

	/**
	 * 查找文章的参数(MZJC)
	 * */
	public static Map<String, String> getInfomationMZJCParams(int page) {

		// Adds the user id, token and SJS token on login, plus a fixed version "2.8.0".
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "460");
		map.put("ie", page + "");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
		}
		map.put("version", "2.8.0");

		return map;

	}

	/**
	 * 获取文章列表
	 */
	public static Map<String, String> getInformationXPPCParamtersNew(int index) {
		// cly is always "1" and index is sent as decimal text under ie.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2310");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("c", "KMIOSAPI");
		map.put("ie", String.valueOf(index));
		map.put("cly", "1");
		return map;

	}

	/**
	 * 根据关键字查找商品的参数
	 * */
	public static String getKeyWordSearchParam(String keyWord, int page,
			String type, String sort) {

		// keyword, type and sort are put as given; page becomes decimal text under page rather
		// than ie.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "513");
		map.put("keyword", keyWord);
		map.put("page", String.valueOf(page));
		map.put("type", type);
		map.put("sort", sort);
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 查找文章的参数(MZJC)
	 * */
	public static String getMZJCInformationInfoParamters(Activity atvity,
			String id) {
		// Returns "" when the UTF-8 encoding step fails, since postData is only replaced inside
		// the try.
		String postData = "";
		try {

			// The device and app details from getADCommParams are first made into JSON text, then
			// encoded to bytes and Base64, and sent as KIMISSENV.
			String string = getADCommParams(atvity);
			byte[] bytes = string.getBytes("utf-8");
			String BASE64 = Base64.encodeToString(bytes);

			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(id));
			map.put("KIMISSENV", BASE64);

			postData = VolleyUtils.converMapParamToStr(map);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return postData;

	}

	/**
	 * 请求多项筛选
	 * */
	public static Map<String, String> getMulteSearchParamtersNew(String[] bids,
	                                                             String[] pcdy, String[] pfdy, int pst, int ppid, String bcid, int page) {

		// Returns the map; bcid is put as given even when null, unlike the optional array fields.
		Map<String, String> map = new HashMap<String, String>();

		map.put("rd", "133");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", String.valueOf(page));
		map.put("bcid", bcid);
		// The check is given the decimal text of an int, e.g. 0 becomes "0".
		if (!StringUtils.isEmpty("" + pst)) {
			map.put("pst", "" + pst);
		}

		if (!StringUtils.isEmpty("" + ppid)) {
			map.put("ppid", "" + ppid);
		}

		// Each list is built with a trailing comma and then trimmed, e.g. {"3","7"} becomes
		// "[3,7,", then "[3,7]". The length > 0 guard matters: on an empty array deleteCharAt
		// would remove the "[" itself.
		if (bids != null && bids.length > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (int j = 0; j < bids.length; j++) {
				stringBuilder.append(bids[j]).append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1).append("]");
			map.put("bdy", stringBuilder.toString());

		}
		if (pcdy != null && pcdy.length > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (int j = 0; j < pcdy.length; j++) {
				stringBuilder.append(pcdy[j]).append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1).append("]");
			map.put("pcdy", stringBuilder.toString());

		}
		if (pfdy != null && pfdy.length > 0) {

			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (String a : pfdy) {
				stringBuilder.append(a).append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1).append("]");
			map.put("pfdy", stringBuilder.toString());

		}

		return map;

	}

	/**
	 * 请求多项筛选
	 * */
	public static Map<String, String> getMulteSearchParamters(String[] bids,
	                                                          String[] pcdy, String[] pfdy, int pst, int ppid, int page) {

		// pst and ppid are always put as decimal text here, e.g. 0 gives "0"; there is no bcid
		// field.
		Map<String, String> map = new HashMap<String, String>();

		map.put("rd", "133");
		map.put("pst", "" + pst);
		map.put("ppid", "" + ppid);
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", String.valueOf(page));

		// An empty or null array leaves its key out, since the trim step below needs at least one
		// element.
		if (bids != null && bids.length > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (String string : bids) {
				stringBuilder.append(string).append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1).append("]");
			map.put("bdy", stringBuilder.toString());

		}
		if (pcdy != null && pcdy.length > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (String string : pcdy) {
				stringBuilder.append(string).append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1).append("]");
			map.put("pcdy", stringBuilder.toString());

		}
		if (pfdy != null && pfdy.length > 0) {

			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (String a : pfdy) {
				stringBuilder.append(a).append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1).append("]");
			map.put("pfdy", stringBuilder.toString());

		}

		return map;

	}

	/**
	 * 获取产品类型头部解释参数
	 * */
	public static String getProductsGongXiaos() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "132");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));

		// A missing stored vnc falls back to "1" so the field is never empty.
		String vnc = AppContext.getInstance().getAPIProductsGongXiaoVNC();
		if (StringUtils.isEmpty(vnc)) {
			vnc = "1";
		}
		map.put("vnc", vnc);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 获取产品排行榜名称参数
	 * */
	public static String getProductsChartTags() {

		// Uses the stored rtvn value, held by AppContext, under the rtvn key.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "110");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		String vnc = AppContext.getInstance().getAPIProductsChartRtvn();
		// Both an empty value and "0" are replaced by "1", so the server never receives rtvn "0".
		if (StringUtils.isEmpty(vnc) || vnc.equals("0")) {
			vnc = "1";
		}
		map.put("rtvn", vnc);
		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 获取产品排行榜Item参数
	 * */
	public static String getProductsCharts(String rtd, int page) {

		// rtd goes through unchanged and page becomes decimal text under ie.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "111");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("rtd", rtd);
		map.put("ie", page + "");
		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 获取产品小类品牌参数
	 * */
	public static Map<String, String> getProductsBrand(int bcd) {
		// bcd is an int and is sent as its decimal text; vnb falls back to "1" when the stored
		// value is empty.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "136");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("bcd", "" + bcd);
		map.put("type", "2");
		String vnc = AppContext.getInstance().getAPIClassBrandVnb();
		if (StringUtils.isEmpty(vnc)) {
			vnc = "1";
		}
		map.put("vnb", vnc);

		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}
		return map;

	}

	/**
	 * 获取热门品牌
	 * */
	public static Map<String, String> getProductsHotBrand() {
		// Logged-in users are identified by the login fields; logged-out users instead send their
		// locally stored followed brands as brandIds.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "135");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		String vnc = AppContext.getInstance().getAPIHotBrandVnb();
		if (StringUtils.isEmpty(vnc)) {
			vnc = "1";
		}
		map.put("vnb", vnc);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		} else {

			try {
				// Reads the brand rows stored on the device; the two string arguments are passed
				// as they are to the DAO.
				List<AttentionBrandDao> userId = AttentionBrandDao.getLikeAll(
						"1111", "0");
				JSONArray bArray = new JSONArray();
				for (int i = 0; i < userId.size(); i++) {
					AttentionBrandDao attentionBrandDao = userId.get(i);
					bArray.put(i, attentionBrandDao.attbid);
				}

				// String.valueOf on a JSONArray gives its JSON text, e.g. ["12","40"]; an empty
				// list still sends "[]".
				map.put("brandIds", String.valueOf(bArray));
			} catch (Exception e) {

			}
		}

		return map;

	}

	/**
	 * 获取品牌关注（类别只为：2）
	 * */
	public static Map<String, String> getProductsBrandMy() {
		// type is always "2" here. As in getProductsHotBrand, logged-out users send local followed
		// brands instead of login fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "203");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("type", "2");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		} else {
			try {
				List<AttentionBrandDao> userId = AttentionBrandDao.getLikeAll(
						"1111", "0");
				// Unlike getProductsHotBrand, brandIds is added only when at least one stored
				// brand exists, so an empty list leaves the key out rather than sending "[]".
				if (userId.size() > 0) {
					JSONArray bArray = new JSONArray();
					for (int i = 0; i < userId.size(); i++) {
						AttentionBrandDao attentionBrandDao = userId.get(i);
						bArray.put(i, attentionBrandDao.attbid);
					}

					map.put("brandIds", String.valueOf(bArray));
				}

			} catch (Exception e) {
			}

		}
		return map;

	}

	/**
	 * 获Item点赞后封装的参数
	 * */
	public static String getProductsNew(int page) {

		// page is sent as decimal text under ie.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "402");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", page + "");
		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 获取搜索列表
	 * */
	public static String postSearchResultList(String key, int typePosition) {
		// Raw Map; page goes under page, not ie, and the typePosition argument is what fills it.
		Map map = new HashMap();
		map.put("rd", "512");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");// 接口统一使用2
		map.put("keyword", key);
		map.put("page", typePosition + "");
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 商品快速搜索
	 * */
	public static String productQuckSearch(String key) {
		// keyword is put as given; any escaping is left to converMapParamToStr.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "511");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("keyword", key);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 获取产品详情参数
	 * */
	public static Map<String, String> getProductsInfo(String pd) {
		// Only the user id is added on login, before the fixed fields; returns the map for the
		// caller.
		Map<String, String> map = new HashMap<String, String>();
		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}
		map.put("rd", "134");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("pd", pd);

		return map;

	}

	/**
	 * commentid and message are always sent; the login fields are added only when AppContext
	 * reports a login.
	 */
	public static String getSendPinglunReplyParams(String commentId,
			String replyId, String content) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2221");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("commentid", commentId);
		// replycid is added only for a non-empty replyId, so an empty value makes this a reply to
		// the comment itself.
		if (!StringUtils.isEmpty(replyId))
			map.put("replycid", replyId);// 被回复的评论id
		map.put("message", content);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * tid goes through unchanged, with the login fields added when logged in.
	 */
	public static String getDeletePostParam(String tid) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2210");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("tid", tid);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * Same shape as getDeletePostParam with an extra message field and a different rd.
	 */
	public static String getPostShenjingParam(String tid, String message) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2211");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("tid", tid);
		map.put("message", message);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * No login fields are sent, so the result is the same for every user.
	 */
	public static String getPinglunHelperCounts(String commentId) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2251");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("reviewid", commentId);

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * The helperId argument is sent under the productid key.
	 */
	public static String getPingLunIsHelperedParams(String commentId,
			String helperId) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2220");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("commentid", commentId);
		map.put("productid", helperId);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}

		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * The version field here is the fixed string "2900".
	 */
	public static Map<String, String> getHomeParaters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2321");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));

		map.put("version", "2900");
		AppContext.getInstance().getAPIHomeVnh();
		return map;
	}

	/**
	 * 热点分享参数
	 * */
	public static Map<String, String> getHotPointData(int page) {
		// Adds the user id, token and SJS token on login and a fixed version "2.8.1".
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2805");
		map.put("ie", String.valueOf(page));
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {

			map.put("ud", AppContext.getInstance().getUserId_2());

			map.put("un", AppContext.getInstance().getUserToken());

			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}

		map.put("version", "2.8.1");
		AppContext.getInstance().getAPIHomeVnh();
		return map;
	}

	/**
	 * 热点分享参数
	 * */
	public static Map<String, String> getHotPointDataNew(int page) {
		// Same fields as getHotPointData under a different rd and without the version field.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2911");
		map.put("ie", String.valueOf(page));
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());
			map.put("un", AppContext.getInstance().getUserToken());

			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}

		AppContext.getInstance().getAPIHomeVnh();
		return map;
	}

	/**
	 * No login fields; page goes under ie and version is fixed to "2.8.0".
	 */
	public static Map<String, String> getHomeLoadmoreParaters(int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2322");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", String.valueOf(page));
		map.put("version", "2.8.0");
		return map;
	}

	/**
	 * Only rd and ie are set, with no platform or channel fields.
	 */
	public static Map<String, String> getNewBrandEvaluationInfo(int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "563");
		map.put("ie", page + "");

		return map;
	}

	/**
	 * The no-argument overload sends only rd and platform, with no channel field.
	 */
	public static Map<String, String> getFindCommentNews() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2505");
		map.put("platform", "2");

		return map;
	}

	/**
	 * Same rd as getFindCommnet with te fixed to "1" and no login fields, returned as a map.
	 */
	public static Map<String, String> getFindCommentNews(int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "441");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", page + "");
		map.put("te", "1");
		return map;
	}

	/**
	 * 发现评论参数
	 * */
	public static String getFindCommnet(int page, String typeTag) {
		// typeTag goes under te and also decides whether login fields are sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "441");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", page + "");
		map.put("te", typeTag);
		// Login fields are added only for typeTag "2"; any other tag stays anonymous even when a
		// user is logged in.
		if ("2".equals(typeTag)) {
			if (AppContext.getInstance().isLogin()) {
				map.put("ud", AppContext.getInstance().getUserId_2());
				map.put("un", AppContext.getInstance().getUserToken());
				map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			}
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 发现评论参数
	 * */
	public static Map<String, String> getFindCommnetMy(int page) {
		// Equivalent to getFindCommnet with typeTag "2", but returns the map instead of a string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "441");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", page + "");
		map.put("te", "2");
		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}

		return map;
	}

	/**
	 * Uses the same stored VNC value as getProductsGongXiaos, with "1" as fallback; categoryId is
	 * sent as decimal text under bcid.
	 */
	public static Map<String, String> getProductsNavSecond(int categoryId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2506");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("bcid", categoryId + "");
		String vnc = AppContext.getInstance().getAPIProductsGongXiaoVNC();
		if (StringUtils.isEmpty(vnc)) {
			vnc = "1";
		}
		map.put("vnc", vnc);
		return map;
	}

	/**
	 * 根据TAB栏的名称以及选择的data 进行选择
	 * */
	public static String getHomeLebalsDataParams(int page,
			String newBrandEvaluationClickID) {
		// Raw Map; newBrandEvaluationClickID goes under id and page under ie.
		Map map = new HashMap();
		map.put("rd", "562");
		map.put("ie", page + "");
		map.put("id", newBrandEvaluationClickID);
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * attBrandId goes under bd, with login fields when logged in.
	 */
	public static String getCancelBrandGuanZhi(String attBrandId) {
		Map map = new HashMap();
		map.put("rd", "205");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("bd", attBrandId);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * Same fields as getCancelBrandGuanZhi under a different rd.
	 */
	public static String getBrandIsGuanzhu(String aTtBrandId) {
		Map map = new HashMap();
		map.put("rd", "206");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("bd", aTtBrandId);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID

		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 关注品牌
	 * 
	 * @param brandIds
	 *            品牌ID数组
	 * @return
	 */
	public static String getGuanZhuBrand(String[] brandIds) {
		// isnd is always "0".
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "202");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("isnd", "0");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}
		// Builds an unquoted list, e.g. {"5","9"} gives "[5,9]"; a null array leaves bdy out and
		// an empty one gives "[]".
		if (brandIds != null) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[");
			for (int j = 0; j < brandIds.length; j++) {
				stringBuilder.append(brandIds[j]);
				if (j != brandIds.length - 1)
					stringBuilder.append(",");
			}
			stringBuilder.append("]");
			map.put("bdy", stringBuilder.toString());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 获取品牌关键字搜索过滤
	 * 
	 * @param keyWord
	 * @return
	 */
	public static String brandQuckSearch(String keyWord) {
		// keyWord is put as given under keyword.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2710");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("keyword", keyWord);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 获取品牌头部信息
	 * 
	 * @return
	 */
	public static String getBrandsHeaderMessage() {
		// Only the three common fields are sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2725");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 获取分类搜索详情参数
	 * 
	 */
	public static String getFindClassifyItemSearchParam(int page, String catid, String pst) {
		// This and the next three methods send only their own fields, without platform or channel.
		// Three of them share rd 2919 and differ only in whether ie, catid and pst are present.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2919");
		map.put("ie", String.valueOf(page));
		map.put("catid", catid);
		map.put("pst", pst);
		return VolleyUtils.converMapParamToStr(map);
	}
	
	/**
	 * Sends rd alone.
	 */
	public static String getFindClassifySearchParam() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2917");
		return VolleyUtils.converMapParamToStr(map);
	}
	/**
	 * 获取初次加载分类详情
	 * 
	 */
	public static String getFirstFindClassifyItemSearchParam(int page, String catid) {
		// The pst field is left out here, unlike getFindClassifyItemSearchParam.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2919");
		map.put("ie", String.valueOf(page));
		map.put("catid", catid);
		return VolleyUtils.converMapParamToStr(map);
	}
	
	/**
	 * Sends catid without a page, so ie is absent.
	 */
	public static String getTestFindClassifyItemSearchParam(String catid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2919");
		map.put("catid", catid);
		return VolleyUtils.converMapParamToStr(map);
	} 

	/**
	 * 测肤部位历史信息
	 * 
	 * @return String
	 */
	public static String haveCardTestSkinHostoryPositionInfo(String part,
			long startTime, long endTime) {
		// Raw Map; part is put as given.
		Map map = new HashMap();
		map.put("rd", "2607");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		// 测肤部位的ID
		map.put("part", part);
		// The long timestamps are sent as decimal text, e.g. 1000L becomes "1000"; their unit is
		// whatever the caller passes.
		map.put("startTime", startTime + "");
		map.put("endTime", endTime + "");

		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID

		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 获取买吧品类筛选字段项目
	 * 
	 * @param key
	 * @return String
	 */
	public static String getClassThreed(String key) {
		// vnc is a fixed "2.7.1" here instead of the stored value used by getProductsNavSecond
		// under the same rd.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2506");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("bcid", key);
		map.put("vnc", "2.7.1");
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 城市列表参数
	 */
	public static String getCityParams() {
		// Only the three common fields are sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "310");
		map.put("platform", "2");// 接口统一使用2
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 首页图片参数
	 */
	public static String getFragmentHomeImageView() {
		// Sends os "android" and no channel field.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2504");
		map.put("os", "android");
		map.put("platform", "2");// 接口统一使用2
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
		}
		// version carries the app's version name from CommonUtil rather than a fixed string.
		map.put("version", CommonUtil.getVersionName(AppContext.getInstance()));
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 后台请求自动登录页面
	 */
	public static void doWebLogin() {
		// Builds the auto-login URL around an empty page and fires a no-cache request through
		// AppRequestDataNoCacheAdapter.
		String linkURL = createWebViewLoadURL("http://cdn.beautyapp.example/public/app_empty_page.html");
		AppRequestDataNoCacheAdapter lRequestDataNoCacheAdapter = new AppRequestDataNoCacheAdapter(
				linkURL, null, null, null);
		lRequestDataNoCacheAdapter.doRequest();
	}

	/**
	 * WebView 起始页加载链接
	 * 
	 */
	public static String createWebViewLoadURL(String linkURL) {
		// The one-argument URLEncoder.encode uses the platform's default charset. Encoding stops
		// the link's own '?', '&' and '=' from merging into this URL's query, e.g. a?b=1&c=2
		// becomes a%3Fb%3D1%26c%3D2.
		String Rurl = URLEncoder.encode(linkURL);

		String url_WebViewPost = "";
		// On login, uid, sign and sjs come from the user id, token and SJS token held by
		// AppContext.
		if (AppContext.getInstance().isLogin()) {
			url_WebViewPost = APIHelper.URL_WEBVIEW + Rurl + "&uid="
					+ AppContext.getInstance().getUserId_2() + "&sign="
					+ AppContext.getInstance().getUserToken() + "&sjs="
					+ AppContext.getInstance().getUserTokenSJS();
		} else {
			// Logged-out links still include uid, sign and sjs, but with empty values, so the
			// parameter set is the same in both cases.
			url_WebViewPost = APIHelper.URL_WEBVIEW + Rurl + "&uid=&sign=&sjs=";
		}
		// platform and channel are appended in both branches.
		url_WebViewPost = url_WebViewPost + "&platform=2" + "&channel="
				+ CommonUtil.getChannelCode(AppContext.getInstance());
		return url_WebViewPost;
	}

	/**
	 * 微信支持外链
	 * 
	 * @param st
	 * @param ID
	 * @return
	 */
	public static String createWeiXinShareURL(SHARE_TYPE st, String ID) {
		// Returns "" if the encoding step fails; st must not be null, since switching on a null
		// enum throws NullPointerException.
		String ShareURL = "";
		switch (st) {
		case CHANPIN:
			try {
				// CHANPIN wraps the product link as the URL-encoded url parameter of a fixed page,
				// so its own '#' and '!' survive as part of that value.
				ShareURL = "http://www.beautyapp.example/2013/0613/2975901.shtml?url="
						+ URLEncoder.encode(
								"http://m.beautyapp.example/?app=beautyapp#Km.PDetailPacker!pd="
										+ ID, UTF_8);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case SHIYONG:
			ShareURL = "http://try.beautyapp.example/campaign-" + ID + ".html";
			break;
		// ZHUANTI appends the ID directly with no encoding.
		case ZHUANTI:
			ShareURL = "http://m.beautyapp.example/?app=beautyapp#Km.ArticlePacker!td="
					+ ID;
			break;
		case TIEZI:
			try {
				// TIEZI uses only the text before the first ':' in ID, e.g. "123:4" gives thread
				// 123; an ID without ':' is used whole.
				ShareURL = "http://www.beautyapp.example/2013/0613/2975901.shtml?url="
						+ URLEncoder.encode(
								"http://bbs.beautyapp.example/m/thread-"
										+ ID.split(":")[0] + "-1-1.html", UTF_8);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		// WEBVIEW returns ID unchanged, so callers must pass a complete link.
		case WEBVIEW:
			// 直接使用传入的链接
			ShareURL = ID;
			break;
		case VIDEOURL:
			ShareURL = "http://bbs.beautyapp.example/m/?c=mobile_VideoThread&tid="
					+ ID;
			break;
		}
		return ShareURL;
	}

	/**
	 * 支持微博外链
	 * 
	 * @param st
	 * @param ID
	 * @return
	 */
	public static String createWeiBoShareURL(SHARE_TYPE st, String ID) {
		// Unlike createWeiXinShareURL, no link is wrapped or encoded, so no exception path exists.
		String ShareURL = "";
		switch (st) {
		case CHANPIN:
			ShareURL = "http://m.beautyapp.example/?app=beautyapp#Km.PDetailPacker!pd="
					+ ID;
			break;
		case SHIYONG:
			ShareURL = "http://try.beautyapp.example/campaign-" + ID + ".html";
			break;
		case ZHUANTI:
			ShareURL = "http://m.beautyapp.example/?app=beautyapp#Km.ArticlePacker!td="
					+ ID;
			break;
		case TIEZI:
			// TIEZI uses the whole ID here, with no split on ':'.
			ShareURL = "http://bbs.beautyapp.example/m/thread-" + ID + "-1-1.html";
			break;
		case WEBVIEW:
			// 直接使用传入的链接
			ShareURL = ID;
			break;
		case VIDEOURL:
			ShareURL = "http://bbs.beautyapp.example/m/?c=mobile_VideoThread&tid="
					+ ID;
			break;
		}
		return ShareURL;
	}

	/**
	 * 试用免积分领取-获取用户信息
	 * 
	 * @return
	 */
	public static String getShiYongUserInfo() {
		// Raw Map; sends only the common fields plus login fields.
		Map map = new HashMap();
		map.put("rd", "303");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("ud", AppContext.getInstance().getUserId_2());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 试用免积分领取-提交个人信息
	 * 
	 * @param phe
	 *            手机
	 * @param city
	 *            城市
	 * @param adrs
	 *            地址
	 * @return
	 */
	public static String getShiYongSubmitApplyUserInfo(String rue, String ux,
			String by, String bm, String bd, String phe, String prce,
			String city, String adrs, String fud, String fad, String sad,
			String cod) {
		// Each of the thirteen arguments is sent only when non-empty, so the server sees blank
		// form fields as absent keys.
		Map map = new HashMap();
		map.put("rd", "304");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("ud", AppContext.getInstance().getUserId_2());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}
		if (!StringUtils.isEmpty(rue))
			map.put("rue", rue);
		if (!StringUtils.isEmpty(ux))
			map.put("ux", ux);
		if (!StringUtils.isEmpty(by))
			map.put("by", by);
		if (!StringUtils.isEmpty(bm))
			map.put("bm", bm);
		if (!StringUtils.isEmpty(bd))
			map.put("bd", bd);
		if (!StringUtils.isEmpty(phe))
			map.put("phe", phe);
		if (!StringUtils.isEmpty(prce))
			map.put("prce", prce);
		if (!StringUtils.isEmpty(city))
			map.put("city", city);
		if (!StringUtils.isEmpty(adrs))
			map.put("adrs", adrs);
		if (!StringUtils.isEmpty(fud))
			map.put("fud", fud);
		if (!StringUtils.isEmpty(fad))
			map.put("fad", fad);
		if (!StringUtils.isEmpty(sad))
			map.put("sad", sad);
		if (!StringUtils.isEmpty(cod))
			map.put("cod", cod);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 试用免积分提交心得
	 * 
	 * @param userId
	 * @param applyId
	 * @param cn
	 * @return
	 */
	public static String getShiYongSubmitApplyGanYan(String userId,
			String applyId, String cn) {
		Map map = new HashMap();
		map.put("rd", "305");
		// ud is first set from userId; on login HashMap.put replaces it with AppContext's user id,
		// so the argument only reaches the server when logged out.
		map.put("ud", userId);
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("ud", AppContext.getInstance().getUserId_2());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}
		map.put("id", applyId);
		map.put("cn", cn);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 试用详情参数
	 * 
	 * @param id
	 * @return
	 */
	public static String getShiYongInfoNoBigImg(String id) {
		// id goes through unchanged with login fields when logged in.
		Map map = new HashMap();
		map.put("rd", "302");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("id", id);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("ud", AppContext.getInstance().getUserId_2());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 试用免积分的头部进度参数
	 * 
	 * @param id
	 * @return
	 */
	public static String getShiYongReply(String id, int page) {
		// No login fields; id and page (as ie) are sent.
		Map map = new HashMap();
		map.put("rd", "301");
		map.put("platform", "2");

		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("id", id);
		map.put("ie", page + "");
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 试用免积分心得
	 * 
	 * @param id
	 * @return
	 */
	public static String getShiYongInfo(String id) {
		// The id argument is sent under td, and only the user id is added on login.
		Map map = new HashMap();
		map.put("rd", "480");
		map.put("platform", "2");

		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("td", id);

		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	public static String getShiYongOld(int page) {
		// rd 300 is shared with the next two methods; this one and getShiYongReport both send ts
		// "3".
		Map map = new HashMap();
		map.put("rd", "300");
		map.put("platform", "2");

		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ts", "3");
		map.put("ie", page + "");
		return VolleyUtils.converMapParamToStr(map);
	}

	public static String getShiYongReport(int typePosition) {
		// Differs from getShiYongOld only in parameter name; both send the same fields.
		Map map = new HashMap();
		map.put("rd", "300");
		map.put("platform", "2");
		map.put("ts", "3");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", typePosition + "");
		return VolleyUtils.converMapParamToStr(map);
	}

	public static String getShiYongIng(int typePosition) {
		// Same as getShiYongOld but with ts "1".
		Map map = new HashMap();
		map.put("rd", "300");
		map.put("platform", "2");

		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ts", "1");
		map.put("ie", typePosition + "");
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 水分测试分析接口
	 * 
	 * @param type
	 * @param waterPercentage
	 * @return
	 */
	public static String waterTestAnalysis(WaterTestType type,
			int waterPercentage) {
		// The type is sent through WaterTestType.toString, e.g. SHOUBU gives "300";
		// waterPercentage becomes decimal text under score.
		Map map = new HashMap();
		map.put("rd", "2001");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("score", waterPercentage + "");
		map.put("type", type.toString());

		if (AppContext.getInstance().isLogin()) {

			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 水分测试历史记录
	 * */
	public static String waterTestHistory() {
		// Only the common fields plus login fields.
		Map map = new HashMap();
		map.put("rd", "2002");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 水分测试详情
	 * 
	 * @param type
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String waterTestHistoryContent(WaterTestType type,
			long startTime, long endTime) {

		// type.toString() sends the numeric code; startTime and endTime become decimal text.
		Map map = new HashMap();
		map.put("rd", "2003");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("type", type.toString());
		map.put("startTime", startTime + "");
		map.put("endTime", endTime + "");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 根据关键字搜索产品接口
	 * */
	public static String searchAddDataPostParams() {

		// Only the common fields plus login fields; no keyword is included here.
		Map map = new HashMap();
		map.put("rd", "2730");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);

	}

	/**
	 * 搜索广告参数
	 * 
	 * @param type
	 * @return
	 */
	public static String searchADPostParams(String type) {
		// type goes through unchanged and no login fields are sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2101");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("type", type);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 保存用户测肤后的通用信息
	 * 
	 * @param username
	 * @param gender
	 * @param mobile
	 * @param city
	 * @param address
	 * @return
	 */
	public static String saveUserDataInfo(String username, String gender,
			String mobile, String city, String address) {
		// All five fields are put unconditionally, including nulls.
		Map map = new HashMap();
		map.put("rd", "2610");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("username", username);
		map.put("mobile", mobile);
		map.put("address", address);
		map.put("gender", gender);
		map.put("city", city);

		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 保存无卡测肤的数据
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String saveNoCardTestSkinResultInfo(String time1,
			String gender, String skinType, String[] time2, String[] time3,
			String[] time4, String[] time5, String[] time6) {
		// Packs the skin test results into one JSON object sent as the msg field; returns null if
		// building that JSON fails.
		Map map = new HashMap();
		map.put("rd", "2601");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");

		JSONObject object = new JSONObject();
		try {
			object.put("time", time1);
			object.put("gender", gender);
			object.put("skinage", skinType);
			// Each String array becomes a JSON array of its elements through the array
			// constructor, e.g. {"1","2"} gives ["1","2"].
			object.put("head", new JSONArray(time2));
			object.put("partT", new JSONArray(time3));
			object.put("faceLeft", new JSONArray(time4));
			object.put("faceRight", new JSONArray(time5));
			object.put("jaw", new JSONArray(time6));
			// Logs the full result JSON at debug level under tag "tttt".
			Log.d("tttt", object.toString());
			map.put("msg", object.toString());
			if (AppContext.getInstance().isLogin()) {
				map.put("un", AppContext.getInstance().getUserToken());
				map.put("sjs", AppContext.getInstance().getUserTokenSJS());
				map.put("ud", AppContext.getInstance().getUserId_2());
			}
			return VolleyUtils.converMapParamToStr(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only through the JSONException path, so null here means the JSON could not be
		// built.
		return null;
	}

	/**
	 * 更新我的品牌
	 * 
	 * @param attentne
	 *            当前的品牌ID数组
	 * @return
	 */
	public static String saveChooseBrandInfo(String[] attentne) {
		// The whole array is sent as JSON text under brandIds with returnData "0". A null attentne
		// throws NullPointerException, which the JSONException handler does not catch.
		try {
			Map map = new HashMap();
			map.put("rd", "2702");
			map.put("channel",
					CommonUtil.getChannelCode(AppContext.getInstance()));
			map.put("platform", "2");
			JSONArray jsonArray = new JSONArray();
			// put(index, value) fills positions in order, so the JSON array keeps the input order,
			// e.g. {"4","8"} gives ["4","8"].
			for (int i = 0; i < attentne.length; i++) {
				jsonArray.put(i, attentne[i]);
			}
			map.put("brandIds", String.valueOf(jsonArray));
			Log.d("tttt", "黄花===" + jsonArray.toString());
			map.put("returnData", "0");
			if (AppContext.getInstance().isLogin()) {
				map.put("un", AppContext.getInstance().getUserToken());
				map.put("sjs", AppContext.getInstance().getUserTokenSJS());
				map.put("ud", AppContext.getInstance().getUserId_2());
			}
			return VolleyUtils.converMapParamToStr(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 删除我的品牌
	 * 
	 * @param attentne
	 *            当前的品牌ID数组
	 * @return
	 */
	public static String saveChooseBrandInfo_EditState(String[] attentne) {
		// Same body as saveChooseBrandInfo; only the rd value differs.
		try {
			Map map = new HashMap();
			map.put("rd", "2735");
			map.put("channel",
					CommonUtil.getChannelCode(AppContext.getInstance()));
			map.put("platform", "2");
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < attentne.length; i++) {
				jsonArray.put(i, attentne[i]);
			}
			map.put("brandIds", String.valueOf(jsonArray));
			Log.d("tttt", "黄花===" + jsonArray.toString());
			map.put("returnData", "0");
			if (AppContext.getInstance().isLogin()) {
				map.put("un", AppContext.getInstance().getUserToken());
				map.put("sjs", AppContext.getInstance().getUserTokenSJS());
				map.put("ud", AppContext.getInstance().getUserId_2());
			}
			return VolleyUtils.converMapParamToStr(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only the three common fields are sent.
	 */
	public static String SearchTuiJianKey() {
		Map map = new HashMap();
		map.put("rd", "514");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * Same rd as saveBarCodeJSONString, but barcode is a single plain value rather than JSON array
	 * text.
	 */
	public static String saveBarCodeString(String Barcode) {
		Map map = new HashMap();
		map.put("rd", "2737");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("barcode", Barcode);

		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);

	}

	public static String saveBarCodeJSONString(String[] BarcodeHost) {
		Map map = new HashMap();
		map.put("rd", "2737");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		JSONArray jsonArray = new JSONArray();
		// put is wrapped per element, so a failing index is logged and skipped while the rest are
		// still added.
		for (int i = 0; i < BarcodeHost.length; i++) {
			try {
				jsonArray.put(i, BarcodeHost[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		map.put("barcode", String.valueOf(jsonArray));

		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 关键字搜索
	 * 
	 * @param key
	 * @return
	 */
	public static String postQuckSearch(String key) {
		// key goes under keyword with no login fields.
		Map map = new HashMap();
		map.put("rd", "510");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("platform", "2");
		map.put("keyword", key);
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 推荐搜索请求
	 * 
	 * @return
	 */
	public static String getNoBlackList(String productId, String pcid) {
		// ud is sent whether or not a user is logged in, unlike most builders here, and no
		// platform or channel field is included.
		Map map = new HashMap();
		map.put("rd", "2918");
		map.put("pd", productId);
		map.put("pcid", pcid);
		map.put("ud", AppContext.getInstance().getUserId_2());
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 推荐搜索请求给黑名单报警
	 * 
	 * @return
	 */
	public static String getRequestIsTry() {
		// Same rd as getNoBlackList but carries only the user id.
		Map map = new HashMap();
		map.put("rd", "2918");
		map.put("ud", AppContext.getInstance().getUserId_2());
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 收藏列表参数
	 */
	public static String postCollectionList(int page) {
		// page becomes decimal text under ie, with login fields when logged in.
		Map map = new HashMap();
		map.put("rd", "452");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", page + "");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 收藏参数
	 */
	public static String collectePost(String td) {
		// td goes through unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "430");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("td", td);
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 取消收藏参数
	 */
	public static String cancelCollectePost(String[] ids) {
		// Builds an unquoted list, e.g. {"1","2"} gives "[1,2]"; an empty array gives "[]" and a
		// null array throws NullPointerException before the map is built.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (int j = 0; j < ids.length; j++) {
			stringBuilder.append(ids[j]);
			if (j != ids.length - 1)
				stringBuilder.append(",");
		}
		stringBuilder.append("]");
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "431");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("td", stringBuilder.toString());
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 标记用过的产品参数
	 */
	public static String getProductsUsedParams(String[] pids) {
		// Same list format as cancelCollectePost, sent under pdy.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (int j = 0; j < pids.length; j++) {
			stringBuilder.append(pids[j]);
			if (j != pids.length - 1)
				stringBuilder.append(",");
		}
		stringBuilder.append("]");
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "120");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("pdy", stringBuilder.toString());
		// nbud is always "0".
		map.put("nbud", "0");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 取消用过的产品参数
	 */
	public static String getProductsCancelUsedParams(String[] pids) {
		// Same list format under pdy as getProductsUsedParams, without the nbud field.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (int j = 0; j < pids.length; j++) {
			stringBuilder.append(pids[j]);
			if (j != pids.length - 1)
				stringBuilder.append(",");
		}
		stringBuilder.append("]");
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "121");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("pdy", stringBuilder.toString());
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 标记想要的产品参数
	 */
	public static String getProductsMarkWantedParams(String[] pids) {
		// Same list format under pdy, with nscd always "0".
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (int j = 0; j < pids.length; j++) {
			stringBuilder.append(pids[j]);
			if (j != pids.length - 1)
				stringBuilder.append(",");
		}
		stringBuilder.append("]");
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "70");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("pdy", stringBuilder.toString());
		map.put("nscd", "0");
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 取消想要的产品参数
	 */
	public static String getProductsCancelWantedParams(String[] pids) {
		// Adds a comma before every element after the first, using the builder length to tell
		// whether something follows the "[", e.g. {"2","6"} gives "[2,6]".
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for (String pid : pids) {
			if (stringBuilder.length() > 1)
				stringBuilder.append(",");
			stringBuilder.append(pid);
		}
		stringBuilder.append("]");
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "72");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("pdy", stringBuilder.toString());
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());
			map.put("ud", AppContext.getInstance().getUserId_2());
		}
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 获取我的评论
	 * 
	 * getNotConcernedBrendCommnet
	 */
	public static String getNotConcernedBrendCommnet(int page, String[] brendArray) {
		// Sends brendArray as JSON text under brandIds. A null brendArray throws
		// NullPointerException, which the JSONException handler does not catch.
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2703");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		map.put("ie", page + "");
		// If a JSONException occurs, brandIds is left out and the rest of the map is still sent.
		try {
			JSONArray bArray = new JSONArray();
			for (int i = 0; i < brendArray.length; i++) {
				bArray.put(i, brendArray[i]);
			}
			map.put("brandIds", String.valueOf(bArray));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (AppContext.getInstance().isLogin()) {
			map.put("ud", AppContext.getInstance().getUserId_2());// 用户ID
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
		}

		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * 从新排行榜的请求
	 */
	public static String getRankInfoNew() {
		// Only the token pair is added on login, not the user id; version is fixed to "2801".
		Map<String, String> map = new HashMap<String, String>();
		map.put("rd", "2801");
		map.put("platform", "2");
		map.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
		if (AppContext.getInstance().isLogin()) {
			map.put("un", AppContext.getInstance().getUserToken());// 登陆用户标识
			map.put("sjs", AppContext.getInstance().getUserTokenSJS());// 登陆用户标识
		}

		map.put("version", "2801");
		return VolleyUtils.converMapParamToStr(map);
	}

	/**
	 * Maps the string form of a WaterTestType code back to its label, as getTypeText does for the
	 * enum; a null key throws NullPointerException from equals.
	 */
	public static String convertTypeToBuwei(String key) {
		if (key.equals("100")) {
			return "眼周";
		} else if (key.equals("200")) {
			return "脸颊";
		} else {
			if (key.equals("300"))
				return "手部";
		}
		// Any code other than "100", "200" or "300" yields null, so callers must handle a missing
		// label.
		return null;
	}
}
