/*
 * Shows two tabbed trial lists in a pager, plus an animated panel that explains the trial steps
 * fetched from the network. Clicking a tab slides an underline, and the page switches only when
 * that slide ends. onCreate builds the views and then starts the request. When getEe() is "1", the
 * title and steps fill the panel, the overlay views are detached from the root layout, and the
 * button that opens them is shown. Opening re-attaches the overlays and runs a card flip from the
 * button to the panel; closing reverses it and detaches them again.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ShiyongLiucheng;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.EnableDisableViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 免费试用
 */
public class ActivityShiYong extends ActivityBase {

    /**
     * Tag for the info request. The instance hash makes it differ between instances, so onDestroy
     * cancels only this activity's request.
     */
    private final String NET_TAG = hashCode() + "ActivityShiYong";
    /**
     * Screen width in pixels, set in onCreate before any click can start a panel flip.
     */
    private int mScreenWidth;

    RelativeLayout mRootLayout;
    EnableDisableViewPager viewPager;
    private PagerAdapter mAdapter;

    private TextView mTextView_Ing;
    private TextView mTextView_Old;
    private View mLine;
    /**
     * Tab the underline currently marks; it is the start point of the next underline slide.
     */
    private View mCurrentShow;

    /**
     * mJieShaoView is the panel, mClickView the mask whose tag is true only when the panel is
     * fully open, and mBlurView the layer whose alpha fades during a flip.
     */
    View mJieShaoView;
    View mClickView;
    View mBlurView;
    TextView mJieShaoButton;

    private View mCloseJieshao;

    /** 动画时间 */
    private final int ANIMATION_TIME = 150;

    /**
     * Layout params saved before each detach, so operateJieShao re-attaches the views with the
     * same layout.
     */
    ViewGroup.LayoutParams mJieShaoViewParams;
    ViewGroup.LayoutParams mClickViewParams;
    ViewGroup.LayoutParams mBlurViewParams;
    /**
     * Panel top margin in pixels, derived from JIESHAO_MARGTOP; it must be set before initView
     * applies it.
     */
    private int mJieshaoMargTop;
    private final int JIESHAO_MARGTOP = 80;

    /**
     * One tab per entry of R.array.my_shiyong_tab, but only positions 0 and 1 produce a fragment;
     * soft references to the created fragments let startLoadItemData reach them.
     */
    @SuppressLint("UseSparseArrays")
    class PagerAdapter extends FragmentStatePagerAdapter {

        String[] titleTab;
        /**
         * Holds the latest fragment made for each position, since getItem overwrites the entry. A
         * cleared reference reads as absent.
         */
        private Map<Integer, SoftReference<Fragment>> itemFragment;

        public PagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            titleTab = context.getResources().getStringArray(
                    R.array.my_shiyong_tab);
            itemFragment = new HashMap<Integer, SoftReference<Fragment>>();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleTab[position];
        }

        @Override
        public int getCount() {
            return titleTab.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment outFrag = null;
            // Each call builds a fresh fragment because the state adapter may ask again for a page
            // it recreated; any other position returns null.
            if (position == 0) {
                AbsFragmentListViewRefreshAndLoadmore outFrag_Ing = FragmentShiYong_Ing
                        .newInstance();
                itemFragment.put(0, new SoftReference<Fragment>(outFrag_Ing));
                outFrag = outFrag_Ing;
            } else if (position == 1) {
                AbsFragmentListViewRefreshAndLoadmore outFrag_Old = FragmentShiYong_old
                        .newInstance();
                itemFragment.put(1, new SoftReference<Fragment>(outFrag_Old));
                outFrag = outFrag_Old;
            }
            return outFrag;
        }

