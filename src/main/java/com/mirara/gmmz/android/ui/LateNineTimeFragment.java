/*
 * Builds the late-nine home screen: two tab labels switch a child ViewPager between a topic
 * fragment and a group fragment, a header ad pager sits above them (hidden once built), and a post
 * button opens a chooser popup. The header auto-advance is driven by a worker thread that shares
 * mPauseWorkLock and isScrollViewPager with the UI thread. startXunHuan sets the flag and wakes
 * the worker, and parseXunHuan clears it. onResume and onPause toggle it and also pair event-bus
 * registration, while onDestroyView stops the worker. onCreateView must run before onResume,
 * because onResume touches editTopic, which InitTextView assigns.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.widget.LoopViewPager;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.database.dao.ShortPostContentMessage;
import com.mirara.gmmz.android.database.dao.TopicMessageNew;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.shortpost.ShortPostSendActivity;
import com.mirara.gmmz.android.ui.shortpost.utils.ImageHandleUtils;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.EnableDisableViewPager;
import com.mirara.gmmz.android.widget.FuCengRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LateNineTimeFragment extends FragmentBase implements View.OnClickListener {
    private static final String TAG = "LateNineTimeFragment";

    /**
     * Used when the image picker is started through the activity, so that result reaches the
     * activity's onActivityResult, not this fragment's.
     */
    private static final int REQUEST_CODE = 1;
    private AD mBinnearResult;
    private int mBinnerHeight;
    private View rootView;
    Resources resources;
    TextView tvTabActivity, tvTabGroups;
    private List<Nine_Time_Group_item> items;
    private Nine_Time_Group_item groupItem;
    EnableDisableViewPager mPager;
    TopicMessageNew messageNew;
    private ArrayList<Fragment> fragmentsList;
    private int bottomLineWidth;
    private String is_short = "1";
    ImageView editTopic;
    int currIndex = 0;
    private int offset = 0;
    /**
     * Set in onCreateView from the class name plus this instance's hash code. It tags the ad
     * requests in getTwoAppMessage and is read by HeaderAdClickEvent.
     */
    String net_flag;
    /**
     * Request code passed when login is opened from the post button or the topic option in the
     * chooser.
     */
    int lateNine = 1001;
    /**
     * Read from the fragment arguments in onCreateView and cleared when the group guide overlay is
     * tapped.
     */
    boolean isFirstState;
    LoopViewPager headerPager;
    private HeaderViewAdapter headerAdapter;
    /**
     * Monitor shared with XunHuanThread: the worker waits on it while paused, and startXunHuan
     * notifies it.
     */
    final Object mPauseWorkLock = new Object();
    /**
     * True while the header should auto-advance. It is written on the UI thread and read by the
     * worker at each loop check.
     */
    boolean isScrollViewPager = false;
    private LateNineTimeFragment.XunHuanThread xhThread;
    FuCengRelativeLayout topic_guide_jiaoxue;
    RelativeLayout xiaozu_jiaoxue;
    int position_one;
    /**
     * Stores the flag in the arguments bundle so it survives fragment recreation; onCreateView
     * reads it back.
     */
    public static LateNineTimeFragment newInstance(boolean isFirstState) {
        LateNineTimeFragment fragment = new LateNineTimeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFirstState", isFirstState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        net_flag = getClass().getName() + hashCode();
        rootView = inflater.inflate(R.layout.fragment_late_nine_time, container, false);
        resources = getActivity().getResources();
        isFirstState = getArguments().getBoolean("isFirstState");
        topic_guide_jiaoxue = (FuCengRelativeLayout) rootView.findViewById(R.id.topic_guide_jiaoxue);
        // The topic guide overlay is shown only while the app-level first-time flag is set, and
        // tapping it clears that flag so it stays hidden on later visits.
        if (AppContext.getInstance().isFirstTopicLatenight())
            topic_guide_jiaoxue.setVisibility(View.VISIBLE);
        topic_guide_jiaoxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topic_guide_jiaoxue.setVisibility(View.GONE);
                AppContext.getInstance().setIsFirstTopicLatenight(false);
            }
        });
        // The group guide's starting visibility comes from the layout; a tap hides it and clears
        // isFirstState.
        xiaozu_jiaoxue = (RelativeLayout) rootView.findViewById(R.id.xiaozu_jiaoxue);
        xiaozu_jiaoxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaozu_jiaoxue.setVisibility(View.GONE);
                isFirstState=false;
            }
        });

        UmengAnalysisUtils.pageOpenEvent(getActivity(), "晚九点首页");
        // Order matters: initAdViewPager must assign headerPager before closeBinnerAD hides it.
        InitTextView();
        InitViewPager();
        initAdViewPager();
        closeBinnerAD();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The chooser's topic option disables the post button before leaving, so returning here
        // makes it tappable again.
        editTopic.setClickable(true);
        // Paired with the unregister in onPause, so the bus only delivers to this fragment while
        // it is resumed.
        BusProvider.getInstance().register(this);
        // If no worker thread exists, this only sets the flag.
        startXunHuan();
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        // Only clears the flag without notifying. A worker already in its 3-second sleep still
        // posts one more page advance before it waits.
        parseXunHuan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets isRun false and interrupts, which ends either wait() or sleep(). xhThread is not
        // reset to null, so initXunHuanThread will not start another worker on this instance.
        destroyThread();
    }

    /**
     * 初始化头标
     **/
    private void InitTextView() {
        tvTabActivity = (TextView) rootView.findViewById(R.id.tvTabActivity);
        tvTabActivity.setTypeface(AppContext.getInstance().getTypeface());
        tvTabGroups = (TextView) rootView.findViewById(R.id.tvTabGroups);
        tvTabGroups.setTypeface(AppContext.getInstance().getTypeface());
        // The post button is the view with id error_open, which is the id onClick dispatches on.
        editTopic = (ImageView) rootView.findViewById(R.id.error_open);
        ImageView editSearch = (ImageView) rootView.findViewById(R.id.ivTitleLeft);
        editSearch.setOnClickListener(this);
        editTopic.setOnClickListener(this);
        // Each tab listener carries its page index and compares it against currIndex.
        tvTabActivity.setOnClickListener(new MyOnClickListener(0));
        tvTabGroups.setOnClickListener(new MyOnClickListener(1));
        // Highlights the first tab to match page 0; afterwards onPageSelected keeps both label
        // colours in sync.
        tvTabActivity.setTextColor(resources.getColor(R.color.colorWhite));
    }

    /**
     * 初始化ViewPage
     */
    private void InitViewPager() {
        mPager = (EnableDisableViewPager) rootView.findViewById(R.id.vPager);
        mPager.setEnabled(false);
        fragmentsList = new ArrayList<Fragment>();
        // After a recreation the pager shows the fragments the child manager restored under its
        // tags, so those are kept instead of new ones it would never attach.
        Fragment allTheme = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0");
        // Page 0 is expected to be a NineTimeTopicFragment by scrolltoTop and updateTopicData,
        // which cast it unchecked.
        fragmentsList.add(allTheme != null ? allTheme : new NineTimeTopicFragment());
        Fragment myGroup = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1");
        fragmentsList.add(myGroup != null ? myGroup : new Nine_Time_Group_Fragment_New());
        //绑定适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        // currIndex is already 0, so onPageSelected returns early and the colours set in
        // InitTextView stay.
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == lateNine) {
        }
    }

    /**
     * Page 0 is cast without a check, while page 1 is tested with instanceof, so any other
     * fragment restored there is ignored.
     */
    public void scrolltoTop() {
        if (mPager.getCurrentItem() == 0) {
            ((NineTimeTopicFragment) fragmentsList.get(0)).scrolltoTop();
        } else if (fragmentsList.get(1) instanceof Nine_Time_Group_Fragment_New) {
            ((Nine_Time_Group_Fragment_New) fragmentsList.get(1)).scrolltoTop();
        }
    }

    public void scrollToNieGroupTop() {

    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // A tap on the current tab returns before the analytics event is logged.
            if (index == currIndex) {
                return;
            }
            if (index == 0) {
                UmengAnalysisUtils.ClickEvent(getActivity(), "话题圈");
            } else {
                UmengAnalysisUtils.ClickEvent(getActivity(), "群组");
            }
            // currIndex and the label colours are not changed here; onPageSelected updates them
            // once the pager reports the new page.
            mPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            if (currIndex == index) {// 第一次，压根儿就没有滑动（再次点击按钮，可能发生）
                return;
            }
            currIndex = index;
            // Only indices 0 and 1 occur, because fragmentsList holds two fragments.
            if (index == 0) {
                tvTabActivity.setTextColor(resources.getColor(R.color.colorWhite));
                tvTabGroups.setTextColor(resources.getColor(R.color.cx_9));
            } else if (index == 1) {
                tvTabActivity.setTextColor(resources.getColor(R.color.cx_9));
                tvTabGroups.setTextColor(resources.getColor(R.color.colorWhite));
            }
        }

    }

    /**
     * FragmentPagerAdapter asks getItem only for positions its manager has no tagged fragment for.
     * For that reason InitViewPager puts restored fragments into the same list.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * 初始化头部轮播
     */
    private void initAdViewPager() {
        // Only the size and touch and scroll handling are set up here, and no adapter is attached.
        // Until one is, the worker's null-adapter check skips every advance.
        headerPager = (LoopViewPager) rootView.findViewById(R.id.page_image);
        int screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
        // Keeps a 320:50 aspect with integer division; for example, a screen width of 1080 gives
        // 1080 * 50 / 320 = 168 px.
        int height = screenWidth * 50 / 320;
        headerPager.getLayoutParams().height = height;
        headerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle and any other state resume auto-advance, and dragging or settling pause it,
                // so the timer does not move the page during a user swipe.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                    default:
                        startXunHuan();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        parseXunHuan();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        parseXunHuan();
                        break;
                }
            }
        });
        headerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PointF downP = new PointF();
                PointF curP = new PointF();
                int action = event.getAction();
                // Asking the parents not to intercept on down, move and up keeps horizontal swipes
                // with the header pager instead of an enclosing scrolling view.
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_MOVE
                        || action == MotionEvent.ACTION_UP) {
                    ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                    if (downP.x == curP.x
                            && downP.y == curP.y) {

                    }
                }
                // Returning false leaves the event to the pager's own touch handling.
                return false;
            }
        });
    }

    private void showBinnerAD() {
        headerPager.setVisibility(View.VISIBLE);
    }

    private void closeBinnerAD() {
        headerPager.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so each case only fires if a view with that id has this fragment
        // as its listener.
        switch (v.getId()) {
            case R.id.ivTitleLeft:
                ActivitySearch.open(getActivity());
                break;
            case R.id.error_open:
                UmengAnalysisUtils.ClickEvent(getActivity(), "晚九点-发帖");
                // Logged-out users go to login with the lateNine request code; logged-in users get
                // the chooser, with the window alpha at 0.4.
                if (!AppContext.getInstance().isLogin()) {
                    ActivityLogin.openForResult(getActivity(), lateNine);
                } else {
                    showPostForChose(0.4f);
                }
                break;
            case R.id.iv_binner_ad:
                UmengAnalysisUtils.ClickEvent(getActivity(), "晚九点-binner广告");
                // Missing ad data or an empty URL hides the banner instead of opening a page.
                if (null != mBinnearResult) {
                    if (StringUtils.isEmpty(mBinnearResult.getUrl())) {
                        closeBinnerAD();
                    } else {
                        ActivityWebView.openURL(getActivity(), mBinnearResult.getUrl(), null);
                    }
                } else {
                    closeBinnerAD();
                }
                break;
            case R.id.iv_close_binner:
                closeBinnerAD();
                break;
            default:
                break;
        }
    }

    /**
     * index becomes the activity window's alpha while the popup shows. Exactly 1f clears
     * FLAG_DIM_BEHIND, and any other value adds it. Dismissing the popup puts the alpha back to 1.
     */
    private void showPostForChose(final float index) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recent_news_visitor_menu, null);
        LinearLayout mShare_Topic = (LinearLayout) view.findViewById(R.id.edit_topic);
        LinearLayout post_topic = (LinearLayout) view.findViewById(R.id.post_topic);
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.showAtLocation(rootView,
                Gravity.TOP, 0, 0);
        // This attributes object is captured by the dismiss listener, which writes alpha 1 into it
        // again to undo the dimming.
        final WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = index;
        if (index == 1f) { //不让背景变暗，相当于透明
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else { //让背景变暗
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(attributes);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });
        mShare_Topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppContext.getInstance().isLogin()) {
                    ActivityLogin.openForResult(getActivity(), lateNine);
                } else {
                    // TopicMarrowActivity opens only if AppTools already holds a group list, whose
                    // entries are passed as a Parcelable list under "list".
                    if (AppTools.getInstance().getLists() != null) {
                        Nine_Time_Group_List nineList = AppTools.getInstance().getLists();
                        Intent intent = new Intent(getActivity(), TopicMarrowActivity.class);
                        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) nineList.getAey());
                        startActivity(intent);
                    }
                    // The post button is disabled whether or not the activity was started, and
                    // onResume re-enables it.
                    editTopic.setClickable(false);
                }
                window.dismiss();
            }
        });
        post_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up a saved draft for the current user under the same "200" key that
                // showHintExit deletes. If a draft exists, the continue, delete or cancel prompt
                // is shown; otherwise the image picker opens straight away.
                messageNew = TopicMessageNew.selectNewShortPostTopicMessge(AppContext.getInstance().getUserId_2(), "200");
                if (messageNew != null) {
                    window.dismiss();
                    showHintExit();
                } else {
                    // Started through the activity, so the picker result goes to the activity with
                    // REQUEST_CODE.
                    Intent intent = ImageHandleUtils.pickMultiImage(getActivity(), 9, false);
                    getActivity().startActivityForResult(intent, REQUEST_CODE);
                    window.dismiss();
                }
            }
        });
    }

    /**
     * Relies on messageNew having been set by the post_topic click just before; the continue
     * option reads its topic fields. The popup dims the window to alpha 0.5 until it is dismissed.
     */
    final void showHintExit() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.topic_back_hint, null);
        LinearLayout delete_current = (LinearLayout) view.findViewById(R.id.delete_current);
        LinearLayout edit_continue = (LinearLayout) view.findViewById(R.id.edit_continue);
        LinearLayout cancel_current = (LinearLayout) view.findViewById(R.id.cancel_current);
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.showAtLocation(rootView,
                Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getActivity().getWindow().setAttributes(attributes);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });
        edit_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                ShortPostSendActivity.openShortPostFromOld(getActivity(), ShortPostSendActivity.SHORT_TYPE.EDIT_OIL, messageNew.topic_id
                        , messageNew.topic_title, messageNew.topic_array_title, messageNew.topic_quoteId);
            }
        });
        delete_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Removes both the draft topic record and the user's short-post items before
                // starting a fresh image pick.
                TopicMessageNew.deleteTopicOfShortPostByTopicId(AppContext.getInstance().getUserId_2(), "200");
                ShortPostContentMessage.deleteShortItemByUserID(AppContext.getInstance().getUserId_2());
                Intent intent = ImageHandleUtils.pickMultiImage(getActivity(), 9, false);
                getActivity().startActivityForResult(intent, REQUEST_CODE);
            }
        });
        cancel_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Pages come from setDataSet. getCount is 0 until views are set. destroyItem does not remove a
     * view from the container.
     */
    class HeaderViewAdapter extends PagerAdapter {

        /**
         * Exposes the outer fragment to HeaderAdClickEvent, which reads its activity and net_flag.
         */
        final LateNineTimeFragment fragment = LateNineTimeFragment.this;
        Context mContext;
        View views[];

        HeaderViewAdapter(Context context) {
            mContext = context;
        }

        public void setDataSet(View dataSet[]) {
            views = dataSet;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo wraps positions onto the array, for example position 4 with 3 views gives
            // view 1. With no views getCount is 0, so this is not reached.
            View view = views[position % views.length];
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Creates at most one worker, because a non-null field blocks any further creation.
     */
    private void initXunHuanThread() {
        if (xhThread == null) {
            xhThread = new LateNineTimeFragment.XunHuanThread();
            xhThread.start();
        }
    }

    private void destroyThread() {
        if (xhThread != null) {
            xhThread.isRun = false;
            xhThread.interrupt();
        }
    }

    /**
     * The worker holds mPauseWorkLock for its whole loop and only releases it inside wait(). While
     * it sleeps the 3 seconds, a call to startXunHuan blocks until the sleep ends and the loop
     * returns to wait().
     */
    class XunHuanThread extends Thread {
        boolean isRun = true;

        @Override
        public void run() {
            synchronized (mPauseWorkLock) {
                while (isRun) {
                    // While paused, it waits for notifyAll from startXunHuan. An interrupt here
                    // just loops back to the isRun check, which destroyThread has already cleared.
                    if (!isScrollViewPager) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (InterruptedException e) {
                        }
                    } else {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep comes from destroyThread, so it ends
                            // the loop.
                            isRun = false;
                        }
                        if (isRun && headerPager != null && headerPager.getAdapter() != null) {
                            // The page change is posted to the UI thread, because the ViewPager
                            // may only be changed there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int last = headerPager.getAdapter().getCount() - 1;
                                    int currentPos = headerPager.getCurrentItem();
                                    // Wraps at the end: with 4 pages, last is 3, so page 3 goes to
                                    // 0 and any other page goes to the next one.
                                    if (currentPos == last) {
                                        headerPager.setCurrentItem(0, true);
                                    } else {
                                        headerPager.setCurrentItem(currentPos + 1, true);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    final void startXunHuan() {
        // The flag is set under the lock before notifyAll, so a waiting worker wakes and sees
        // true.
        synchronized (mPauseWorkLock) {
            isScrollViewPager = true;
            mPauseWorkLock.notifyAll();
        }
    }

    final void parseXunHuan() {
        isScrollViewPager = false;
    }

    private void addBinnerADheader() {
        headerPager = (LoopViewPager) rootView.findViewById(R.id.page_image);
        int screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
        // The computed height is kept in mBinnerHeight and also applied to the header pager's
        // layout.
        mBinnerHeight = UIHelper.calculationWithAndHeight(320, 45, screenWidth);
        headerPager.getLayoutParams().height = mBinnerHeight;
    }

    /**
     * Fires one no-cache request per URL, each with a new Installation_Pars and tagged with
     * net_flag. firstApp is read from index 0, secondApp from index 1. For example, a secondApp of
     * 3 entries sends 2 requests.
     */
    private void getTwoAppMessage(String[] firstApp, String[] secondApp) {
        if (firstApp != null && firstApp.length > 0) {
            for (int i = 0; i < firstApp.length; i++) {
                String url = firstApp[i];
                Installation_Pars par = new Installation_Pars();
                AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter(url, "", net_flag, par);
                adapter.doRequest();
            }
        }
        if (secondApp != null) {
            if (secondApp.length > 1) {
                for (int i = 1; i < secondApp.length; i++) {
                    String url = secondApp[i];
                    Installation_Pars par = new Installation_Pars();
                    AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter(url, "", net_flag, par);
                    adapter.doRequest();
                }
            }
        }
    }

    /**
     * Casts page 0 without a check and asks it to reload its first data.
     */
    public void updateTopicData() {
        ((NineTimeTopicFragment) fragmentsList.get(0)).startLoadFirstData(true);
    }

}
