/*
 * Holds a display name and a nullable Boolean flag through plain getters and setters, with no
 * parsing or validation.
 */
package com.mirara.gmmz.android.bean.guifang;

public class Info {
	
	private Boolean isClicable;
	private String name;
	public Boolean getIsClicable() {
		return isClicable;
	}
	public String getName() {
		return name;
	}
	public void setIsClicable(Boolean isClicable) {
		this.isClicable = isClicable;
	}
	public void setName(String name) {
		this.name = name;
	}
	

}
