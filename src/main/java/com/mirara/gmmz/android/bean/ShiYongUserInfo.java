/*
 * Parses a user profile and resolves several coded values into display names, using lookup data
 * handed to the constructor: a province and city list, and string arrays of name_value pairs.
 * parseSelf first reads fifteen raw strings. It then maps gender, province, city and four
 * condition codes to names, and finally blanks a code of "0". The city list and the four condition
 * arrays it walks must be non-null before parseSelf runs. Setters change only the raw values, not
 * the resolved names.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiYongUserInfo extends ResultDataBeanBase {
	// 用户id
	private String userId;

	private String marriage;

	private String gender;

	private String birthYear;

	private String birthMonth;

	private String birthDay;

	private String height;

	private String prce;

	private String city;

	// 地址
	private String adrs;

	// 邮编
	private String code;

	private String fuZhiValue;

	private String faZhiValue;
	
	private String yueXinValue;
	
	private String xiaoFeiValue;

	/**
	 * Resolved names start as empty strings, so a code with no matching entry leaves its name
	 * empty rather than null.
	 */
	private String fud_name = "";

	// 发质对应名称
	private String fad_name = "";

	// 月薪对应值
	private String sad_name = "";
	
	// 消费对应值
	private String cod_name = "";

	// 性别对应名字
	private String ux_name;
	// 省份名称
	private String prce_name = "";

	// 所在地城市名称
	private String city_name = "";
	//全部省份城市名字
	private 	List<CityList.ShengFen> citysList;
	
	// 用户性别
	private String[] sexCondition;
	private String[] fuZhiCondition;
	// 发质
	private String[] faZhiCondition;
	// 月薪水平
	private String[] yueXinCondition;
	private String[] xiaoFeiCondition;
	public String getAdrs() {
		return adrs;
	}

	public String getBd() {
		return birthDay;
	}

	public String getBm() {
		return birthMonth;
	}

	public String getBy() {
		return birthYear;
	}

	public String getCity() {
		return city;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCod() {
		return xiaoFeiValue;
	}

	public String getCod_name() {
		return cod_name;
	}

	public String getCode() {
		return code;
	}

	public String getFad() {
		return faZhiValue;
	}

	public String getFad_name() {
		return fad_name;
	}

	public String getFud() {
		return fuZhiValue;
	}

	public String getFud_name() {
		return fud_name;
	}

	public String getPhe() {
		return height;
	}

	public String getPrce() {
		return prce;
	}

	public String getPrce_name() {
		return prce_name;
	}

	public String getRue() {
		return marriage;
	}

	public String getSad() {
		return yueXinValue;
	}

	public String getSad_name() {
		return sad_name;
	}

	public String getUd() {
		return userId;
	}

	public String getUx() {
		return gender;
	}

	public String getUx_name() {
		return ux_name;
	}

	/**
	 * Stores references to the lookup data; parseSelf reads them later, so they must be filled in
	 * by the time parsing runs.
	 */
	public ShiYongUserInfo(List<CityList.ShengFen> citysList, String[] sexCondition, String[] fuZhiCondition, String[] faZhiCondition,
			String[] yueXinCondition,String[] xiaoFeiCondition) {
			this.citysList = citysList;
			this.sexCondition = sexCondition;
			this.fuZhiCondition = fuZhiCondition;
			this.faZhiCondition = faZhiCondition;
			this.yueXinCondition = yueXinCondition;
			this.xiaoFeiCondition = xiaoFeiCondition;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Every key is read with getString and no isNull check, so if any of these fifteen is
		// missing, parseSelf throws JSONException before any name is resolved.
		userId = json.getString("ud");
		marriage = json.getString("rue");
		gender = json.getString("ux");
		birthYear = json.getString("by");
		birthMonth = json.getString("bm");
		birthDay = json.getString("bd");
		height = json.getString("phe");
		prce = json.getString("prce");
		city = json.getString("city");
		adrs = json.getString("adrs");
		code = json.getString("code");
		fuZhiValue = json.getString("fud");
		faZhiValue = json.getString("fad");
		yueXinValue = json.getString("sad");
		xiaoFeiValue = json.getString("cod");

		// Only "1" and "2" are mapped, and ux_name has no default, so any other gender value
		// leaves getUx_name returning null.
		if ("1".equals(gender)) {
			ux_name = "男";
		} else if ("2".equals(gender)) {
			ux_name = "女";
		}
		// 所属城市与省份返回
		for (CityList.ShengFen sf : citysList) {
			if (sf.getId().equals(prce)) {
				prce_name = sf.getName();
			}
			List<ProductsSearchCondition.Key_Value_Str> mylist = sf.getList();
			for (ProductsSearchCondition.Key_Value_Str kvs : mylist) {
				if (kvs.id.equals(city)) {
					city_name = kvs.value;
				}
			}
		}

		// 依靠key得的value
		for (String k_v : fuZhiCondition) {
			// Each entry is split on underscores into a name and a value, and the name is kept
			// when the value equals the stored code: for example "Dry_2" with fuZhiValue "2" sets
			// fud_name to "Dry". Entries that split into other than two parts are skipped, and a
			// later matching entry overrides an earlier one.
			String[] key_value = k_v.split("_");
			if (key_value.length == 2) {
				if (key_value[1].equals(fuZhiValue))
					fud_name = key_value[0];
			}
		}
		// Same name_value lookup as above, resolving faZhiValue into fad_name.
		for (String k_v : faZhiCondition) {
			String[] key_value = k_v.split("_");
			if (key_value.length == 2) {
				if (key_value[1].equals(faZhiValue))
					fad_name = key_value[0];
			}
		}
		// Same lookup, resolving yueXinValue into sad_name.
		for (String k_v : yueXinCondition) {
			String[] key_value = k_v.split("_");
			if (key_value.length == 2) {
				if (key_value[1].equals(yueXinValue))
					sad_name = key_value[0];
			}
		}
		// Same lookup, resolving xiaoFeiValue into cod_name.
		for (String k_v : xiaoFeiCondition) {
			String[] key_value = k_v.split("_");
			if (key_value.length == 2) {
				if (key_value[1].equals(xiaoFeiValue))
					cod_name = key_value[0];
			}
		}

		// A code of "0" becomes an empty string after all the lookups, so getCode does not return
		// "0" right after parsing.
		if("0".equals(code)){
			code = "";
		}
	}

	public void setAdrs(String adrs) {
		this.adrs = adrs;
	}

	public void setBd(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setBm(String birthMonth) {
		this.birthMonth = birthMonth;
	}

	public void setBy(String birthYear) {
		this.birthYear = birthYear;
	}

	public void setCity(String city) {
		this.city = city;
	}


	public void setCod(String xiaoFeiValue) {
		this.xiaoFeiValue = xiaoFeiValue;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFad(String faZhiValue) {
		this.faZhiValue = faZhiValue;
	}

	public void setFud(String fuZhiValue) {
		this.fuZhiValue = fuZhiValue;
	}

	public void setPhe(String height) {
		this.height = height;
	}

	public void setPrce(String prce) {
		this.prce = prce;
	}

	

	public void setRue(String marriage) {
		this.marriage = marriage;
	}

	public void setSad(String yueXinValue) {
		this.yueXinValue = yueXinValue;
	}

	public void setUd(String userId) {
		this.userId = userId;
	}

	public void setUx(String gender) {
		this.gender = gender;
	}

}
