/*
 * Overlay that slides a menu in from the top or bottom edge over a dimming background. The
 * subclass supplies both views and the edge, which are created once on the first showMenu; the
 * layout stays GONE until then and returns to GONE after each hide. showMenu and hideMenu share
 * mMenuShow and mAnimating: calling one while the other's animation runs cancels that animation
 * and reports the interruption through the listener first.
 */
package com.fendanor.ui.comm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 覆盖在界面上的弹出菜单：一层半透明的背景（点击收起菜单）加一个从底部或顶部滑出的菜单视图。
 * 两个视图在第一次 showMenu 时才由子类创建。
 */
public abstract class MyMenuLayout extends FrameLayout {

	/**
	 * Length in milliseconds of both the slide and the fade.
	 */
	private static final long DURATION = 250;
	/**
	 * Alpha of the background when the menu is fully shown. The default background is opaque
	 * black, so this alpha alone produces the dimming.
	 */
	private static final float BLUR_ALPHA = 0.5f;

	/** 菜单出现的位置 */
	public enum ItemLocation {
		Top, Bom
	}

	public interface OnMenuVisibleListener {
		/** 显示动画被收起打断 */
		void onShowMenuCancel();

		void onMenuShow();

		void onMenuHide();

		/** 收起动画被显示打断 */
		void onHideMenuCancel();
	}

	private View mBlurView;
	private View mMenuView;
	private ItemLocation mLocation;
	private boolean mMenuShow;
	/**
	 * True from the start of an animated show or hide until its end callback; the opposite call
	 * reads it to report a cancel.
	 */
	private boolean mAnimating;
	private OnMenuVisibleListener mListener;

	public MyMenuLayout(Context context) {
		super(context);
		init();
	}

	public MyMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MyMenuLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		setVisibility(View.GONE);
	}

	protected abstract View onCreateBlurView(ViewGroup parent);

	protected abstract View onCreateMenuView(ViewGroup parent);

	protected abstract ItemLocation onCreateItemLocation();

	/** 默认的背景：全屏黑色，显示时半透明 */
	protected View createDefaultBlurView() {
		View v = new View(getContext());
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		v.setBackgroundColor(0xff000000);
		return v;
	}

	public void setOnMenuViewVisibleListener(OnMenuVisibleListener listener) {
		mListener = listener;
	}

	public boolean isMenuShow() {
		return mMenuShow;
	}

	/**
	 * Runs once, because mMenuView also serves as the created flag. The background may be null,
	 * which leaves no dimming and no tap-outside-to-close. The menu keeps the height from its own
	 * layout params (WRAP_CONTENT if it has none) and is pinned to the chosen edge.
	 */
	private void ensureViews() {
		if (mMenuView != null) {
			return;
		}
		mLocation = onCreateItemLocation();
		mBlurView = onCreateBlurView(this);
		if (mBlurView != null) {
			addView(mBlurView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mBlurView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideMenu(true);
				}
			});
		}
		mMenuView = onCreateMenuView(this);
		ViewGroup.LayoutParams lp = mMenuView.getLayoutParams();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
		params.gravity = mLocation == ItemLocation.Top ? Gravity.TOP : Gravity.BOTTOM;
		addView(mMenuView, params);
		// A clickable menu consumes taps on itself, so they never reach the background below,
		// whose click hides the menu.
		mMenuView.setClickable(true);
	}

	/**
	 * Offset that puts the menu just past its edge: a 400 px menu gets 400 at the bottom and -400
	 * at the top. Before the first layout the height is 0, so the screen height is used to keep
	 * the menu off screen.
	 */
	private float hiddenTranslation() {
		int h = mMenuView.getHeight();
		if (h == 0) {
			h = getResources().getDisplayMetrics().heightPixels;
		}
		return mLocation == ItemLocation.Top ? -h : h;
	}

	public void showMenu(boolean animate) {
		// The views are created before the early return, so they exist even when this is called
		// again while the menu is shown.
		ensureViews();
		if (mMenuShow) {
			return;
		}
		if (mAnimating && mListener != null) {
			mListener.onHideMenuCancel();
		}
		mMenuShow = true;
		setVisibility(View.VISIBLE);
		// Puts the overlay above its siblings in the parent.
		bringToFront();
		if (mBlurView != null) {
			mBlurView.animate().cancel();
		}
		// Cancelling runs the old listener's cancel and end callbacks. Its canceled flag stops it
		// from clearing mAnimating or reporting an end for the hide being replaced.
		mMenuView.animate().cancel();
		if (!animate) {
			mAnimating = false;
			if (mBlurView != null) {
				mBlurView.setAlpha(BLUR_ALPHA);
			}
			mMenuView.setTranslationY(0);
			if (mListener != null) {
				mListener.onMenuShow();
			}
			return;
		}
		mAnimating = true;
		if (mBlurView != null) {
			mBlurView.setAlpha(0f);
			mBlurView.animate().alpha(BLUR_ALPHA).setDuration(DURATION).start();
		}
		// Each animated show starts from the hidden offset, whatever translation an earlier call
		// left.
		mMenuView.setTranslationY(hiddenTranslation());
		mMenuView.animate().translationY(0).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Detaches this listener from the menu's shared ViewPropertyAnimator once the run
				// ends.
				mMenuView.animate().setListener(null);
				if (canceled) {
					return;
				}
				mAnimating = false;
				if (mListener != null) {
					mListener.onMenuShow();
				}
			}
		}).start();
	}

	public void hideMenu(boolean animate) {
		// Does nothing before the first show or while the menu is already hidden.
		if (mMenuView == null || !mMenuShow) {
			return;
		}
		if (mAnimating && mListener != null) {
			mListener.onShowMenuCancel();
		}
		mMenuShow = false;
		if (mBlurView != null) {
			mBlurView.animate().cancel();
		}
		mMenuView.animate().cancel();
		if (!animate) {
			mAnimating = false;
			// A non-animated hide leaves the background alpha and the menu translation as they
			// are; the next showMenu sets both again.
			setVisibility(View.GONE);
			if (mListener != null) {
				mListener.onMenuHide();
			}
			return;
		}
		mAnimating = true;
		if (mBlurView != null) {
			mBlurView.animate().alpha(0f).setDuration(DURATION).start();
		}
		mMenuView.animate().translationY(hiddenTranslation()).setDuration(DURATION)
				.setListener(new AnimatorListenerAdapter() {
					private boolean canceled;

					@Override
					public void onAnimationCancel(Animator animation) {
						canceled = true;
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						mMenuView.animate().setListener(null);
						if (canceled) {
							return;
						}
						mAnimating = false;
						setVisibility(View.GONE);
						if (mListener != null) {
							mListener.onMenuHide();
						}
					}
				}).start();
	}
}
