/*
 * Screen that hosts the ranking list fragment in its container, under a title bar whose left icon
 * closes it. The fragment is added only on first creation; after a recreation the restored one is
 * looked up in the container instead, so the list is never added twice.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityRankingList extends ActivityBase {

    private TextView title;
    private ImageView back;

    private FragmentRankingList fragment;

    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityRankingList.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rankinglist);
        initView();
        // A non-null bundle means the fragment manager has already restored the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment();
        } else {
            fragment = (FragmentRankingList) getSupportFragmentManager()
                    .findFragmentById(R.id.activity_rankinglist_listcontainer);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.platform_ui_titlebar_text);
        title.setTypeface(AppContext.getInstance().getTypeface());
        back = (ImageView) findViewById(R.id.platform_ui_titlebar_icon_left);
        back.setOnClickListener(this);
    }

    private void addFragment() {
        fragment = FragmentRankingList.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.activity_rankinglist_listcontainer, fragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the add may not be part of the saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left icon is handled; every other click is ignored.
        switch (v.getId()) {
            case R.id.platform_ui_titlebar_icon_left:
                finish();
                break;
            default:
                break;
        }
    }

}
