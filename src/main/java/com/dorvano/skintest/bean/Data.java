/*
 * One attribute reading kept as three strings (confidence, range and value), stored as given
 * without parsing or checks.
 */
package com.dorvano.skintest.bean;

public class Data {
	private String confidence;
	private String range;
	private String value;

	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getConfidence() {
		return confidence;
	}

	public String getRange() {
		return range;
	}

	public String getValue() {
		return value;
	}

}
