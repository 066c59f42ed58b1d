package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;

/**
 * Called on a thumbnail click with the clicked view and its position.
 */
public interface TopRecycleViewAdapter$OnTopRecyclerViewItemClickListener {
    void onItemClickListener(View v,int position);
}
