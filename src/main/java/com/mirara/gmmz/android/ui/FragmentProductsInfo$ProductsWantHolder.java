/*
 * Switches the want and used views between two looks. The unselected look shows a count after the
 * label; the selected look shows a check mark with its own text colour and background. Each method
 * does nothing while its view field is still null, because the fields are public and assigned by
 * the caller.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

class FragmentProductsInfo$ProductsWantHolder {
    public ImageView write;
    public TextView used, want;
    public ProgressBar used_p, want_p;
    final FragmentProductsInfo fragment;

    FragmentProductsInfo$ProductsWantHolder(FragmentProductsInfo fragment) {
        this.fragment = fragment;
    }

    /**
     * wants is appended after a space, so "12" gives "想用 12"; a null argument shows as "null"
     * through string concatenation.
     */
    public void changeViewToNoWant(String wants) {
        if (want != null) {
            want.setText("想用 " + wants);
            want.setTextColor(Color.WHITE);
            want.setBackgroundResource(R.drawable.products_info_want);
        }
    }

    public void changeViewToNoUsed(String useds) {
        if (used != null) {
            used.setText("用过 " + useds);
            used.setTextColor(Color.WHITE);
            used.setBackgroundResource(R.drawable.products_info_used);
        }
    }

    /**
     * Padding is zeroed after the background is set, because setting a background can apply the
     * drawable's own padding to the view; the unselected methods keep whatever padding the
     * drawable gives.
     */
    public void changeViewToWanted() {
        if (want != null) {
            want.setText("√ 我想用");
            want.setTextColor(Color.parseColor("#fca1ae"));
            want.setBackgroundResource(R.drawable.products_info_wanted);
            want.setPadding(0, 0, 0, 0);
        }
    }

    public void changeViewToUsed() {
        if (used != null) {
            used.setText("√ 我用过");
            used.setTextColor(Color.parseColor("#e0bd69"));
            used.setBackgroundResource(R.drawable.products_info_usedwhite);
            used.setPadding(0, 0, 0, 0);
        }
    }

}
