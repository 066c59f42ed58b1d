/*
 * One body part in the test: its name, the path of its photo, and whether it is selected.
 */
package com.mirara.gmmz.android.bean;

/**
 * 身体部位测试中的一个部位：名称、拍下的照片路径、是否已选中
 */
public class BodyPartsBean {
	public String bodyName;
	public String ImagePath;
	public boolean isImageClick;
}
