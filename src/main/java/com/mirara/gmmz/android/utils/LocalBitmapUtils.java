/*
 * Keeps short-post draft content in static lists that outlive any one screen, so a later page can
 * read back the photos, products, title and body the composer left behind.
 */
package com.mirara.gmmz.android.utils;

import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发短帖时跨页面暂存的内容: 离开发帖页去选图时留下的图片、产品、标题与正文.
 */
public class LocalBitmapUtils {

	/** 暂存的已选图片. */
	public static List<Photo> holdPhoto = new ArrayList<Photo>();
	/** 暂存的已选产品. */
	public static List<SearchResult> holdproduce = new ArrayList<SearchResult>();
	/** 当前发帖页上的全部产品(用来在产品列表里标出已选). */
	public static List<SearchResult> currentProduce = new ArrayList<SearchResult>();
	/** 暂存的标题(0)与正文(1). */
	public static List<String> info_short = new ArrayList<String>();

	/** 暂存的图片里是否已有一张标为首图. */
	public static boolean hasFirstFlag() {
		// Stops at the first photo marked as first shown; an empty list gives false.
		for (Photo photo : holdPhoto) {
			if (photo.isFirstShow()) {
				return true;
			}
		}
		return false;
	}
}
