/*
 * Hosts the new trial page in a single container. On a fresh start it adds a new
 * FragementTryOutFragement to try_out_content. After recreation it only looks up the fragment the
 * manager restored there, so the field always points at the live instance.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 此处为调用新的试用页面入口
 * 
 */
public class ActivityTryOutNew extends ActivityBase {

    /**
     * The fragment shown in try_out_content, set either by addFragment or by the lookup in
     * onCreate.
     */
    FragementTryOutFragement fragement;

    private void addFragment() {
        fragement = FragementTryOutFragement.newInstance();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.try_out_content, fragement);
        // Commits even if the activity state has already been saved; in that case the transaction
        // can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public static void open(Context context) {

        Intent mIntent = new Intent();
        mIntent.setClass(context, ActivityTryOutNew.class);

        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_out_new);

        // A non-null bundle means the manager already restored the fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment();
        } else {
            fragement = (FragementTryOutFragement) getSupportFragmentManager().findFragmentById(R.id.try_out_content);
        }
    }

}
