/*
 * Holds fixed switches and article image sizes as compile-time constants.
 */
package com.mirara.gmmz.android;

public class Constants {

	/*
	 * 手机调试模式
	 */
	public final static boolean DEBUG = false;

	/**
	 * Always false, whatever DEBUG is, because of "&& false".
	 */
	public static final boolean SHOW_TEST_SKIN_BODY = DEBUG && false;

	public static final boolean SHOW_APP_INTRODUCT_AND_TEACH = true;

	/*
	 * 帖子和标签里面图标的大小和宽度
	 */
	public static final int HOME_ARTICAL_IMAGE_HEIGHT = 154;
	public static final int HOME_ARTICAL_IMAGE_WIDTH = 300;
	/*
	 * 在美妆学院里面 图片尺寸修改
	 */
	public static final int lEARN_MARKEUP_ARTICAL_IMAGE_HEIGHT = 174;
	public static final int lEARN_MARKEUP_ARTICAL_IMAGE_WIDTH = 296;
}
