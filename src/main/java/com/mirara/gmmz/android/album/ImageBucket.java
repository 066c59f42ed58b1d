/*
 * One album folder: its name, its picture count, and its pictures.
 */
package com.mirara.gmmz.android.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的一个文件夹及其图片.
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
