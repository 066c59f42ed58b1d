/*
 * One album picture: its id, thumbnail and full-image paths, and whether it is selected in the
 * grid.
 */
package com.mirara.gmmz.android.album;

import java.io.Serializable;

/**
 * 相册里的一张图片.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
