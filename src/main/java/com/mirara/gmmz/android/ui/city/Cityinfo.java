/*
 * Holds one province or city from the area data as an id and a display name. toString returns the
 * name, so anything that prints an item shows its name.
 */
package com.mirara.gmmz.android.ui.city;

import java.io.Serializable;

/**
 * 省份或城市: 编号与名称(来自 area.json).
 */
public class Cityinfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String city_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	@Override
	public String toString() {
		return city_name;
	}
}
