/*
 * Brand picker screen: a left list of category names from a string-array resource drives a right
 * ViewPager with one page per name. Clicking a left row selects it and jumps the pager to the
 * matching page, and page 1 holds the user's own brands and needs a login. While resumed, the
 * fragment listens on the Otto bus for product-list and brand-pick events from its child pages and
 * opens the matching activity, using the reply variants when isReply is set. Results from those
 * activities come back in onActivityResult, which refreshes the page-1 fragment.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsConditionLeftAdapter;
import com.mirara.gmmz.android.event.CommBrand_ProductsList;
import com.mirara.gmmz.android.event.HotBrand_ProductsList;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.widget.EnableDisableViewPager;
import com.squareup.otto.Subscribe;

/**
 * 品牌
 */
public class FragmentProductsBrandChoice extends FragmentBase implements AdapterView.OnItemClickListener {

    /**
     * Read from the arguments in onCreate; it selects the reply variants of the hot-brand page and
     * of each product-list launch.
     */
    boolean isReply = false;

    private ListView mLeft;
    private EnableDisableViewPager mRight;
    private ProductsConditionLeftAdapter mLeftAdapter;

    private RightAdapter mRightAdapter;

    String[] mLeftData;

    /**
     * Page-1 fragment, kept current by RightAdapter and null until that page has been created.
     */
    FragmentProductsBrandMy mFragmentBrandMy;

    public static FragmentProductsBrandChoice newInstance() {
        FragmentProductsBrandChoice f = new FragmentProductsBrandChoice();
        Bundle in = new Bundle();
        in.putBoolean("isReply", false);
        f.setArguments(in);
        return f;
    }

    /**
     * Same as newInstance, but with isReply set to true.
     */
    public static FragmentProductsBrandChoice newInstanceAsRepley() {
        FragmentProductsBrandChoice f = new FragmentProductsBrandChoice();
        Bundle in = new Bundle();
        in.putBoolean("isReply", true);
        f.setArguments(in);
        return f;
    }

    private void setLeftAdapter() {
        mLeftAdapter = new ProductsConditionLeftAdapter(getActivity(), mLeftData);
        mLeft.setAdapter(mLeftAdapter);
        // Row 0 starts selected, matching the pager's first page.
        mLeftAdapter.setSelected(0);
    }

    private void setRightAdapter() {
        // The child fragment manager makes the pages belong to this fragment, so they are saved
        // and restored with it.
        mRightAdapter = new RightAdapter(this, getChildFragmentManager());
        mRight.setAdapter(mRightAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from a product list opened for one of the user's brands, 2 from the
        // login screen and 3 from the hot-brand picker; each refreshes page 1, but 2 does so only
        // if the user is now logged in.
        if (1 == requestCode) {

            if (mFragmentBrandMy != null) {
                mFragmentBrandMy.doShowWork();
            }
        } else if (2 == requestCode) {

            if (mFragmentBrandMy != null && AppContext.getInstance().isLogin()) {
                mFragmentBrandMy.doShowWork();
            }

        } else if (3 == requestCode) {
            if (mFragmentBrandMy != null) {
                mFragmentBrandMy.doShowWork();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle d = getArguments();
        isReply = d.getBoolean("isReply");
        // Must be loaded before onCreateView, because RightAdapter takes its page count from this
        // array.
        mLeftData = getResources().getStringArray(R.array.products_brand_category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_products_brands, container, false);
        mLeft = (ListView) v.findViewById(R.id.lv_left);
        mRight = (EnableDisableViewPager) v.findViewById(R.id.vp_right);
        mRight.setEnabled(false);
        mLeft.setOnItemClickListener(this);
        setLeftAdapter();
        setRightAdapter();

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ProductsConditionLeftAdapter) parent.getAdapter()).setSelected(position);
        // Passing false switches pages without a scroll animation.
        mRight.setCurrentItem(position, false);
        // Page 1 shows the user's own brands: it is refreshed if the user is logged in, and
        // otherwise the login screen opens with request code 2, which onActivityResult handles.
        if (1 == position) {
            if (mFragmentBrandMy != null) {
                if (AppContext.getInstance().isLogin()) {
                    mFragmentBrandMy.doShowWork();
                } else {
                    ActivityLogin.openForResult(this, 2);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so the subscribers below only get events
        // while the fragment is resumed.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Subscribe
    public void openBrandMyProducts(FragmentProductsBrandMy.BrandMy_ProductsList e) {

        String[] array = { e.pid };
        String title = e.pName;
        if (isReply) {
            // Opened for result with code 1, so coming back refreshes page 1.
            ActivityProdcutsList.openAsBrandInitAsReplyForResult(this, 1, array, title);
        } else {
            ActivityProdcutsList.openAsBrandInitForResult(this, 1, array, title);

        }

    }

    @Subscribe
    public void openBrandMyToSeleteBrand(FragmentProductsBrandMy.BrandMy_Click e) {

        // Code 3 makes onActivityResult refresh page 1 after a brand is picked.
        ActivityHotBrand.openForResult(this, 3);

    }

    @Subscribe
    public void openComBrandProducts(CommBrand_ProductsList e) {

        // The product list gets a one-element id array built from the event's pid, and the event's
        // name becomes its title.
        String[] array = { e.pid };
        String title = e.pName;
        if (isReply) {
            ActivityProdcutsList.openAsBrandInitAsReply(getActivity(), array, title);
        } else {
            ActivityProdcutsList.openAsBrandInit(getActivity(), array, title);

        }
    }

    @Subscribe
    public void openHotBrandProducts(HotBrand_ProductsList e) {
        String[] array = { e.pid };
        String title = e.pName;
        if (isReply) {
            ActivityProdcutsList.openAsBrandInitAsReply(getActivity(), array, title);
        } else {
            ActivityProdcutsList.openAsBrandInit(getActivity(), array, title);

        }

    }

    class RightAdapter extends FragmentStatePagerAdapter {
        final FragmentProductsBrandChoice owner;

        private final int mSize;

        public RightAdapter(FragmentProductsBrandChoice owner, FragmentManager fm) {
            super(fm);
            this.owner = owner;
            mSize = owner.mLeftData.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class can return a fragment restored from saved state without calling
            // getItem, so the page-1 reference is refreshed here as well.
            Object item = super.instantiateItem(container, position);
            if (1 == position) {
                owner.mFragmentBrandMy = (FragmentProductsBrandMy) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is hot brands, page 1 is the user's brands, and pages 2 to 6 are
            // brand-condition pages made with arguments 1 to 5.
            FragmentBase ret = null;
            switch (position) {
                case 0:
                    if (owner.isReply) {
                        ret = FragmentProductsHotBrand.newInstanceAsReply();
                    } else {
                        ret = FragmentProductsHotBrand.newInstance();
                    }
                    break;
                case 1:
                    ret = FragmentProductsBrandMy.newInstance("2");
                    owner.mFragmentBrandMy = (FragmentProductsBrandMy) ret;
                    break;
                case 2:
                    ret = FragmentProductsBrandCondition.newInsatance(1);
                    break;
                case 3:
                    ret = FragmentProductsBrandCondition.newInsatance(2);
                    break;
                case 4:
                    ret = FragmentProductsBrandCondition.newInsatance(3);
                    break;
                case 5:
                    ret = FragmentProductsBrandCondition.newInsatance(4);
                    break;
                case 6:
                    ret = FragmentProductsBrandCondition.newInsatance(5);
                    break;
            }

            return ret;
        }
    }
}
