/*
 * Works on the raw HTML text with regular expressions, without building a document tree. getImgSrc
 * finds each img tag and then looks for a src attribute inside only that tag. delHTMLTag removes
 * whole script and style blocks, then every remaining tag, then decodes a few entities.
 */
package com.mirara.gmmz.android.lib.textviewhtml;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从服务器给的 HTML 正文里取图片地址、去掉标签得到纯文字.
 */
public class HtmlParseContent {

	private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	/**
	 * Three alternatives: double-quoted value in group 2, single-quoted in group 3, unquoted (up
	 * to whitespace or >) in group 4.
	 */
	private static final Pattern SRC_ATTR = Pattern.compile("\\bsrc\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
	private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]+>");

	/** 按出现顺序返回所有 img 的 src; 没有时为空列表. */
	public static List<String> getImgSrc(String html) {
		List<String> list = new ArrayList<String>();
		if (html == null) {
			return list;
		}
		Matcher img = IMG_TAG.matcher(html);
		while (img.find()) {
			Matcher src = SRC_ATTR.matcher(img.group());
			if (src.find()) {
				// Only the alternative that matched has a non-null group, so the first non-null
				// one is the value.
				String value = src.group(2) != null ? src.group(2) : src.group(3) != null ? src.group(3) : src.group(4);
				// An empty src such as src="" is skipped rather than added.
				if (value != null && value.length() > 0) {
					list.add(value);
				}
			}
		}
		return list;
	}

	/** 去掉 script、style 和全部标签, 换回常见实体, 首尾去空白. */
	public static String delHTMLTag(String html) {
		if (html == null) {
			return "";
		}
		// Script and style blocks go before the generic tag pass so that their inner code is
		// removed too, not just their tags.
		String text = SCRIPT.matcher(html).replaceAll("");
		text = STYLE.matcher(text).replaceAll("");
		text = TAG.matcher(text).replaceAll("");
		text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&amp;", "&");
		return text.trim();
	}
}
