/*
 * Holds one product's detail record, filled from a JSON result object by parseSelf. Scalar fields
 * come from short keys such as "pn" or "pe", the optional groups "sn", "ae" and "st" become inner
 * objects holding a label and an entry list, and "sellerPrice" becomes a list of Sellers. The tag
 * arrays "pfy" and "pcy" are stored raw first and then split by converPfy and convertPcy into
 * parallel id and name arrays, so those derived arrays exist only after parseSelf has run. The
 * wanted and used states are kept as "1"/"0" strings, which isWanted/isUsed compare and
 * setWanted/setUsed write.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 单品信息
 */
public class Products extends ResultDataBeanBase {
	String productType;
	String productName;
	String productOrigin;
	String useCount;
	String writeCount;
	/** 用户是否想用 */
	String wantedFlag; // am 字段
	/** 用户是否用过 */
	String usedFlag; // au 字段
	String packageInfo; // pk 字段
	
	String priceRange; // pe 字段
	
	String priceExtra; // pee 字段
	
	String detailUrl; // pd 字段
	private SN snGroup;
	private AE aeGroup;
	private ST stGroup;
	
	/** 相关商品id */
	String[] relatedIds = { "" };// iy 字段
	
	/** 产品类型id数组,如3:眼部彩妆 */
	String[] classTagEntries;// pcy 字段
	/**
	 * classTagIds and classTags run parallel to classTagEntries. Index i holds the first and
	 * second colon-separated parts of entry i, and stays null when that entry has no colon.
	 */
	String[] classTagIds;// 拆分后的类型id
	String[] classTags;// 拆分后的类型

	/** 商品功效id数组 */
	String[] gongXiaoEntries = { "" };// pfy 字段
	/**
	 * Same parallel layout as the class tag arrays, derived from gongXiaoEntries by converPfy.
	 */
	String[] gongXiaoTagIds;// 拆分后的功效id
	String[] gongXiaoTags;// 拆分后的功效
	
	/** 价格数组 */
	String[] priceEntries = { "" };// psy 字段
	/**
	 * Display string that AppContext.converPriceArToString builds from priceEntries during
	 * parseSelf.
	 */
	private String psy_str;

	private List<Sellers> seller;// 销售信息列表
	
	String[] sellerPrice;//销售信息数组
	/**
	 * Read from "sellerPriceNum" and set to 0 when that key is missing or null.
	 */
	int sellerPriceNum;
	
	public AE getAe() {
		return aeGroup;
	}
	public String getAm() {
		return wantedFlag;
	}
	
	public String getAu() {
		return usedFlag;
	}
	
	public String[] getClassTagIds() {
		return classTagIds;
	}

	public String[] getClassTags() {
		return classTags;
	}

	public String[] getGongXiaoTag() {
		return gongXiaoTags;
	}

	public String[] getGongXiaoTagIds() {
		return gongXiaoTagIds;
	}

	public String[] getIy() {
		return relatedIds;
	}

	public String[] getPcy() {
		return classTagEntries;
	}

	public String getPd() {
		return detailUrl;
	}
	public String getPe() {
		return priceRange;
	}
	public String getPee() {
		return priceExtra;
	}
	public String[] getPfy() {
		return gongXiaoEntries;
	}
	public String getPk() {
		return packageInfo;
	}

	public String getPn() {
		return productName;
	}

	public String getPo() {
		return productOrigin;
	}
	
	public String getPsyStr() {
		return psy_str;
	}

	public String getPt() {
		return productType;
	}

	public String getPuc() {
		return useCount;
	}

	public String getPwc() {
		return writeCount;
	}
	public List<Sellers> getSeller() {
		return seller;
	}
	public int getSellerPriceNum() {
		return sellerPriceNum;
	}
	
	public SN getSn() {
		return snGroup;
	}
	
	public ST getSt() {
		return stGroup;
	}
	
	/**
	 * True only when usedFlag is exactly "1". Any other text, including "0" or "", gives false.
	 */
	public boolean isUsed() {
		return this.usedFlag.equals("1");
	}
	
