package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * Holds the thumbnail view of one row for as long as that row is recycled.
 */
class TopHorizontalApdater$ViewHolder {

    ImageView mImager;

    TopHorizontalApdater$ViewHolder(View view) {
        ButterKnife.bind(this, view);

    }

}
