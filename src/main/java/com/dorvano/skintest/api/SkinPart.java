/*
 * A serializable group of SkinItem results for one face region: the original image plus six
 * measures. Getters and setters store and return references as given.
 */
package com.dorvano.skintest.api;

import java.io.Serializable;

public class SkinPart implements Serializable {
	
	 /**
	  * All seven fields start null and change only through their setters. No field is derived from
	  * another, so callers must fill each one they read.
	  */
	 private SkinItem origin;//原始图像
	 private SkinItem stain;//色斑
	 private SkinItem color;//色泽
	 private SkinItem uniformity;//均匀度
	 private SkinItem holes;//毛孔
	 private SkinItem moisture;//湿润度
	 private SkinItem microgroove;//微沟槽
	 
	public SkinItem getOrigin() {
		return origin;
	}
	public SkinItem getStain() {
		return stain;
	}
	public SkinItem getColor() {
		return color;
	}
	public SkinItem getUniformity() {
		return uniformity;
	}
	public SkinItem getHoles() {
		return holes;
	}
	public SkinItem getMoisture() {
		return moisture;
	}
	public SkinItem getMicrogroove() {
		return microgroove;
	}
	
	public void setOrigin(SkinItem origin) {
		this.origin = origin;
	}
	public void setStain(SkinItem stain) {
		this.stain = stain;
	}
	public void setColor(SkinItem color) {
		this.color = color;
	}
	public void setUniformity(SkinItem uniformity) {
		this.uniformity = uniformity;
	}
	public void setHoles(SkinItem holes) {
		this.holes = holes;
	}
	public void setMoisture(SkinItem moisture) {
		this.moisture = moisture;
	}
	public void setMicrogroove(SkinItem microgroove) {
		this.microgroove = microgroove;
	}
}
