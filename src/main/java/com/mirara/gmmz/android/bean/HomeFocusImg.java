/*
 * Holds one home-page focus image entry. parseMy fills the image link, type, flags and two
 * optional arrays of source strings from a JSON object, and the getters return what the last
 * parseMy call stored.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页焦点图信息
 */
public class HomeFocusImg
{
	
	private String imageLink;
	private String type;
	private String isShort;
	private String nextImageLink;
	private String value;
	private String cpcSources[];
	private String cpmSources[];
	
	public String[] getCpcSrc()
	{
		return cpcSources;
	}
	
	public String[] getCpmSrc()
	{
		return cpmSources;
	}
	
	public String getHpl()
	{
		return imageLink;
	}
	
	public String getIs_short()
	{
		return isShort;
	}
	
	public String getNhpl()
	{
		return nextImageLink;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getVal()
	{
		return value;
	}
	
	public void parseMy(JSONObject json) throws JSONException
	{
		// The "pic" key wins, and "hpl" is read only when "pic" is absent or JSON null; if "hpl"
		// is then missing too, getString throws JSONException.
		if (json.isNull("pic"))
			imageLink = json.getString("hpl");
		else
			imageLink = json.getString("pic");
		type = json.getString("type");
		// Optional keys fall back to an empty string. "type" and "val" are required and throw when
		// absent.
		isShort = (json.isNull("is_short") ? "" : json.getString("is_short"));
		value = json.getString("val");
		nextImageLink = (json.isNull("nhpl") ? "" : json.getString("nhpl"));
		
		// An absent or null "cpcSrc" leaves cpcSources null rather than empty, so getCpcSrc can
		// return null; "cpmSrc" below is handled the same way.
		JSONArray args3 = json.isNull("cpcSrc") ? null : json.getJSONArray("cpcSrc");
		if (args3 != null)
		{
			cpcSources = new String[args3.length()];
			for (int i = 0; i < args3.length(); i++)
			{
				cpcSources[i] = args3.getString(i);
				Log.d("tttt",args3.getString(i)+"===homefouce=cpc==");
			}
		}
		else
		{
			cpcSources = null;
		}
		args3 = json.isNull("cpmSrc") ? null : json.getJSONArray("cpmSrc");
		if (args3 != null)
		{
			cpmSources = new String[args3.length()];
			for (int i = 0; i < args3.length(); i++)
			{
				cpmSources[i] = args3.getString(i);
				Log.d("tttt",args3.getString(i)+"===homefouce==cpm=");
			}
		}
		else
		{
			cpmSources = null;
		}
	}
	
}
