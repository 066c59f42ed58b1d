/*
 * Holds shared data as fields of one lazily created instance. Pages write the values with the
 * setters and read them with the getters, and nothing is saved, so every value is lost when the
 * process ends. The object fields start as null and the image count starts at 0.
 */
package com.mirara.gmmz.android.utils;

import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.bean.guifang.ChooseBrandMessageList;

/**
 * 启动时预取、各页面共用的数据: 论坛小组列表、发帖选中的小组、发帖已选图片数、品牌选择信息.
 */
public class AppTools {

	private static AppTools instance;

	private Nine_Time_Group_List lists;
	private Nine_Time_Group_item group_item;
	private int imageViewCount;
	private ChooseBrandMessageList chooseBrandMessageList;

	private AppTools() {
	}

	/**
	 * Synchronized so that two threads calling it at the same time cannot create two instances;
	 * the getters and setters themselves are not synchronized.
	 */
	public static synchronized AppTools getInstance() {
		if (instance == null) {
			instance = new AppTools();
		}
		return instance;
	}

	/** 论坛小组列表(启动时取得). */
	public Nine_Time_Group_List getLists() {
		return lists;
	}

	public void setLists(Nine_Time_Group_List lists) {
		this.lists = lists;
	}

	/** 发帖时选中的小组. */
	public Nine_Time_Group_item getGroup_item() {
		return group_item;
	}

	public void setGroup_item(Nine_Time_Group_item group_item) {
		this.group_item = group_item;
	}

	/** 发帖已选的图片张数. */
	public int getImageViewCount() {
		return imageViewCount;
	}

	public void setImageViewCount(int imageViewCount) {
		this.imageViewCount = imageViewCount;
	}

	public ChooseBrandMessageList getChooseBrandMessageList() {
		return chooseBrandMessageList;
	}

	public void setChooseBrandMessageList(ChooseBrandMessageList chooseBrandMessageList) {
		this.chooseBrandMessageList = chooseBrandMessageList;
	}
}
