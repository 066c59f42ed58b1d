/*
 * Holds one result record: id, time, gender and skinage strings, five string arrays keyed by
 * region names, and two int UI flags. parse sets the strings to "" for missing keys and resets
 * both flags to 0. It leaves an array untouched when its key is absent. Because the class is
 * Serializable, any field added must also be serializable for Java serialization to succeed.
 */
package com.mirara.gmmz.android.bean.guifang;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//最近测试结果
public class NTCS_LastResultTabb implements Serializable {

	/**
	 * Explicit serialization version: data written with a different value fails to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

private String id;
private String time;
private String gender;
private String skinage;
private String[] partT;
private String[] faceLeft;
private String[] head;

public String[] getHead() {
	return head;
}

public void setHead(String[] head) {
	this.head = head;
}

public String getTime() {
	return time;
}

public void setTime(String time) {
	this.time = time;
}

/**
 * Although declared among the accessors, these fields belong to the same serialized state as the
 * fields above.
 */
private String[] faceRight;
private String[] jaw;
/**
 * isSelect and isClickStyle never come from the JSON; only parse and the chaining setters change
 * them.
 */
private int isSelect;
private int isClickStyle;

public String getId() {
	return id;
}

public String getGender() {
	return gender;
}

public String getSkinage() {
	return skinage;
}

public String[] getPartT() {
	return partT;
}

public String[] getFaceLeft() {
	return faceLeft;
}

public String[] getFaceRight() {
	return faceRight;
}




/**
 * Returns this so it can be chained, for example after parse.
 */
public NTCS_LastResultTabb setIsSelect(int isSelect) {
	this.isSelect = isSelect;
	return this;
}

public int getIsSelect() {
	return isSelect;
}


public NTCS_LastResultTabb setIsClickStyle(int isClickStyle) {
	this.isClickStyle = isClickStyle;
	return this;
}

public int getIsClickStyle() {
	return isClickStyle;
}

public String[] getJaw() {
	return jaw;
}

public void parse(JSONObject jsobject) throws JSONException {

	id = jsobject.isNull("id") ? "" : jsobject.getString("id");

	time = jsobject.isNull("time") ? "" : jsobject.getString("time");

	gender = jsobject.isNull("gender") ? "" : jsobject.getString("gender");

	skinage = jsobject.isNull("skinage") ? "" : jsobject.getString("skinage");
	
	// This runs on every parse, so re-parsing an instance clears any selection a caller set
	// beforehand.
	setIsSelect(0);
	
	setIsClickStyle(0);

	// An absent or null "head" leaves head unchanged (null on a new object), and a non-array value
	// throws JSONException. partT, faceLeft, faceRight and jaw below follow the same rule.
	JSONArray jsArray = jsobject.isNull("head") ? null : jsobject.getJSONArray("head");
	if (jsArray != null) {
		head = new String[jsArray.length()];
		for (int i = 0; i < jsArray.length(); i++) {
			// getString coerces each element, so a number 3 is stored as "3".
			head[i] = jsArray.getString(i);
		}
	}
	
	jsArray = jsobject.isNull("partT") ? null : jsobject.getJSONArray("partT");
	if (jsArray != null) {
		partT = new String[jsArray.length()];
		for (int i = 0; i < jsArray.length(); i++) {
			partT[i] = jsArray.getString(i);
		}
	}
	
	jsArray = jsobject.isNull("faceLeft") ? null : jsobject
			.getJSONArray("faceLeft");
	if (jsArray != null) {
		faceLeft = new String[jsArray.length()];
		for (int i = 0; i < jsArray.length(); i++) {
			faceLeft[i] = jsArray.getString(i);
		}
	}
	
	jsArray = jsobject.isNull("faceRight") ? null : jsobject
			.getJSONArray("faceRight");
	if (jsArray != null) {
		faceRight = new String[jsArray.length()];
		for (int i = 0; i < jsArray.length(); i++) {
			faceRight[i] = jsArray.getString(i);
		}
	}
	
	jsArray = jsobject.isNull("jaw") ? null : jsobject.getJSONArray("jaw");
	if (jsArray != null) {
		jaw = new String[jsArray.length()];
		for (int i = 0; i < jsArray.length(); i++) {
			jaw[i] = jsArray.getString(i);
		}
	}
	
}

}
