/*
 * Shows a variant of the product-library page from the same layout. It hides the back icon, search
 * icon, post button, search box and divider line, draws the title in black and embeds a
 * BeautyNewReputationFragment created with "1". A first-start guide overlay is shown when the
 * IsFirstStart argument is true, and a tap on it hides the overlay and clears the flag.
 * setBrandsId reveals one of two dingzhi views only while that flag is still true, then passes the
 * ids on to the child fragment.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

import java.util.ArrayList;

public class FragementNewMainFindComment extends FragmentBase implements View.OnClickListener {

    private BeautyNewReputationFragment mCommentFragment;
    private View                        dingzhi_brand;
    private View                        dingzhi_brand2;

    private CharSequence                mActivityTitle;
    /**
     * This flag is read from the arguments in onCreateView and set to false when the guide is
     * tapped. setBrandsId checks it. A new view reads the argument again, and the argument has not
     * changed.
     */
    boolean                             IsFirstStart;

    RelativeLayout                      brand_guid_first;

    public static FragementNewMainFindComment newInstance(boolean IsFirstStart) {
        FragementNewMainFindComment fragment = new FragementNewMainFindComment();
        Bundle args = new Bundle();
        args.putBoolean("IsFirstStart", IsFirstStart);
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
        // Arguments always exist when the fragment comes from newInstance, and a missing key reads
        // as false.
        IsFirstStart = getArguments().getBoolean("IsFirstStart");
        View contentView = inflater.inflate(R.layout.frag_find_comment, container,
                false);
        brand_guid_first = (RelativeLayout) contentView.findViewById(R.id.brand_guid_first);
        if (IsFirstStart) {
            brand_guid_first.setVisibility(View.VISIBLE);
        } else {
            brand_guid_first.setVisibility(View.GONE);
        }
        dingzhi_brand = contentView.findViewById(R.id.dingzhi_brand);
        dingzhi_brand2 = contentView.findViewById(R.id.dingzhi_brand2);
        // The tap only hides the overlay and clears the in-memory flag. The saved arguments still
        // hold the original value.
        brand_guid_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand_guid_first.setVisibility(View.GONE);
                IsFirstStart = false;
            }
        });

        contentView.findViewById(R.id.iv_back).setVisibility(View.GONE);

        // Listeners are attached to hidden views too. They only fire if the views become visible
        // again.
        contentView.findViewById(R.id.iv_search).setVisibility(View.GONE);
        contentView.findViewById(R.id.iv_search).setOnClickListener(this);
        contentView.findViewById(R.id.share_title).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_title).setOnClickListener(this);
        View iv_search = contentView.findViewById(R.id.et_search);
        iv_search.setVisibility(View.GONE);
        iv_search.setOnClickListener(clickListener);
        TextView item_title = (TextView) contentView.findViewById(R.id.item_title);
        item_title.setTypeface(AppContext.getInstance().getTypeface());
        item_title.setText("产品库");
        item_title.setTextColor(Color.BLACK);
        contentView.findViewById(R.id.line).setVisibility(View.GONE);

        FragmentManager fm = getChildFragmentManager();
        // The tag lookup on the child fragment manager keeps a recreated view from adding a
        // second BeautyNewReputationFragment. The asynchronous commit lets the add find
        // fragment_container once this view is attached.
        mCommentFragment = (BeautyNewReputationFragment) fm.findFragmentByTag(BeautyNewReputationFragment.class.getName());
        if (mCommentFragment == null) {
            // The "1" is passed straight to the child's newInstance, which decides what it means.
            mCommentFragment = BeautyNewReputationFragment.newInstance("1");
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, mCommentFragment, BeautyNewReputationFragment.class.getName());
            ft.commit();
        }
        return contentView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.et_search) {
                // 友盟统计
                UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-搜索");
                // Unlike FragementMainFindComment, this variant opens ActivitySearch, not
                // ActivitySearchNew.
                ActivitySearch.open(getActivity());
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // 友盟统计
                UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-搜索");
                ActivitySearch.open(getActivity());
                break;
            case R.id.share_title:
                // 友盟统计
                UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-发帖");
                // When not logged in, the host activity is passed to ActivityLogin.openForResult
                // with code 1001. This fragment does not continue the post afterwards.
                if (!AppContext.getInstance().isLogin()) {
                    ActivityLogin.openForResult(getActivity(), 1001);
                    return;
                }

                // If there is no cached list, nothing happens. Otherwise getAey() must be an
                // ArrayList of Parcelable items for the cast and the extra to work.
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

    /**
     * Call this only after onCreateView, which sets dingzhi_brand, dingzhi_brand2 and
     * mCommentFragment. brandsId must be non-null because its length is read. On a first start, an
     * empty array shows dingzhi_brand and a one-id array shows dingzhi_brand2. Neither view is
     * hidden here, so an empty call followed by a non-empty one leaves both visible.
     */
    public void setBrandsId(String[] brandsId) {
        if (IsFirstStart) {
            if (brandsId.length == 0) {
                dingzhi_brand.setVisibility(View.VISIBLE);
            } else {
                dingzhi_brand2.setVisibility(View.VISIBLE);
            }
        }
        // The ids reach the child fragment whether or not IsFirstStart is set.
        mCommentFragment.setBrandsId(brandsId);

    }
}
