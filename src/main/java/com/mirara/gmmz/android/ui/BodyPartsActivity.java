/*
 * Opens the skin test screen. The activity puts a title and a back button on the shared web layout
 * and hosts a Body_Parts_fragment in R.id.main_content.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * @ClassName: BodyPartsActivity
 * @Description: 测肤界面
 */
public class BodyPartsActivity extends ActivityBase {
    private Body_Parts_fragment mWebFragment;
    private TextView mTitle;
    View mBack;
    public static void open(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, BodyPartsActivity.class);
        mContext.startActivity(intent);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initActionBar();
        // On re-creation the fragment manager restores the fragment that was already added, so
        // adding it here as well would give two copies.
        if (savedInstanceState == null) {
            addFragment();
        }
    }
    @Override protected void onResume() {
        super.onResume();
    }

    private void addFragment() {
        mWebFragment = new Body_Parts_fragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.main_content, mWebFragment);
        // commitAllowingStateLoss lets the commit go through even if the activity's state has
        // already been saved, at the cost of possibly losing this transaction.
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void initActionBar() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(click);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setTypeface(AppContext.getInstance().getTypeface());
        mTitle.setText("测肤");
    }

    private OnClickListener click = new OnClickListener() {

        @Override public void onClick(View view) {
            // The back view is the only one this listener handles, and it closes the screen.
            if (view == mBack) {
                finish();
            }
        }
    };


}
