// Stand-in for the Face++ SDK's com.facepp.http.PostParameters (not served by any registry): the
// parameters of one Face++ API call.
package com.facepp.http;

public class PostParameters {
	private byte[] mImg;
	private String mFaceId;

	public PostParameters setImg(byte[] img) {
		mImg = img;
		return this;
	}

	public PostParameters setFaceId(String faceId) {
		mFaceId = faceId;
		return this;
	}

	public byte[] getImg() {
		return mImg;
	}

	public String getFaceId() {
		return mFaceId;
	}
}
