package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder that keeps a reference to the adapter that created it.
 */
public class TopRecycleViewAdapter$ViewHolder extends RecyclerView.ViewHolder {

    final TopRecycleViewAdapter adapter;
    public TopRecycleViewAdapter$ViewHolder(TopRecycleViewAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        ButterKnife.bind(view);
    }
}
