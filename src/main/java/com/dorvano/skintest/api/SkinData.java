/*
 * A serializable skin test result: gender, skin age, the path of the source image, and one
 * SkinPart for each of five face regions. It has only plain getters and setters with no checks, so
 * every reference field stays null until it is set.
 */
package com.dorvano.skintest.api;

import java.io.Serializable;

public class SkinData implements Serializable {
	
	private int gender;
	
	private int skinAge;
	
	private String originImgPath;
	
	/**
	 * Each region keeps its own SkinPart, and regions that were never set return null.
	 */
	private SkinPart partT;
	private SkinPart faceLeft;
	private SkinPart faceRight;
	private SkinPart head;
	private SkinPart jaw;

	
	public int getGender() {
		return gender;
	}

	public int getSkinAge() {
		return skinAge;
	}

	public String getOriginImgPath() {
		return originImgPath;
	}

	public SkinPart getPartT() {
		return partT;
	}

	public SkinPart getFaceLeft() {
		return faceLeft;
	}

	public SkinPart getFaceRight() {
		return faceRight;
	}

	public SkinPart getHead() {
		return head;
	}

	public SkinPart getJaw() {
		return jaw;
	}

	
	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setSkinAge(int skinAge) {
		this.skinAge = skinAge;
	}

	public void setOriginImgPath(String originImgPath) {
		this.originImgPath = originImgPath;
	}

	public void setPartT(SkinPart partT) {
		this.partT = partT;
	}

	public void setFaceLeft(SkinPart faceLeft) {
		this.faceLeft = faceLeft;
	}

	public void setFaceRight(SkinPart faceRight) {
		this.faceRight = faceRight;
	}

	public void setHead(SkinPart head) {
		this.head = head;
	}

	public void setJaw(SkinPart jaw) {
		this.jaw = jaw;
	}
	
	
}
