/*
 * Shows one product's detail page as a pull-to-refresh list. Its header rows hold the image and
 * names, a tag grid, a description, three bar charts, a seller price comparison and a comment
 * filter bar, and comment rows load below them in pages. Product and comment requests are built
 * from post-data strings and tagged with flag strings, so a refresh, a filter change or view
 * teardown can cancel them by tag. The filter bar exists twice, as a list header and as a copy
 * floating over the list, and the filter and animation methods here restyle both copies together.
 * Filter fields and the page number are folded into the comment post data before each comment
 * request. setProductsViewData fills the headers when product data arrives and posts share data on
 * the event bus.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanor.net.BaseResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.ResultCallBack;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.Global;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentAdapter;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentArticalAdapter;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentLikeAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelper.SHARE_TYPE;
import com.mirara.gmmz.android.bean.CommentItem;
import com.mirara.gmmz.android.bean.Page;
import com.mirara.gmmz.android.bean.Products;
import com.mirara.gmmz.android.bean.Products.AE;
import com.mirara.gmmz.android.bean.Products.SN;
import com.mirara.gmmz.android.bean.Products.ST;
import com.mirara.gmmz.android.bean.Products.Sellers;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.Key_Value_Str;
import com.mirara.gmmz.android.bean.jsonparse.Prodcuts_JsonParse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsInfoComment_List_JsonParse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsMarkUsed_Pars;
import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.ExpandableHeightGridView;
import com.mirara.gmmz.android.widget.HorizontalListView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * State is split between this fragment and inner holder, adapter, listener and callback classes.
 * Each of those is constructed with this fragment, so it can read the fragment's package-private
 * fields and call back into methods such as doUpdatePingLun or setConditionFu.
 */
public class FragmentProductsInfoNew extends FragmentBase
{
    /**
     * Request tags. Each request is created with one of these strings and later cancelled through
     * VolleyUtils.cancelRequest with the same string, so any requests sharing a tag are always
     * cancelled together.
     */
    private final String         prodcut_net_flag       = "prodcut_net_flag";
    private final String         product_used_net_flag  = "product_useed_net_flag";
    private final String         product_want_net_flag  = "product_want_net_flag";
    /**
     * Endpoint for the product request sent by doRefreshData; the used, wanted and report requests
     * below use the same address written inline.
     */
    private String               mUrlProduct            = "http://misc.shop.example/common/?c=mapi";
    private final String         prodcutPing_net_flag   = "prodcutPing_net_flag";
    private final String         prodcutPingZan_net_flag   = "prodcutPingZan_net_flag";
    /**
     * Endpoint for every comment request: the first page from doUpdatePingLun and each later page
     * from doLoadMorePing.
     */
    private String               mUrlPinglun            = "http://misc.shop.example/common/mapi/v250/?";
    /**
     * View holders created at the start of onCreateView and filled there and in initListView. The
     * data methods write into their fields without null checks, so they must not run before the
     * views exist; dispatchAnimator is the one method that checks.
     */
    FragmentProductsInfoNew$ProductsViewHodler           mProductsHeader;
    FragmentProductsInfoNew$ChangeViewHolder             mChangeHeader;
    Products                     mProducts;
    /**
     * Both are set from the product's seller list in setProductsViewData. The expand button sizes
     * layoutNum from allSellers, so that list must be set before the button can be used.
     */
    List<Sellers>                selleresList;
    List<Sellers>                allSellers;
    FragmentProductsInfoNew$ProductsWantHolder           mWriteHeader;
    int                          sellersNumber;                       // 所有商家数量
    // footer view
    View                         mLoadMoreFooterView;
    ProductsInfoCommentAdapter   mAdapter;
    ProductsInfoCommentArticalAdapter articalAdapter;
    ProductsInfoCommentLikeAdapter likeAdapter;
    private ExpandableHeightGridView            mProductsTag;
    String                       mPd;
    /**
     * Comment page number, starting at 1, baked into the comment post data. doUpdatePingLun resets
     * it to 1, and doLoadMorePing raises it by one before rebuilding the post data.
     */
    private int                  mPage                  = 1;
    /**
     * Built once in onCreate from the pd argument alone, so every product refresh reuses the same
     * string.
     */
    private String               mPostDataProduct;
    /**
     * A snapshot string rebuilt by resetPinglunAPI, so it carries the filters and page as they
     * stood at that moment.
     */
    private String               mPostDataPingLun;
    // 筛选
    String                       pcdy                   = null;
    /**
     * Set to "1" in onCreate and passed unchanged, together with pcdy, into every comment query.
     */
    String                       type;
    /**
     * Filter values. Each setCondition method changes only its own field, so once chosen,
     * mCondition_Year, mCondition_Fen and mCondition_Fu are all sent together in later comment
     * queries.
     */
    private String               mCondition_Year;
    private String               mCondition_Fen;
    private String               mCondition_Fu;
    /**
     * Positions of the chosen filter entries, stored alongside the value by the setCondition
     * methods and by setFirstSelectedFu.
     */
    int                          mCondition_year_position;
    int                          mCondition_fen_position;
    int                          mCondition_fu_position;
    /**
     * First image URL of the product, handed to Picasso as the stable key so it is used in place
     * of the request URI when the cache key is built.
     */
    private String               mCustomProductImageKey;
    /**
     * Shared seller display count. It is 10 after sellers load or when the list is collapsed, the
     * full seller count when expanded, and 8 when the product has no sellers.
     */
    int                          layoutNum              = 10;
    int                          firstLoadData          = 1;
    private View                 change;
    /**
     * List position of the in-list filter header, -1 until initListView adds it. onScroll compares
     * it with the visible range to decide whether the header's coordinates can be used.
     */
    private int                  mChangePosition        = -1;
    private View                 line5;
    TextView                     mProductsNameCH;
    TextView                     mProductsNameEN;
    ImageView                    mEmptyHeader;
    /**
     * Spinner row above the comments. resetStateView hides it on every path, so doUpdatePingLun
     * shows it after calling resetStateView.
     */
    ProgressBar                  mProgressHeader;
    XListView                    mListView;
    TextView                     packUp;
    TextView                     checkmore;
    // 产品详情简介
    private View                 mProductInfoHeader;
    TextView                     mProductInfoTextHeader;
    // 价格对比的LISTIEW
    private HorizontalListView   mShopsCpListView;
    /**
     * Replaced by setShopsPriceCompare each time sellers arrive. The expand and collapse listener
     * calls it without a null check, so those buttons depend on a seller list having been set.
     */
    private FragmentProductsInfoNew$ProduceSellerPriceAdapter produceSelleAdapter;
    private View                 mPingFengraphHeader;
    private LinearLayout         mBarChartPingFenLayout;
    private View                 mYearGraphHeader;
    private View                 mShopsPriceComparison;
    private TextView             sellerNumber;                        // 价格对比个数
    private LinearLayout         productButtomLayout;                 // 底部用过/想用/写评论栏
    RelativeLayout               down_layout;
    RelativeLayout               down_layout_top;
    /**
     * Last translationX given to each underline. dispatchAnimator starts the next slide from these
     * values, so the line moves on from the tab it is under rather than from 0.
     */
    private int                  mInLinePreTranslationX = 0;
    private int                  mTopLinePreTranslationX = 0;
    /**
     * Kept so a tab switch can cancel an unfinished slide before starting the next one.
     */
    private AnimatorSet          mLineAnimatorSet;


    /**
     * Inner listener classes receive this fragment so they can read its state and call its
     * methods.
     */
    private AdapterView.OnItemClickListener priductsTagClickListener = new FragmentProductsInfoNew$TagClickListener(this);
    private AdapterView.OnItemClickListener shopsCpListViewClickListener = new FragmentProductsInfoNew$SellerClickListener(this);

    private AdapterView.OnItemClickListener commentClick  = new FragmentProductsInfoNew$CommentClickListener(this);

    /**
     * Attached to the bottom bar's used button in setProductsViewData, so it only fires once
     * product data has been shown.
     */
    private View.OnClickListener UseClickListener      = new View.OnClickListener() {

                                                              @Override
                                                              public void onClick(View v)
                                                              {
                                                                  // 点击用过后的逻辑判断
                                                                  doUsedNetWork();
                                                              }
                                                          };
    private View.OnClickListener WantClickListener     = new View.OnClickListener() {

                                                              @Override
                                                              public void onClick(View v)
                                                              {
                                                                  doWantedNetWork();
                                                              }
                                                          };
    private View.OnClickListener writeCommentClickListener = new FragmentProductsInfoNew$WriteCommentClickListener(this);
    private View.OnClickListener conditionClickListener = new FragmentProductsInfoNew$ConditionClickListener(this);
    private View.OnClickListener jianjieHeaderListener   = new FragmentProductsInfoNew$IntroHeaderClickListener(this);

    /**
     * -1 marks a size not yet worked out. The scale methods compute it lazily on first use, from
     * the screen width and dimension resources, and keep it for the fragment's life.
     */
    private int maxPingfenBarChartWidth = -1;
    private int pingfenNameWidth = -1;
    private int pingfenCharValuesWidth;

    private int maxYearBarChartWidth = -1;
    private int yearNameWidth = -1;
    /**
     * Stays 0 until scaleYearBarMaxWidth runs. That happens on the first scaleYearBarWidth call
     * inside setYearHeaderData's loop, before the width comparison there reads this value.
     */
    private int yearCharValuesWidth;

    private int maxFuZhiBarChartHeight = -1;
    private String[] fuzhiArray;

