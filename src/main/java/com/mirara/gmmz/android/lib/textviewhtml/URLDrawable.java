/*
 * A placeholder drawable that paints nothing until its public drawable field is set, and from then
 * on delegates every draw to it.
 */
package com.mirara.gmmz.android.lib.textviewhtml;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Html.fromHtml 里网络图片的占位: 先空着返回给 TextView, 图片下载后把真正的 drawable 放进来再重绘.
 */
@SuppressWarnings("deprecation")
public class URLDrawable extends BitmapDrawable {

	/**
	 * Its bounds are not copied from this placeholder, so it draws at whatever bounds it was given
	 * itself.
	 */
	public Drawable drawable;

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
