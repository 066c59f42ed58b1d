/*
 * Looks up a row's face-position image and its position, time and score text views. The three text
 * views get the app-wide fontFace once, at construction. The class is package-private, so only
 * code in this package can create it.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;

class ViewHoler{
	 ImageView iv_faceposition;
	 TextView tv_faceposition;
	 TextView tv_facetime;
	 TextView tv_facescorse;
	public ViewHoler(View v) {
		 iv_faceposition = (ImageView) v.findViewById(R.id.iv_faceposition);
		 tv_faceposition = (TextView) v.findViewById(R.id.tv_faceposition);
		 tv_faceposition.setTypeface(AppContext.getInstance().fontFace);
		 tv_facetime = (TextView)v.findViewById(R.id.tv_facetime);
		 tv_facetime.setTypeface(AppContext.getInstance().fontFace);
		 tv_facescorse = (TextView)v.findViewById(R.id.tv_facescorse);
		 tv_facescorse.setTypeface(AppContext.getInstance().fontFace);
	}
}
