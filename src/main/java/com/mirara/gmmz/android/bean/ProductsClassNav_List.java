/*
 * Parses the category navigation result into a list of Item groups, each with an optional name and
 * a list of ProductsClassNav_ItemInfo. The "degree" value picks the layout. "2" means "cfy" is a
 * flat list of categories wrapped into one unnamed Item. Any other value means each "cfy" element
 * is a named group whose "subs" array holds its categories. version and degree are kept as
 * strings, "" when absent.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsClassNav_List extends ResultDataBeanBase {

	private List<Item> navItems;

	private String version;

	private String degree;

	public List<Item> getCfy() {
		return this.navItems;
	}

	public String getDegree() {
		return degree;
	}

	public String getVersion() {
		return this.version;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Logs the full raw JSON at debug level under the tag "tttt" on every parse.
		Log.d("tttt", json.toString());
		this.version = (json.isNull("version") ? "" : json.getString("version"));
		this.degree = (json.isNull("degree") ? "" : json.getString("degree"));
		JSONArray jsonArray = json.isNull("cfy") ? null : json
				.getJSONArray("cfy");
		// When "cfy" is missing or null, navItems stays null rather than empty, so getCfy can
		// return null.
		if (jsonArray != null) {
			this.navItems = new ArrayList();
			// degree 为 "2" 时所有分类放在同一项中
			if ("2".equals(this.degree)) {
				// For example, with degree "2" and cfy [{"cid":"1"},{"cid":"2"}], the result is
				// one Item with a null name and two entries.
				Item navItem = new Item();
				ArrayList list = new ArrayList();
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject itemJson = jsonArray.getJSONObject(i);
					ProductsClassNav_ItemInfo pc = new ProductsClassNav_ItemInfo();
					pc.parse(itemJson);
					list.add(pc);
				}
				navItem.setValue(list);
				this.navItems.add(navItem);
			} else {
				for (int i = 0; i < jsonArray.length(); ++i) {
					Item navItem = new Item();
					JSONObject itemJson = (JSONObject) jsonArray.get(i);
					navItem.setName(itemJson.isNull("name") ? ""
							: itemJson.getString("name"));
					JSONArray subsJson = itemJson.isNull("subs") ? null : itemJson
							.getJSONArray("subs");
					// A group without "subs" is still added, but its value stays null.
					if (subsJson != null) {
						ArrayList list = new ArrayList();
						for (int j = 0; j < subsJson.length(); ++j) {
							JSONObject subJson = subsJson
									.getJSONObject(j);
							ProductsClassNav_ItemInfo pci = new ProductsClassNav_ItemInfo();
							pci.parse(subJson);
							list.add(pci);
						}
						navItem.setValue(list);
					}

					this.navItems.add(navItem);
				}
			}
		}
	}

	/**
	 * name stays null in the degree "2" layout, because setName is never called there.
	 */
	public class Item {

		private String name;
		private List<ProductsClassNav_ItemInfo> value;

		public String getName() {
			return name;
		}

		public List<ProductsClassNav_ItemInfo> getValue() {
			return value;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(List<ProductsClassNav_ItemInfo> value) {
			this.value = value;
		}
	}
}