	public boolean isWanted() {
		return this.wantedFlag.equals("1");
	}

	@Override
	protected void parseSelf(JSONObject jo_result) throws JSONException {
		// Scalar fields are read through the base-class helper getParamtersFromJSON, one key per
		// field.
		detailUrl = getParamtersFromJSON(jo_result, "pd");
		priceRange = getParamtersFromJSON(jo_result, "pe");
		priceExtra = getParamtersFromJSON(jo_result, "pee");
		productOrigin = getParamtersFromJSON(jo_result, "po");
		productType = getParamtersFromJSON(jo_result, "pt");
		productName = getParamtersFromJSON(jo_result, "pn");
		packageInfo = getParamtersFromJSON(jo_result, "pk");
		useCount = getParamtersFromJSON(jo_result, "puc");
		writeCount = getParamtersFromJSON(jo_result, "pwc");
		wantedFlag = getParamtersFromJSON(jo_result, "am");
		usedFlag = getParamtersFromJSON(jo_result, "au");
		sellerPriceNum = jo_result.isNull("sellerPriceNum") ? 0 : jo_result.getInt("sellerPriceNum");
		
		// "pcy" is optional. When it is missing or null, classTagEntries stays null, and
		// convertPcy then produces empty arrays.
		JSONArray ja = jo_result.isNull("pcy") ? null : jo_result.getJSONArray("pcy");
		
		if (ja != null) {
			classTagEntries = new String[ja.length()];
			for (int i = 0; i < ja.length(); i++) {
				classTagEntries[i] = ja.getString(i);
			}
		}
		// Unlike "pcy", the keys "psy", "iy" and "pfy" are read with getJSONArray directly. In
		// org.json a missing key makes that call throw JSONException and stops the parse at this
		// point.
		ja = jo_result.getJSONArray("psy");
		if (ja != null) {
			priceEntries = new String[ja.length()];
			for (int i = 0; i < ja.length(); i++) {
				priceEntries[i] = ja.getString(i);
			}
		}
		if (priceEntries != null) {
			psy_str = AppContext.converPriceArToString(priceEntries);
		}
			
		ja = jo_result.getJSONArray("iy");
		if (ja != null) {
			relatedIds = new String[ja.length()];
			for (int i = 0; i < ja.length(); i++) {
				relatedIds[i] = ja.getString(i);
			}
		}
		ja = jo_result.getJSONArray("pfy");
		if (ja != null) {
			gongXiaoEntries = new String[ja.length()];
			for (int i = 0; i < ja.length(); i++) {
				gongXiaoEntries[i] = ja.getString(i);
			}
		}
		// Both conversions must run after the raw arrays are filled, because they size their
		// output arrays from getPfy() and getPcy().
		converPfy();
		convertPcy();
		// The "sn" group: its label comes from "ne" ("" when null), and each "de" item maps "ne"
		// to id and "pt" to value. The entry list is always created, so it is empty, not null,
		// when "de" is absent. For example, {"ne":"x","de":[{"ne":"1","pt":"a"}]} gives label "x"
		// and one entry with id "1" and value "a".
		JSONObject group = jo_result.isNull("sn") ? null : jo_result.getJSONObject("sn");
		if (group != null) {
			snGroup = new SN();
			snGroup.setNe(group.isNull("ne")?"":group.getString("ne"));
			snGroup.setDe(new ArrayList());
			JSONArray groupJson = group.isNull("de") ? null : group.getJSONArray("de");
			if (groupJson != null) {
				for (int i = 0; i < groupJson.length(); i++) {
					JSONObject groupItemJson = groupJson.getJSONObject(i);
					ProductsSearchCondition.Key_Value_Str keyValueStr = new ProductsSearchCondition.Key_Value_Str();
					keyValueStr.id = groupItemJson.getString("ne");
					keyValueStr.value = groupItemJson.getString("pt");
					snGroup.getDe().add(keyValueStr);
				}
			}
		}
		
		// The "ae" group is parsed exactly like "sn".
		group = jo_result.isNull("ae") ? null : jo_result.getJSONObject("ae");
		if (group != null) {
			aeGroup = new AE();
			aeGroup.setNe(group.isNull("ne")?"":group.getString("ne"));
			aeGroup.setDe(new ArrayList());
			JSONArray groupJson = group.isNull("de") ? null : group.getJSONArray("de");
			if (groupJson != null) {
				for (int i = 0; i < groupJson.length(); i++) {
					JSONObject groupItemJson = groupJson.getJSONObject(i);
					ProductsSearchCondition.Key_Value_Str keyValueStr = new ProductsSearchCondition.Key_Value_Str();
					keyValueStr.id = groupItemJson.getString("ne");
					keyValueStr.value = groupItemJson.getString("pt");
					aeGroup.getDe().add(keyValueStr);
				}
			}
		}
		
		// The "st" group has the same shape as "sn" plus two extra strings, "tl" and "te", each ""
		// when null.
		group = jo_result.isNull("st") ? null : jo_result.getJSONObject("st");
		if (group != null) {
			stGroup = new ST();
			stGroup.setNe(group.isNull("ne")?"":group.getString("ne"));
			stGroup.setTl(group.isNull("tl")?"":group.getString("tl"));
			stGroup.setTe(group.isNull("te")?"":group.getString("te"));
			stGroup.setDe(new ArrayList());
			JSONArray groupJson = group.isNull("de") ? null : group.getJSONArray("de");
			if (groupJson != null) {
				for (int i = 0; i < groupJson.length(); i++) {
					JSONObject groupItemJson = groupJson.getJSONObject(i);
					ProductsSearchCondition.Key_Value_Str keyValueStr = new ProductsSearchCondition.Key_Value_Str();
					keyValueStr.id = groupItemJson.getString("ne");
					keyValueStr.value = groupItemJson.getString("pt");
					stGroup.getDe().add(keyValueStr);
				}
			}
		}
		
		// Each element of "sellerPrice" must be an object carrying all six keys, because getString
		// throws on a missing key. The loop bound equals the JSON array's length, since
		// sellerPrice was allocated with that length.
		JSONArray sellerPriceTemp =jo_result.isNull("sellerPrice") ? null : jo_result.getJSONArray("sellerPrice");
		if(sellerPriceTemp != null){
			sellerPrice = new String[sellerPriceTemp.length()];
			seller = new ArrayList<Sellers>();
			for (int i = 0; i < sellerPrice.length; i++) {
				JSONObject sellerPriceTempObj = sellerPriceTemp.getJSONObject(i);
				Sellers productsSeller = new Sellers();
				productsSeller.setbLogo(sellerPriceTempObj.getString("bLogo"));
				productsSeller.setBname(sellerPriceTempObj.getString("bname"));
				productsSeller.setBuyUrl(sellerPriceTempObj.getString("buyUrl"));
				productsSeller.setPname(sellerPriceTempObj.getString("pname"));
				productsSeller.setSubject(sellerPriceTempObj.getString("subject"));
				productsSeller.setPrice(sellerPriceTempObj.getString("price"));
				seller.add(productsSeller);
			}
		}
	
	}

