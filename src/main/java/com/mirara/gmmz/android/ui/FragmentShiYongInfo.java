/*
 * Shows the detail page of one free product trial: a header image, a list of related products, and
 * a footer with quota, applicant count, dates, the steps to take and one action button. The trial
 * id comes from the fragment arguments. The list load's endpoint, parser and post body come from
 * the overrides below, and setListViewData fills every view from the parsed result and decides
 * whether the trial is running or over. Tapping the button on a running trial makes a server
 * eligibility check; its answer reaches the Handler, which sends the user to login, to the share
 * menu or to the application screen. Share menu data and related events travel over the shared
 * Otto bus, tagged with the host activity's hash code.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvano.skintest.util.ToastUtil;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListView;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsShiYongInfoAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsShiYongInfoList;
import com.mirara.gmmz.android.bean.ProductsShiYongInfoListItem;
import com.mirara.gmmz.android.bean.RequestIsTryBean;
import com.mirara.gmmz.android.bean.RequestIsTryParse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsShiYongInfoList_Parse;
import com.mirara.gmmz.android.database.dao.TryOutBrandDao;
import com.mirara.gmmz.android.event.ShareIsSuccessBean;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class FragmentShiYongInfo extends AbsFragmentListView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View mShuoMingTitle;
    private View mShuoMingLine;
    private TextView mShuoMingValue;

    private ProductsShiYongInfoAdapter mAdapter;
    private ViewHolderFooter mFooterHolder;
    private String mShiYongTitle;
    private String mHeadImageURL;
    private ViewHolderHeader mHeaderHolder;
    /**
     * The two values of mType: ING means the trial is still running and the button applies,
     * OLD_BIG_IMG means it has ended and the button opens the trial reports.
     */
    private static final byte ING = 0;

    private static final byte OLD_BIG_IMG = 0x1;

    /**
     * Starts as ING and is reassigned only in setListViewData, from the end time in each loaded
     * result; onClick branches on it.
     */
    private byte mType = ING;

    String mTid;
    private int imageWidth;
    private int imageHeight;
    /**
     * Holds the server's iap value: 0 means not yet applied and 1 means applied. onActivityResult
     * sets it to 1 after a successful application, and shenqingshiyong acts only while it is 0.
     */
    private int isHasApply;
    private Tencent mTencent;
    private ListView mListView;
    /**
     * Static, so every onCreateView of any instance replaces the shared value.
     */
    public static QQAuth mQQAuth;
    /**
     * True only when the server's isse field is 1; it decides whether the share step comes before
     * the application screen.
     */
    boolean isMustShare = false;
    private boolean hasShared = false;
    private String tryoutFlag;
    /**
     * Reference proportion of the header image, used only as a ratio by calculateImageSize.
     */
    private int orange_image_width = 596;
    private int orange_image_height = 304;
    private String uid;
    /**
     * Tag for this instance's network requests, made unique by appending the instance hash code to
     * the class name.
     */
    private String net_flag;

    /**
     * Filled by getTryOutFlag with the locally stored trial records for a user; tryIdAll collects
     * their trial ids.
     */
    List
            <TryOutBrandDao> dao;

    List<String> tryIdAll = new ArrayList<String>();

    /**
     * The "tid" argument is read back in initData; it is the trial id used for loading, sharing
     * and applying.
     */
    public static FragmentShiYongInfo newInstance(String tryOutaskNum, String img) {
        FragmentShiYongInfo instance = new FragmentShiYongInfo();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tryOutaskNum);
        bundle.putString("imageurl", img);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Built after initData, so requests from requestNetIsTryData can use it from the first tap
        // on.
        net_flag = this.getClass().getName() + hashCode();
    }

    /**
     * Keeps the header at the 596:304 proportion of the full screen width using integer math; for
     * a 1080 px wide screen, height = 1080 * 304 / 596 = 550 (remainder dropped).
     */
    private void calculateImageSize(Activity act) {
        imageWidth = AppContext.getInstance().getScreenWidth(act);
        imageHeight = imageWidth * orange_image_height / orange_image_width;
    }

    private void initData() {
        // Assumes the fragment was made by newInstance; without arguments, getArguments returns
        // null and the next call throws.
        Bundle bundle = getArguments();
        mTid = bundle.getString("tid");
        calculateImageSize(getActivity());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so bus events reach this fragment
        // only while its view exists.
        BusProvider.getInstance().register(this);
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getActivity());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = getListView();
        // Kept hidden until setListViewData shows it, so no half-filled header or footer appears
        // before the first result.
        mListView.setVisibility(View.INVISIBLE);
        mListView.setBackgroundColor(Color.parseColor("#f5f5f5"));

        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.apdr24));
        mListView.setHeaderDividersEnabled(false);
        // Adds the header and footer now, before any adapter exists; setListViewData sets the
        // adapter only later.
        initListView();
        boolean isLogin = AppContext.getInstance().isLogin();
        // Logged-out users get a fixed placeholder id instead of a real user id.
        if (isLogin) {
            uid = AppContext.getInstance().getUserId_2();
        } else {
            uid = "2222";
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity act = getActivity();
        // When hosted by ActivityShiYongInfo, the field is pointed at the activity's own button.
        // From then on, setListViewData, onActivityResult and the identity check in onClick all
        // work on that button instead of the footer's.
        if (act instanceof ActivityShiYongInfo) {
            mFooterHolder.replayBtton = ((ActivityShiYongInfo) act).getEventButton();
        }
        // The first load skips the cache so the apply state and dates reflect the server.
        startLoadListData_noCache(true);

    }

    private View createHeaderView() {
        @SuppressLint("InflateParams") View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_header_shiyongewnsxi, mListView, false);
        mHeaderHolder = new ViewHolderHeader(this);
        mHeaderHolder.image = (ImageView) headerView.findViewById(R.id.listitem_left_dropimage);
        // The image height is fixed before any load, so the placeholder takes up the same space as
        // the final picture.
        mHeaderHolder.image.getLayoutParams().height = imageHeight;
        return headerView;
    }

    private View createFooterView() {
        @SuppressLint("InflateParams") View footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_footer_shiyongewnsxi, mListView, false);
        // Gathers every footer view into one holder so setListViewData and onClick can reach them
        // without repeated lookups.
        mFooterHolder = new ViewHolderFooter(this);
        mFooterHolder.canyu1 = (TextView) footerView.findViewById(R.id.canyutishiyi);
        mFooterHolder.canyu2 = (TextView) footerView.findViewById(R.id.canyutishier);
        mFooterHolder.canyu3 = (TextView) footerView.findViewById(R.id.canyutishisan);
        mFooterHolder.ll_time_gongbu_bom_layout_activity_shiyonginfo = footerView.findViewById(R.id.ll_time_gongbu_bom_layout_activity_shiyonginfo);
        mFooterHolder.endTime_pre_textview = (TextView) footerView.findViewById(R.id.testtime);
        mFooterHolder.endTime_next_textview = (TextView) footerView.findViewById(R.id.testtimetxt);
        mFooterHolder.endTimeTextView = (TextView) footerView.findViewById(R.id.textTimeh);

        mFooterHolder.gongBuTimeTextView = (TextView) footerView.findViewById(R.id.timegongbu);
        mFooterHolder.jieGaoTimeTextView = (TextView) footerView.findViewById(R.id.timejiegao);
        mFooterHolder.numberTextView = (TextView) footerView.findViewById(R.id.is_shengyunum);
        mFooterHolder.rensTextView = (TextView) footerView.findViewById(R.id.is_canyunum);
        mFooterHolder.replayBtton = (Button) footerView.findViewById(R.id.is_lijishenqing);
        mFooterHolder.tiYanTimeBomTextView = (TextView) footerView.findViewById(R.id.is_tiyanshijianxiahx);
        mFooterHolder.tiYanTimeUpTextView = (TextView) footerView.findViewById(R.id.is_tiyanshixinshijian);
        // Click listeners are attached here: the footer button and both product-info views route
        // to this fragment's onClick.
        mFooterHolder.replayBtton.setOnClickListener(this);

        mShuoMingTitle = footerView.findViewById(R.id.shuomingjieshaoh);
        mShuoMingLine = footerView.findViewById(R.id.textshuomingjiexianh);
        mShuoMingValue = (TextView) footerView.findViewById(R.id.shuomingjieshaoxinxi);
        // The explanation text uses the app-wide typeface from AppContext.
        mShuoMingValue.setTypeface(AppContext.getInstance().getTypeface());

        mFooterHolder.productInfoTitle = footerView.findViewById(R.id.timejiegaoheng);
        mFooterHolder.productInfoLayout = footerView.findViewById(R.id.ll_showproductinfoxx);
        mFooterHolder.productInfoLine = footerView.findViewById(R.id.timejiegaoheng1);
        mFooterHolder.productInfo = (TextView) footerView.findViewById(R.id.shiyongproductinfoxx);
        mFooterHolder.productInfoOpenFlag = footerView.findViewById(R.id.ll_showall_shiyongproinfoxx);

        mFooterHolder.productInfo.setOnClickListener(this);
        mFooterHolder.productInfoOpenFlag.setOnClickListener(this);
        return footerView;
    }

    private void initListView() {
        View headerView = createHeaderView();
        View footerView = createFooterView();
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        // Drops queued Handler messages, so a late eligibility answer cannot open screens after
        // the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onShareResult(ShareIsSuccessBean data) {
        // Bus events can arrive while the fragment is detached; without the activity there is no
        // hash code to tag the reply with.
        if (getActivity() == null) {
            return;
        }
        // A success on any of the three share channels asks the share menu of this same activity
        // to close.
        if (data.isWeiBoShareSucceed() || data.isWeiXinFriendShareSucceed() || data.isWeiXinShareSucceed()) {
            BusProvider.getInstance().post(new Event(getActivity().hashCode(), Event.ACTION_CLOSE_SHAREMENU, null));
        }
    }

    @Override
    public String createLoadListViewDataURL() {
        return "http://www.beautyapp.example/common/mapi/v151/";
    }

    @Override
    public NetResultFactory createListViewDataResultFactory() {
        // Yields a ProductsShiYongInfoList, which setListViewData casts the result to.
        return new ProductsShiYongInfoList_Parse();
    }

    @Override
    public String createListViewDataPostData() {
        // The request body identifies the trial by mTid.
        return APIHelper.getShiYongInfo(mTid);
    }

    /**
     * Reads the stored trial records for uid and appends each record's trial id to tryIdAll. The
     * list is not cleared first, so repeated calls add the same ids again, which leaves contains
     * checks unchanged.
     */
    public void getTryOutFlag(String uid) {
        dao = TryOutBrandDao.getAll(uid);
        Log.d("ttttt", "试用分享成功后个数===" + dao.size());
        for (int i = 0; i < dao.size(); i++) {
            tryIdAll.add(dao.get(i).tidid);
            Log.d("ttttt", "试用分享后获取的试用Id===" + dao.get(i).tidid);
        }
    }

    @Override
    public void setListViewData(NetResult result) {
        // Fills every part of the page from one result: list items, header image, footer counts,
        // dates, button state, steps and explanation. It ends by posting the share data.
        ProductsShiYongInfoList data = (ProductsShiYongInfoList) result;

        mListView.setVisibility(View.VISIBLE);
        // A new adapter is built on every load, so a reload after applying replaces the old items.
        mAdapter = new ProductsShiYongInfoAdapter(getActivity(), data.getPhy());
        mListView.setAdapter(mAdapter);

        mFooterHolder.replayBtton.setVisibility(View.VISIBLE);

        mShiYongTitle = data.getNe();

        mHeadImageURL = data.getTl();
        // Picasso resizes and center-crops to the computed header size, and shows the default
        // drawable both while loading and on failure.
        Picasso.with(getActivity())
                .load(mHeadImageURL)
                .resize(imageWidth, imageHeight)
                .centerCrop()
                .placeholder(R.drawable.list_img_loding_default)
                .error(R.drawable.list_img_loding_default)
                .into(mHeaderHolder.image);

        // The quota is shown with a unit suffix, and the applicant count as a plain number.
        mFooterHolder.numberTextView.setText(data.getTm() + "份");
        mFooterHolder.rensTextView.setText("" + data.getTwm());

        String productInfoStr = data.getProductInfo();

        // With no product info, the title, line and layout of that section are all hidden
        // together.
        if (StringUtils.isEmpty(productInfoStr)) {
            mFooterHolder.productInfoLayout.setVisibility(View.GONE);
            mFooterHolder.productInfoLine.setVisibility(View.GONE);
            mFooterHolder.productInfoTitle.setVisibility(View.GONE);
        } else {
            mFooterHolder.productInfoLayout.setVisibility(View.VISIBLE);
            mFooterHolder.productInfoLine.setVisibility(View.VISIBLE);
            mFooterHolder.productInfoTitle.setVisibility(View.VISIBLE);

            //产品信息设置
            String showProduct = StringUtils.subString(productInfoStr, 80);

            mFooterHolder.productInfo.setText(showProduct + "    ");
            mFooterHolder.productInfo.setTag(productInfoStr);
        }

        // Server times are in epoch seconds, so the current time is cut to seconds before the
        // differences are taken.
        long nowTim = System.currentTimeMillis() / 1000L;
        long endTim = Integer.parseInt(data.getTee());
        long cha = (endTim - nowTim) / 60 / 60 / 24;
        long chas = (endTim - nowTim) / 60 / 60;
        long number = (endTim - nowTim);

        // Less than one day left shows hours. For example, 7200 s left gives cha = 0 and chas = 2,
        // so "2" is shown with an hours unit. With 90000 s left, cha = 1, so the days branch shows
        // "1" and mType becomes ING.
        if (cha < 1 && chas < 24) {
            mFooterHolder.endTimeTextView.setText("" + chas);
            mFooterHolder.endTime_next_textview.setText("小时");
        } else {
            mFooterHolder.endTimeTextView.setText("" + cha);
            mType = ING;
        }

        // A zero or negative remainder marks the trial as ended. The countdown views are hidden,
        // and the button switches to report mode further down.
        if (number <= 0) {
            mFooterHolder.endTimeTextView.setVisibility(View.GONE);
            mFooterHolder.endTime_next_textview.setVisibility(View.GONE);
            mFooterHolder.endTime_pre_textview.setText("体验已结束");
            mType = OLD_BIG_IMG;
        } else if (number >= (long)24*3600*1000) {
            mFooterHolder.endTimeTextView.setText("" + cha);
            mType = ING;
        }

        // The server's second values are multiplied by 1000 for the millisecond date formatter.
        // The upper range shows month and day only.
        String tseStr = StringUtils.getDateStringByMill(Long.parseLong(data.getTse()) * 1000L,
                "MM月dd日");
        String teeStr = StringUtils.getDateStringByMill(Long.parseLong(data.getTee()) * 1000L,
                "MM月dd日");
        mFooterHolder.tiYanTimeUpTextView.setText(tseStr + "-" + teeStr);

        // The lower range shows the start date with the year, followed by the same month-day end
        // date.
        String tseStr_bom = StringUtils.getDateStringByMill(Long.parseLong(data.getTse()) * 1000L,
                "yyyy年MM月dd日");

        mFooterHolder.tiYanTimeBomTextView.setText(tseStr_bom + "-" + teeStr);

        String timeLe = data.getTle();
        // The winners-announcement row is hidden when tle is empty, so tle is only parsed when
        // present.
        if (StringUtils.isEmpty(timeLe)) {
            mFooterHolder.ll_time_gongbu_bom_layout_activity_shiyonginfo.setVisibility(View.GONE);
        } else {
            String tleStr = StringUtils.getDateStringByMill(Long.parseLong(data.getTle()) * 1000L,
                    "yyyy年MM月dd日");
            mFooterHolder.gongBuTimeTextView.setText(tleStr);

        }

        // tde is parsed without an emptiness check, so it must be a numeric seconds string.
        String tdeStr = StringUtils.getDateStringByMill(Long.parseLong(data.getTde()) * 1000L,
                "yyyy年MM月dd日");
        mFooterHolder.jieGaoTimeTextView.setText(tdeStr);
//申请试用
        if (mType == ING) {
            isHasApply = data.getIap();
            // Any iap other than 1 leaves the button enabled as an apply button; only 1 disables
            // it as already applied.
            if (isHasApply == 0) {
                mFooterHolder.replayBtton.setEnabled(true);
                mFooterHolder.replayBtton.setText("申请试用");
            } else if (1 == isHasApply) {
                mFooterHolder.replayBtton.setEnabled(false);
                mFooterHolder.replayBtton.setText("已申请");
            } else {
                mFooterHolder.replayBtton.setEnabled(true);
                mFooterHolder.replayBtton.setText("申请试用");
            }
//            初步步骤是否要分享
            int shares = data.getIsse();
            if (shares == 0) {
                isMustShare = false;
            } else if (1 == shares) {
                isMustShare = true;
            } else {
                isMustShare = false;
            }
            // With sharing required, three numbered steps are shown, the first being the share.
            // Otherwise the share step is hidden and the other two are renumbered 1 and 2.
            if (isMustShare) {
                mFooterHolder.canyu1.setVisibility(View.VISIBLE);
                mFooterHolder.canyu1.setText("1   把本次活动分享到朋友圈");
                mFooterHolder.canyu2.setText("2   填写申请人联系方式");
                mFooterHolder.canyu3.setText("3   填写申请感言");
            } else {
                mFooterHolder.canyu1.setVisibility(View.GONE);
                mFooterHolder.canyu2.setText("1   填写申请人联系方式");
                mFooterHolder.canyu3.setText("2   填写申请感言");
            }
//      查看报告
        } else if (mType == OLD_BIG_IMG) {
            AppContext.getInstance().setIsfrom("0");
            mFooterHolder.canyu1.setVisibility(View.GONE);
            mFooterHolder.canyu2.setVisibility(View.GONE);
            mFooterHolder.canyu3.setVisibility(View.GONE);
            int irp = data.getIrp();
            if (irp == 1) {
                mFooterHolder.replayBtton.setEnabled(true);
                mFooterHolder.replayBtton.setText("查看试用报告");
            } else if (irp == 0) {
                mFooterHolder.replayBtton.setEnabled(false);
                mFooterHolder.replayBtton.setText("暂无试用报告1");
            } else {
                mFooterHolder.replayBtton.setEnabled(false);
                mFooterHolder.replayBtton.setText("暂无试用报告2");
            }
        }
        //说明字段
        String app_desc = data.getAppdesc();
        if (StringUtils.isEmpty(app_desc)) {
            hideShuoMingView();
        } else {
            showShuoMingView();
            mShuoMingValue.setText(app_desc);
        }

        // Sends the share content ahead of time, so a share menu opened later already has the
        // current title and image.
        postShareData();
    }

    /**
     * The explanation title, line and text are always hidden or shown as a group.
     */
    final private void hideShuoMingView() {
        mShuoMingTitle.setVisibility(View.GONE);
        mShuoMingLine.setVisibility(View.GONE);
        mShuoMingValue.setVisibility(View.GONE);
    }

    final private void showShuoMingView() {
        mShuoMingTitle.setVisibility(View.VISIBLE);
        mShuoMingLine.setVisibility(View.VISIBLE);
        mShuoMingValue.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the share payload from the last loaded title and image, plus two share links for the
     * trial. It posts this as ACTION_POST_SHARE_DATA and does nothing while detached.
     */
    private void postShareData() {
        if (getActivity() == null) {
            return;
        }
        String imageURL = mHeadImageURL;
        String productName = mShiYongTitle;
        String shareWeibo = APIHelper.createWeiBoShareURL(APIHelper.SHARE_TYPE.SHIYONG, mTid);
        String shareWeixin = APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.SHIYONG, mTid);
        String[] linkUrls = new String[]{shareWeibo, shareWeixin};

        // Five description strings and two longer share texts are built; each repeats the product
        // name at a different length.
        String[] descArray = new String[]{
                productName,
                productName + "-闺蜜美妆",
                "我在申请" + productName + "免费试用，你也快来看看吧！-闺蜜美妆",
                productName, productName};

        String weibo_text = " 我在#闺蜜美妆#看到一样好东西 " + shareWeibo + " " + productName + "和闺蜜一起美 http://www.beautyapp.example/common/upc/9373d3eaac/ @ExampleBeautyShop";
        AppShareViewMenu.ShareData shareData = new AppShareViewMenu.ShareData(imageURL,
                descArray,
                linkUrls,
                new String[]{
                        weibo_text,
                        "我在申请" + productName + "免费试用，你也快来看看吧！-闺蜜美妆"
                });

        // The flag is the host activity's hash code, so only listeners tied to that activity
        // should act on the event.
        BusProvider.getInstance().post(new Event(getActivity().hashCode(), Event.ACTION_POST_SHARE_DATA, shareData));
    }

    /**
     * Builds the same payload as postShareData but posts ACTION_SHOW_SHAREMENU, which asks for the
     * menu to open rather than only storing the data.
     */
    final void postShowShareMenu() {
        if (getActivity() == null) {
            return;
        }
        String imageURL = mHeadImageURL;
        String productName = mShiYongTitle;
        String shareWeibo = APIHelper.createWeiBoShareURL(APIHelper.SHARE_TYPE.SHIYONG, mTid);
        String shareWeixin = APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.SHIYONG, mTid);
        String[] linkUrls = new String[]{shareWeibo, shareWeixin};

        String[] descArray = new String[]{
                productName,
                productName + "-闺蜜美妆",
                "我在申请" + productName + "免费试用，你也快来看看吧！-闺蜜美妆",
                productName, productName};

        String weibo_text = " 我在#闺蜜美妆#看到一样好东西 " + shareWeibo + " " + productName + "和闺蜜一起美 http://www.beautyapp.example/common/upc/9373d3eaac/ @ExampleBeautyShop";
        AppShareViewMenu.ShareData shareData = new AppShareViewMenu.ShareData(imageURL,
                descArray,
                linkUrls,
                new String[]{
                        weibo_text,
                        "我在申请" + productName + "免费试用，你也快来看看吧！-闺蜜美妆"
                });

        BusProvider.getInstance().post(new Event(getActivity().hashCode(), Event.ACTION_SHOW_SHAREMENU, shareData));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter covers the header and footer too; those rows yield no item, so the
        // null check lets only product rows open the product page.
        ProductsShiYongInfoListItem data = (ProductsShiYongInfoListItem) parent.getAdapter().getItem(position);
        if (data != null) {
            String id1 = data.getPd();
            ActivityProductsInfNew.open(getActivity(), id1);
            AppContext.getInstance().setIsfrom("0");
        }
    }

    /**
     * Runs on the main thread and receives the outcome of requestNetIsTryData: what 1 means
     * eligible, what 2 means the server's 704 refusal.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
//                弹层判断
                case 1:
                    // The login check comes first. Logged-in users skip sharing when it is not
                    // required, and otherwise go through the share check below.
                    UmengAnalysisUtils.ClickEvent(getActivity(), "试用详情-申请试用");
                    if (!AppContext.getInstance().isLogin()) {
                        ActivityLogin.openForResult(getActivity(), 0);
                    } else if (!isMustShare) {
                        ActivityShiYongApplyOne.openForResult(FragmentShiYongInfo.this, mTid, 0);
                    } else {
                        // Loads the stored records to learn whether the user has already shared
                        // this trial.
                        getTryOutFlag(AppContext.getInstance().getUserId_2());
                        // With no stored records, or none for mTid, the share menu opens; only an
                        // existing record for mTid goes straight to the application screen.
                        if (dao.size() != 0) {
                            if (isMustShare && !tryIdAll.contains(mTid)) {
                                postShowShareMenu();
                            } else if (isMustShare && tryIdAll.contains(mTid)) {
                                ActivityShiYongApplyOne.openForResult(FragmentShiYongInfo.this, mTid, 0);
                            }
                        } else {
                            postShowShareMenu();
                        }
                    }
                    // Set on every eligible tap, whichever screen was opened.
                    AppContext.getInstance().setIsfrom("1");
                    break;
                // The server refused because of missing contributions; the toast asks for the
                // trial write-up and two featured posts or 20 reviews.
                case 2:
                    ToastUtil.show(getActivity(), "请补缴试用心得，并提交两篇精华帖或20条点评后重试。", 0);
                    break;
            }
        }
    };

    //    进行网络请求
    private void requestNetIsTryData() {
        // Asks the server whether the current user may apply and turns the answer code into a
        // Handler message.
        String uri = APIHelper.getRequestIsTry();
        RequestIsTryParse requestIsTryParse = new RequestIsTryParse();
        // Tagged with net_flag and sent to a different API version than the list load.
        NetRequest request = new AppRequestDataNoCacheAdapter("http://www.beautyapp.example/common/mapi/v250/", uri, net_flag, requestIsTryParse);
        request.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult result) {
                // The answer can arrive after the fragment is detached or its view destroyed; it
                // is dropped in that case.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                RequestIsTryBean isTryBean = (RequestIsTryBean) result;
                Log.d("isTryBean:::", isTryBean.getEe().toString());
                // Only "1" and "704" produce a message; any other code, or a failed request,
                // leaves the tap with no visible result.
                if ("1".equals(isTryBean.getEe())) {
                    handler.sendEmptyMessage(1);
                } else if ("704".equals(isTryBean.getEe())) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailed(NetFailedResult r) {
            }
        });
        request.doRequest();
    }

    /**
     * Holds the footer's views. Its replayBtton may be replaced by the host activity's button in
     * onActivityCreated.
     */
    class ViewHolderFooter {
        public View ll_time_gongbu_bom_layout_activity_shiyonginfo;
        public TextView endTimeTextView, endTime_pre_textview, endTime_next_textview;//剩余时间
        public TextView gongBuTimeTextView;//公布中奖名单时间  tle
        public TextView jieGaoTimeTextView;//发放结报告时间  tde
        public TextView numberTextView;//试用名额  tm
        public TextView rensTextView;//申请人数  twm
        public Button replayBtton;//申请试用  iap
        public TextView tiYanTimeBomTextView;//第二个体验日期  tse，tee
        public TextView tiYanTimeUpTextView;//第一个体验日期
        public View productInfoTitle;
        public View productInfoLayout;

        public View productInfoLine;

        public TextView productInfo;
        public View productInfoOpenFlag;

        public TextView canyu1, canyu2, canyu3;
        private final FragmentShiYongInfo fragment;

        ViewHolderFooter(FragmentShiYongInfo fragment) {
            this.fragment = fragment;
        }
    }

    class ViewHolderHeader {
        public ImageView image;
        public TextView text;
        private final FragmentShiYongInfo fragment;

        ViewHolderHeader(FragmentShiYongInfo fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Bus message between this fragment and the share UI. flag is the activity hash code, action
     * is one of the three constants, and shareData is null for ACTION_CLOSE_SHAREMENU.
     */
    public static class Event {
        public static final int ACTION_CLOSE_SHAREMENU = 3;
        public static final int ACTION_POST_SHARE_DATA = 1;
        public static final int ACTION_SHOW_SHAREMENU = 2;
        public final int flag;
        public final int action;
        public final AppShareViewMenu.ShareData shareData;

        public Event(int flag, int action, AppShareViewMenu.ShareData shareData) {
            this.flag = flag;
            this.action = action;
            this.shareData = shareData;
        }
    }

    /**
     * Confirmation dialog shown after a successful application. It takes an already formatted date
     * string and closes when its button is pressed.
     */
    public static class SucceedDialog extends DialogFragment {
        public static SucceedDialog newInstance(String date) {
            SucceedDialog f = new SucceedDialog();
            Bundle bundle = new Bundle();
            bundle.putString("time", date);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity(), R.style.dialog_untran);
            dialog.setContentView(R.layout.shiyong_succeed_dialog);
            TextView textView = (TextView) dialog.findViewById(R.id.postcount);
            Button button = (Button) dialog.findViewById(R.id.iknow);
            String date = getArguments().getString("time");
            // The date is put into the succeed_info string resource, which must contain a format
            // placeholder for it.
            textView.setText(String.format(getActivity().getResources().getString(R.string.succeed_info), date));
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return dialog;
        }
    }


    /**
     * Acts only while not yet applied: logged-out users go to login, others to the application
     * screen, both with request code 0.
     */
    public void shenqingshiyong() {
        if (isHasApply == 0) {
            if (!AppContext.getInstance().isLogin()) {
                ActivityLogin.openForResult(this, 0);
            } else {
                ActivityShiYongApplyOne.openForResult(this, mTid, 0);
            }
        }
    }

    /**
     * Reloads the page without the cache, refreshing the apply state and counts.
     */
    public void isSubmit() {

        startLoadListData_noCache(true);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on to the Tencent SDK first, so its own login or share callbacks are handled
        // whatever the request code.
        mTencent.onActivityResult(requestCode, resultCode, data);

        // Request code 0 with result code 1 means the application went through. The result intent
        // must carry "pte" as a numeric seconds string.
        if (requestCode == 0 && 1 == resultCode) {

            String pte = data.getStringExtra("pte");

            mFooterHolder.replayBtton.setEnabled(false);
            mFooterHolder.replayBtton.setText("已申请");
            isHasApply = 1;
            // Converts seconds to milliseconds before formatting as year-month-day.
            long l = Long.parseLong(pte) * 1000;
            String date = StringUtils.getDateStringByMill(l, "yyyy-MM-dd");
            // The button state is already updated; only the dialog needs an attached activity.
            if (getActivity() == null)
                return;

            SucceedDialog dialog = SucceedDialog.newInstance(date);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.add(dialog, "df");
            // Committing with state loss allowed avoids an exception when this runs after the host
            // has saved its state; the dialog may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }

    /**
     * Handles the action button and the two product-info views; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mFooterHolder.replayBtton) {
            // Running trials check login and then eligibility; ended trials open the report list.
            if (mType == ING) {
//                申请试用
                if (AppContext.getInstance().isLogin()) {
                    requestNetIsTryData();
                } else {
                    ActivityLogin.open(getActivity());
                }
            } else if (mType == OLD_BIG_IMG) {
//                查看试用报告
                UmengAnalysisUtils.ClickEvent(getActivity(), "试用详情-查看试用报告");
                ActivityShiYongReply.open(getActivity(), mTid);
            }
//            更多产品详情
        } else if (v == mFooterHolder.productInfoOpenFlag || v == mFooterHolder.productInfo) {
            // Opens the full product introduction through the bus, using only the full text from
            // the tag; title and price are left empty.
            UmengAnalysisUtils.ClickEvent(getActivity(), "试用详情-更多产品介绍");
            FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent showDataEvent = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent(getActivity().hashCode());
            final FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder dataHolder = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder();
            dataHolder.titleCH = "";
            dataHolder.priceStr = "";
            dataHolder.jianjieStr = mFooterHolder.productInfo.getTag().toString();

            showDataEvent.isOpen = true;
            showDataEvent.dataHolder = dataHolder;
            // Tagged with the activity hash code so the matching introduction view opens with this
            // text.
            BusProvider.getInstance().post(showDataEvent);
        }
    }


    /**
     * Lifecycle overrides that only defer to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
