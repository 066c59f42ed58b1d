/*
 * Parses a result object into two version strings, an extra value and up to seventeen optional
 * areas, each held as a FragmentHomeImageViewItem. parseSelf reads the top-level strings first and
 * then each areaN key in turn; every area that is present becomes a new item, and only the item
 * fields matching that area's layout are filled. There are three layouts: areas 1 to 5 and 15 to
 * 17 carry icon, text and url, areas 6 to 9 carry icon, text1, text2 and url, and areas 10 to 14
 * carry only icon1 and icon2.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHomeImageView extends ResultDataBeanBase {
	/**
	 * Backs getEe and is set from the ee key.
	 */
	private String extra;
	private String basicInformationVersion;
	private String fitVersion;

	/**
	 * One field for each areaN key; each stays null until parseSelf finds that key with a non-null
	 * value, and item fields outside the area's layout stay null too, for example area10.text.
	 */
	private FragmentHomeImageViewItem area1, area2, area3, area4, area5, area6,
			area7, area8, area9, area10, area11, area12, area13, area14,
			area15, area16,area17;

	/**
	 * The getters return the stored item itself, so changes a caller makes to it show up in this
	 * object.
	 */
	public FragmentHomeImageViewItem getArea1() {
		return area1;
	}

	public FragmentHomeImageViewItem getArea10() {
		return area10;
	}

	public FragmentHomeImageViewItem getArea11() {
		return area11;
	}

	public FragmentHomeImageViewItem getArea12() {
		return area12;
	}

	public FragmentHomeImageViewItem getArea13() {
		return area13;
	}

	public FragmentHomeImageViewItem getArea14() {
		return area14;
	}

	public FragmentHomeImageViewItem getArea15() {
		return area15;
	}

	public FragmentHomeImageViewItem getArea16() {
		return area16;
	}
	public FragmentHomeImageViewItem getArea17() {
		return area17;
	}

	public FragmentHomeImageViewItem getArea2() {
		return area2;
	}

	public FragmentHomeImageViewItem getArea3() {
		return area3;
	}

	public FragmentHomeImageViewItem getArea4() {
		return area4;
	}

	public FragmentHomeImageViewItem getArea5() {
		return area5;
	}

	public FragmentHomeImageViewItem getArea6() {
		return area6;
	}

	public FragmentHomeImageViewItem getArea7() {
		return area7;
	}

	public FragmentHomeImageViewItem getArea8() {
		return area8;
	}

	public FragmentHomeImageViewItem getArea9() {
		return area9;
	}

	public String getBasicInformationVersion() {
		return basicInformationVersion;
	}

	/**
	 * Overrides the base getter so that it returns the value parsed from ee here, which defaults
	 * to "0".
	 */
	@Override
	public String getEe() {
		return extra;
	}

	public String getFitVersion() {
		return fitVersion;
	}

	/**
	 * Every key is read straight from json; a value of the wrong type, such as a string under
	 * area3, makes getJSONObject throw JSONException and stops parsing at that area, leaving the
	 * later areas unset.
	 */
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {

		// Missing or JSON-null versions read as "0" for basicInformationVersion but as the empty
		// string for fitVersion, so code comparing the two must expect different empty values.
		basicInformationVersion = json.isNull("basicInformationVersion") ? "0"
				: json.getString("basicInformationVersion");

		fitVersion = json.isNull("fitVersion") ? "" : json
				.getString("fitVersion");

		// extra defaults to "0", like basicInformationVersion.
		extra = json.isNull("ee") ? "0" : json.getString("ee");
		// A missing or JSON-null area key yields null here and the block is skipped, leaving area1
		// untouched; a present area gets a fresh item whose missing subkeys become the empty
		// string.
		JSONObject area_1 = json.isNull("area1") ? null : json
				.getJSONObject("area1");
		if (area_1 != null) {

			area1 = new FragmentHomeImageViewItem();
			area1.icon = area_1.isNull("icon") ? "" : area_1.getString("icon");
			area1.text = area_1.isNull("text") ? "" : area_1.getString("text");
			area1.url = area_1.isNull("url") ? "" : area_1.getString("url");
		}

		// Areas 2 to 5 repeat the area1 pattern with the same icon, text and url keys.
		JSONObject area_2 = json.isNull("area2") ? null : json
				.getJSONObject("area2");
		if (area_2 != null) {

			area2 = new FragmentHomeImageViewItem();
			area2.icon = area_2.isNull("icon") ? "" : area_2.getString("icon");
			area2.text = area_2.isNull("text") ? "" : area_2.getString("text");
			area2.url = area_2.isNull("url") ? "" : area_2.getString("url");
		}

		JSONObject area_3 = json.isNull("area3") ? null : json
				.getJSONObject("area3");
		if (area_3 != null) {

			area3 = new FragmentHomeImageViewItem();
			area3.icon = area_3.isNull("icon") ? "" : area_3.getString("icon");
			area3.text = area_3.isNull("text") ? "" : area_3.getString("text");
			area3.url = area_3.isNull("url") ? "" : area_3.getString("url");
		}

		JSONObject area_4 = json.isNull("area4") ? null : json
				.getJSONObject("area4");
		if (area_4 != null) {

			area4 = new FragmentHomeImageViewItem();
			area4.icon = area_4.isNull("icon") ? "" : area_4.getString("icon");
			area4.text = area_4.isNull("text") ? "" : area_4.getString("text");
			area4.url = area_4.isNull("url") ? "" : area_4.getString("url");
		}

		JSONObject area_5 = json.isNull("area5") ? null : json
				.getJSONObject("area5");
		if (area_5 != null) {

			area5 = new FragmentHomeImageViewItem();
			area5.icon = area_5.isNull("icon") ? "" : area_5.getString("icon");
			area5.text = area_5.isNull("text") ? "" : area_5.getString("text");
			area5.url = area_5.isNull("url") ? "" : area_5.getString("url");
		}

		JSONObject area_6 = json.isNull("area6") ? null : json
				.getJSONObject("area6");
		// From area6 the layout uses text1 and text2 instead of text; for
		// {"icon":"a.png","text1":"x"} the item gets icon "a.png" and text1 "x", text2 and url
		// become empty strings, and text stays null.
		if (area_6 != null) {

			area6 = new FragmentHomeImageViewItem();
			area6.icon = area_6.isNull("icon") ? "" : area_6.getString("icon");
			area6.text1 = area_6.isNull("text1") ? "" : area_6
					.getString("text1");
			area6.text2 = area_6.isNull("text2") ? "" : area_6
					.getString("text2");
			area6.url = area_6.isNull("url") ? "" : area_6.getString("url");
		}

		// Areas 7 to 9 follow the area6 layout.
		JSONObject area_7 = json.isNull("area7") ? null : json
				.getJSONObject("area7");
		if (area_7 != null) {

			area7 = new FragmentHomeImageViewItem();
			area7.icon = area_7.isNull("icon") ? "" : area_7.getString("icon");
			area7.text1 = area_7.isNull("text1") ? "" : area_7
					.getString("text1");
			area7.text2 = area_7.isNull("text2") ? "" : area_7
					.getString("text2");
			area7.url = area_7.isNull("url") ? "" : area_7.getString("url");
		}

		JSONObject area_8 = json.isNull("area8") ? null : json
				.getJSONObject("area8");
		if (area_8 != null) {

			area8 = new FragmentHomeImageViewItem();
			area8.icon = area_8.isNull("icon") ? "" : area_8.getString("icon");
			area8.text1 = area_8.isNull("text1") ? "" : area_8
					.getString("text1");
			area8.text2 = area_8.isNull("text2") ? "" : area_8
					.getString("text2");
			area8.url = area_8.isNull("url") ? "" : area_8.getString("url");
		}

		JSONObject area_9 = json.isNull("area9") ? null : json
				.getJSONObject("area9");
		if (area_9 != null) {

			area9 = new FragmentHomeImageViewItem();
			area9.icon = area_9.isNull("icon") ? "" : area_9.getString("icon");
			area9.text1 = area_9.isNull("text1") ? "" : area_9
					.getString("text1");
			area9.text2 = area_9.isNull("text2") ? "" : area_9
					.getString("text2");
			area9.url = area_9.isNull("url") ? "" : area_9.getString("url");
		}

		JSONObject area_10 = json.isNull("area10") ? null : json
				.getJSONObject("area10");
		// Areas 10 to 14 read only icon1 and icon2; their icon, text and url fields stay null, so
		// code that reads url from these items gets null rather than the empty string.
		if (area_10 != null) {

			area10 = new FragmentHomeImageViewItem();
			area10.icon1 = area_10.isNull("icon1") ? "" : area_10
					.getString("icon1");
			area10.icon2 = area_10.isNull("icon2") ? "" : area_10
					.getString("icon2");

		}

		// Same two-icon layout as area10.
		JSONObject area_11 = json.isNull("area11") ? null : json
				.getJSONObject("area11");
		if (area_11 != null) {

			area11 = new FragmentHomeImageViewItem();
			area11.icon1 = area_11.isNull("icon1") ? "" : area_11
					.getString("icon1");
			area11.icon2 = area_11.isNull("icon2") ? "" : area_11
					.getString("icon2");
		}

		JSONObject area_12 = json.isNull("area12") ? null : json
				.getJSONObject("area12");
		if (area_12 != null) {

			area12 = new FragmentHomeImageViewItem();
			area12.icon1 = area_12.isNull("icon1") ? "" : area_12
					.getString("icon1");
			area12.icon2 = area_12.isNull("icon2") ? "" : area_12
					.getString("icon2");
		}

		JSONObject area_13 = json.isNull("area13") ? null : json
				.getJSONObject("area13");
		if (area_13 != null) {

			area13 = new FragmentHomeImageViewItem();
			area13.icon1 = area_13.isNull("icon1") ? "" : area_13
					.getString("icon1");
			area13.icon2 = area_13.isNull("icon2") ? "" : area_13
					.getString("icon2");
		}

		JSONObject area_14 = json.isNull("area14") ? null : json
				.getJSONObject("area14");
		if (area_14 != null) {

			area14 = new FragmentHomeImageViewItem();
			area14.icon1 = area_14.isNull("icon1") ? "" : area_14
					.getString("icon1");
			area14.icon2 = area_14.isNull("icon2") ? "" : area_14
					.getString("icon2");
		}

		// Areas 15 to 17 return to the area1 layout of icon, text and url.
		JSONObject area_15 = json.isNull("area15") ? null : json
				.getJSONObject("area15");
		if (area_15 != null) {

			area15 = new FragmentHomeImageViewItem();
			area15.icon = area_15.isNull("icon") ? "" : area_15
					.getString("icon");
			area15.text = area_15.isNull("text") ? "" : area_15
					.getString("text");
			area15.url = area_15.isNull("url") ? "" : area_15.getString("url");
		}

		JSONObject area_16 = json.isNull("area16") ? null : json
				.getJSONObject("area16");
		if (area_16 != null) {

			area16 = new FragmentHomeImageViewItem();
			area16.icon = area_16.isNull("icon") ? "" : area_16
					.getString("icon");
			area16.text = area_16.isNull("text") ? "" : area_16
					.getString("text");
			area16.url = area_16.isNull("url") ? "" : area_16.getString("url");
		}
		// area17 is the last key read; since nothing loops over the keys, adding an area needs a
		// new field, a getter and a block here.
		JSONObject area_17 = json.isNull("area17") ? null : json
				.getJSONObject("area17");
		if (area_17 != null) {

			area17 = new FragmentHomeImageViewItem();
			area17.icon = area_17.isNull("icon") ? "" : area_17
					.getString("icon");
			area17.text = area_17.isNull("text") ? "" : area_17
					.getString("text");
			area17.url = area_17.isNull("url") ? "" : area_17.getString("url");
		}
	}
}