        /**
         * Does nothing if the fragment was never made, has been collected, or the position is
         * neither 0 nor 1.
         */
        public void startLoadItemData(int position) {
            if (itemFragment.get(position) != null) {
                Fragment frag = itemFragment.get(position).get();
                if (frag != null) {
                    if (position == 0) {
                        FragmentShiYong_Ing fragIng = (FragmentShiYong_Ing) frag;
                        fragIng.startLoadFirstData(true);
                    } else if (position == 1) {
                        FragmentShiYong_old fragOld = (FragmentShiYong_old) frag;
                        fragOld.startLoadFirstData(true);
                    }
                }
            }
        }
    }

    /**
     * Slides the underline from the old tab to the new one over 300 ms, then shows the page
     * without a scroll.
     */
    private void dispatchAnimator(final View oldCurrent, final View newCurrent,
            final int positon) {
        // Without the underline view nothing moves and the page does not change either, since
        // setCurrentItem runs only in the end callback.
        if (mLine != null) {
            mLine.clearAnimation();
            // Both offsets are taken from the first tab's left edge. E.g. first tab at left 0 and
            // second at 540: going to the second animates 0 to 540, and going back animates 540 to
            // 0.
            TranslateAnimation anim = new TranslateAnimation(oldCurrent.getLeft() - mTextView_Ing.getLeft(),
                    newCurrent.getLeft() - mTextView_Ing.getLeft(), 0, 0);
            anim.setDuration(300);
            // fillAfter keeps the underline at its end offset, and the next slide starts from that
            // same tab's offset, so nothing jumps.
            anim.setFillAfter(true);
            anim.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPager.setCurrentItem(positon, false);
                }
            });
            mLine.startAnimation(anim);
            // Updated when the slide starts, so a second click during a slide starts from the new
            // tab.
            mCurrentShow = newCurrent;
        }
    }

    /**
     * Binds both tab labels with the app typeface and black text, and routes their clicks to
     * onClick.
     */
    private void initPagerTab() {
        View pagerTab = findViewById(R.id.my_shiyong_pager_tab);
        mTextView_Ing = (TextView) pagerTab.findViewById(R.id.shiyong_ing);
        mTextView_Old = (TextView) pagerTab.findViewById(R.id.shiyong_old);
        mTextView_Ing.setTypeface(AppContext.getInstance().getTypeface());
        mTextView_Old.setTypeface(AppContext.getInstance().getTypeface());
        mLine = pagerTab.findViewById(R.id.line);

        mTextView_Ing.setText(getResources().getString(R.string.shiyong_ing));
        mTextView_Old.setText(getResources().getString(R.string.shiyong_old));
        mTextView_Ing.setTextColor(Color.parseColor("#000000"));
        mTextView_Old.setTextColor(Color.parseColor("#000000"));
        mTextView_Ing.setOnClickListener(this);
        mTextView_Old.setOnClickListener(this);
        // Matches page 0, which the pager shows first.
        mCurrentShow = mTextView_Ing;
    }

    /**
     * Looks up the pager, tabs and overlay views; onCreate must set mJieshaoMargTop before this
     * runs.
     */
    private void initView() {
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        mAdapter = new PagerAdapter(this, getSupportFragmentManager());
        viewPager = (EnableDisableViewPager) findViewById(R.id.vp_home);
        // The pager is disabled here; in this code, pages change only through dispatchAnimator.
        viewPager.setEnabled(false);
        viewPager.setAdapter(mAdapter);

        initPagerTab();

        mBlurView = findViewById(R.id.vp_mask);
        // The overlays start hidden, and the mask stays GONE until operateJieShao makes it
        // visible.
        mBlurView.setVisibility(View.INVISIBLE);
        mBlurView.setOnClickListener(this);

        mClickView = findViewById(R.id.mask);
        mClickView.setOnClickListener(this);
        mClickView.setVisibility(View.GONE);
        mJieShaoButton = (TextView) findViewById(R.id.jieshao_text);
        mJieShaoButton.setTypeface(AppContext.getInstance().getTypeface());
        mJieShaoButton.setText("试用流程");
        mJieShaoButton.setOnClickListener(this);

        mJieShaoView = findViewById(R.id.jieshao_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mJieShaoView.getLayoutParams();
        // operateJieShao measures the flip's vertical travel from this same margin value.
        params.topMargin = mJieshaoMargTop;

        mJieShaoView.setVisibility(View.INVISIBLE);

        mCloseJieshao = mJieShaoView.findViewById(R.id.jieshao_jieshao_close);
        mCloseJieshao.setOnClickListener(this);
        // First save of the layout params, used if the overlays are detached and later added back.
        mClickViewParams = mClickView.getLayoutParams();
        mJieShaoViewParams = mJieShaoView.getLayoutParams();
        mBlurViewParams = mBlurView.getLayoutParams();
    }

    /**
     * Starts this activity from any context.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityShiYong.class);
        context.startActivity(intent);
    }

    /**
     * Requests the trial-steps info tagged with NET_TAG; the result is parsed into the
     * ShiyongLiucheng model passed in.
     */
    private void loadShiyongLiucheng(){
        ShiyongLiucheng liucheng = new ShiyongLiucheng();
        NetRequest request = new AppRequestDataAdapter("http://api.example/common/mapi/v200/",
                "rd=2241", NET_TAG, liucheng);
        request.setCallBack(new NetRequestCallback() {

            @Override
            public void onSucceed(NetResult t) {
                ShiyongLiucheng model = (ShiyongLiucheng) t;
                // Only a getEe() of "1" fills the panel and shows its button; any other value
                // leaves the views as they are.
                if(model.getEe().equals("1")){
                    TextView title = (TextView) mJieShaoView.findViewById (R.id.jieshao_title);
                    title.setText(model.getTitle());

                    ListView listView = (ListView) mJieShaoView.findViewById(R.id.jieshao_ListView);
                    listView.setAdapter(new LiuchengAdapter(ActivityShiYong.this, model.getSteps()));
                    // Detaches the overlays until they are opened; operateJieShao adds them back
                    // with the saved params.
                    mRootLayout.removeView(mClickView);
                    mRootLayout.removeView(mBlurView);
                    mRootLayout.removeView(mJieShaoView);
                    mJieShaoButton.setVisibility(View.VISIBLE);
                }
            }

            // Shows the failure text as a toast through the failed result.
            @Override
            public void onFailed(NetFailedResult t) {
                // show tost
                t.toastFailStr(ActivityShiYong.this);
            }
        });
        // Sends the request; its callbacks fill the panel later.
        request.doRequest();

    }


    /**
     * The base class gets each click first. Tab clicks then slide the underline, the button opens
     * the panel, and the close button or the mask closes it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.d("tt", "能够点击");

        if (v == mTextView_Ing) {
            UmengAnalysisUtils.ClickEvent(ActivityShiYong.this, "免费试用-正在进行");
            dispatchAnimator(mCurrentShow, mTextView_Ing, 0);
        } else if (v == mTextView_Old) {
            UmengAnalysisUtils.ClickEvent(ActivityShiYong.this, "免费试用-往期试用");
            dispatchAnimator(mCurrentShow, mTextView_Old, 1);
        } else if(v == mJieShaoButton){
            operateJieShao(true);
        } else if(v== mCloseJieshao || v == mClickView){
            // The tag is false from the start of every flip and turns true only after an opening
            // flip ends, so close clicks during an animation are ignored.
            boolean showing = (Boolean) mClickView.getTag();
            Log.d("tt", "能够点击："+ showing);
            if(showing){
                operateJieShao(false);
            }
        }
    }

    /**
     * 执行动画
     * @param show
     */
    private void operateJieShao(final boolean show) {
        // The mask becomes visible and clickable, but its false tag blocks any close until the
        // opening flip completes.
        mClickView.setVisibility(View.VISIBLE);
        mClickView.setOnClickListener(this);
        mClickView.setTag(false);
        // Opening re-attaches the overlays in z order: mBlurView, then the mask, then the panel on
        // top.
        if(show){
            mRootLayout.addView(mBlurView, mBlurViewParams);
            mRootLayout.addView(mClickView, mClickViewParams);
            mRootLayout.addView(mJieShaoView, mJieShaoViewParams);
        }
        // The button and panel meet halfway between the button and the screen centre. E.g. width
        // 1080, button left 840 and width 200: translateX 40, start 440, startMarg 400, rotationTo
        // -200, so the button moves 200 px left, half the 400 px between its centre (940) and the
        // screen's (540).
        int translateX = mScreenWidth - mJieShaoButton.getLeft() - mJieShaoButton.getWidth();
        float scaleX = 1.5f;
        int start = mScreenWidth/2 - mJieShaoButton.getWidth()/2;
        int startMarg = start - translateX;
        int rotationTo = -startMarg/2;
        float scaleY = 1.5f;
        int height = mJieShaoButton.getHeight();
        int endHeight = (int) (height * scaleY);
        int marginTop = mJieshaoMargTop;
        int endMargintop =  mJieShaoButton.getTop();
        // Vertical travel is likewise half the gap between the panel's top margin and the button's
        // top. E.g. margin 240 and button top 1600: endMarg -1360, translateY -680, so the
        // button's top goes to 920.
        int endMarg = marginTop-endMargintop;
        int translateY = endMarg/2;

        // Button group: it moves by rotationTo and translateY, grows to 1.5 times its size and
        // turns edge-on (rotationY 90); closing plays each of these in reverse.
        ObjectAnimator animatortranslateX;
        if(show) {
            animatortranslateX = ObjectAnimator.ofFloat(mJieShaoButton, "translationX", 0, rotationTo);
        } else {
            animatortranslateX = ObjectAnimator.ofFloat(mJieShaoButton, "translationX", rotationTo, 0);
        }
        animatortranslateX.setDuration(ANIMATION_TIME);

        ObjectAnimator animatortranslateY;
        if(show) {
            animatortranslateY= ObjectAnimator.ofFloat(mJieShaoButton, "translationY", 0, translateY);
        } else {
            animatortranslateY = ObjectAnimator.ofFloat(mJieShaoButton, "translationY", translateY, 0);
        }
        animatortranslateY.setDuration(ANIMATION_TIME);

        ObjectAnimator animatorscaleX;
        if(show) {
            animatorscaleX = ObjectAnimator.ofFloat(mJieShaoButton, "scaleX", 1f, scaleX);
        }else {
            animatorscaleX = ObjectAnimator.ofFloat(mJieShaoButton, "scaleX", scaleX, 1f);
        }
        animatorscaleX.setDuration(ANIMATION_TIME);

        ObjectAnimator animatorscaleY;
        if(show) {
            animatorscaleY = ObjectAnimator.ofFloat(mJieShaoButton, "scaleY", 1f, scaleY);
        }else {
            animatorscaleY = ObjectAnimator.ofFloat(mJieShaoButton, "scaleY", scaleY, 1f);
        }
        animatorscaleY.setDuration(ANIMATION_TIME);

        ObjectAnimator animatorRotation;
        if(show) {
            animatorRotation= ObjectAnimator.ofFloat(mJieShaoButton, "rotationY", 0, 90);
        } else {
            animatorRotation= ObjectAnimator.ofFloat(mJieShaoButton, "rotationY", 90, 0);
        }
        animatorRotation.setDuration(ANIMATION_TIME);
        // When the button's turn ends, opening hides the button. Closing drops the mask and
        // detaches all three overlays after saving their params.
        animatorRotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(show) {
                    mJieShaoButton.setVisibility(View.GONE);
                } else {
                    mClickView.setVisibility(View.GONE);
                    mClickView.setOnClickListener(null);
                    mClickViewParams = mClickView.getLayoutParams();
                    mJieShaoViewParams = mJieShaoView.getLayoutParams();
                    mBlurViewParams = mBlurView.getLayoutParams();
                    mRootLayout.removeView(mClickView);
                    mRootLayout.removeView(mBlurView);
                    mRootLayout.removeView(mJieShaoView);
                }
            }

            // If a closing flip is cancelled, the overlays are still saved and detached.
            @Override
            public void onAnimationCancel(Animator animation) {
                if(! show){
                    mClickViewParams = mClickView.getLayoutParams();
                    mJieShaoViewParams = mJieShaoView.getLayoutParams();
                    mBlurViewParams = mBlurView.getLayoutParams();
                    mRootLayout.removeView(mClickView);
                    mRootLayout.removeView(mBlurView);
                    mRootLayout.removeView(mJieShaoView);
                }
            }
        });

        // Panel group: the panel turns from -90 (edge-on) to 0 so it continues the button's turn,
        // and its edge-on size matches the enlarged button.
        ObjectAnimator animatorRotationView;
        if(show) {
            animatorRotationView = ObjectAnimator.ofFloat(mJieShaoView, "rotationY", -90, 0);
        } else {
            animatorRotationView = ObjectAnimator.ofFloat(mJieShaoView, "rotationY", 0, -90);
        }
        animatorRotationView.setDuration(ANIMATION_TIME);

        // Start scales make the panel as large as the 1.5-times button. E.g. button 200 by 60 and
        // panel 800 by 600: sx 300, ex 90, endscaleX 0.375, endscaleY 0.15.
        float sx = (int) (mJieShaoButton.getWidth() * scaleX);
        float ex = (float)  endHeight;
        float endscaleX = sx/mJieShaoView.getWidth();
        float endscaleY = ex/mJieShaoView.getHeight();

        ObjectAnimator animatorscaleXView;
        if(show) {
            animatorscaleXView = ObjectAnimator.ofFloat(mJieShaoView, "scaleX", endscaleX, 1f);
        } else {
            animatorscaleXView = ObjectAnimator.ofFloat(mJieShaoView, "scaleX", 1f, endscaleX);
        }
        animatorscaleXView.setDuration(ANIMATION_TIME);

        ObjectAnimator animatorscaleYView;
        if(show) {
            animatorscaleYView = ObjectAnimator.ofFloat(mJieShaoView, "scaleY", endscaleY, 1f);
        } else {
            animatorscaleYView = ObjectAnimator.ofFloat(mJieShaoView, "scaleY", 1f, endscaleY);
        }
        animatorscaleYView.setDuration(ANIMATION_TIME);

        float tempHeight = endscaleY * mJieShaoView.getHeight();
        float startViewX = 0 ;
        // Scaling is about the view centre, so the shrunken panel's top sits (height -
        // tempHeight)/2 below its real top. With the numbers above, that offset is 255 and
        // startViewY is 680 - 255 = 425, putting the scaled top at 240 + 425 + 255 = 920, the
        // moved button's top.
        float startViewY = -translateY - (mJieShaoView.getHeight()- tempHeight)/2;

        ObjectAnimator animatortranslateXView;
        if(show) {
            // The panel starts -rotationTo to the right of its place and ends at 0, mirroring the
            // button's move.
            animatortranslateXView = ObjectAnimator.ofFloat(mJieShaoView, "translationX", -rotationTo, startViewX);
        } else {
            animatortranslateXView = ObjectAnimator.ofFloat(mJieShaoView, "translationX", startViewX, -rotationTo);
        }
        // This listener drives visibility. On opening, start shows the overlays and end arms the
        // mask. On closing, end restores the button and hides the overlays.
        animatortranslateXView.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if(! show){
                    mClickViewParams = mClickView.getLayoutParams();
                    mJieShaoViewParams = mJieShaoView.getLayoutParams();
                    mBlurViewParams = mBlurView.getLayoutParams();
                    mRootLayout.removeView(mClickView);
                    mRootLayout.removeView(mBlurView);
                    mRootLayout.removeView(mJieShaoView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(show) {
                    mClickView.setTag(true);
                }else {
                    // On closing, this group ends before the button's turn back, so the button is
                    // visible while it rotates from 90 to 0.
                    mJieShaoButton.setVisibility(View.VISIBLE);
                    mJieShaoView.setVisibility(View.GONE);
                    mBlurView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if(show) {
                    mBlurView.setVisibility(View.VISIBLE);
                    mJieShaoView.setVisibility(View.VISIBLE);
                }
            }
        });
        animatortranslateXView.setDuration(ANIMATION_TIME);

        ObjectAnimator animatortranslateYView;
        if(show) {
            animatortranslateYView = ObjectAnimator.ofFloat(mJieShaoView, "translationY", startViewY, 0);
        } else {
            animatortranslateYView = ObjectAnimator.ofFloat(mJieShaoView, "translationY", 0 , startViewY);
        }
        animatortranslateYView.setDuration(ANIMATION_TIME);

        ObjectAnimator animatorAlpha;
        if(show) {
            // mBlurView fades in on opening and out on closing.
            animatorAlpha = ObjectAnimator.ofFloat(mBlurView, "alpha", 0, 1);
        } else {
            animatorAlpha = ObjectAnimator.ofFloat(mBlurView, "alpha", 1, 0);
        }
        animatorAlpha.setDuration(ANIMATION_TIME);

        // Opening plays the button group, then the panel group after animatorRotation; closing
        // plays the panel group first. Each step lasts ANIMATION_TIME (150 ms), so a flip takes
        // 300 ms.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        if(show) {
            set.play(animatortranslateX).with(animatortranslateY).with(animatorscaleX).with(animatorscaleY).with(animatorRotation);
            set.play(animatorRotationView).with(animatorscaleXView).with(animatorscaleYView).with(animatortranslateXView).with(animatortranslateYView).with(animatorAlpha).after(animatorRotation);
        } else {
            set.play(animatorRotationView).with(animatorscaleXView).with(animatorscaleYView).with(animatortranslateXView).with(animatortranslateYView).with(animatorAlpha);
            set.play(animatortranslateX).with(animatortranslateY).with(animatorscaleX).with(animatorscaleY).with(animatorRotation).after(animatorRotationView);
        }
      set.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_shiyong_recyclerview);
        // Converted before initView, which applies it as the panel's top margin.
        mJieshaoMargTop = (int) UIHelper.converDimenToPx(this, JIESHAO_MARGTOP);
        mScreenWidth = AppContext.getInstance().getScreenWidth(this);
        initActionBar_Base();
        initView();

        // The request starts after initView because its success callback uses the panel, mask and
        // button.
        loadShiyongLiucheng();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under this instance's tag.
        VolleyUtils.getInstance().cancelRequest(NET_TAG);
    }

    /**
     * List adapter for the step strings shown in the panel; rows are numbered from 1.
     */
    class LiuchengAdapter extends BaseAdapter {

        String[] data;

        LayoutInflater flater;
        public LiuchengAdapter(Context context, String[] data){
            this.data = data;
            flater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String itemStr = getItem(position).toString();

            // Reuses recycled rows; only a null convertView inflates a new one.
            if(convertView == null){
               convertView = flater.inflate(R.layout.tie_detail_comments_item, parent, false);
            }
            TextView number = (TextView) convertView.findViewById(R.id.comment_item_number);
            TextView contentText = (TextView) convertView.findViewById(R.id.comment_item_comment);
            // Position 0 shows "1".
            number.setText(position + 1 + "");
            contentText.setText(itemStr);

            View line = convertView.findViewById(R.id.comments_item_last);
            // The divider is hidden only on the last row, and reset to visible elsewhere because a
            // recycled row may come from the last position. E.g. with three steps, positions 0 and
            // 1 show it and position 2 hides it.
            if(position == getCount()-1){
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

}