	/**
	 * 将功效列表转换
	 */
	private void converPfy() {
		// Each entry is split on ":". For example, "3:保湿" gives id "3" and tag "保湿". An entry with
		// no colon gives a one-part array and leaves both slots null.
		gongXiaoTags = new String[getPfy().length];
		gongXiaoTagIds = new String[getPfy().length];
		for (int i = 0; i < getPfy().length; i++) {
			String[] ar = getPfy()[i].split(":");
			if (ar.length >= 2) {
				gongXiaoTagIds[i] = ar[0];
				gongXiaoTags[i] = ar[1];
			}
		}
	}
	
	/**
	 * 将产品分类转换
	 */
	private void convertPcy() {
		// For example, "3:眼部彩妆" gives id "3" and tag "眼部彩妆".
		// Without "pcy" both arrays are empty, since the tag adapters read their lengths.
		if (getPcy() == null) {
			classTags = new String[0];
			classTagIds = new String[0];
			return;
		}
		classTags = new String[getPcy().length];
		classTagIds = new String[getPcy().length];
		for (int i = 0; i < getPcy().length; i++) {
			String[] ar = getPcy()[i].split(":");
			// As in converPfy, any parts after the second colon are ignored.
			if (ar.length >= 2) {
				classTagIds[i] = ar[0];
				classTags[i] = ar[1];
			}
		}
	}
	
