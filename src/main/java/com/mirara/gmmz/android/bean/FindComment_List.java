/*
 * Turns a result JSON object into two lists: one FindCommentNav for each element of the cfy array
 * and one FindComment for each element of the cy array, each parsed in array order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindComment_List extends ResultDataBeanBase
{

	private List<FindComment> commentList;
	private List<FindCommentNav> navList;

	public List<FindCommentNav> getCfy()
	{
		return navList;
	}

	public List<FindComment> getCy()
	{
		return commentList;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException
	{
		// commentList is recreated on every call and stays empty when cy is absent, while navList
		// is assigned only when cfy is present, so getCfy returns null on a fresh instance that
		// lacks that key.
		this.commentList = new ArrayList<FindComment>();
		if (!json.isNull("cfy"))
		{
			JSONArray array = json.getJSONArray("cfy");
			navList = new ArrayList<FindCommentNav>(array.length());
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject item = array.getJSONObject(i);
				FindCommentNav nav = new FindCommentNav();
				nav.parse(item);
				navList.add(nav);
			}
		}
		if (!json.isNull("cy"))
		{
			JSONArray array = json.getJSONArray("cy");
			int u_len = array.length();
			for (int i = 0; i < u_len; i++)
			{
				JSONObject item = array.getJSONObject(i);
				FindComment find = new FindComment();
				find.parse(item);
				commentList.add(find);
			}
		}
	}
}
