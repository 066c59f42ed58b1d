/*
 * Builds a list of FindComment_New groups from the data array of a result object, one group for
 * each element in array order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindComment_New_List extends ResultDataBeanBase
{
	private ArrayList<FindComment_New> newList;

	public ArrayList<FindComment_New> getCfy()
	{
		return newList;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException
	{
		// When data is missing or JSON null, newList is left unassigned and getCfy returns null on
		// a fresh instance.
		if (!json.isNull("data"))
		{
			JSONArray array = json.getJSONArray("data");

			newList = new ArrayList<FindComment_New>(array.length());
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject obj = array.getJSONObject(i);
				FindComment_New bean = new FindComment_New();
				bean.parse(obj);
				newList.add(bean);
			}
		}
	}
}
