/*
 * Hosts Excit_App_Recomend_Fragment in a container below a title bar whose back button finishes
 * the activity. open starts the activity from a given Context.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ExcitAppRecommendActivity extends ActivityBase {
    View mBack;
    private TextView mTitle;
    private Excit_App_Recomend_Fragment mWebFragment;
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBack) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excit_app_recommend);
        initActionBar();
        // Only on first creation: after re-creation the fragment manager restores the earlier
        // fragment, and adding another would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        mWebFragment = Excit_App_Recomend_Fragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.activity_excit_app_re_ly, mWebFragment);
        // Unlike commit, this does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    private void initActionBar() {
        mBack = findViewById(R.id.mirara_back);
        mBack.setOnClickListener(click);
        mTitle = (TextView) findViewById(R.id.mirara_title);
        // The title is fixed text set directly, not taken from a resource.
        mTitle.setText("精彩应用");
    }

    public static void open(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ExcitAppRecommendActivity.class);
        mContext.startActivity(intent);
    }
}
