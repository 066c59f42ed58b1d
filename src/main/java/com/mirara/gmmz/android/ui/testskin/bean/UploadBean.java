/*
 * Plain holder for an upload's image, thumbnail image and list of items, with getters and setters
 * only. The list reference is kept as passed in.
 */
package com.mirara.gmmz.android.ui.testskin.bean;

import java.util.List;

public class UploadBean {

	private String image;
	private String thumb_image;
	private List<UploadItemBean> items;
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getThumb_image() {
		return thumb_image;
	}
	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}
	public List<UploadItemBean> getItems() {
		return items;
	}
	public void setItems(List<UploadItemBean> items) {
		this.items = items;
	}

	
	
	
	
}
