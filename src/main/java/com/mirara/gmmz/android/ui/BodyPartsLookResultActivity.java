/*
 * Hosts a BodyPartsTestResultFragment in the shared web layout under the title "测试结果", with a back
 * button that closes the activity.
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

public class BodyPartsLookResultActivity extends ActivityBase {
    private BodyPartsTestResultFragment mWebFragment;
    private TextView mTitle;
    View mBack;
    public static void open(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, BodyPartsLookResultActivity.class);
        mContext.startActivity(intent);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initActionBar();
        // The fragment is added only on a fresh start. After re-creation the fragment manager
        // brings back the one already added.
        if (savedInstanceState == null) {
            addFragment();
        }
    }
    @Override protected void onResume() {
        super.onResume();
    }

    private void addFragment() {
        mWebFragment = new BodyPartsTestResultFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.main_content, mWebFragment);
        // Allows the commit even after the state has been saved, accepting that the transaction
        // may be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void initActionBar() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(click);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setTypeface(AppContext.getInstance().getTypeface());
        mTitle.setText("测试结果");
    }

    private OnClickListener click = new OnClickListener() {

        @Override public void onClick(View view) {
            if (view == mBack) {
                finish();
            }
        }
    };


}
