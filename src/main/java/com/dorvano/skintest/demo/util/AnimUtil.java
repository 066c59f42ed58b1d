package com.dorvano.skintest.demo.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view out or in over the given milliseconds. A hidden view keeps its place (INVISIBLE once
 * the fade ends); a shown view is VISIBLE from the start of its fade. A finished fade is cleared, so
 * the view is drawn as its visibility says (a view holding an animation is drawn even when
 * INVISIBLE, at the animation's alpha for the drawing time); a fade cut short by another leaves the
 * view to that one.
 */
public class AnimUtil {

	public static void setHideAnimation(final View view, int duration) {
		if (view == null || duration < 0) {
			return;
		}
		view.clearAnimation();
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (view.getAnimation() == animation) {
					view.setVisibility(View.INVISIBLE);
					view.clearAnimation();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(anim);
	}

	public static void setShowAnimation(final View view, int duration) {
		if (view == null || duration < 0) {
			return;
		}
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (view.getAnimation() == animation) {
					view.clearAnimation();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(anim);
	}
}
