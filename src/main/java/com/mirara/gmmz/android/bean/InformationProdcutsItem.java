/*
 * Holds one product entry's four string fields. parse reads each from the key of the same name and
 * stores an empty string when that key is absent or null, so no getter returns null after parse.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationProdcutsItem
{
	private String pd;
	private String pe;
	private String il;
	private String ct;
	public String getCt()
	{
		return ct;
	}
	public String getIl()
	{
		return il;
	}
	public String getPd()
	{
		return pd;
	}
	public String getPe()
	{
		return pe;
	}
	public void parse(JSONObject json)
 throws JSONException {
		pd = (json.isNull("pd") ? "" : json.getString("pd"));
		pe = (json.isNull("pe") ? "" : json.getString("pe"));
		il = (json.isNull("il") ? "" : json.getString("il"));
		ct = (json.isNull("ct") ? "" : json.getString("ct"));
	}
}
