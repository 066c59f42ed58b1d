/*
 * Reads one navigation entry from JSON: an integer fid and the cfl and cfm strings.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCommentNav
{
	private String navTitle="";
	private String  navSubtitle="";
	private int forumId=-1;
	
	


	/**
	 * @return the navTitle
	 */
	public String getCfl()
	{
		return navTitle;
	}

	/**
	 * @return the navSubtitle
	 */
	public String getCfm()
	{
		return navSubtitle;
	}

	/**
	 * @return the forumId
	 */
	public int getFid()
	{
		return forumId;
	}

	public void parse(JSONObject json)
 throws JSONException {
		// Missing or JSON-null keys give -1 for the id and null for both strings, replacing the
		// field defaults of -1 and the empty string.
		forumId = json.isNull("fid")?-1:json.getInt("fid");
		navTitle = json.isNull("cfl")?null:json.getString("cfl");
		navSubtitle = json.isNull("cfm")?null:json.getString("cfm");
	}
}
