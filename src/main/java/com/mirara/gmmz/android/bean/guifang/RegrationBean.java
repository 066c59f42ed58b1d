package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response bean. The five strings come from the nested data object, not from the top level.
 */
public class RegrationBean extends ResultDataBeanBase {
	
	private Boolean sts;
	
	private JSONObject data;
	
	private String cds;
	private String ds;
	private String cts;
	private String dsn;
	private String snc;
	
	public String getCds() {
		return cds;
	}

	public String getCts() {
		return cts;
	}

	public JSONObject getData() {
		return data;
	}

	public String getDs() {
		return ds;
	}

	public String getDsn() {
		return dsn;
	}

	public String getSnc() {
		return snc;
	}

	public Boolean getSts() {
		return sts;
	}

	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {
		
		// A missing or null sts counts as false.
		sts = jsonObject.isNull("sts") ? false: jsonObject
				.getBoolean("sts");
		
		data = jsonObject.isNull("data") ? null : jsonObject
				.getJSONObject("data");
		// An error reply (ee other than "1") carries no data object; the five strings then stay
		// null and the caller shows the ee. Each missing key inside data gives "".
		if (data == null) {
			return;
		}
		
		cds = data.isNull("cds") ? "" : data.getString("cds");
		ds = data.isNull("ds") ? "" : data.getString("ds");
		cts = data.isNull("cts") ? "" : data.getString("cts");
		dsn = data.isNull("dsn") ? "" : data.getString("dsn");
		snc = data.isNull("snc") ? "" : data.getString("snc");

	}


}
