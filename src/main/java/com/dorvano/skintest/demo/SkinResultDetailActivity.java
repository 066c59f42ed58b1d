/*
 * Shows a detail list of skin results. onCreate takes one SkinData from the session store, or from
 * saved state when the screen is recreated, adds its five parts to mList and gives that list to
 * SkinResultDetailAdapter on a FitListView. onSaveInstanceState writes the same object back, so a
 * recreated screen does not need the session entry that onCreate has already removed.
 */
package com.dorvano.skintest.demo;

import com.mirara.gmmz.android.R;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.api.SkinPart;
import com.dorvano.skintest.demo.widget.FitListView;
import com.dorvano.skintest.util.SessionUtil;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class SkinResultDetailActivity extends ActivityBase {
    public static final String EXTRA_SKIN_DATA = "extra_skin_data";

    private List<SkinPart> mList = new ArrayList<SkinPart>();

    private TextView mTvResult;
    private FitListView mListView;
    private SkinResultDetailAdapter mAdapter;
    private Context mContext;
    private SkinData mSkinData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_result_detail);

        mContext = this;

        mTvResult = (TextView) findViewById(R.id.tv_result);
        mListView = (FitListView) findViewById(R.id.list_view);

        // The data is read once and removed from the session store, so the caller must put it
        // there under EXTRA_SKIN_DATA before starting this screen. A recreated screen takes it
        // back from the state saved in onSaveInstanceState.
        SkinData skinData = savedInstanceState != null
                ? (SkinData) savedInstanceState.getSerializable(EXTRA_SKIN_DATA)
                : (SkinData) SessionUtil.get().get(EXTRA_SKIN_DATA);
        SessionUtil.get().remove(EXTRA_SKIN_DATA);
        mSkinData = skinData;
        // The rows appear in the order of these adds: face right, face left, head, jaw, then the T
        // part.
        mList.add(skinData.getFaceRight());
        mList.add(skinData.getFaceLeft());
        mList.add(skinData.getHead());
        mList.add(skinData.getJaw());
        mList.add(skinData.getPartT());

        mTvResult.setText("测试结果");

        mAdapter = new SkinResultDetailAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SkinData must be Serializable for this call to compile, and the saved copy is the only
        // source left once the session entry is removed.
        outState.putSerializable(EXTRA_SKIN_DATA, mSkinData);
    }
}
