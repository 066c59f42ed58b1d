/*
 * Shows the products matching a search keyword: the keyword sits in the title and a
 * FragmentProductsSearchResult fills the list container. That fragment and the nested
 * NoSearchResultFragment talk back through local broadcasts, whose receivers are registered in
 * onResume and removed in onPause. A no-result event sets RESULT_CANCELED and swaps the list for
 * the no-result fragment, a has-result event sets result 1, and the no-result fragment's button
 * sends an event that closes the screen. The isReply extra picks how the list handles an item
 * click, and a picked item closes this screen after the base handling.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class ActivitySearchProductListResult extends ActivityBase implements View.OnClickListener {

    //String
    String mSearchStr;
    //Fragment
    FragmentProductsSearchResult mMainFragment;
    /**
     * True only when opened through openAsReply; decides the list's item click type and whether
     * the base receiver is registered in onCreate.
     */
    private boolean mIsReply = false;
    NoResultFragment_Event_Receiver mNoResultEvent;
    SearchResultFragment_Event_Receiver mResultEvent;
    /**
     * -1 when the screen was opened with open, which puts no requestCode extra.
     */
    int mRequestCode;

    public static void open(Context context, String searchstr) {
        Intent intent = new Intent();
        intent.putExtra("searchStr", searchstr);
        intent.putExtra("isReply", false);
        intent.setClass(context, ActivitySearchProductListResult.class);
        context.startActivity(intent);
    }

    /**
     * @param requestCode tell caller who am i
     */
    public static void openForResult(Activity activity, int requestCode,String searchstr) {
        Intent intent = new Intent();
        intent.putExtra("searchStr", searchstr);
        intent.putExtra("isReply", false);
        intent.putExtra("requestCode", requestCode);
        intent.setClass(activity, ActivitySearchProductListResult.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param requestCode tell caller who am i
     */
    public static void openAsReply(Activity activity, int requestCode, String searchstr) {
        // Same extras as openForResult except isReply true, which makes the list use
        // ITEMCLICK_TYPE_POSTDATA instead of ITEMCLICK_TYPE_OPEN.
        Intent intent = new Intent();
        intent.putExtra("searchStr", searchstr);
        intent.putExtra("isReply", true);
        intent.putExtra("requestCode", requestCode);
        intent.setClass(activity, ActivitySearchProductListResult.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Turns the result fragment's events into this screen's result: the event type extra, -1 when
     * absent, is compared with the fragment's constants, and any other value is ignored.
     */
    class SearchResultFragment_Event_Receiver extends BroadcastReceiver {
        final ActivitySearchProductListResult activity;

        SearchResultFragment_Event_Receiver(ActivitySearchProductListResult activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int eventType = intent.getIntExtra(FragmentProductsSearchResult.EVENT_TYPE_KEY, -1);
            if (eventType == FragmentProductsSearchResult.EVENT_TYPE_NORESULT) {
                // The result is set before the swap, so leaving from the no-result view reports
                // RESULT_CANCELED to the caller.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.removeResultAndShowNoResultFragment();
            } else if (eventType == FragmentProductsSearchResult.EVENT_TYPE_HASRESULT) {
                activity.setResult(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_productslist);
        mRequestCode = getIntent().getIntExtra("requestCode", -1);
        this.mIsReply = getIntent().getBooleanExtra("isReply", false);
        if (mIsReply) {
            this.registAppReceiver();
        }
        mSearchStr = getIntent().getStringExtra("searchStr");
        initSelfView();
    }

    private void initSelfView() {
        //Keyword
        TextView SearchKey = (TextView) findViewById(R.id.activity_productslist_title_keyword);
        SearchKey.setText(mSearchStr);

        //Cancel
        View cancelBtn = findViewById(R.id.activity_productslist_title_cancel);
        cancelBtn.setOnClickListener(this);

        //ListFragment
        Fragment f = null;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Looking both fragments up by tag keeps a recreated screen from adding a second list, and
        // keeps it on the no-result view if that was showing.
        f = fm.findFragmentByTag(FragmentProductsSearchResult.class.getName());
        if (f == null && fm.findFragmentByTag(NoSearchResultFragment.class.getName()) == null) {
            if (this.mIsReply) {
                f = FragmentProductsSearchResult.newInstance(mSearchStr, FragmentProductsSearchResult.ITEMCLICK_TYPE_POSTDATA);
            } else {
                f = FragmentProductsSearchResult.newInstance(mSearchStr, FragmentProductsSearchResult.ITEMCLICK_TYPE_OPEN);
            }
            ft.add(R.id.activity_productslist_listcontainer, f, FragmentProductsSearchResult.class.getName());
            if (!ft.isEmpty()) {
                ft.commit();
                // executePendingTransactions runs the commit now, so the fragment is attached
                // before onCreate returns.
                fm.executePendingTransactions();
            }
        }
        // Holds the found or new list fragment; it is null when a restored no-result fragment was
        // found instead.
        mMainFragment = (FragmentProductsSearchResult) f;
    }

    private void registEvent() {
        //Note FragmentNoSearchResult Event
        mNoResultEvent = new NoResultFragment_Event_Receiver(this);
        LocalBroadcastManager.getInstance(ActivitySearchProductListResult.this).
                registerReceiver(mNoResultEvent, new IntentFilter(NoSearchResultFragment.EVENT_ACTION));

        //Note FragmentSearchResult Event
        mResultEvent = new SearchResultFragment_Event_Receiver(this);
        LocalBroadcastManager.getInstance(ActivitySearchProductListResult.this)
                .registerReceiver(mResultEvent, new IntentFilter(FragmentProductsSearchResult.EVENT_ACTION));
    }

    private void unregistEvent() {
        // Guarded so a call before the first registEvent does nothing.
        if (mNoResultEvent != null) {
            LocalBroadcastManager.getInstance(ActivitySearchProductListResult.this).unregisterReceiver(mNoResultEvent);
        }
        if (mResultEvent != null) {
            LocalBroadcastManager.getInstance(ActivitySearchProductListResult.this).unregisterReceiver(mResultEvent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_productslist_title_cancel:
                finish();
                break;
        }
    }

    public void onResume() {
        super.onResume();
        // Registered only while in front: a product list opened over this one (a product's tag)
        // sends the same list events, which are not this list's.
        registEvent();
    }

    public void onPause() {
        super.onPause();
        unregistEvent();
    }

    /**
     * After the base class handles the picked item, this screen closes.
     */
    @Override
    public void productListItemClick(SearchResult info) {
        super.productListItemClick(info);
        finish();
    }

    final void removeResultAndShowNoResultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment f = NoSearchResultFragment.newInstance(mSearchStr);
        // The list fragment is found by the tag it was added under in initSelfView, and the
        // no-result fragment goes into the same container under its own tag, which initSelfView
        // checks on recreation.
        ft.remove(fm.findFragmentByTag(FragmentProductsSearchResult.class.getName()));
        ft.add(R.id.activity_productslist_listcontainer, f, NoSearchResultFragment.class.getName());
        if (!ft.isEmpty()) {
            ft.commit();
            // Runs the swap now, so it is done before this method returns.
            fm.executePendingTransactions();
        }
    }

    /**
     * Any broadcast on NoSearchResultFragment.EVENT_ACTION closes the screen; the intent is not
     * inspected.
     */
    class NoResultFragment_Event_Receiver extends BroadcastReceiver {
        final ActivitySearchProductListResult activity;

        NoResultFragment_Event_Receiver(ActivitySearchProductListResult activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    }

    /**
     * Shown when the search found nothing; it reads the keyword from its arguments, and its single
     * button sends EVENT_ACTION.
     */
    public static class NoSearchResultFragment extends FragmentBase implements View.OnClickListener {

        public static final String EVENT_ACTION = "NoSearchResultFragment";

        public static NoSearchResultFragment newInstance(String searchKey) {
            NoSearchResultFragment f = new NoSearchResultFragment();
            Bundle args = new Bundle();
            args.putString("searchStr", searchKey);
            f.setArguments(args);
            return f;
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            String sk = this.getArguments().getString("searchStr");
            // The keyword fills the format placeholder in the no-result title string resource.
            String str = String.format(getActivity().getResources().getString(R.string.layout_productslist_noresult_title_body), sk);

            // Inflated with a null parent, so the layout root's layout params are not applied
            // against the container.
            View return_v = inflater.inflate(R.layout.fragment_no_search_result, null);

            TextView  tv =(TextView) return_v.findViewById(R.id.fragment_no_search_result_tv_body_title);
            tv.setText(str);
            return_v.findViewById(R.id.fragment_no_search_result_btn).setOnClickListener(this);
            return return_v;
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onClick(View v) {
            // sendBroadcastSync delivers before returning, so while the host is resumed its
            // receiver gets this at once and finishes the screen.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(new Intent(EVENT_ACTION));
        }
    }
}
