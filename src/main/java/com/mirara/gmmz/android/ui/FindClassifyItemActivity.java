/*
 * Shows one classify category. It reads catid and title from the launching intent, puts the title
 * in the header and hosts a FragmentTypeItemSearchResult built from both values. openForResult
 * packs those two extras, and the back icon finishes the screen.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class FindClassifyItemActivity extends ActivityBase {

    private String                          catid;
    private String                          title;

    FragmentTypeItemSearchResult            mMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_classify_items);
        catid = getIntent().getStringExtra("catid");
        title = getIntent().getStringExtra("title");
        initItemFragment();
    }

    /**
     * Despite its name, this calls startActivity, so no result comes back. id is stored under the
     * catid key that onCreate reads.
     */
    public static void openForResult(Context context, String id, String title) {
        Intent intent = new Intent();
        intent.putExtra("catid", id);
        intent.putExtra("title", title);
        intent.setClass(context, FindClassifyItemActivity.class);
        context.startActivity(intent);
    }

    private void initItemFragment() {
        ((TextView) findViewById(R.id.item_title)).setText(title);
        // Passing this requires ActivityBase to be a View.OnClickListener, and the clicks land in
        // onClick below.
        findViewById(R.id.iv_back).setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The tag lookup finds a fragment the manager restored after recreation, so no second copy
        // is added. A restored fragment keeps the arguments it was first created with.
        FragmentTypeItemSearchResult mainFragment = (FragmentTypeItemSearchResult) fm.findFragmentByTag(
                FragmentTypeItemSearchResult.class.getName());
        if (mainFragment == null) {
            mainFragment = FragmentTypeItemSearchResult.newInstance(title, catid);
            ft.add(R.id.classify_fragment_container, mainFragment, FragmentTypeItemSearchResult.class.getName());
            // The add above makes the transaction non-empty. executePendingTransactions then runs
            // it at once, so the fragment is attached before onCreate returns.
            if (!ft.isEmpty()) {
                ft.commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        }
        // This holds either the restored fragment or the new one.
        mMainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
