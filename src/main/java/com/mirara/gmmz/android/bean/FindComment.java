/*
 * Holds one comment record read from a JSON object by parse, which copies fourteen string keys
 * through getJSONParams and then derives an image-source list and a tag-free text from the content
 * string. The getters only read fields, so every value is null until parse has run once on the
 * instance.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.lib.textviewhtml.HtmlParseContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindComment
{
	private String commentDate,replyNum,isFromPhone,replyDate,commentExtra,content_no_htmltag,content;
	
	public String getReplyNum()
	{
		return replyNum;
	}

	private String pictureDesc,pictureExtra,imageUrl,userDesc,userExtra,userAvatar,replyExtra,level;

	private List<String> image_src_list;
	
	public String getCd()
	{
		return commentDate;
	}

	public String getCe()
	{
		return commentExtra;
	}

	public String getContent_no_htmltag()
	{
		return content_no_htmltag;
	}

	public String getCt()
	{
		return content;
	}

	public String getFzd()
	{
		return replyDate;
	}

	public String getFze()
	{
		return replyExtra;
	}

	public String getIl()
	{
		return imageUrl;
	}

	public List<String> getImage_src_list()
	{
		return image_src_list;
	}

	public String getIsFromPhone()
	{
		return isFromPhone;
	}

	/**
	 * Returns the empty string when the key is missing or holds JSON null, so fields set through
	 * this helper are never null afterwards.
	 */
	protected String getJSONParams(String name, JSONObject obj)
 throws JSONException {
		return obj.isNull(name) ? "" : obj.getString(name);
	}

	public String getLv()
	{
		return level;
	}

	public String getPd()
	{
		return pictureDesc;
	}

	public String getPe()
	{
		return pictureExtra;
	}
	
	public String getUa()
	{
		return userAvatar;
	}

	public String getUd()
	{
		return userDesc;
	}

	public String getUe()
	{
		return userExtra;
	}

	public void parse(JSONObject obj)
 throws JSONException {
		commentDate = getJSONParams("cd", obj);
		pictureDesc = getJSONParams("pd", obj);
		pictureExtra = getJSONParams("pe", obj);
		imageUrl = getJSONParams("il", obj);
		userDesc = getJSONParams("ud", obj);
		userExtra = getJSONParams("ue", obj);
		userAvatar = getJSONParams("ua", obj);
		replyDate = getJSONParams("fzd", obj);
		replyExtra = getJSONParams("fze", obj);
		commentExtra = getJSONParams("ce", obj);
		content = getJSONParams("ct", obj);
		level = getJSONParams("lv", obj);
		isFromPhone= getJSONParams("isFromPhone", obj);
		replyNum = getJSONParams("replyNum", obj);
		// Both derived fields are computed from content, so ct must be read before these lines; an
		// absent ct reaches them as the empty string.
		image_src_list = HtmlParseContent.getImgSrc(content);
		content_no_htmltag = HtmlParseContent.delHTMLTag(content);
		content_no_htmltag=StringUtils.converHtmlStr(content_no_htmltag);
		// imageUrl is kept only when StringUtils.canLoadImageFromURL accepts it and is otherwise
		// set to null, so callers of getIl must handle null even though getJSONParams never
		// returns it.
		if (StringUtils.canLoadImageFromURL(imageUrl) == false)
		{
			imageUrl = null;
		}
	}
}
