/*
 * Holds the widgets for the want and used controls. It switches each control between a pressed
 * state showing a count and a normal state showing a fixed label. Each method does nothing while
 * its text view is still null, since the constructor assigns only the fragment.
 */
package com.mirara.gmmz.android.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

class FragmentProductsInfoNew$ProductsWantHolder {
    ImageView iv_re_useafter_new;
    ImageView iv_re_wantuse_new;
    RelativeLayout re_useafter_new;
    RelativeLayout re_wantuse_new;
    RelativeLayout re_writer_new;
    public TextView used;
    public ProgressBar used_p;
    public TextView want;
    public ProgressBar want_p;
    public ImageView write;
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$ProductsWantHolder(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }

    public void changeViewToWanted(String count) {
        if (this.want != null) {
            this.want.setText(count);
            // Only want is null-checked, so iv_re_wantuse_new must be assigned whenever want is.
            this.iv_re_wantuse_new.setImageResource(R.drawable.wantused_press);
        }
    }

    public void changeViewToNoWant(String count) {
        if (this.want != null) {
            this.want.setText("想用");
            this.iv_re_wantuse_new.setImageResource(R.drawable.wantused_normal);
        }
    }

    public void changeViewToUsed(String count) {
        if (this.used != null) {
            this.used.setText(count);
            // Same rule for the used control: used must be set together with iv_re_useafter_new.
            this.iv_re_useafter_new.setImageResource(R.drawable.useafter_press);
        }
    }

    public void changeViewToNoUsed(String count) {
        if (this.used != null) {
            this.used.setText("用过");
            this.iv_re_useafter_new.setImageResource(R.drawable.useafter_normal);
        }
    }
}
