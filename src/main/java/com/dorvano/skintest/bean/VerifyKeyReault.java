/*
 * Holds a ret code and an error string with plain accessors; ret starts at 0 and error at null.
 */
package com.dorvano.skintest.bean;

public class VerifyKeyReault {
	private String error;
	
	private int ret;

	public String getError() {
		return error;
	}

	public int getRet() {
		return ret;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

}
