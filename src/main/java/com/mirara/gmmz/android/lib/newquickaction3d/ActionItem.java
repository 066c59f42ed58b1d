/*
 * Immutable value for one popup menu entry: the id passed back on click, its title and an optional
 * icon.
 */
package com.mirara.gmmz.android.lib.newquickaction3d;

import android.graphics.drawable.Drawable;

/**
 * 弹出菜单里的一项: 编号、文字、图标.
 */
public class ActionItem {

	private int actionId;
	private String title;
	private Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
