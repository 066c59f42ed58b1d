/*
 * Base activity for screens with a custom top bar made of title, left and right containers.
 * Subclasses call findBaseView after setting a layout that holds those ids, then add text, image
 * or custom views to a container. Each added view makes its container visible and, when clicked,
 * sends its menu id to onMenuSelected. Subclasses can override onMenuSelected; here MENU_BACK
 * finishes the activity. setTitleTitle either sets the title text or hides the title container,
 * and in both cases adds a back entry on the left.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * Activity基类
 */
public abstract class BaseIncludeBarActivity extends ActivityBase {
	/**
	 * Simple class name of the runtime subclass, not of this base class.
	 */
	protected final String TAG = getClass().getSimpleName().toString();
	/**
	 * Menu id that onMenuSelected turns into finish(); subclass menu ids should not reuse it.
	 */
	protected final int MENU_BACK = 0x102;

	/**
	 * id为TitleContainer的布局内容区
	 */
	private LinearLayout mTitleContainer;
	/**
	 * 顶部为TEXT的容器
	 */
	private TextView mTvTitle;
	/**
	 * id为RightContainer的布局内容区
	 */
	private LinearLayout mRightContainer;
	/**
	 * id为LeftContainer的布局内容区
	 */
	private LinearLayout mLeftContainer;
	private RelativeLayout mLayoutBar;
	/**
	 * 左菜单
	 */
	private ImageView mIvMenuLeft;
	/**
	 * 右菜单显示文字
	 */
	private TextView mTvMenuRight;
	
	

	protected Activity mActivity;
	protected Context mContext;
	protected Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
	}

	/**
	 * A title given by resource id (TestResultConfirmActivity's) also shows in the screen's own bar:
	 * the window has no title bar (AppTheme).
	 */
	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		if (mTvTitle != null) {
			mTvTitle.setText(titleId);
		}
	}

	/**
	 * 初始化顶部栏
	 */
	public void findBaseView() {
		// Until this runs, all bar fields are null. showBar, showTitle and the add and clear
		// methods then throw NullPointerException; only setTitle checks its field.
		mLayoutBar = (RelativeLayout) findViewById(R.id.actionbar_layout);
		mTitleContainer = (LinearLayout) findViewById(R.id.navigation_middle_layout);
		mTvTitle = (TextView) findViewById(R.id.navigation_middle_title);
		mLeftContainer = (LinearLayout) findViewById(R.id.navigation_left_layout);
		mIvMenuLeft = (ImageView) findViewById(R.id.btn_menu_image_view);
		mRightContainer = (LinearLayout) findViewById(R.id.navigation_right_layout);
		mTvMenuRight = (TextView) findViewById(R.id.btn_menu_text_view);
	}

	/**
	 * 功能菜单
	 */
	protected void onMenuSelected(int menuId) {
		// Ids other than MENU_BACK are ignored here. Subclasses override this to handle their own
		// ids and can call super to keep back handling.
		switch (menuId) {
		case MENU_BACK:
			finish();
			break;

		}
	}

	/**
	 * 是否显示加载loading
	 * 
	 * @param show
	 *            true显示
	 */
	public void showLoading(boolean show) {
	}

	/**
	 * 顶部菜单栏是否显示
	 * 
	 * @param show
	 *            true显示
	 */
	protected void showBar(boolean show) {
		// Hides with GONE, so the space the bar used is given to the rest of the layout.
		mLayoutBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	protected void showTitle(boolean show) {
		mTitleContainer.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置标题名称
	 * 
	 * @param title
	 *            标题
	 */
	public void setTitleTitle(CharSequence title) {
		// A null or empty title, or a missing title view, hides the whole title container instead
		// of clearing its text.
		if (mTvTitle != null && !TextUtils.isEmpty(title)) {// 利用text容器
			mTvTitle.setText(title);
			
		} else {// 隐藏text容器
			showTitle(false);
		}
		// Adds a new back button on every call, so calling this twice leaves two back buttons.
		addLeftTextView("返回", MENU_BACK);
	}

	/**
	 * 添加左Title菜单文字
	 * 
	 * @param title
	 *            菜单名
	 * @param menuId
	 *            菜单id
	 */
	protected void addLeftTextView(String title, int menuId) {
		addTextView(mLeftContainer, title, menuId);
	}

	/**
	 * 添加右meun菜单文字
	 * 
	 * @param title
	 *            菜单文字
	 * @param menuId
	 *            菜单id
	 */
	protected void addRightTextView(String title, int menuId) {
		addTextView(mRightContainer, title, menuId);
	}

	/**
	 * 添加到标题面板
	 */
	protected void addTitleTextView(String title, int menuId) {
		addTitleTextView(mTitleContainer, title, menuId);
	}

	/**
	 * 添加文本菜单
	 */
	protected void addTextView(LinearLayout layout, String title, int menuId) {
		// Inflated against the container so it gets that container's layout params, but not
		// attached (false); addViewToLayout attaches it.
		TextView v = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.actionbar_btn_menu_item, layout, false);
		v.setText(title);
		addViewToLayout(layout, v, menuId);
	}

	/**
	 * 添加标题（居中）
	 */
	protected void addTitleTextView(LinearLayout layout, String title,
			int menuId) {
		TextView v = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.actionbar_btn_title_text, layout, false);
		v.setText(title);
		addViewToLayout(layout, v, menuId);
	}

	/**
	 * 添加左侧图片菜单
	 */
	protected void addLeftImageView(int imageResId, int menuId) {
		addImageView(mLeftContainer, imageResId, menuId);
	}

	/**
	 * 添加右侧图片菜单
	 */
	protected void addRightImageView(int imageResId, int menuId) {
		addImageView(mRightContainer, imageResId, menuId);
	}

	/**
	 * 添加图片菜单
	 * 
	 * @param container
	 *            父容器
	 * @param imageResId
	 *            图片id
	 * @param menuId
	 *            菜单目标动作id
	 */
	protected void addImageView(LinearLayout container, int imageResId,
			int menuId) {
		ImageView v = (ImageView) LayoutInflater.from(mContext).inflate(
				R.layout.actionbar_btn_menu_item2, container, false);
		v.setImageResource(imageResId);
		addViewToLayout(container, v, menuId);
	}

	/**
	 * 添加左侧自定义View
	 */
	protected void addLeftView(View view, int menuId) {
		addViewToLayout(mLeftContainer, view, menuId);
	}

	protected void addRightView(View view, int menuId) {
		addViewToLayout(mRightContainer, view, menuId);
	}

	protected void addTitleView(View view, int menuId) {
		addViewToLayout(mTitleContainer, view, menuId);
	}

	/**
	 * 添加自定义view
	 * 
	 * @param container
	 *            父容器
	 * @param view
	 *            自定义view
	 * @param menuId
	 *            菜单目标动作id
	 */
	protected void addViewToLayout(LinearLayout container, View view,
			final int menuId) {
		// The container is shown on every add, so one hidden by showTitle(false) reappears when a
		// view is added to it.
		container.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		container.addView(view);
		// Each listener captures its own menuId. Any click listener the passed view already had is
		// replaced.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseIncludeBarActivity.this.onMenuSelected(menuId);
			}
		});
	}

	/**
	 * 清除导航栏
	 */
	protected void clearLeftView() {
		clearView(mLeftContainer);
	}

	protected void clearRightView() {
		clearView(mRightContainer);
	}

	protected void clearTitleView() {
		clearView(mTitleContainer);
	}

	protected void clearView(LinearLayout container) {
		// Removes every child but leaves the container's visibility unchanged.
		container.removeAllViews();
	}
}
