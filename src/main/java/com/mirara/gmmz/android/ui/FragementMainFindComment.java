/*
 * Builds the product-library page header and embeds a BeautyReputationFragment as a child in
 * fragment_container. The header hides the back icon and the search box, and shows the search icon
 * and the post button. Search opens ActivitySearchNew. Posting first requires login, then opens
 * TopicMarrowActivity with the group list cached in AppTools.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

import java.util.ArrayList;

public class FragementMainFindComment extends FragmentBase implements View.OnClickListener {

    private BeautyReputationFragment mCommentFragment;
    private CharSequence             mActivityTitle;

    /**
     * No values go into the Bundle, but it is still set, so getArguments returns non-null.
     */
    public static FragementMainFindComment newInstance() {
        FragementMainFindComment fragment = new FragementMainFindComment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_find_comment, container,
                false);

        contentView.findViewById(R.id.iv_back).setVisibility(View.GONE);

        contentView.findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.iv_search).setOnClickListener(this);
        // 发帖
        contentView.findViewById(R.id.share_title).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.share_title).setOnClickListener(this);
        // Although named iv_search, this holds the et_search box. It is hidden, so clickListener
        // only runs if something makes it visible again.
        View iv_search = contentView.findViewById(R.id.et_search);
        iv_search.setVisibility(View.GONE);
        iv_search.setOnClickListener(clickListener);
        TextView item_title = (TextView) contentView.findViewById(R.id.item_title);
        // The typeface comes from the app-wide AppContext instance.
        item_title.setTypeface(AppContext.getInstance().getTypeface());
        item_title.setText("产品库");
        // Uses the child fragment manager with a tag lookup, so a recreated view does not add
        // a second BeautyReputationFragment. commit() is asynchronous, so the add runs after this
        // view is attached and fragment_container can be found.
        FragmentManager fm = getChildFragmentManager();
        mCommentFragment = (BeautyReputationFragment) fm.findFragmentByTag(BeautyReputationFragment.class.getName());
        if (mCommentFragment == null) {
            mCommentFragment = BeautyReputationFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, mCommentFragment, BeautyReputationFragment.class.getName());
            ft.commit();
        }
        return contentView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener only acts on the et_search id and ignores clicks from any other view.
            if (v.getId() == R.id.et_search) {
                // 友盟统计
                UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-搜索");
                ActivitySearchNew.open(getActivity());
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // 友盟统计
                UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-搜索");
                ActivitySearchNew.open(getActivity());
                break;
            case R.id.share_title:
                // 友盟统计
                UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-发帖");
                // When not logged in, the host activity is passed to ActivityLogin.openForResult
                // with code 1001, and this tap ends there. The post is not resumed after login
                // from this fragment.
                if (!AppContext.getInstance().isLogin()) {
                    ActivityLogin.openForResult(getActivity(), 1001);
                    return;
                }

                // If AppTools has no cached list, the tap does nothing. getAey() is cast to a raw
                // ArrayList, so it must really be an ArrayList whose items are Parcelable, or the
                // cast or the extra will fail.
                if (AppTools.getInstance().getLists() != null) {
                    Nine_Time_Group_List mlists = AppTools.getInstance().getLists();
                    Intent intent = new Intent(getActivity(), TopicMarrowActivity.class);
                    ArrayList list = (ArrayList) mlists.getAey();
                    intent.putParcelableArrayListExtra("list", list);
                    startActivity(intent);
                }
                break;
        }

    }
}
