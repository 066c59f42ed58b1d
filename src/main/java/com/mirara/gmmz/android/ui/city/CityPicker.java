/*
 * Offers province and city wheels filled from a JSON asset. parse builds parallel lists in which
 * mCitys.get(i) holds the cities of mProvinces.get(i), in the file's key order. Moving the
 * province wheel refills the city wheel through showCitys and resets it to the first city. The
 * getters read both wheels and return empty strings when the data is missing.
 */
package com.mirara.gmmz.android.ui.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省/市两级选择, 数据来自 assets/area.json ({"provinces":{编号:名称}, "citys":{省编号:{市编号:名称}}});
 * 名称为 "省  市", 编号为 "省编号-市编号".
 */
public class CityPicker extends ChoicePicker {

	private final NumberPicker mProvince, mCity;
	private final List<Cityinfo> mProvinces = new ArrayList<Cityinfo>();
	private final List<List<Cityinfo>> mCitys = new ArrayList<List<Cityinfo>>();

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Parsing must come before the wheels are filled, since they take their labels from the
		// parsed lists.
		parse(FileUtil.readAssets(context, "area.json"));
		mProvince = addWheel();
		mCity = addWheel();
		String[] names = new String[mProvinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = mProvinces.get(i).getCity_name();
		}
		setWheelValues(mProvince, names, 0);
		showCitys(0);
		mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCitys(newVal);
			}
		});
	}

	private void parse(String text) {
		// A missing or unreadable asset arrives as an empty string and leaves both lists empty.
		if (text == null || text.length() == 0) {
			return;
		}
		JsonObject root = new JsonParser().parse(text).getAsJsonObject();
		JsonObject provinces = root.getAsJsonObject("provinces");
		JsonObject citys = root.getAsJsonObject("citys");
		for (Map.Entry<String, JsonElement> p : provinces.entrySet()) {
			Cityinfo province = new Cityinfo();
			province.setId(p.getKey());
			province.setCity_name(p.getValue().getAsString());
			mProvinces.add(province);
			List<Cityinfo> list = new ArrayList<Cityinfo>();
			// A province with no entry under "citys" still gets an empty list, so the two lists
			// keep the same indexes.
			JsonObject cs = citys == null ? null : citys.getAsJsonObject(p.getKey());
			if (cs != null) {
				for (Map.Entry<String, JsonElement> c : cs.entrySet()) {
					Cityinfo city = new Cityinfo();
					city.setId(c.getKey());
					city.setCity_name(c.getValue().getAsString());
					list.add(city);
				}
			}
			mCitys.add(list);
		}
	}

	private void showCitys(int province) {
		// An index past the end shows an empty city wheel instead of failing.
		List<Cityinfo> list = province < mCitys.size() ? mCitys.get(province) : new ArrayList<Cityinfo>();
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getCity_name();
		}
		setWheelValues(mCity, names, 0);
	}

	/** 按位置选中省与市. */
	public void setSelected(int province, int city) {
		// setValue does not fire the change listener, so the city wheel is refilled here; the city
		// index must be set after the refill, or it would be reset to 0.
		mProvince.setValue(province);
		showCitys(province);
		mCity.setValue(city);
	}

	private Cityinfo selectedCity() {
		int p = mProvince.getValue();
		// Returns null when the province has no cities, so the getters omit the city part.
		if (p >= mCitys.size() || mCitys.get(p).isEmpty()) {
			return null;
		}
		// Clamps the city index to the list, guarding against a wheel value beyond it.
		return mCitys.get(p).get(Math.min(mCity.getValue(), mCitys.get(p).size() - 1));
	}

	@Override
	public String getCity_string() {
		if (mProvinces.isEmpty()) {
			return "";
		}
		Cityinfo city = selectedCity();
		// Example: province "A" and city "B" give "A  B"; with no city the result is "A  ".
		return mProvinces.get(mProvince.getValue()).getCity_name() + "  " + (city == null ? "" : city.getCity_name());
	}

	@Override
	public String getCity_code_string() {
		if (mProvinces.isEmpty()) {
			return "";
		}
		Cityinfo city = selectedCity();
		// Gives the province id, a hyphen, then the city id; with no city the string ends in the
		// hyphen.
		return mProvinces.get(mProvince.getValue()).getId() + "-" + (city == null ? "" : city.getId());
	}
}
