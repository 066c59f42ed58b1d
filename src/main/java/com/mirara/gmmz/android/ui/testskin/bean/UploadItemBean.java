package com.mirara.gmmz.android.ui.testskin.bean;

/**
 * One measured item of an uploaded test: the URL of its result image and its score as text
 * (Gson writes these two fields as "image" and "score").
 */
public class UploadItemBean {
	private String image;
	private String score;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
