package com.mirara.gmmz.android.ui.city;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile panels' pickers: the area list from assets/area.json, and the codes sent with the profile. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	@Test
	public void cityPickerGivesNamesAndProvinceCityCodesFromAreaJson() {
		Context ctx = RuntimeEnvironment.getApplication();
		CityPicker picker = new CityPicker(ctx);
		assertEquals("北京  北京", picker.getCity_string());
		assertEquals("1-101", picker.getCity_code_string());
		picker.setSelected(2, 1);
		assertEquals("广东  深圳", picker.getCity_string());
		// ConditionSelectActivity splits this tag into province and city for the save request
		assertEquals("3-302", picker.getCity_code_string());
	}

	@Test
	public void dateAndSkinPickersGiveTheCodesTheSaveRequestTakes() {
		Context ctx = RuntimeEnvironment.getApplication();
		TimePicker time = new TimePicker(ctx);
		time.setDate(1996, 2, 29);
		assertEquals("1996-2-29", time.getCity_string());
		time.setDate(1997, 2, 30);
		assertEquals("1997-2-28", time.getCity_string());
		FuZhiPicker skin = new FuZhiPicker(ctx);
		skin.setSelected(4);
		assertEquals("敏感混合性皮肤", skin.getCity_string());
		assertEquals("375", skin.getCity_code_string());
	}
}