	public void setPuc(String useCount) {
		this.useCount = useCount;
	}
	public void setPwc(String writeCount) {
		this.writeCount = writeCount;
	}
	public void setSeller(List<Sellers> seller) {
		this.seller = seller;
	}
	public void setSellerPriceNum(int sellerPriceNum) {
		this.sellerPriceNum = sellerPriceNum;
	}
	
	/**
	 * Writes "1" or "0", the same encoding isUsed reads back. setWanted does the same for
	 * wantedFlag.
	 */
	public void setUsed(boolean isUsed) {
		if (isUsed) {
			this.usedFlag = "1";
		} else {
			this.usedFlag = "0";
		}
	}
	
	public void setWanted(boolean isWanted) {
		if (isWanted) {
			this.wantedFlag = "1";
		} else {
			this.wantedFlag = "0";
		}
	}
	
	/**
	 * Label and entry list taken from the "ae" object. As an inner class, it is created within a
	 * Products instance.
	 */
	public class AE {

		String label;
		List<ProductsSearchCondition.Key_Value_Str> entries;

		public List<ProductsSearchCondition.Key_Value_Str> getDe() {
			return entries;
		}

		public String getNe() {
			return label;
		}

		public void setDe(
				List<ProductsSearchCondition.Key_Value_Str> entries) {
			this.entries = entries;
		}

		public void setNe(String label) {
			this.label = label;
		}

	}

	/**
	 * Label and entry list taken from the "sn" object.
	 */
	public class SN {

		String label;
		List<ProductsSearchCondition.Key_Value_Str> entries;

		public List<ProductsSearchCondition.Key_Value_Str> getDe() {
			return entries;
		}

		public String getNe() {
			return label;
		}

		public void setDe(
				List<ProductsSearchCondition.Key_Value_Str> entries) {
			this.entries = entries;
		}

		public void setNe(String label) {
			this.label = label;
		}

	}

	/**
	 * Label, entry list and two extra strings taken from the "st" object: titleText from "tl" and
	 * textValue from "te".
	 */
	public class ST {

		String label;
		String titleText;
		String textValue;
		List<ProductsSearchCondition.Key_Value_Str> entries;

		public List<ProductsSearchCondition.Key_Value_Str> getDe() {
			return entries;
		}

		public String getNe() {
			return label;
		}

		public String getTe() {
			return textValue;
		}

		public String getTl() {
			return titleText;
		}

		public void setDe(
				List<ProductsSearchCondition.Key_Value_Str> entries) {
			this.entries = entries;
		}

		public void setNe(String label) {
			this.label = label;
		}

		public void setTe(String textValue) {
			this.textValue = textValue;
		}

		public void setTl(String titleText) {
			this.titleText = titleText;
		}

	}

	/**
	 * One row of "sellerPrice". Its fields map one-to-one onto the keys bLogo, bname, buyUrl,
	 * pname, subject and price.
	 */
	public class Sellers {

		private String bLogo;
		private String bname;
		private String buyUrl;
		private String pname;
		private String price;
		private String subject;

		public String getBname() {
			return bname;
		}

		public String getBuyUrl() {
			return buyUrl;
		}

		public String getPname() {
			return pname;
		}

		public String getPrice() {
			return price;
		}

		public String getSubject() {
			return subject;
		}

		public String getbLogo() {
			return bLogo;
		}

		public void setBname(String bname) {
			this.bname = bname;
		}

		public void setBuyUrl(String buyUrl) {
			this.buyUrl = buyUrl;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setbLogo(String bLogo) {
			this.bLogo = bLogo;
		}

	}
	
}
