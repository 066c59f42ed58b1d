/*
 * One measured result: an image path and a score, which setScore passes through
 * ConvertUtil.getFloatLimit1 before storing it.
 */
package com.dorvano.skintest.api;

import com.dorvano.skintest.util.ConvertUtil;

import java.io.Serializable;

public class SkinItem implements Serializable {

	public String getImgPath() {
		return imgPath;
	}

	public float getScore() {
		return score;
	}
	
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setScore(float score) {
		this.score = ConvertUtil.getFloatLimit1(score);
	}

	private String imgPath;
	private float score;

}