    /**
     * Handles the expand and collapse buttons under the seller row. Each case stops any
     * pull-refresh, sets layoutNum, swaps which of the two buttons is visible, and then asks the
     * seller adapter to redraw.
     */
    private View.OnClickListener opencloseListener= new View.OnClickListener() {
        
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            // Expand: with 23 sellers, for example, layoutNum goes from 10 to 23. allSellers is
            // non-null here whenever this header is in the list, because setProductsViewData
            // removes the header when there are no sellers.
            case R.id.product_price_compareview_any:
                // 展开全部比价商家
                mListView.stopRefresh();
                layoutNum = allSellers.size();
                checkmore.setVisibility(View.GONE);
                packUp.setVisibility(View.VISIBLE);
                produceSelleAdapter.notifyDataSetChanged();
                break;
            // Collapse back to 10, the same value setProductsViewData sets when sellers exist.
            case R.id.product_price_compareview_less:
                // 收起比价商家
                mListView.stopRefresh();
                layoutNum = 10;
                checkmore.setVisibility(View.VISIBLE);
                packUp.setVisibility(View.GONE);
                produceSelleAdapter.notifyDataSetChanged();
                break;
            }
            
        }
    };

    /**
     * The only place the "pd" argument is put. onCreate reads it through getArguments(), so a
     * fragment created any other way has no arguments and fails there.
     */
    public static FragmentProductsInfoNew newInstance(String pd)
    {
        FragmentProductsInfoNew fragment = new FragmentProductsInfoNew();
        Bundle bundle = new Bundle();
        bundle.putString("pd", pd);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    // 切换标签时移动下划线
    final void dispatchAnimator(String flag) {
        // Both target views stay null unless flag matches one of the three tab names below.
        View mLineV = null;
        View mTopLineV = null;
        // Returns quietly when called before onCreateView has built the holders.
        if (mChangeHeader == null)
            return;
        // Cancelling a running slide first keeps two animators from driving the same translationX
        // at once.
        if (mLineAnimatorSet != null) {
            mLineAnimatorSet.cancel();
        }
        // flag must be "fu", "old" or "fen". Any other value leaves mTopLineV null, and the
        // getLeft call below throws NullPointerException.
        if (flag.equals("fu")) {
            mLineV = mChangeHeader.all_linea_conment;
            mTopLineV = mChangeHeader.top_all_linea_conment;
        } else if (flag.equals("old")) {
            mLineV = mChangeHeader.recomment_artical;
            mTopLineV = mChangeHeader.top_recomment_artical;
        } else if (flag.equals("fen")) {
            mLineV = mChangeHeader.relate_product;
            mTopLineV = mChangeHeader.top_relate_product;
        }
        // Each underline's tag is set to the tab it is now heading to, replacing the starting tab
        // set in onCreateView and initListView.
        mChangeHeader.line_all_up.setTag(mLineV);
        mChangeHeader.top_line_all_up.setTag(mTopLineV);
        // The underline's translation is measured from its own resting left edge. If the target
        // tab's left is 240 px and the line's left is 0, the line moves by 240. Both rows are laid
        // out alike, and the list's own row is not laid out before the list reaches it, so both
        // lines move by the floating copy's measures.
        int currentTranslationX = mTopLineV.getLeft()
                - mChangeHeader.top_line_all_up.getLeft();
        int topcurrentTranslationX = mTopLineV.getLeft()
                - mChangeHeader.top_line_all_up.getLeft();
        ObjectAnimator mLineValue = ObjectAnimator.ofFloat(
                mChangeHeader.line_all_up, "translationX", mInLinePreTranslationX,
                currentTranslationX);

        ObjectAnimator topLineValue = ObjectAnimator.ofFloat(
                mChangeHeader.top_line_all_up, "translationX",
                mTopLinePreTranslationX, topcurrentTranslationX);

        // The end points are stored before the animation starts, so the next call slides from here
        // even if this animation is cancelled part-way. Example: with both lines at 0, a tab at
        // 240 gives a 0→240 slide, and a following switch to a tab at 480 slides 240→480.
        mInLinePreTranslationX = currentTranslationX;
        mTopLinePreTranslationX = topcurrentTranslationX;
        mLineAnimatorSet = new AnimatorSet();

        // Both underlines move with the same timing, so the floating bar and the list row stay in
        // step.
        mLineAnimatorSet.playTogether(mLineValue, topLineValue);
        mLineAnimatorSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回后刷新评论
        if (requestCode == 1 && resultCode == 65)
        {
            // Only request code 1 returning result code 65 triggers this reload; any other result
            // leaves the comments as they are. The reload starts over at page 1 with the current
            // filters.
            doUpdatePingLun(FragmentProductsInfoNew$Options.REFRESH);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Defaults set before any view exists: page 1, an empty mCondition_Fu and type "1". These
        // feed the first comment query.
        mPage = 1;
        mCondition_Fu="";
        type= "1";
        // Requires the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        mPd = getArguments().getString("pd");
        // The product post data depends only on the pd argument, so it is built once here and
        // reused by every product refresh.
        mPostDataProduct = VolleyUtils.converMapParamToStr(APIHelper.getProductsInfo(mPd));
        fuzhiArray = this.getActivity().getResources().getStringArray(R.array.fuzhi);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The holders are created before inflating because the lookups below and in initListView
        // write straight into their fields.
        mProductsHeader = new FragmentProductsInfoNew$ProductsViewHodler(this);
        mWriteHeader = new FragmentProductsInfoNew$ProductsWantHolder(this);
        mChangeHeader = new FragmentProductsInfoNew$ChangeViewHolder(this);
        final View view = inflater.inflate(R.layout.fragment_products_info_new, container, false);
        initAppProgress(view);
        // The bottom bar is kept because initListView later adds the used, wanted and write row
        // into it.
        productButtomLayout = (LinearLayout) view.findViewById(R.id.linear_bottom);
        //产品详情列表
        mListView = (XListView) view.findViewById(R.id.products_info_listview);
        mListView.setEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setVisibility(View.INVISIBLE);
        mListView.setVerticalScrollBarEnabled(false);
        // 顶部悬浮切换栏
        mChangeHeader.topChangeView = view
                .findViewById(R.id.fragment_products_info_changes);
        // The floating copy uses the same ids as the filter header inflated in initListView, so
        // every lookup is scoped to topChangeView to reach this copy's views.
        mChangeHeader.top_all_linea_conment = (LinearLayout) mChangeHeader.topChangeView
                .findViewById(R.id.all_linea_conment);
        mChangeHeader.top_tv_line_all_conment = (TextView) mChangeHeader.topChangeView
                .findViewById(R.id.tv_line_all_conment);
        mChangeHeader.top_tv_line_all_conment.setTypeface(AppContext
                .getInstance().getTypeface());
        mChangeHeader.top_all_comment = (TextView) mChangeHeader.topChangeView
                .findViewById(R.id.all_comment);
        mChangeHeader.top_all_comment.setTypeface(AppContext.getInstance()
                .getTypeface());
        mChangeHeader.top_relate_product = (TextView) mChangeHeader.topChangeView
                .findViewById(R.id.relate_product);
        mChangeHeader.top_relate_product.setTypeface(AppContext.getInstance()
                .getTypeface());
        mChangeHeader.top_recomment_artical = (TextView) mChangeHeader.topChangeView
                .findViewById(R.id.recomment_artical);
        mChangeHeader.top_recomment_artical.setTypeface(AppContext
                .getInstance().getTypeface());
        mChangeHeader.top_line_all_up = (ImageView) mChangeHeader.topChangeView
                .findViewById(R.id.line_all_up);
        // Each underline's tag starts at the first tab. This matches the zero starting translation
        // held in mInLinePreTranslationX and mTopLinePreTranslationX.
        mChangeHeader.top_line_all_up.setTag(mChangeHeader.top_all_linea_conment);
        mChangeHeader.top_all_comment.setOnClickListener(conditionClickListener);
        mChangeHeader.top_relate_product.setOnClickListener(conditionClickListener);
        mChangeHeader.top_recomment_artical
                .setOnClickListener(conditionClickListener);
        // 顶部悬浮栏的筛选布局
        down_layout_top = (RelativeLayout) mChangeHeader.topChangeView
                .findViewById(R.id.down_layout);
        mChangeHeader.top_linea_fuzhi_products = (LinearLayout) mChangeHeader.topChangeView
                .findViewById(R.id.linea_fuzhi_products);
        mChangeHeader.top_linea_pingfen_products = (LinearLayout) mChangeHeader.topChangeView
                .findViewById(R.id.linea_pingfen_products);
        mChangeHeader.top_linea_old_products = (LinearLayout) mChangeHeader.topChangeView
                .findViewById(R.id.linea_old_products);
        mChangeHeader.top_linea_pingfen_products = (LinearLayout) mChangeHeader.topChangeView
                .findViewById(R.id.linea_pingfen_products);
        mChangeHeader.top_linea_pingfen_products = (LinearLayout) mChangeHeader.topChangeView
                .findViewById(R.id.linea_pingfen_products);
        mChangeHeader.top_linea_pingfen_products = (LinearLayout) mChangeHeader.topChangeView
                .findViewById(R.id.linea_pingfen_products);
        mChangeHeader.top_iv_fuzhi_products = (ImageView) mChangeHeader.topChangeView
                .findViewById(R.id.iv_fuzhi_products);
        mChangeHeader.top_iv_pingfen_products = (ImageView) mChangeHeader.topChangeView
                .findViewById(R.id.iv_pingfen_products);
        mChangeHeader.top_iv_old_products = (ImageView) mChangeHeader.topChangeView
                .findViewById(R.id.iv_old_products);
        mChangeHeader.topFen = (TextView) mChangeHeader.topChangeView
                .findViewById(R.id.fen);
        mChangeHeader.topFen.setTypeface(AppContext.getInstance().getTypeface());
        mChangeHeader.topFu = (TextView) mChangeHeader.topChangeView
                .findViewById(R.id.fu);
        mChangeHeader.topFu.setTypeface(AppContext.getInstance().getTypeface());
        mChangeHeader.topOld = (TextView) mChangeHeader.topChangeView
                .findViewById(R.id.old);
        mChangeHeader.topOld.setTypeface(AppContext.getInstance().getTypeface());
        // The floating bar starts hidden, and onScroll shows it once the in-list copy has scrolled
        // up under it.
        mChangeHeader.topChangeView.setVisibility(View.INVISIBLE);
        mChangeHeader.topChangeView
                .setOnClickListener(conditionClickListener);
        mChangeHeader.top_linea_fuzhi_products.setOnClickListener(conditionClickListener);
        mChangeHeader.top_linea_pingfen_products
                .setOnClickListener(conditionClickListener);
        mChangeHeader.top_linea_old_products.setOnClickListener(conditionClickListener);

        // 初始化Header
        initListView(inflater);
        // initListView must run first, because doFirtLoadData writes into the headers, footer and
        // filter views that initListView builds.
        doFirtLoadData();
        return view;
    }

    /**
     * These four methods each pass their own fixed state code to
     * UIHelper.changeLoadmoreFootViewShow, which switches what the footer displays.
     */
    protected void showFailedLoadMoreFooterView(View view)
    {
        UIHelper.changeLoadmoreFootViewShow(view, 3);
    }

    protected void showLoadingFooterView(View view)
    {
        UIHelper.changeLoadmoreFootViewShow(view, 1);

    }

    protected void showNoMoreDataFooterView(View view)
    {
        UIHelper.changeLoadmoreFootViewShow(view, 2);
    }

    protected void showNormalLoadMoreFooterView(View view)
    {
        UIHelper.changeLoadmoreFootViewShow(view, 0);
    }

    private void doFirtLoadData()
    {
        // 隐藏loadmore
        dismissFooterView();
        // The page-level progress is shown first. setFirstSelectedFu then resets the filter
        // styling and sends a comment request, and doRefreshData sends the product request.
        showAppProgress(true);
        setFirstSelectedFu("",0,"按肤质");
        doRefreshData();
    }

    /**
     * Footer dividers are switched together with the footer's visibility, so a hidden footer
     * leaves no divider line behind.
     */
    final void dismissFooterView()
    {
        mListView.setFooterDividersEnabled(false);
        mLoadMoreFooterView.setVisibility(View.GONE);
    }

    final void showFooterView()
    {
        mListView.setFooterDividersEnabled(true);
        mLoadMoreFooterView.setVisibility(View.VISIBLE);
    }

    final void doLoadMorePing()
    {
        // When an adapter exists, a page already loading (footer tag set) or an adapter reporting
        // no more data ends the call here. With no adapter yet, the request goes ahead without
        // either check.
        if (mAdapter != null)
        {
            if (mLoadMoreFooterView.getTag() != null || !mAdapter.isMoreData())
            {
                return;
            }
        }
        // The page is raised before resetPinglunAPI because the post data reads mPage at build
        // time. For example, after page 1 is shown this asks for page 2.
        mPage++;
        // Cancels any in-flight product or comment request, so a load-more supersedes an
        // unfinished refresh or filter reload.
        resetDoWork();
        resetPinglunAPI();
        // state_view
        resetStateView(FragmentProductsInfoNew$Options.LOADMORE);
        // Marks a page as loading. Both the guard above and onScroll see this tag, and neither
        // starts a second request while it is set.
        mLoadMoreFooterView.setTag("loading");

        showLoadingFooterView(mLoadMoreFooterView);

        ProductsInfoComment_List_JsonParse jsonParse = new ProductsInfoComment_List_JsonParse();

        // 分页加载评论数据
        NetRequest request = new AppRequestDataNoCacheAdapter(mUrlPinglun, mPostDataPingLun, prodcutPing_net_flag,
                jsonParse);
        // The result goes to LoadMoreCallback, which is separate from the CommentListCallback used
        // by doUpdatePingLun.
        request.setCallBack(new FragmentProductsInfoNew$LoadMoreCallback(this));
        request.doRequest();
    }

    final void doRefreshData()
    {
        // Cancels both tags first, so an older product or comment response is not delivered after
        // the refresh begins.
        resetDoWork();
        resetPinglunAPI();
        // page=1
        mPage = 1;
        // state_view
        resetStateView(FragmentProductsInfoNew$Options.REFRESH);
        // Only the product is requested here. The response is parsed with Prodcuts_JsonParse and
        // handed to ProductLoadCallback.
        Prodcuts_JsonParse jsonparse = new Prodcuts_JsonParse();
        NetRequest request = new AppRequestDataNoCacheAdapter(mUrlProduct, mPostDataProduct, prodcut_net_flag, jsonparse);
        request.setCallBack(new FragmentProductsInfoNew$ProductLoadCallback(this));
        request.doRequest();

    }

    /**
     * 刷新产品评论
     * 
     * @param options 数据加载方式
     */
    final void doUpdatePingLun(FragmentProductsInfoNew$Options options)
    {

        // resetDoWork cancels the product request as well as the comment one, because it clears
        // both tags.
        resetDoWork();
        // page=1
        mPage = 1;
        // mPage is set to 1 before this call, so the rebuilt post data asks for the first page
        // under the current filters.
        resetPinglunAPI();
        // state_view
        resetStateView(options);
        // Shown after resetStateView, which hides this spinner on every path.
        mProgressHeader.setVisibility(View.VISIBLE);
        ProductsInfoComment_List_JsonParse jsonParse = new ProductsInfoComment_List_JsonParse();
        // 替换评论数据
        NetRequest request = new AppRequestDataNoCacheAdapter(mUrlPinglun, mPostDataPingLun, prodcutPing_net_flag,
                jsonParse);
        // The result goes to CommentListCallback, not to LoadMoreCallback.
        request.setCallBack(new FragmentProductsInfoNew$CommentListCallback(this));
        request.doRequest();
    }

    /**
     * 取消所有网络请求
     */
    private void resetDoWork()
    {
        // Only the product and comment tags are cancelled here. Used, wanted and report requests
        // keep running until onDestroyView cancels their tag.
        VolleyUtils.getInstance().cancelRequest(prodcut_net_flag);
        VolleyUtils.getInstance().cancelRequest(prodcutPing_net_flag);
    }

    /**
     * 重新构建pinglun评论Post参数
     */
    private void resetPinglunAPI()
    {
        // Must run after any change to mPage or a filter field and before the request is built,
        // since the post data is a fixed string once made.
        mPostDataPingLun = getPingLunPostData();

    }

    private void resetStateView(FragmentProductsInfoNew$Options options)
    {
        // Every option starts by hiding the progress row.
        mProgressHeader.setVisibility(View.GONE);
        // CHANGE: a new filter empties the current rows and hides the empty-state image and the
        // footer, leaving room for the first page of the new query.
        if (options == FragmentProductsInfoNew$Options.CHANGE)
        {
            mEmptyHeader.setVisibility(View.GONE);
            dismissFooterView();
            mListView.stopRefresh();
            if (mAdapter != null)
                mAdapter.clearData();
        }
        else if (options == FragmentProductsInfoNew$Options.REFRESH)
        {
            // REFRESH: the seller buttons return to the collapsed pair. When both an adapter and a
            // footer tag exist, the footer shows its normal or its no-more-data state, according
            // to isMoreData.
            checkmore.setVisibility(View.VISIBLE);
            packUp.setVisibility(View.GONE);
            if (mAdapter != null && mLoadMoreFooterView.getTag() != null)
            {
                if (mAdapter.isMoreData())
                {
                    showNormalLoadMoreFooterView(mLoadMoreFooterView);
                }
                else
                {
                    showNoMoreDataFooterView(mLoadMoreFooterView);
                }

            }

        }
        else if (options == FragmentProductsInfoNew$Options.LOADMORE)
        {
            // LOADMORE: ends any pull-refresh. If the expand button is visible, the collapse
            // button is hidden, so the two are never shown together.
            mListView.stopRefresh();
            if(checkmore.getVisibility()==View.VISIBLE)
                packUp.setVisibility(View.GONE);
            else if(packUp.getVisibility()==View.VISIBLE)
                checkmore.setVisibility(View.GONE);
        }
    }

    private String getPingLunPostData()
    {
        // mPd goes in as a one-element array, and the first argument is null. mPage and the filter
        // fields are read at call time, so callers set them first.
        return VolleyUtils.converMapParamToStr(APIHelper.getProductsPinglun(null, new String[] { mPd },
                type, pcdy, mCondition_Year,
                 mCondition_Fen, mCondition_Fu, mPage));
    }

    private void initListView(LayoutInflater inflater)
    {
        // Pull-up loading is switched off; further comment pages are started from onScroll when
        // the last row comes into view.
        mListView.setPullLoadEnable(false);
        // Headers are added in display order from top to bottom. The in-list filter row's
        // position, recorded in mChangePosition, depends on how many headers come before it.
        View nameHeader = inflater.inflate(
                R.layout.fragment_products_info_header_image_title_new, mListView,
                false);
        // 产品名称 价格 用过人数 介绍
        mProductsNameCH = (TextView) nameHeader.findViewById(R.id.products_name_zh);
        mProductsNameCH.setTypeface(AppContext.getInstance().getTypeface());
        mProductsNameEN = (TextView) nameHeader.findViewById(R.id.products_name_en);
        mProductsNameEN.setTypeface(AppContext.getInstance().getTypeface());
        mProductsHeader.people = (TextView) nameHeader.findViewById(R.id.products_info_peopleuse_number);
        mProductsHeader.people.setTypeface(AppContext.getInstance().getTypeface());
        mProductsHeader.price = (TextView) nameHeader.findViewById(R.id.products_info_price);
        mProductsHeader.price.setTypeface(AppContext.getInstance().getTypeface());
        mProductsHeader.src = (ImageView) nameHeader.findViewById(R.id.products_info_src);
        mProductsHeader.src.setOnClickListener(jianjieHeaderListener);
        mListView.addHeaderView(nameHeader);

        // This row is inflated against the list but added to the fixed bottom layout, so it stays
        // on screen instead of scrolling with the list.
        View writeHeader = inflater.inflate(R.layout.fragment_products_info_header_image_uire_new, mListView, false);
        // 产品用过和想用 和 写评论 按钮
        mWriteHeader.want = (TextView) writeHeader.findViewById(R.id.products_info_want);
        mWriteHeader.want.setTypeface(AppContext.getInstance()
                .getTypeface());
        mWriteHeader.used = (TextView) writeHeader.findViewById(R.id.products_info_used);
        mWriteHeader.used.setTypeface(AppContext.getInstance()
                .getTypeface());
        mWriteHeader.write = (ImageView) writeHeader.findViewById(R.id.products_info_write);
        mWriteHeader.used_p = (ProgressBar) writeHeader.findViewById(R.id.products_info_progressbar_used);
        mWriteHeader.want_p = (ProgressBar) writeHeader.findViewById(R.id.products_info_progressbar_want);

        mWriteHeader.re_wantuse_new = (RelativeLayout) writeHeader
                .findViewById(R.id.re_wantuse_new);
        mWriteHeader.re_useafter_new = (RelativeLayout) writeHeader
                .findViewById(R.id.re_useafter_new);
        mWriteHeader.re_writer_new = (RelativeLayout) writeHeader
                .findViewById(R.id.re_writer_new);

        mWriteHeader.iv_re_wantuse_new = (ImageView) writeHeader
                .findViewById(R.id.iv_re_wantuse_new);
        mWriteHeader.iv_re_useafter_new = (ImageView) writeHeader
                .findViewById(R.id.iv_re_useafter_new);
        // 添加到底部
        productButtomLayout.addView(writeHeader);

        // The tag grid gets its adapter and column width later, in setProductsViewData.
        View tagHeader = inflater.inflate(R.layout.fragment_products_info_header_image_tag_new, mListView, false);
        mProductsTag = (ExpandableHeightGridView) tagHeader.findViewById(R.id.products_tag_gridView);
        mProductsTag.setExpanded(true);
        mProductsTag.setOnItemClickListener(priductsTagClickListener);
        mListView.addHeaderView(tagHeader);

        // The description header is kept in a field because setProductsViewData writes both the
        // short text and the full text into it.
        mProductInfoHeader = inflater.inflate(R.layout.fragment_produce_info_introduce, mListView, false);
        mProductInfoTextHeader = (TextView) mProductInfoHeader.findViewById(R.id.productsinfo_tv);
        mProductInfoTextHeader.setTypeface(AppContext.getInstance()
                .getTypeface());
        mProductInfoTextHeader.setOnClickListener(jianjieHeaderListener);
        TextView tv = (TextView) mProductInfoHeader.findViewById(R.id.productsinfo_introduce_title);
        tv.setTypeface(AppContext.getInstance().getTypeface());
        mListView.addHeaderView(mProductInfoHeader);
        //空白行
        View emptyLineHeader = inflater.inflate(R.layout.layout_spacer_height, mListView, false);
        mListView.addHeaderView(emptyLineHeader);
        
        // 年龄和肤质图表
        mYearGraphHeader = inflater.inflate(R.layout.fragment_produce_fuzhi_graph, mListView, false);
        TextView yearTitle = (TextView) mYearGraphHeader.findViewById(R.id.produce_fuzhi_tv);
        yearTitle.setTypeface(AppContext.getInstance().getTypeface());
        TextView yearUnit = (TextView) mYearGraphHeader.findViewById(R.id.produce_fuzhi_unit_tv);
        yearUnit.setTypeface(AppContext.getInstance().getTypeface());
        mListView.addHeaderView(mYearGraphHeader);

        // 评分
        mPingFengraphHeader = (LinearLayout) inflater.inflate(R.layout.fragment_produce_pingfen_graph, mListView, false);
        mBarChartPingFenLayout = (LinearLayout) mPingFengraphHeader.findViewById(R.id.ping_fen_graph);
        mListView.addHeaderView(mPingFengraphHeader);
        
        //留行
        View emptyLineHeader2 = inflater.inflate(R.layout.layout_spacer_height, mListView, false);
        mListView.addHeaderView(emptyLineHeader2);
        
        //价格比价
        mShopsPriceComparison = inflater.inflate(R.layout.fragment_product_price_compare_item, mListView, false);
        sellerNumber = (TextView) mShopsPriceComparison.findViewById(R.id.produce_shops_cp_tv);
        mShopsCpListView = (HorizontalListView) mShopsPriceComparison.findViewById(R.id.produce_shops_cp_listView);
        // checkmore and packUp are the pair handled by opencloseListener; resetStateView also
        // switches them on refresh and load-more.
        checkmore = (TextView) mShopsPriceComparison.findViewById(R.id.product_price_compareview_any);
        checkmore.setTypeface(AppContext.getInstance().fontFace);
        packUp = (TextView) mShopsPriceComparison.findViewById(R.id.product_price_compareview_less);
        packUp.setTypeface(AppContext.getInstance().fontFace);
        mShopsCpListView.setOnItemClickListener(shopsCpListViewClickListener);
        checkmore.setOnClickListener(opencloseListener);
        packUp.setOnClickListener(opencloseListener);
        //添加价格比价
        mListView.addHeaderView(mShopsPriceComparison);
        
        //留行
        line5 = inflater.inflate(R.layout.layout_spacer_height, mListView, false);
        mListView.addHeaderView(line5);

        // 切换显示 全部评论／相关产品/相关文章按评分/按肤质/按年龄
        change = inflater.inflate(R.layout.layout_home_header, mListView,
                false);
        mChangeHeader.all_linea_conment = (LinearLayout) change
                .findViewById(R.id.all_linea_conment);
        mChangeHeader.tv_line_all_conment = (TextView) change
                .findViewById(R.id.tv_line_all_conment);
        mChangeHeader.tv_line_all_conment.setTypeface(AppContext.getInstance().getTypeface());
        mChangeHeader.all_comment = (TextView) change
                .findViewById(R.id.all_comment);
        mChangeHeader.all_comment.setTypeface(AppContext.getInstance()
                .getTypeface());
        mChangeHeader.relate_product = (TextView) change
                .findViewById(R.id.relate_product);
        mChangeHeader.relate_product.setTypeface(AppContext.getInstance()
                .getTypeface());
        mChangeHeader.recomment_artical = (TextView) change
                .findViewById(R.id.recomment_artical);
        mChangeHeader.recomment_artical.setTypeface(AppContext.getInstance()
                .getTypeface());
        mChangeHeader.line_all_up = (ImageView) change
                .findViewById(R.id.line_all_up);
        // Same starting tag as the floating copy, so both underlines begin under the first tab.
        mChangeHeader.line_all_up.setTag(mChangeHeader.all_linea_conment);
        mChangeHeader.all_comment.setOnClickListener(conditionClickListener);
        mChangeHeader.relate_product.setOnClickListener(conditionClickListener);
        mChangeHeader.recomment_artical
                .setOnClickListener(conditionClickListener);
        // onScroll measures this row's bottom edge to decide when the floating bar appears.
        down_layout = (RelativeLayout) change.findViewById(R.id.down_layout);
        mChangeHeader.linea_fuzhi_products = (LinearLayout) change
                .findViewById(R.id.linea_fuzhi_products);
        mChangeHeader.linea_pingfen_products = (LinearLayout) change
                .findViewById(R.id.linea_pingfen_products);
        mChangeHeader.linea_old_products = (LinearLayout) change
                .findViewById(R.id.linea_old_products);
        mChangeHeader.iv_fuzhi_products = (ImageView) change
                .findViewById(R.id.iv_fuzhi_products);
        mChangeHeader.iv_pingfen_products = (ImageView) change
                .findViewById(R.id.iv_pingfen_products);
        mChangeHeader.iv_old_products = (ImageView) change
                .findViewById(R.id.iv_old_products);
        mChangeHeader.fen = (TextView) change.findViewById(R.id.fen);
        mChangeHeader.fen.setTypeface(AppContext.getInstance().getTypeface());
        mChangeHeader.fu = (TextView) change.findViewById(R.id.fu);
        mChangeHeader.fu.setTypeface(AppContext.getInstance().getTypeface());
        mChangeHeader.old = (TextView) change.findViewById(R.id.old);
        mChangeHeader.old.setTypeface(AppContext.getInstance().getTypeface());
        // the switch header's position in the list (headers count from the list's own pull header)
        mChangePosition = mListView.getHeaderViewsCount();
        mListView.addHeaderView(change);
        mChangeHeader.linea_fuzhi_products
                .setOnClickListener(conditionClickListener);
        mChangeHeader.linea_pingfen_products
                .setOnClickListener(conditionClickListener);
        mChangeHeader.linea_old_products.setOnClickListener(conditionClickListener);

        //加入progressbar
        View pageBar = inflater.inflate(R.layout.layout_refresh_progress_numberview,mListView, false);
        // The spinner starts hidden. resetStateView hides it and doUpdatePingLun shows it while
        // comments load.
        mProgressHeader = (ProgressBar) pageBar.findViewById(R.id.page_scroll_view_progress);
        mProgressHeader.setVisibility(View.GONE);
        // The spinner row and the empty-state image sit directly below the filter row, so both
        // appear where the comment rows begin.
        mListView.addHeaderView(pageBar);

        // 无评论时的提示
        View emptyHeader = inflater.inflate(R.layout.layout_products_info_empty_header,mListView, false);
        mEmptyHeader = (ImageView) emptyHeader.findViewById(R.id.products_info_empty_header_iv);
        mEmptyHeader.setVisibility(View.GONE);
        mListView.addHeaderView(emptyHeader);

        // The footer is added with isSelectable false, so tapping it raises no item click. Its tag
        // starts null, meaning no page is loading.
        mLoadMoreFooterView = UIHelper.initLoadmoreFootView(getActivity());
        mListView.addFooterView(mLoadMoreFooterView, null, false);
        mLoadMoreFooterView.setTag(null);
        dismissFooterView();
        // Pull-down runs a full product refresh, and the load-more callback asks for the next
        // comment page.
        mListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                doRefreshData();
            }

            @Override
            public void onLoadMore() {
                doLoadMorePing();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Guards against running before the filter header's row has been looked up.
                if (down_layout == null)
                    return;
                // 切换栏滑出顶部时显示悬浮栏
                // The floating filter bar is shown once the in-list filter row's bottom edge,
                // measured from the list top (the header's top in the list plus the row's bottom
                // inside the header), rises to within the floating bar's height of the list top.
                // This hands the row over to the floating copy as it scrolls out of view. While
                // the header is not among the laid-out rows its coordinates are stale, so its
                // position decides: scrolled off above, or not reached yet (the list starts under
                // the floating bar), the bar shows.
                int bottomY;
                if (firstVisibleItem <= mChangePosition && mChangePosition < firstVisibleItem + visibleItemCount) {
                    bottomY = change.getTop() + down_layout.getBottom();
                } else {
                    bottomY = 0;
                }
                // Example: a header top of 100 plus a row bottom of 60 gives bottomY 160. With a
                // 120 px floating bar the row is still below it, so the bar stays hidden. At a
                // header top of 50, bottomY is 110, which is at most 120, so the bar shows.
                if (bottomY <= down_layout_top.getHeight()) {
                    mChangeHeader.topChangeView.setVisibility(View.VISIBLE);
                }else{
                    mChangeHeader.topChangeView.setVisibility(View.INVISIBLE);
                }
                FirstVisibleItem_new = firstVisibleItem;
                // Automatic paging needs an adapter, no page in flight and more data to fetch.
                // Then the last row coming into view starts the next page. Example: with 10 rows
                // visible from index 40 out of 50, 40 + 10 ≥ 50 triggers it.
                if (mAdapter != null) {
                    if (mLoadMoreFooterView.getTag() != null
                            || !mAdapter.isMoreData())
                        return;
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        doLoadMorePing();
                    }
                }
            }
        });
        mListView.setOnItemClickListener(commentClick);
    }

    int FirstVisibleItem_new;

    final void setProductsViewData(final Products pros)
    {
        // pros must carry non-null getPo(), getSt(), getAe() and getSn() values, since each is
        // used below without a check.
        mProductsNameCH.setText(pros.getPe());
        mProductsNameCH.setVisibility(View.VISIBLE);
        String src=null;
        pros.getPee();
        // The second name view is always hidden here, whatever pros holds.
        mProductsNameEN.setVisibility(View.GONE);
        //产品图片
        if (pros.getIy() != null && pros.getIy().length > 0) {
            // Only the first entry of getIy() is used. It serves as the share image and as
            // Picasso's stable key. With no entries, src stays null and the image view is left
            // untouched.
            src=mCustomProductImageKey = pros.getIy()[0];
            // Picasso resizes to a square whose side CommonUtil.dip2px gives for 290, and centers
            // the image inside it. products_image_loadinf is shown until the image arrives.
            Picasso.with(getActivity()).load(pros.getIy()[0]).resize(CommonUtil.dip2px(getActivity(), 290.0F), CommonUtil.dip2px(getActivity(), 290.0F)).centerInside().stableKey(mCustomProductImageKey).placeholder(R.drawable.products_image_loadinf).into(mProductsHeader.src);
            mProductsHeader.src.setTag(pros.getIy()[0]);
                Log.d("tttt",pros.getIy()[0]+"===pro");
            AppDebugLog.logSystemOut("产品详情页图片URL：" + pros.getIy()[0]);
        }
        //价格规格
        Log.d("tttt",pros.getPsyStr()+"===产品价格规格");
        mProductsHeader.price.setText(pros.getPsyStr());

        mProductsHeader.people.setText(pros.getPuc() + "个蜜友用过");

        // The same getPn() value is written into both filter bar copies, wrapped in parentheses,
        // e.g. "(12)".
        mChangeHeader.tv_line_all_conment.setText("(" + pros.getPn() + ")");
        mChangeHeader.top_tv_line_all_conment.setText("(" + pros.getPn() + ")");
        // 用过 想用 写评论
        if (pros.isUsed())
        {
            // When already marked, the holder switches the button to its marked look with the
            // getPuc() count; otherwise only the plain label is set. The wanted button below
            // follows the same rule with getPwc().
            mWriteHeader.changeViewToUsed(pros.getPuc());
        }
        else
        {
            mWriteHeader.used.setText("用过");
        }
        if (pros.isWanted())
        {
            mWriteHeader.changeViewToWanted(pros.getPwc());
        }
        else
        {
            mWriteHeader.want.setText("想用");
        }
        // Listeners are attached here and not in initListView, so these buttons get no listener
        // until product data has been shown. doUsedNetWork and doWantedNetWork then read
        // mProducts.
        mWriteHeader.re_useafter_new.setOnClickListener(UseClickListener);
        mWriteHeader.re_wantuse_new.setOnClickListener(WantClickListener);
        mWriteHeader.re_writer_new.setOnClickListener(writeCommentClickListener);

        // 产品分类/功效标签
        String[] gongXiaoTag = pros.getGongXiaoTag();
        String[] gongxiaotagIds = pros.getGongXiaoTagIds();
        String[] classTag = pros.getClassTags();
        String[] classTagIds = pros.getClassTagIds();
        // The adapter takes both tag groups with their id arrays, and the grid's column width
        // comes from the adapter's own getCloumWidth.
        FragmentProductsInfoNew$ProductsTagAdapter adapter = new FragmentProductsInfoNew$ProductsTagAdapter(this, gongXiaoTag, gongxiaotagIds, classTag, classTagIds);
        mProductsTag.setAdapter(adapter);
        mProductsTag.setColumnWidth(adapter.getCloumWidth());
        
        //产品详情
        String detiles=  pros.getPo().replace("&nbsp;", " ");  
        // The text view shows the result of StringUtils.subString with 80 and four trailing
        // spaces. getPo() must be non-null for the replace call above.
        String aa = StringUtils.subString(detiles,80);
        mProductInfoTextHeader.setText(aa+"    ");
        // The full description, with &nbsp; already replaced, is kept in the tag while the text
        // view shows the shortened copy.
        mProductInfoTextHeader.setTag(detiles);
        
        //评分
        setPingFenHeaderData(pros.getSt());
        //年龄
        setYearHeaderData(pros.getAe());
        // 肤质
        setFuZhiHeaderData(pros.getSn());
        
        //价格对比
        if (null != pros.getSeller() && pros.getSeller().size() > 0)
        {
            // Sellers present: the list fills the horizontal price row, and layoutNum returns to
            // the collapsed 10.
            selleresList = pros.getSeller();
            sellersNumber = pros.getSellerPriceNum();
            setShopsPriceCompare(sellersNumber,selleresList);
            allSellers = pros.getSeller();
            layoutNum = 10;
        }else{
            // No sellers: the price header and its spacer are taken out of the list, and layoutNum
            // becomes 8.
            mListView.removeHeaderView(line5);
            mListView.removeHeaderView(mShopsPriceComparison);
            layoutNum = 8;
        }
        // Two share URLs are built from getPd() through APIHelper, and urls[0] is embedded again
        // in the first share text below.
        String[] urls = new String[] {APIHelper.createWeiBoShareURL(SHARE_TYPE.CHANPIN, pros.getPd()),
                                      APIHelper.createWeiXinShareURL(SHARE_TYPE.CHANPIN, pros.getPd()) };
        
        String shenlueString = pros.getPe();
        // Five share titles, built from getPe() alone or from getPe() with a fixed suffix.
        String[] title = {
                shenlueString,  shenlueString + "-" + "样例美妆",
                shenlueString + "-" + "样例美妆",shenlueString,shenlueString};
        // ShareData takes the image URL (null when there are no images), the titles, the URLs and
        // two share texts.
        ShareData sd = new ShareData(src,title, urls,
                                     new String[] {
                                             " 我在#样例美妆#看到一样好东西 " + urls[0] + " " +pros.getPe()+"和闺蜜一起美 http://misc.shop.example/common/upc/app/ @样例美妆网",
                                             "分享来自【样例美妆】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！" });

        // Posted through BusProvider as an event with code 1, carrying the share data to whatever
        // is subscribed to that event type.
        BusProvider.getInstance().post(new FragmentProductsInfoNew$Event(1, sd));
    }

    /**
     * 显示比价商家个数及商家列表
     * 
     * @param num 商家个数
     */
    final void setShopsPriceCompare(int num,List<Sellers> allList)
    {
        // The count is written only while the label is still GONE, so the first positive count
        // sticks and later calls leave the text unchanged. A count of 0 leaves the label as it
        // was.
        if (num > 0 && sellerNumber.getVisibility() == View.GONE)
        {
            sellerNumber.setVisibility(View.VISIBLE);
            sellerNumber.setText("(" + num + ")");
        }
        // A fresh adapter is made on each call, over the list passed in.
        produceSelleAdapter = new FragmentProductsInfoNew$ProduceSellerPriceAdapter(this, allList);
        mShopsCpListView.setAdapter(produceSelleAdapter);

    }

    /**
     * 年龄条目点击事件
     */
    public void setConditionYear(String conditionyear, int condition_year_position, String CurrentTextName)
    {
        // The chosen segment gets the checked background, white text and the
        // product_semi_round_two image; the other segments get their unchecked look. The
        // setConditionFen and setConditionFu methods follow the same pattern, and the floating
        // copy is restyled identically below.
        this.mCondition_Year = conditionyear;
        mChangeHeader.linea_fuzhi_products.setBackgroundResource(R.drawable.shape_products_change_selector_left);
        mChangeHeader.linea_pingfen_products
                .setBackgroundResource(R.color.white);
        mChangeHeader.linea_old_products.setBackgroundResource(R.color.products_change_checked_color);

        mChangeHeader.fu.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.fen.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.old.setTextColor(getResources().getColor(R.color.white));

        mChangeHeader.iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.iv_pingfen_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.iv_old_products.setImageResource(R.drawable.product_semi_round_two);

        mChangeHeader.top_linea_fuzhi_products.setBackgroundResource(R.drawable.shape_products_change_selector_left);
        mChangeHeader.top_linea_pingfen_products
                .setBackgroundResource(R.color.white);
        mChangeHeader.top_linea_old_products.setBackgroundResource(R.color.products_change_checked_color);

        mChangeHeader.topFu.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.topFen.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.topOld.setTextColor(getResources().getColor(R.color.white));

        mChangeHeader.top_iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.top_iv_pingfen_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.top_iv_old_products.setImageResource(R.drawable.product_semi_round_two);

        // Stores the position and label, then reloads with CHANGE. That empties the comment rows
        // and fetches page 1 using all three filter fields, including any set earlier by the other
        // methods.
        this.mCondition_year_position = condition_year_position;
        mChangeHeader.old.setText(CurrentTextName);
        mChangeHeader.topOld.setText(CurrentTextName);
        doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
    }

    /**
     * 评分某项被点击
     */
    public void setConditionFen(String conditionFen, int conditionFenPosition, String textNameCurrent)
    {
        // Same pattern for mCondition_Fen. The mCondition_Year and mCondition_Fu values chosen
        // earlier stay in place and are sent as well.
        this.mCondition_Fen = conditionFen;
        mChangeHeader.linea_fuzhi_products.setBackgroundResource(R.drawable.shape_products_change_selector_left);
        mChangeHeader.linea_pingfen_products
                .setBackgroundResource(R.color.products_change_checked_color);
        mChangeHeader.linea_old_products.setBackgroundResource(R.color.white);

        mChangeHeader.fu.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.fen.setTextColor(getResources().getColor(R.color.white));
        mChangeHeader.old.setTextColor(getResources().getColor(R.color.font_96state_gray));

        mChangeHeader.iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.iv_pingfen_products.setImageResource(R.drawable.product_semi_round_two);
        mChangeHeader.iv_old_products.setImageResource(R.drawable.product_semi_round_gary_right);

        mChangeHeader.top_linea_fuzhi_products.setBackgroundResource(R.drawable.shape_products_change_selector_left);
        mChangeHeader.top_linea_pingfen_products
                .setBackgroundResource(R.color.products_change_checked_color);
        mChangeHeader.top_linea_old_products.setBackgroundResource(R.color.white);

        mChangeHeader.topFu.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.topFen.setTextColor(getResources().getColor(R.color.white));
        mChangeHeader.topOld.setTextColor(getResources().getColor(R.color.font_96state_gray));

        mChangeHeader.top_iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.top_iv_pingfen_products.setImageResource(R.drawable.product_semi_round_two);
        mChangeHeader.top_iv_old_products.setImageResource(R.drawable.product_semi_round_gary_right);

        // Position and label on both copies, then a CHANGE reload from page 1.
        this.mCondition_fen_position = conditionFenPosition;
        mChangeHeader.fen.setText(textNameCurrent);
        mChangeHeader.topFen.setText(textNameCurrent);
        doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);

    }

    /**
     * 肤质某项被点击
     */
    public void setConditionFu(String conditionFu, int conditionFuPosition, String textNameCurrent)
    {
        // Same pattern for mCondition_Fu. Its segment uses the type_two left background when
        // checked and the plain left background when not.
        this.mCondition_Fu = conditionFu;
        mChangeHeader.linea_fuzhi_products
                .setBackgroundResource(R.drawable.shape_products_change_selector_left_type_two);
        mChangeHeader.linea_pingfen_products
                .setBackgroundResource(R.color.white);
        mChangeHeader.linea_old_products.setBackgroundResource(R.color.white);

        mChangeHeader.fu.setTextColor(getResources().getColor(R.color.white));
        mChangeHeader.fen.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.old.setTextColor(getResources().getColor(R.color.font_96state_gray));

        mChangeHeader.iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_two);
        mChangeHeader.iv_pingfen_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.iv_old_products.setImageResource(R.drawable.product_semi_round_gary_right);

        mChangeHeader.top_linea_fuzhi_products
                .setBackgroundResource(R.drawable.shape_products_change_selector_left_type_two);
        mChangeHeader.top_linea_pingfen_products
                .setBackgroundResource(R.color.white);
        mChangeHeader.top_linea_old_products.setBackgroundResource(R.color.white);

        mChangeHeader.topFu.setTextColor(getResources().getColor(R.color.white));
        mChangeHeader.topFen.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.topOld.setTextColor(getResources().getColor(R.color.font_96state_gray));

        mChangeHeader.top_iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_two);
        mChangeHeader.top_iv_pingfen_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.top_iv_old_products.setImageResource(R.drawable.product_semi_round_gary_right);

        // Position and label on both copies, then a CHANGE reload from page 1.
        this.mCondition_fu_position = conditionFuPosition;
        mChangeHeader.fu.setText(textNameCurrent);
        mChangeHeader.topFu.setText(textNameCurrent);
        doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);

    }


    /**
     * 初始化第一次加载时的筛选样式
     * 
     * @param conditionFu
     * @param conditionFuPosition
     * @param strNameCurrent
     */
    private void setFirstSelectedFu(String conditionFu, int conditionFuPosition, String strNameCurrent)
    {
        // Every segment gets its unchecked look and none is highlighted. mCondition_Fu takes the
        // passed value, which is empty on first load.
        this.mCondition_Fu = conditionFu;
        mChangeHeader.linea_fuzhi_products
                .setBackgroundResource(R.drawable.shape_products_change_selector_left);
        mChangeHeader.linea_pingfen_products
                .setBackgroundResource(R.color.white);
        mChangeHeader.linea_old_products
                .setBackgroundResource(R.color.white);

        mChangeHeader.fu.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.fen.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.old.setTextColor(getResources().getColor(R.color.font_96state_gray));

        mChangeHeader.iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.iv_pingfen_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.iv_old_products.setImageResource(R.drawable.product_semi_round_gary_right);

        mChangeHeader.top_linea_fuzhi_products
                .setBackgroundResource(R.drawable.shape_products_change_selector_left);
        mChangeHeader.top_linea_pingfen_products
                .setBackgroundResource(R.color.white);
        mChangeHeader.top_linea_old_products.setBackgroundResource(R.color.white);

        mChangeHeader.topFu.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.topFen.setTextColor(getResources().getColor(R.color.font_96state_gray));
        mChangeHeader.topOld.setTextColor(getResources().getColor(R.color.font_96state_gray));

        mChangeHeader.top_iv_fuzhi_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.top_iv_pingfen_products.setImageResource(R.drawable.product_semi_round_gary_right);
        mChangeHeader.top_iv_old_products.setImageResource(R.drawable.product_semi_round_gary_right);

        // The passed label replaces the fu text on both copies, and a CHANGE reload follows.
        this.mCondition_fu_position = conditionFuPosition;
        mChangeHeader.fu.setText(strNameCurrent);
        mChangeHeader.topFu.setText(strNameCurrent);
        doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancels, by tag, every request this fragment may have started, so no response is
        // delivered into views that no longer exist.
        resetDoWork();
        VolleyUtils.getInstance().cancelRequest(product_used_net_flag);
        VolleyUtils.getInstance().cancelRequest(product_want_net_flag);
        VolleyUtils.getInstance().cancelRequest(prodcutPingZan_net_flag);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onViewStateRestored(Bundle bundle)
    {
        super.onViewStateRestored(bundle);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu)
    {
        super.onOptionsMenuClosed(menu);
    }



    final void doUsedNetWork()
    {
        // 未登录状态
        if (!AppContext.getInstance().isLogin())
        {
            // Not logged in: only the login screen opens; no request is sent and nothing changes
            // here.
            ActivityLogin.open(getActivity());
        }
        else
        {

            // The spinner is shown and the button made unclickable, so a second tap cannot send
            // another toggle while this one is in flight. UsedToggleCallback receives the outcome.
            mWriteHeader.used_p.setVisibility(View.VISIBLE);
            mWriteHeader.re_useafter_new.setClickable(false);

            String postData;
            // The direction comes from mProducts.isUsed(), so mProducts must already hold the
            // loaded product. A marked product sends the cancel parameters and an unmarked one the
            // mark parameters.
            if (mProducts.isUsed())
            {
                UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-取消用过");
                postData = APIHelper.getProductsCancelUsedParams(new String[] { mProducts.getPd() });
            }
            else
            {
                UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-用过");
                postData = APIHelper.getProductsUsedParams(new String[] { mProducts.getPd() });
            }

            ProductsMarkUsed_Pars jsonParse = new ProductsMarkUsed_Pars();
            AppDebugLog.logSystemOut("请求用过URL：" + "http://misc.shop.example/common/?c=mapi");
            AppDebugLog.logSystemOut("请求用过postData：" + postData);
            // Tagged with product_used_net_flag. onDestroyView cancels this tag, but resetDoWork
            // does not.
            NetRequest jsonRequest = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", postData, product_used_net_flag, jsonParse);
            jsonRequest.setCallBack(new FragmentProductsInfoNew$UsedToggleCallback(this));
            jsonRequest.doRequest();

        }
    }

    final void doWantedNetWork()
    {
        // Not logged in: only the login screen opens.
        if (!AppContext.getInstance().isLogin())
        {
            ActivityLogin.open(getActivity());
        }
        else
        {
            // The spinner is shown and the button disabled until WantedToggleCallback handles the
            // result.
            mWriteHeader.want_p.setVisibility(View.VISIBLE);
            mWriteHeader.re_wantuse_new.setClickable(false);
            
            String postData;
            // The toggle direction comes from mProducts.isWanted(), so the loaded product must
            // already be set.
            if (mProducts.isWanted())
            {
                UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-取消想用");
                postData = APIHelper.getProductsCancelWantedParams(new String[] { mProducts.getPd() });
            }
            else
            {
                UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-想用");
                postData = APIHelper.getProductsMarkWantedParams(new String[] { mProducts.getPd() });
            }
            ProductsMarkUsed_Pars jsonParse = new ProductsMarkUsed_Pars();
            // Shares the product_used_net_flag tag, so cancelling that tag also stops this
            // request.
            NetRequest jsonRequest = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", postData, product_used_net_flag, jsonParse);
            jsonRequest.setCallBack(new FragmentProductsInfoNew$WantedToggleCallback(this));
            jsonRequest.doRequest();

        }
    }


    private void setPingFenHeaderData(ST sts)
    {

        // The name width is read once and reused. scalePingFenBarMaxWidth reads the same dimension
        // again when it computes the bar maximum.
        if (-1 == pingfenNameWidth) {
            pingfenNameWidth = getResources().getDimensionPixelSize(
                    R.dimen.produce_pingfen_name_width);
        }
        // The layout has five rows, each with a label, an inside value, an outside value and a
        // bar. So at most five entries are drawn, and rows beyond the data keep whatever they
        // showed before.
        TextView[] mPingFenLabelTV = new TextView[5];
        mPingFenLabelTV[0] = (TextView) mBarChartPingFenLayout
                .findViewById(R.id.produce_info_fragment_graph_label_1);
        mPingFenLabelTV[1] = (TextView) mBarChartPingFenLayout
                .findViewById(R.id.produce_info_fragment_graph_label_2);
        mPingFenLabelTV[2] = (TextView) mBarChartPingFenLayout
                .findViewById(R.id.produce_info_fragment_graph_label_3);
        mPingFenLabelTV[3] = (TextView) mBarChartPingFenLayout
                .findViewById(R.id.produce_info_fragment_graph_label_4);
        mPingFenLabelTV[4] = (TextView) mBarChartPingFenLayout
                .findViewById(R.id.produce_info_fragment_graph_label_5);
        mPingFenLabelTV[0].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenLabelTV[1].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenLabelTV[2].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenLabelTV[3].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenLabelTV[4].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenLabelTV[0].getLayoutParams().width = pingfenNameWidth;
        mPingFenLabelTV[1].getLayoutParams().width = pingfenNameWidth;
        mPingFenLabelTV[2].getLayoutParams().width = pingfenNameWidth;
        mPingFenLabelTV[3].getLayoutParams().width = pingfenNameWidth;
        mPingFenLabelTV[4].getLayoutParams().width = pingfenNameWidth;
        TextView[] mPingFenValueInside = new TextView[5];
        mPingFenValueInside[0] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_inside_1);
        mPingFenValueInside[1] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_inside_2);
        mPingFenValueInside[2] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_inside_3);
        mPingFenValueInside[3] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_inside_4);
        mPingFenValueInside[4] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_inside_5);
        mPingFenValueInside[0].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueInside[1].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueInside[2].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueInside[3].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueInside[4].setTypeface(AppContext.getInstance()
                .getTypeface());
        TextView[] mPingFenValueOutside = new TextView[5];
        mPingFenValueOutside[0] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_outside_1);
        mPingFenValueOutside[1] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_outside_2);
        mPingFenValueOutside[2] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_outside_3);
        mPingFenValueOutside[3] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_outside_4);
        mPingFenValueOutside[4] = (TextView) mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_outside_5);
        mPingFenValueOutside[0].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueOutside[1].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueOutside[2].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueOutside[3].setTypeface(AppContext.getInstance().getTypeface());
        mPingFenValueOutside[4].setTypeface(AppContext.getInstance().getTypeface());

        View[] bar_Ping = {mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_bar_1),
                mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_bar_2),
                mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_bar_3),
                mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_bar_4),
                mBarChartPingFenLayout.findViewById(R.id.produce_info_fragment_graph_bar_5)};
       
        TextView tv_pingfenTitle = (TextView) mPingFengraphHeader
                .findViewById(R.id.produce_pingfen_tv);
        TextView tv_pingfenCount = (TextView) mPingFengraphHeader
                .findViewById(R.id.produce_pingfen_count);
        TextView pingfenValue = (TextView) mPingFengraphHeader
                .findViewById(R.id.produce_pingfen_value);
        RatingBar ratingbar = (RatingBar) mPingFengraphHeader
                .findViewById(R.id.ratingBar1);
        
        tv_pingfenTitle.setTypeface(AppContext.getInstance().getTypeface());
        tv_pingfenCount.setTypeface(AppContext.getInstance().getTypeface());
        pingfenValue.setTypeface(AppContext.getInstance().getTypeface());
        // 设置评分数
        tv_pingfenTitle.setText(sts.getNe());
        tv_pingfenCount.setText(sts.getTl() + "人点评");

        // getTe() must parse as a float, or NumberFormatException leaves this method. For example,
        // "4.5" sets the rating to 4.5 and shows "4.5", while "4" shows "4.0".
        float te = Float.parseFloat(sts.getTe());
        ratingbar.setRating(te);
        pingfenValue.setText(""+te);

        // The list is taken from the bean and the bean's reference is cleared, so par is the only
        // reference used here. par must be non-null.
        List<Key_Value_Str> par = sts.getDe();
        sts.setDe(null);
        // Stops at the shorter of the list and the five rows.
        for (int i = 0; i < par.size() && i < 5; i++) {
            // 设置评分文字等数值
            Key_Value_Str k_V = par.get(i);
            String value = k_V.id;
            String curveRatio = k_V.value;
            // "37.5%" becomes 37.5 and is then passed on as 0.375 of the maximum bar width. A
            // value that does not parse throws NumberFormatException.
            float str_value = Float.parseFloat(curveRatio.replace("%", ""));
            mPingFenValueInside[i].setText(curveRatio);
            mPingFenValueOutside[i].setText(curveRatio);
            // dynamicLengthBar
            bar_Ping[i].getLayoutParams().width = scalePingFenBarWidth(str_value / 100.0F);

            mPingFenLabelTV[i].setText(value);

            // The outside copy shows when the bar leaves less than pingfenCharValuesWidth of the
            // maximum free; otherwise the inside copy shows. Example: max 390 and value width 60
            // give 330, so a 350 px bar shows outside and a 200 px bar inside. INVISIBLE keeps
            // both copies' space.
            if (bar_Ping[i].getLayoutParams().width > maxPingfenBarChartWidth
                    - pingfenCharValuesWidth) {
                mPingFenValueInside[i].setVisibility(View.INVISIBLE);
                mPingFenValueOutside[i].setVisibility(View.VISIBLE);
            } else {
                mPingFenValueInside[i].setVisibility(View.VISIBLE);
                mPingFenValueOutside[i].setVisibility(View.INVISIBLE);
            }
        }

    }
    /**
     * Bars get half the screen width less the left margin and the name column. Example: a 1080 px
     * screen, a 30 px margin and 120 px names give 540 - 30 - 120 = 390 px. This method also
     * stores the value text width used for the inside or outside choice.
     */
    private void scalePingFenBarMaxWidth() {
        int screenWidth = AppContext.getInstance().getScreenWidth(
                getActivity());
        int marginLeft = getResources().getDimensionPixelSize(
                R.dimen.produce_pingfen_graph_margin_left);
        pingfenNameWidth = getResources().getDimensionPixelSize(
                R.dimen.produce_pingfen_name_width);

        pingfenCharValuesWidth = getResources().getDimensionPixelSize(R.dimen.produce_pingfen_values_width);
        maxPingfenBarChartWidth = screenWidth / 2 - marginLeft - pingfenNameWidth;
    }

    /**
     * Works out the maximum on first use. A negative ratio gives 0, and a positive share that
     * truncates to 0 gives 1 px, so any non-zero share stays visible. Example: with a max of 390,
     * 0.375 gives 146, and 0.001 gives 0.39, then 0, then 1.
     */
    private int scalePingFenBarWidth(float ratio) {
        if (-1 == maxPingfenBarChartWidth) {
            scalePingFenBarMaxWidth();
        }
        if (ratio < 0) {
            return 0;
        }
        int width = (int) (ratio * maxPingfenBarChartWidth);
        if (0 == width && ratio > 0) {
            return 1;
        }
        return width;
    }
    
    


    /**
     * Fills the vertical bar chart inside mYearGraphHeader, using the fuzhi_ ids, so it shares
     * that header with setYearHeaderData's horizontal bars.
     */
    public void setFuZhiHeaderData(SN sn) {

        TextView produce_fuzhi_tv = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_fuzhi_unit_tv);
        TextView[] mFuZhiValues = new TextView[5];
        mFuZhiValues[0] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_value_1);
        mFuZhiValues[1] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_value_2);
        mFuZhiValues[2] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_value_3);
        mFuZhiValues[3] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_value_4);
        mFuZhiValues[4] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_value_5);
        mFuZhiValues[0].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiValues[1].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiValues[2].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiValues[3].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiValues[4].setTypeface(AppContext.getInstance().getTypeface());
        View[] mFuZhiBars = new View[5];
        mFuZhiBars[0] = mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_bar_1);
        mFuZhiBars[1] = mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_bar_2);
        mFuZhiBars[2] = mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_bar_3);
        mFuZhiBars[3] = mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_bar_4);
        mFuZhiBars[4] = mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_bar_5);
        TextView[] mFuZhiLabels = new TextView[5];
        mFuZhiLabels[0] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_label_1);
        mFuZhiLabels[1] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_label_2);
        mFuZhiLabels[2] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_label_3);
        mFuZhiLabels[3] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_label_4);
        mFuZhiLabels[4] = (TextView) mYearGraphHeader
                .findViewById(R.id.fuzhi_fragment_graph_label_5);
        mFuZhiLabels[0].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiLabels[1].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiLabels[2].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiLabels[3].setTypeface(AppContext.getInstance().getTypeface());
        mFuZhiLabels[4].setTypeface(AppContext.getInstance().getTypeface());

        produce_fuzhi_tv.setText(sn.getNe());
        // The list is taken from the bean and the bean's reference is cleared; par must be
        // non-null.
        List<Key_Value_Str> par = sn.getDe();
        sn.setDe(null);
        // 最多显示5项肤质
        for (int i = 0; i < par.size(); i++) {
            Key_Value_Str k_V = par.get(i);
            String value = k_V.id;
            String curveRatio = k_V.value;

            // At most five entries are drawn. The check sits after the reads, so a sixth entry is
            // read but not shown.
            if (i >= 5)
                break;
            mFuZhiValues[i].setText(curveRatio);
            mFuZhiLabels[i].setText(value);
            // dynamicHeightBar
            float a = Float.parseFloat(curveRatio.replace("%", ""));
            // These bars grow in height. For example, "20%" becomes 0.2 of the maximum height.
            mFuZhiBars[i].getLayoutParams().height = scaleFuzhiBarHeight(a / 100.0F);
        }

    }

    /**
     * Works out the maximum on first use. A height that truncates to 0, including a 0% share,
     * becomes 1 px. Example: a max of 120 and a 0.5% share give 0.6, then 0, then 1.
     */
    private int scaleFuzhiBarHeight(float ratio) {
        if (-1 == maxFuZhiBarChartHeight) {
            scaleFuzhiBarMaxHeight();
        }
        int height = (int) (ratio * maxFuZhiBarChartHeight);
        if (0 == height) {
            return 1;
        } else {
            return height;
        }

    }

    /**
     * The maximum is the graph layout height less twice the dimension read into
     * graphValueTextHeight and once the label text size. For example, 200 - (30 + 30 + 20) = 120
     * px. It is computed once and cached in maxFuZhiBarChartHeight.
     */
    private void scaleFuzhiBarMaxHeight() {
        final int maxHeight = getResources().getDimensionPixelSize(
                R.dimen.produce_year_graph_layout_height);
        int graphValueTextHeight = getResources().getDimensionPixelSize(
                R.dimen.produce_pingfen_name_width);
        int graphLabelTextHeight = getResources().getDimensionPixelSize(
                R.dimen.produce_year_graph_label_text_size);
        final int graphTextHeightSum = graphValueTextHeight + graphValueTextHeight + graphLabelTextHeight;
        maxFuZhiBarChartHeight = maxHeight - graphTextHeightSum;
    }

    private void setYearHeaderData(AE ae) {

        if (-1 == yearNameWidth) {
            yearNameWidth = getResources().getDimensionPixelSize(
                    R.dimen.produce_year_graph_name_width);
        }
        // The score chart uses the same produce_info_fragment_graph ids, so every lookup here is
        // scoped to mYearGraphHeader to reach this chart's views.
        TextView[] mYearGraphLabelTV = new TextView[5];
        mYearGraphLabelTV[0] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_label_1);
        mYearGraphLabelTV[1] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_label_2);
        mYearGraphLabelTV[2] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_label_3);
        mYearGraphLabelTV[3] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_label_4);
        mYearGraphLabelTV[4] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_label_5);
        mYearGraphLabelTV[0].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphLabelTV[1].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphLabelTV[2].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphLabelTV[3].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphLabelTV[4].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphLabelTV[0].getLayoutParams().width = yearNameWidth;
        mYearGraphLabelTV[1].getLayoutParams().width = yearNameWidth;
        mYearGraphLabelTV[2].getLayoutParams().width = yearNameWidth;
        mYearGraphLabelTV[3].getLayoutParams().width = yearNameWidth;
        mYearGraphLabelTV[4].getLayoutParams().width = yearNameWidth;
        TextView[] mYearGraphValueInside = new TextView[5];
        mYearGraphValueInside[0] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_inside_1);
        mYearGraphValueInside[1] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_inside_2);
        mYearGraphValueInside[2] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_inside_3);
        mYearGraphValueInside[3] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_inside_4);
        mYearGraphValueInside[4] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_inside_5);
        mYearGraphValueInside[0].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueInside[1].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueInside[2].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueInside[3].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueInside[4].setTypeface(AppContext.getInstance().getTypeface());
        TextView[] mYearGraphValueOutside = new TextView[5];
        mYearGraphValueOutside[0] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_outside_1);
        mYearGraphValueOutside[1] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_outside_2);
        mYearGraphValueOutside[2] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_outside_3);
        mYearGraphValueOutside[3] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_outside_4);
        mYearGraphValueOutside[4] = (TextView) mYearGraphHeader
                .findViewById(R.id.produce_info_fragment_graph_outside_5);
        mYearGraphValueOutside[0].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueOutside[1].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueOutside[2].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueOutside[3].setTypeface(AppContext.getInstance().getTypeface());
        mYearGraphValueOutside[4].setTypeface(AppContext.getInstance().getTypeface());

        View[] bar_Year = {
                mYearGraphHeader.findViewById(R.id.produce_info_fragment_graph_bar_1),
                mYearGraphHeader.findViewById(R.id.produce_info_fragment_graph_bar_2),
                mYearGraphHeader.findViewById(R.id.produce_info_fragment_graph_bar_3),
                mYearGraphHeader.findViewById(R.id.produce_info_fragment_graph_bar_4),
                mYearGraphHeader.findViewById(R.id.produce_info_fragment_graph_bar_5)
        };

        // The list is taken from the bean and the bean's reference is cleared. par must be
        // non-null, and at most five entries are drawn.
        List<Key_Value_Str> par = ae.getDe();
        ae.setDe(null);
        for (int i = 0; i < par.size() && i < 5; i++) {
            // 设置年龄文字等数值
            Key_Value_Str k_V = par.get(i);
            String value = k_V.id;
            String curveRatio = k_V.value;
            float str_value = Float.parseFloat(curveRatio.replace("%", ""));
            // set values
            mYearGraphLabelTV[i].setText(value);
            mYearGraphValueInside[i].setText(curveRatio);
            mYearGraphValueOutside[i].setText(curveRatio);
            // dynamicLengthBar
            bar_Year[i].getLayoutParams().width = scaleYearBarWidth(str_value / 100.0F);
            // Same inside or outside rule as the score chart, measured against
            // maxYearBarChartWidth and yearCharValuesWidth.
            if (bar_Year[i].getLayoutParams().width > maxYearBarChartWidth
                    - yearCharValuesWidth) {
                mYearGraphValueInside[i].setVisibility(View.INVISIBLE);
                mYearGraphValueOutside[i].setVisibility(View.VISIBLE);
            } else {
                mYearGraphValueInside[i].setVisibility(View.VISIBLE);
                mYearGraphValueOutside[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Same formula as the score chart's maximum, but with the year name width. The margin and
     * value width dimensions are shared with the score chart.
     */
    private void scaleYearBarMaxWidth() {
        int screenWidth = AppContext.getInstance().getScreenWidth(
                getActivity());
        int marginLeft = getResources().getDimensionPixelSize(
                R.dimen.produce_pingfen_graph_margin_left);
        int yearWitdh = getResources().getDimensionPixelSize(
                R.dimen.produce_year_graph_name_width);
        yearCharValuesWidth = getResources().getDimensionPixelSize(
                R.dimen.produce_pingfen_values_width);
        maxYearBarChartWidth = screenWidth / 2 - marginLeft - yearWitdh;
    }

    /**
     * Same clamping as scalePingFenBarWidth: a negative ratio gives 0, and a positive share that
     * truncates to 0 gives 1 px.
     */
    private int scaleYearBarWidth(float ratio) {
        if (-1 == maxYearBarChartWidth) {
            scaleYearBarMaxWidth();
        }
        if (ratio < 0) {
            return 0;
        }
        int width = (int) (ratio * maxYearBarChartWidth);
        if (0 == width && ratio > 0) {
            return 1;
        }
        return width;

    }
    
    
    /**
     * 举报评论
     * 
     * @param messageId 评论id
     * @param reason 举报原因
     */
    public void doJuBaoNetWork(String messageId, final String reason)
    {
        // Login is required; otherwise only the login screen opens and nothing is sent.
        if (!AppContext.getInstance().isLogin())
        {
            ActivityLogin.open(getActivity());
        }
        else
        {
            // messageId and reason both go into the post data built by APIHelper.
            String postData = APIHelper.getCommentJuBaoParams(messageId, reason);

            ProductsMarkUsed_Pars jsonParse = new ProductsMarkUsed_Pars();
            // Shares product_used_net_flag with the used and wanted toggles, so onDestroyView
            // cancels it with them.
            NetRequest jsonRequest = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", postData, product_used_net_flag, jsonParse);
            jsonRequest.setCallBack(new ResultCallBack<String>() {

                @Override
                public void onComplete(BaseResult<String> ret)
                {
                    // The response body is not read. Any completion thanks the user, with the
                    // reason text inserted into the message.
                    UIHelper.ToastMessage(getActivity(), "您的"+reason+"已提交，非常感谢！", Toast.LENGTH_SHORT);
                }

                @Override
                public void onFailure(int errorNo, String strMsg)
                {
                    // A failure shows the error number followed by the server message in brackets.
                    UIHelper.ToastMessage(getActivity(), errorNo + "（" + strMsg + "）", Toast.LENGTH_SHORT);

                }
            });
            jsonRequest.doRequest();

        }
    }
}
