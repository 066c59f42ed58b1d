/*
 * Holds a session_id string and a list of Result entries, both null until set. The getter returns
 * the stored list itself, not a copy.
 */
package com.dorvano.skintest.bean;

import java.util.List;

public class LandmarkResult {

	private String session_id;
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

}
