package com.mirara.gmmz.android.ui.testskin.bean;

/**
 * The upload-token reply ({"token": "..."}), read with Gson.
 */
public class UpTokenResult {
	private String token;

	public String getToken() {
		return token;
	}
}
