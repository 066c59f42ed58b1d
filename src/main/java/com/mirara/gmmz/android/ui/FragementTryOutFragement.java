/*
 * Hosts a two-page pager of try-out lists under two tab labels, plus an overlay panel that lists
 * the try-out procedure steps fetched from the network. Tapping a tab slides an indicator line
 * under it, and the pager jumps to that page only when the slide ends; page selection then
 * recolours the labels. The overlay has three views: a blur mask, a full-area click catcher and
 * the panel. They are detached after a successful fetch and re-attached with saved layout params
 * each time the panel opens. Opening first flips the button away and then flips the panel in;
 * closing runs the same stages in reverse, with listeners handling visibility, detaching and the
 * click catcher's Boolean tag that gates closing.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ShiyongLiucheng;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.EnableDisableViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class FragementTryOutFragement extends FragmentBase implements
        OnClickListener {

    /**
     * Each fragment instance gets its own request tag because the tag starts with this instance's
     * hash code.
     */
    private final String NET_TAG = this.hashCode() + "ActivityShiYong";
    /**
     * Duration in milliseconds of every overlay animator; an open or close runs two such stages
     * back to back, so it takes about twice this long.
     */
    private final int ANIMATION_TIME = 150;
    private View mLine;
    /**
     * The tab label the indicator line currently rests under; it is the start point of the next
     * slide.
     */
    private View mCurrentShow;
    private int height;
    private int width;
    private ImageView iv_back;
    EnableDisableViewPager viewPager;
    TextView mTextView_Ing;
    TextView mTextView_Old;
    RelativeLayout mRootLayout;
    View mBlurView;
    ViewGroup.LayoutParams mBlurViewParams;

    /**
     * Catches taps outside the panel to close it; its tag holds a Boolean that is false while an
     * animation runs and true once the panel is fully open.
     */
    View mClickView;
    ViewGroup.LayoutParams mClickViewParams;

    TextView mJieShaoButton;

    View mJieShaoView;
    ViewGroup.LayoutParams mJieShaoViewParams;

    /**
     * Raw value converted to pixels into mJieshaoMargTop; it serves both as the panel's top margin
     * and as the target of the button's vertical move.
     */
    private final int JIESHAO_MARGTOP = 80;
    private int mJieshaoMargTop;
    /**
     * Used only in the button position maths of operateJieShao; it treats the screen width as the
     * width of the root layout.
     */
    private int mScreenWidth;

    private View mCloseJieshao;

    PagerAdapter mAdapter;

    // 自定义适配器
    class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The length of this array is the page count, while getItem builds pages only for
         * positions 0 and 1.
         */
        String[] titleTab;

        /**
         * Soft references keep a record of created pages without holding them in memory;
         * startLoadItemData reads them back.
         */
        @SuppressLint("UseSparseArrays")
        private Map<Integer, SoftReference<Fragment>> itemFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            titleTab = getResources().getStringArray(R.array.try_out_title);
            itemFragment = new HashMap<Integer, SoftReference<Fragment>>();
        }

        @Override
        public int getCount() {
            return titleTab.length;
        }

        /**
         * The state pager adapter calls this whenever it needs a page, so each call creates a
         * fresh instance and replaces the earlier record for that position.
         */
        @Override
        public Fragment getItem(int position) {
            FragmentBase item = null;
            if (0 == position) {
                item = FragmentNewShiYong_Ing.newInstance();
                itemFragment.put(0, new SoftReference<Fragment>(item));
            } else if (1 == position) {
                item = FragmentNewShiyong_old.newInstance();
                itemFragment.put(1, new SoftReference<Fragment>(item));
            }

            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleTab[position];
        }

        /**
         * Returns quietly if the page was never created or its soft reference has been cleared;
         * otherwise the fragment is cast to the page class for its position.
         */
        public void startLoadItemData(int item) {
            SoftReference<Fragment> softReference = itemFragment.get(item);
            if (softReference == null) {
                return;
            }

            Fragment fragment = softReference.get();
            if (fragment == null) {
                return;
            }

            if (0 == item) {
                FragmentNewShiYong_Ing item1 = (FragmentNewShiYong_Ing) fragment;
            } else if (1 == item) {
                FragmentNewShiyong_old item2 = (FragmentNewShiyong_old) fragment;
            }
        }
    }

    /**
     * Carries the target page so that the pager switches only after the indicator slide has
     * finished; false jumps to the page without a smooth scroll.
     */
    private class TabAnimationListener implements AnimationListener {
        final int position;

        private TabAnimationListener(int position) {
            this.position = position;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private class PageChangeListener implements OnPageChangeListener {

        /**
         * Lets the first onPageScrolled callback start loading for the page on screen exactly
         * once; any page selection also clears it.
         */
        boolean isFirst;

        public PageChangeListener() {
            this.isFirst = true;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            AppDebugLog.logSystemOut("viewPager选中的onPageScrollStateChanged："
                    + state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (isFirst) {
                mAdapter.startLoadItemData(position);
                isFirst = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            mAdapter.startLoadItemData(position);
            isFirst = false;
            // Position 1 highlights the Old label and greys the Ing label; every other position
            // does the opposite, matching the initial colours set in initPagerTab.
            if (position == 1) {
                mTextView_Ing.setTextColor(Color.parseColor("#666666"));
                mTextView_Old.setTextColor(Color.parseColor("#ff6499"));
            } else {
                mTextView_Ing.setTextColor(Color.parseColor("#ff6499"));
                mTextView_Old.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Offsets are measured from the Ing label's left edge, so the line is expected to sit under
     * that label when untranslated. Example: Ing at left 0 and Old at left 360 gives a slide from
     * 0 to 360, and going back gives 360 to 0. Because fillAfter keeps the line at its end point,
     * the next start offset matches where it is drawn.
     */
    private void dispatchAnimator(View from, View to, int position) {

        // With no line there is also no page change, since the page switch only happens in the
        // animation listener.
        if (mLine == null) {
            return;
        }

        // 移除之前所有的动画
        mLine.clearAnimation();

        // 动画开始的位置
        float start = from.getLeft() - mTextView_Ing.getLeft();
        // 动画结束的位置
        float end = to.getLeft() - mTextView_Ing.getLeft();
        // 创建动画对象
        Animation animation = new TranslateAnimation(start, end, 0, 0);
        // Fixed at 300 ms, separate from ANIMATION_TIME used by the overlay.
        animation.setDuration(300);// 设置动画执行时间

        // 设置动画执行完毕后，不恢复动画初始状态
        animation.setFillAfter(true);
        // 添加动画监听器
        animation.setAnimationListener(new TabAnimationListener(position));

        // 执行移动
        mLine.startAnimation(animation);

        // 标签变换
        mCurrentShow = to;

    }

    /**
     * Binds the two labels and the line, gives them their starting colours and marks the Ing label
     * as current, matching page 0.
     */
    private void initPagerTab(View v) {
        View view = v.findViewById(R.id.shiyong_tab);
        mTextView_Ing = (TextView) view.findViewById(R.id.try_out_ing);
        mTextView_Old = (TextView) view.findViewById(R.id.try_out_old);
        mLine = view.findViewById(R.id.tryout_shader);

        // The Ing label takes the shiyong_jinxing string and the Old label takes shiyong_zhengzai.
        mTextView_Ing.setText(getResources().getString(R.string.shiyong_jinxing));
        mTextView_Old.setText(getResources().getString(R.string.shiyong_zhengzai));

        mTextView_Ing.setTextColor(Color.parseColor("#ff6499"));
        mTextView_Old.setTextColor(Color.parseColor("#666666"));

        mTextView_Ing.setTypeface(AppContext.getInstance().getTypeface());
        mTextView_Old.setTypeface(AppContext.getInstance().getTypeface());

        // Both labels send clicks to onClick, which starts the indicator slide and through it the
        // page change.
        mTextView_Ing.setOnClickListener(this);
        mTextView_Old.setOnClickListener(this);

        mCurrentShow = mTextView_Ing;
    }

    /**
     * Expects mJieshaoMargTop to be set before it runs, because the value is written into the
     * panel's top margin here.
     */
    private void initView(View v) {

        // 根节点
        mRootLayout = (RelativeLayout) v.findViewById(R.id.try_out_layout);

        // Pages are created through the activity's fragment manager, not this fragment's child
        // manager.
        mAdapter = new PagerAdapter(getActivity()
                .getSupportFragmentManager());

        viewPager = (EnableDisableViewPager) v
                .findViewById(R.id.viewpager_shiyong);

        // The pager is set disabled; page changes in this class come from tab clicks through
        // TabAnimationListener.
        viewPager.setEnabled(false);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        initPagerTab(v);

        // 背景模糊
        mBlurView = v.findViewById(R.id.jieshao_blur);
        // The mask starts invisible and only becomes visible when the open animation of the panel
        // starts.
        mBlurView.setVisibility(View.INVISIBLE);
        mBlurView.setOnClickListener(this);

        // 点击视图
        mClickView = v.findViewById(R.id.jieshao_click);
        mClickView.setOnClickListener(this);
        // The click catcher is hidden until operateJieShao shows it.
        mClickView.setVisibility(View.GONE);

        iv_back = (ImageView) v.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView tvTitle = (TextView) v.findViewById(R.id.shiyong_title);
        tvTitle.setText("免费试用");
        tvTitle.setTypeface(AppContext.getInstance().getTypeface());

        // 按钮
        mJieShaoButton = (TextView) v.findViewById(R.id.jieshao_button);
        mJieShaoButton.setText("试用流程");
        mJieShaoButton.setTypeface(AppContext.getInstance().getTypeface());
        mJieShaoButton.setOnClickListener(this);

        // 介绍视图
        mJieShaoView = v.findViewById(R.id.jieshao_view);

        // 修改mJieShaoView的MarginTop
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mJieShaoView
                .getLayoutParams();
        // This changes the params object that the view already holds, so the same object saved
        // below keeps the new margin when the panel is re-added.
        params.topMargin = mJieshaoMargTop;

        // The panel stays invisible until the open animation starts.
        mJieShaoView.setVisibility(View.INVISIBLE);

        // 关闭介绍界面
        mCloseJieshao = mJieShaoView.findViewById(R.id.jieshao_close);
        mCloseJieshao.setOnClickListener(this);

        // 保存布局属性，动画结束后重新添加视图时使用
        mClickViewParams = mClickView.getLayoutParams();
        mJieShaoViewParams = mJieShaoView.getLayoutParams();
        mBlurViewParams = mBlurView.getLayoutParams();
    }

    /**
     * The factory is the result type the response is parsed into, and the callback casts the
     * result back to it.
     */
    private void loadShiyongLiucheng() {
        final ShiyongLiucheng factory = new ShiyongLiucheng();

        String paramString = "rd=2241";
        NetRequest request = new AppRequestDataAdapter(
                "http://api.tryout.example/common/mapi/v200/", paramString, NET_TAG, factory);

        request.setCallBack(new NetRequestCallback() {
            @Override
            public void onSucceed(NetResult netResult) {
                ShiyongLiucheng result = (ShiyongLiucheng) netResult;
                // Only the status value "1" fills the panel; any other value returns early and
                // leaves the overlay attached and the button untouched.
                if (!result.getEe().equals("1")) {
                    return;
                }

                // 设置title
                TextView textView = (TextView) mJieShaoView
                        .findViewById(R.id.jieshao_title);
                textView.setText(result.getTitle());
                // 设置list
                ListView listView = (ListView) mJieShaoView
                        .findViewById(R.id.jieshao_list);
                LiuchengAdapter adapter = new LiuchengAdapter(result.getSteps());
                listView.setAdapter(adapter);

                // Detaching the overlay makes mJieShaoView.getParent() null, which onClick uses as
                // the sign that the panel is closed and may be opened.
                mRootLayout.removeView(mClickView);
                mRootLayout.removeView(mBlurView);
                mRootLayout.removeView(mJieShaoView);
                mJieShaoButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(NetFailedResult failResult) {
                // A failed request only shows a toast; the overlay stays attached and the button
                // is not shown.
                failResult.toastFailStr(getActivity());
            }
        });
        request.doRequest();
    }

    /**
     * One row per step string. Rows are numbered from 1 and the separator is hidden on the last
     * row: with three steps the rows read 1, 2, 3 and position 2 has no line.
     */
    private class LiuchengAdapter extends BaseAdapter {
        String[] data;
        LayoutInflater flater;

        public LiuchengAdapter(String[] data) {
            this.data = data;
            flater = LayoutInflater.from(getActivity());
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
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position).toString();
            // A recycled row is reused as it is, so the number, text and separator visibility are
            // set on every call.
            if (convertView == null) {
                convertView = flater.inflate(R.layout.adapter_liucheng_item,
                        parent, false);
            }

            TextView textLinenum = (TextView) convertView
                    .findViewById(R.id.shiyong_liucheng_linenum);
            TextView textContent = (TextView) convertView
                    .findViewById(R.id.shiyong_liucheng_content);
            textLinenum.setText((position + 1) + "");
            textContent.setText(item);

            View line = convertView.findViewById(R.id.shiyong_line);
            // Both branches set the visibility, because a recycled row may come from the last
            // position.
            if (position == getCount() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing is read from the arguments.
     */
    public static FragementTryOutFragement newInstance() {
        FragementTryOutFragement fragementTryOutFragement = new FragementTryOutFragement();
        Bundle bundle = new Bundle();
        fragementTryOutFragement.setArguments(bundle);
        return fragementTryOutFragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tryout, container, false);

        // Computed before initView, which applies it as the panel margin; operateJieShao reads it
        // later for the button's vertical move.
        mJieshaoMargTop = (int) UIHelper.converDimenToPx(getActivity(),
                JIESHAO_MARGTOP);

        // Must be set before the panel can open, since the button position maths uses it.
        mScreenWidth = AppContext.getInstance().getScreenWidth(getActivity());

        initView(view);

        // The fetch starts after initView because its success callback fills and detaches the
        // views that initView looked up.
        loadShiyongLiucheng();

        return view;
    }

    /**
     * Dispatches by comparing the clicked view against the stored references.
     */
    @Override
    public void onClick(View v) {
        Log.d("tt", "能够点击");
        if (v == mTextView_Ing) {
            UmengAnalysisUtils.ClickEvent(getActivity(), "免费试用-正在进行");
            dispatchAnimator(mCurrentShow, mTextView_Ing, 0);
        } else if (v == mTextView_Old) {
            UmengAnalysisUtils.ClickEvent(getActivity(), "免费试用-往期试用");
            dispatchAnimator(mCurrentShow, mTextView_Old, 1);
        } else if (v == mJieShaoButton) {
            // A panel that is still attached is open or animating, so repeated taps on the button
            // are ignored.
            if (mJieShaoView.getParent() != null)
                return;
            operateJieShao(true);
        } else if (v == mCloseJieshao || v == mClickView) {
            // The tag is reset to false at the start of each operateJieShao and set to true only
            // when the open translation ends, so a close tap during the opening animation is
            // ignored.
            boolean flag = (Boolean) mClickView.getTag();
            Log.d("tt", "能够点击：" + flag);
            if (!flag)
                return;

            operateJieShao(false);
        } else if (v == iv_back) {
            getActivity().finish();
        }
    }

    /**
     * Each call first shows the click catcher, gives it this listener again and locks closing by
     * setting its tag to false; the listeners decide when it is unlocked or hidden.
     */
    private void operateJieShao(final boolean isOpen) {

        // 设置可点击视图可见，并且可点击
        mClickView.setVisibility(View.VISIBLE);
        mClickView.setOnClickListener(this);
        // 代表此时可点击视图是处于不可点击的状态
        mClickView.setTag(false);

        // 动画执行之前先把视图添加进来
        if (isOpen) {

            // The views are added in this order so that the panel is drawn on top, the click
            // catcher sits above the mask, and the mask is at the bottom.
            mRootLayout.addView(mBlurView, mBlurViewParams);
            mRootLayout.addView(mClickView, mClickViewParams);
            mRootLayout.addView(mJieShaoView, mJieShaoViewParams);

        }

        // mapX is the gap between the button's right edge and the screen's right edge, and mapY
        // works out to the button centre minus the screen centre. Example: width 1080, button left
        // 900 and width 120 give mapX 60, mapY 420 and buttonX -210, so the button moves halfway
        // towards the centre.
        int mapX = mScreenWidth - mJieShaoButton.getLeft()
                - mJieShaoButton.getWidth();
        int mapY = mScreenWidth / 2 - mJieShaoButton.getWidth() / 2
                - mapX;
        int buttonX = -mapY / 2;
        // The button moves halfway down towards the panel's top. Example: a margin of 240 and a
        // button top of 40 give buttonY 100.
        int buttonY = (mJieshaoMargTop - mJieShaoButton.getTop()) / 2;

        // 按钮X轴平移动画
        ObjectAnimator buttonTransXAni = null;
        if (isOpen) {
            buttonTransXAni = ObjectAnimator.ofFloat(mJieShaoButton,
                    "translationX", 0, buttonX);
        } else {
            buttonTransXAni = ObjectAnimator.ofFloat(mJieShaoButton,
                    "translationX", buttonX, 0);
        }
        buttonTransXAni.setDuration(ANIMATION_TIME);

        // 按钮Y轴平移动画
        ObjectAnimator buttonTransYAni = null;
        if (isOpen) {
            buttonTransYAni = ObjectAnimator.ofFloat(mJieShaoButton,
                    "translationY", 0, buttonY);
        } else {
            buttonTransYAni = ObjectAnimator.ofFloat(mJieShaoButton,
                    "translationY", buttonY, 0);
        }
        buttonTransYAni.setDuration(ANIMATION_TIME);

        // 按钮X轴放大动画
        ObjectAnimator buttonScaleXAni = null;
        if (isOpen) {
            buttonScaleXAni = ObjectAnimator.ofFloat(mJieShaoButton, "scaleX",
                    1f, 1.5f);
        } else {
            buttonScaleXAni = ObjectAnimator.ofFloat(mJieShaoButton, "scaleX",
                    1.5f, 1f);
        }
        buttonScaleXAni.setDuration(ANIMATION_TIME);

        // 按钮Y轴放大动画
        ObjectAnimator buttonScaleYAni = null;
        if (isOpen) {
            buttonScaleYAni = ObjectAnimator.ofFloat(mJieShaoButton, "scaleY",
                    1f, 1.5f);
        } else {
            buttonScaleYAni = ObjectAnimator.ofFloat(mJieShaoButton, "scaleY",
                    1.5f, 1f);
        }
        buttonScaleYAni.setDuration(ANIMATION_TIME);

        // Y轴翻转动画
        ObjectAnimator rotationButtonYAni = null;
        // Turning the button to 90 degrees leaves it edge-on; the panel then turns from -90 to 0,
        // so the pair looks like one card flipping.
        if (isOpen) {
            rotationButtonYAni = ObjectAnimator.ofFloat(mJieShaoButton,
                    "rotationY", 0, 90);
        } else {
            rotationButtonYAni = ObjectAnimator.ofFloat(mJieShaoButton,
                    "rotationY", 90, 0);
        }
        rotationButtonYAni.setDuration(ANIMATION_TIME);
        // This listener marks the end of the first stage on open and the end of the second stage
        // on close.
        rotationButtonYAni.addListener(new RotationAnimatorListener(isOpen));

        ObjectAnimator rotationViewYAni = null;
        if (isOpen) {
            rotationViewYAni = ObjectAnimator.ofFloat(mJieShaoView,
                    "rotationY", -90, 0);
        } else {
            rotationViewYAni = ObjectAnimator.ofFloat(mJieShaoView,
                    "rotationY", 0, -90);
        }
        rotationViewYAni.setDuration(ANIMATION_TIME);

        // 计算缩放比例
        // 1.5是按钮的放大比率
        int scaleW = (int) (1.5f * mJieShaoButton.getWidth());
        int scaleH = (int) (1.5f * mJieShaoButton.getHeight());
        // 介绍视图尚未测量时，宽高分别取1024和924
        int w = mJieShaoView.getWidth() == 0 ? 1024 : mJieShaoView.getWidth();
        int h = mJieShaoView.getHeight() == 0 ? 924 : mJieShaoView.getHeight();
        Log.d("tttt", w + "==66===" + h);
        float wRatio = scaleW / (float) w;
        float hRatio = scaleH / (float) h;

        // 介绍视图的X轴大小动画
        ObjectAnimator scaleViewXAni = null;
        if (isOpen) {
            // 从wRatio -> 1
            scaleViewXAni = ObjectAnimator.ofFloat(mJieShaoView, "scaleX",
                    wRatio, 1);
        } else {
            scaleViewXAni = ObjectAnimator.ofFloat(mJieShaoView, "scaleX", 1,
                    wRatio);
        }
        scaleViewXAni.setDuration(ANIMATION_TIME);

        // 介绍视图的Y轴大小动画
        ObjectAnimator scaleViewYAni = null;
        if (isOpen) {
            // 从hRatio -> 1
            scaleViewYAni = ObjectAnimator.ofFloat(mJieShaoView, "scaleY",
                    hRatio, 1);
        } else {
            scaleViewYAni = ObjectAnimator.ofFloat(mJieShaoView, "scaleY", 1,
                    hRatio);
        }
        scaleViewYAni.setDuration(ANIMATION_TIME);

        // 介绍视图的X轴平移动画
        float h1 = hRatio * mJieShaoView.getHeight();
        float v1 = (mJieShaoView.getHeight() - h1) / 2;
        // The panel starts at the negated button offsets, so the two meet halfway between the
        // button's start point and the panel's resting place.
        float translatViewXdy = -buttonX;
        float translatViewYdy = -buttonY - v1;
        ObjectAnimator transViewXAni = null;
        if (isOpen) {
            // dy -> 0
            transViewXAni = ObjectAnimator.ofFloat(mJieShaoView,
                    "translationX", translatViewXdy, 0);
        } else {
            transViewXAni = ObjectAnimator.ofFloat(mJieShaoView,
                    "translationX", 0, translatViewXdy);
        }
        // This listener reveals the mask and panel when the second stage of an open starts, and it
        // ends the first stage of a close.
        transViewXAni.addListener(new TranslationAnimatorListener(isOpen));
        transViewXAni.setDuration(ANIMATION_TIME);

        ObjectAnimator transViewYAni = null;
        if (isOpen) {
            // dy -> 0
            transViewYAni = ObjectAnimator.ofFloat(mJieShaoView,
                    "translationY", translatViewYdy, 0);
        } else {
            transViewYAni = ObjectAnimator.ofFloat(mJieShaoView,
                    "translationY", 0, translatViewYdy);
        }
        transViewYAni.setDuration(ANIMATION_TIME);

        // 蒙版的alpha动画
        ObjectAnimator alphaBlurAni = null;
        if (isOpen) {
            alphaBlurAni = ObjectAnimator.ofFloat(mBlurView, "alpha", 0, 1);
        } else {
            alphaBlurAni = ObjectAnimator.ofFloat(mBlurView, "alpha", 1, 0);
        }
        alphaBlurAni.setDuration(ANIMATION_TIME);

        AnimatorSet set = new AnimatorSet();
        // The interpolator is set on the set, so all child animators run at a constant rate.
        set.setInterpolator(new LinearInterpolator());

        // On open the button group plays first and the panel group follows once the button's flip
        // ends; on close the panel group plays first and the button group follows.
        if (isOpen) {
            set.play(buttonTransXAni).with(buttonTransYAni)
                    .with(buttonScaleXAni).with(buttonScaleYAni)
                    .with(rotationButtonYAni);
            set.play(rotationViewYAni).with(scaleViewXAni).with(scaleViewYAni)
                    .with(transViewXAni).with(transViewYAni).with(alphaBlurAni)
                    .after(rotationButtonYAni);
        } else {
            set.play(rotationViewYAni).with(scaleViewXAni).with(scaleViewYAni)
                    .with(transViewXAni).with(transViewYAni).with(alphaBlurAni);
            set.play(buttonTransXAni).with(buttonTransYAni)
                    .with(buttonScaleXAni).with(buttonScaleYAni)
                    .with(rotationButtonYAni).after(rotationViewYAni);
        }

        set.start();
    }

    /**
     * Handles visibility and the close lock around the panel's X translation; on a cancelled close
     * it saves the params and detaches the overlay.
     */
    private class TranslationAnimatorListener implements
            ObjectAnimator.AnimatorListener {

        final boolean isOpen;

        public TranslationAnimatorListener(boolean isOpen) {
            this.isOpen = isOpen;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (!isOpen) {

                mClickViewParams = mClickView.getLayoutParams();
                mJieShaoViewParams = mJieShaoView.getLayoutParams();
                mBlurViewParams = mBlurView.getLayoutParams();

                mRootLayout.removeView(mClickView);
                mRootLayout.removeView(mBlurView);
                mRootLayout.removeView(mJieShaoView);

            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Opening unlocks closing; closing shows the button again just before it flips back,
            // and hides the mask and panel.
            if (isOpen) {
                mClickView.setTag(true);
            } else {
                mJieShaoButton.setVisibility(View.VISIBLE);
                mBlurView.setVisibility(View.GONE);
                mJieShaoView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationStart(Animator animator) {
            // The mask and panel are invisible or gone before this point, so they appear only as
            // the panel starts to turn in.
            if (isOpen) {
                mBlurView.setVisibility(View.VISIBLE);
                mJieShaoView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Tied to the button's flip: it hides the button after an open, and finishes a close by hiding
     * and detaching the overlay.
     */
    private class RotationAnimatorListener implements
            ObjectAnimator.AnimatorListener {

        final boolean isOpen;

        public RotationAnimatorListener(boolean isOpen) {
            this.isOpen = isOpen;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (!isOpen) {

                mClickViewParams = mClickView.getLayoutParams();
                mJieShaoViewParams = mJieShaoView.getLayoutParams();
                mBlurViewParams = mBlurView.getLayoutParams();

                mRootLayout.removeView(mClickView);
                mRootLayout.removeView(mBlurView);
                mRootLayout.removeView(mJieShaoView);

            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (isOpen) {
                // The edge-on button is removed from view while the panel is open, and
                // TranslationAnimatorListener shows it again on close.
                mJieShaoButton.setVisibility(View.GONE);
            } else {

                // 关闭介绍界面
                mClickView.setVisibility(View.GONE);
                // The listener is dropped here, and operateJieShao gives it back on the next open.
                mClickView.setOnClickListener(null);

                // The params are read again just before detaching, so the next open re-adds each
                // view with the params it currently holds, including the panel's top margin.
                mClickViewParams = mClickView.getLayoutParams();
                mJieShaoViewParams = mJieShaoView.getLayoutParams();
                mBlurViewParams = mBlurView.getLayoutParams();

                mRootLayout.removeView(mClickView);
                mRootLayout.removeView(mBlurView);
                mRootLayout.removeView(mJieShaoView);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

    }
}
