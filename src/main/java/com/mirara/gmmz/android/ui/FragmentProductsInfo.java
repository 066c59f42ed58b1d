/*
 * Shows a product's detail screen as one pull-to-refresh list. Header views hold the image, price,
 * used and wanted buttons, tags, description, three bar charts, seller price comparison and a
 * filter tab bar, and comments appear as list rows below them. onCreateView builds every header
 * and starts the first load: a product request, and a comment request whose post body combines the
 * product id, three filter values and the page number mPage. Refresh, filter change and load-more
 * each cancel pending product and comment requests by tag, set or advance mPage, and reset the
 * spinner, empty image and footer through resetStateView. setProductsViewData turns a Products
 * object into the headers. The used, wanted and report actions need a logged-in user and otherwise
 * open the login screen.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.net.NetRequest;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelper.SHARE_TYPE;
import com.mirara.gmmz.android.bean.Products;
import com.mirara.gmmz.android.bean.Products.AE;
import com.mirara.gmmz.android.bean.Products.SN;
import com.mirara.gmmz.android.bean.Products.ST;
import com.mirara.gmmz.android.bean.Products.Sellers;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.Key_Value_Str;
import com.mirara.gmmz.android.bean.jsonparse.Prodcuts_JsonParse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsInfoComment_List_JsonParse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsMarkUsed_Pars;
import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.ExpandableHeightGridView;
import com.mirara.gmmz.android.widget.ExpandableHeightListView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment created through newInstance so that onCreate can read the product id from the "pd"
 * argument. Its views exist only between onCreateView and onDestroyView, and the methods below
 * dereference them without null checks, so callers must stay inside that window.
 */
public class FragmentProductsInfo extends FragmentBase {

    /**
     * Request tags. The request and cancel calls below pass the same strings as literals and never
     * read these fields, so renaming a tag means changing each literal too. The used, wanted and
     * report requests all share the "product_useed_net_flag" literal.
     */
    private final String prodcut_net_flag;
    private final String product_used_net_flag;
    private final String product_want_net_flag;
    private final String prodcutPing_net_flag;
    private final String prodcutPingZan_net_flag;
    /**
     * Product id from the fragment arguments. It goes into the product request body and, as a
     * one-element array, into every comment query.
     */
    String mPd;
    /**
     * Product detail post body, built once in onCreate from mPd and reused by every doRefreshData
     * call.
     */
    private String mPostDataProduct;
    /**
     * First image URL of the product, also passed to Picasso as the stable cache key so the same
     * URL always maps to one cache entry.
     */
    private String mCustomProductImageKey;

    TextView mProductsNameCH;
    TextView mProductsNameEN;

    TextView mProductInfoTextHeader;

    /**
     * Holder objects created in onCreateView before initListView fills their view fields.
     * mChangeHeader holds both the in-list filter tabs and their pinned copy in the root layout.
     */
    FragmentProductsInfo$ProductsViewHodler mProductsHeader;
    FragmentProductsInfo$ProductsWantHolder mWriteHeader;
    FragmentProductsInfo$ChangeViewHolder mChangeHeader;

    XListView mListView;

    private ExpandableHeightGridView mProductsTag;

    /**
     * Header spinner. In this class only doUpdatePingLun makes it visible, and resetStateView
     * hides it first on every path.
     */
    ProgressBar mProgressHeader;
    ImageView mEmptyHeader;

    /**
     * Load-more footer. Its tag is null when idle and "loading" while a page request runs, and
     * doLoadMorePing and resetStateView both test it.
     */
    View mLoadMoreFooterView;
    Products mProducts;
    ProductsInfoCommentAdapter mAdapter;

    private String mUrlProduct = "http://misc.beauty.example/common/?c=mapi";
    private String mUrlPinglun = "http://misc.beauty.example/common/?c=mapi";
	private String mPostDataPingLun;

    /**
     * Comment filter values read by getPingLunPostData. Fu starts as an empty string in onCreate,
     * while Year and Fen stay null until their setters run.
     */
    private String mCondition_Year;
    private String mCondition_Fen;
    private String mCondition_Fu;

    /**
     * One-based comment page. getPingLunPostData reads it, so it must hold the wanted page before
     * resetPinglunAPI rebuilds mPostDataPingLun.
     */
    private int mPage;

	private View mProductInfoHeader;
	private View mYearGraphHeader;
    private LinearLayout mBarChartPingFenLayout;
    private View mPingFengraphHeader;

    /**
     * Running underline animation, kept so dispatchAnimator can cancel it before starting the next
     * one.
     */
    private AnimatorSet mLineAnimatorSet;
    /**
     * Translation each underline was last sent to. The next animation starts from these values, so
     * the line slides from the previously chosen tab.
     */
    private int mInLinePreTranslationX = 0;
    private int mTopLinePreTranslationX = 0;

	private View mShopsPriceComparison;
	private ExpandableHeightListView mShopsCpListView;
	/**
	 * Spacer under the seller comparison. It is a field so that setProductsViewData can remove it
	 * together with that section when a product has no sellers.
	 */
	private View line5;

	/**
	 * Listeners are created once in the constructor and reused. The condition listener serves both
	 * copies of the filter tabs, and the jianjie listener serves both the image and the
	 * description text.
	 */
	private AdapterView.OnItemClickListener priductsTagClickListener;
    private AdapterView.OnItemClickListener shopsCpListViewClickListener;
	private AdapterView.OnItemClickListener commentClick;
    private View.OnClickListener UseClickListener;
    private View.OnClickListener WantClickListener;
    private View.OnClickListener writeCommentClickListener;
    private View.OnClickListener conditionClickListener;
    private View.OnClickListener jianjieHeaderListener;
	int mCondition_year_position;
	int mCondition_fen_position;
	int mCondition_fu_position;
    /**
     * selleresList holds only the first seller, which is what the comparison shows at first.
     * allSellers keeps the whole seller list of the product, and sellersNumber keeps the count
     * shown in brackets.
     */
    List<Products.Sellers> selleresList;
    int sellersNumber;
    List<Products.Sellers> allSellers;
    private FragmentProductsInfo$ProduceSellerPriceAdapter produceSelleAdapter;
    private TextView sellerNumber;
    TextView checkmore;
    TextView packUp;

	/**
	 * Only creates listeners and seeds the chart size fields. No view or argument is touched here,
	 * because neither exists yet. The value -1 in the size fields tells the scale methods and
	 * chart setters that the size has not yet been computed.
	 */
	public FragmentProductsInfo() {
        this.prodcut_net_flag = "prodcut_net_flag";
        this.product_used_net_flag = "product_useed_net_flag";
        this.product_want_net_flag = "product_want_net_flag";
        this.prodcutPing_net_flag = "prodcutPing_net_flag";
        this.prodcutPingZan_net_flag = "prodcutPingZan_net_flag";
        this.mPage = 1;
        this.priductsTagClickListener = new ProductsTagItemClickListener(this);
        this.shopsCpListViewClickListener = new ProductsSellerItemClickListener(this);
        this.commentClick = new ProductsCommentItemClickListener(this);
        this.UseClickListener = new ProductsUsedClickListener(this);
        this.WantClickListener = new ProductsInfoRetryClickListener(this);
        this.writeCommentClickListener = new ProductsInfoWriteCommentClickListener(this);
        this.conditionClickListener = new ProductsInfoChangeClickListener(this);
        this.jianjieHeaderListener = new ProductsInfoHeaderClickListener(this);
        this.maxPingfenBarChartWidth = -1;
        this.pingfenNameWidth = -1;
        this.maxYearBarChartWidth = -1;
        this.yearNameWidth = -1;
        this.maxFuZhiBarChartHeight = -1;
        this.opencloseListener = new ProductsSellersMoreClickListener(this);
    }

    /**
     * Hides the footer (GONE), so it takes no space until showFooterView runs.
     */
    final void dismissFooterView() {
        // Footer dividers are switched off along with the footer, so no separator is drawn above a
        // hidden footer. showFooterView turns them back on.
        this.mListView.setFooterDividersEnabled(false);
        this.mLoadMoreFooterView.setVisibility(View.GONE);
    }

    // Slides the underline of both condition bars (in-list and pinned) to the selected tab
    private void dispatchAnimator(String con) {
        View topTarget = null;
        if (this.mChangeHeader != null) {
            // Cancel the previous set first, so two sets never drive the same translationX at
            // once.
            if (this.mLineAnimatorSet != null) {
                this.mLineAnimatorSet.cancel();
            }
            View target;
            // The keys "fen", "old" and "fu" select the matching tab in each bar. setConditionFen,
            // setConditionYear and setConditionFu pass exactly these keys.
            if (con.equals("fen")) {
                target = this.mChangeHeader.fen;
                topTarget = this.mChangeHeader.topFen;
            } else if (con.equals("old")) {
                target = this.mChangeHeader.old;
                topTarget = this.mChangeHeader.topOld;
            } else if (con.equals("fu")) {
                target = this.mChangeHeader.fu;
                topTarget = this.mChangeHeader.topFu;
            } else {
                target = null;
            }
            // The tags record the selected tab on each line view. initListView and onCreateView
            // seed both tags with the fu tab.
            this.mChangeHeader.line.setTag(target);
            this.mChangeHeader.topLine.setTag(topTarget);
            // translationX is measured from the line's laid-out left edge, so the target is the
            // tab's left minus the line's left. Example: a tab at 320 px and a line at 0 px give
            // 320, and a later switch to a tab at 0 px animates from 320 back to 0.
            int targetX = target.getLeft() - this.mChangeHeader.line.getLeft();
            int topTargetX = topTarget.getLeft() - this.mChangeHeader.topLine.getLeft();
            // Each animation starts from the stored previous target, not from the view's current
            // translation. The stored values are updated before the start, so a second quick tap
            // begins from the first tap's target.
            ObjectAnimator lineAnimator = ObjectAnimator.ofFloat(this.mChangeHeader.line, "translationX", new float[]{(float) this.mInLinePreTranslationX, (float) targetX});
            ObjectAnimator topLineAnimator = ObjectAnimator.ofFloat(this.mChangeHeader.topLine, "translationX", new float[]{(float) this.mTopLinePreTranslationX, (float) topTargetX});
            this.mInLinePreTranslationX = targetX;
            this.mTopLinePreTranslationX = topTargetX;
            // Both lines play together, so the pinned bar and the in-list bar stay in step.
            this.mLineAnimatorSet = new AnimatorSet();
            this.mLineAnimatorSet.playTogether(lineAnimator, topLineAnimator);
            this.mLineAnimatorSet.start();
        }
    }

    /**
     * First load, run once from onCreateView after the headers exist. Setting Fu to an empty value
     * at position 0 moves both underlines to the fu tab and issues a comment request in CHANGE
     * state. doRefreshData then requests the product detail.
     */
    private void doFirtLoadData() {
        this.dismissFooterView();
        this.showAppProgress(true);
        this.setConditionFu("", 0);
        this.doRefreshData();
    }

    /**
     * Loads the next comment page. A null footer tag means no page request is in flight, and
     * isMoreData stops paging at the end of the list. mPage is raised before resetPinglunAPI so
     * the rebuilt body asks for the new page. The footer is then tagged "loading" and shown in its
     * loading state, and nothing in this method clears that tag.
     */
    final void doLoadMorePing() {
        if (this.mLoadMoreFooterView.getTag() == null && this.mAdapter.isMoreData()) {
            this.mPage++;
            this.resetDoWork();
            this.resetPinglunAPI();
            this.resetStateView(FragmentProductsInfo$Options.LOADMORE);
            this.mLoadMoreFooterView.setTag("loading");
            this.showLoadingFooterView(this.mLoadMoreFooterView);
            ProductsInfoComment_List_JsonParse prodcutsInfoPingLunParser = new ProductsInfoComment_List_JsonParse();
            NetRequest request = new AppRequestDataNoCacheAdapter(this.mUrlPinglun, this.mPostDataPingLun, "prodcutPing_net_flag", prodcutsInfoPingLunParser);
            request.setCallBack(new ProductsCommentMoreCallback(this));
            request.doRequest();
        }
    }

    /**
     * Reloads the product detail. It cancels pending product and comment requests, rebuilds the
     * comment body and resets mPage to 1. Under REFRESH, resetStateView returns the seller toggles
     * to their collapsed look. The product request is then posted with the body built in onCreate.
     */
    final void doRefreshData() {
        this.resetDoWork();
        this.resetPinglunAPI();
        this.mPage = 1;
        this.resetStateView(FragmentProductsInfo$Options.REFRESH);
        Prodcuts_JsonParse parser = new Prodcuts_JsonParse();
        NetRequest request = new AppRequestDataNoCacheAdapter(this.mUrlProduct, this.mPostDataProduct, "prodcut_net_flag", parser);
        request.setCallBack(new ProductsDetailCallback(this));
        request.doRequest();
    }

    /**
     * Reloads comments from page 1. mPage is set before resetPinglunAPI, so the rebuilt query asks
     * for page 1 with the current filters. resetStateView runs before the spinner is shown because
     * it hides the spinner on every path. The filter setters pass CHANGE, which also clears the
     * adapter; onActivityResult passes REFRESH.
     */
    final void doUpdatePingLun(FragmentProductsInfo$Options option) {
        this.resetDoWork();
        this.mPage = 1;
        this.resetPinglunAPI();
        this.resetStateView(option);
        this.mProgressHeader.setVisibility(View.VISIBLE);
        ProductsInfoComment_List_JsonParse prodcutsInfoPingLunParser = new ProductsInfoComment_List_JsonParse();
        NetRequest request = new AppRequestDataNoCacheAdapter(this.mUrlPinglun, this.mPostDataPingLun, "prodcutPing_net_flag", prodcutsInfoPingLunParser);
        request.setCallBack(new ProductsCommentListCallback(this));
        request.doRequest();
    }

    /**
     * Toggles the used mark. Without a login it opens the login screen and sends nothing.
     * Otherwise it shows the used spinner and makes the button unclickable to block repeated taps,
     * and nothing here makes it clickable again. It posts the cancel parameters when mProducts
     * already reports used and the mark parameters when it does not. mProducts must be non-null.
     */
    final void doUsedNetWork() {
        if (!AppContext.getInstance().isLogin()) {
            ActivityLogin.open(getActivity());
        } else {
            NetRequest request;
            this.mWriteHeader.used_p.setVisibility(View.VISIBLE);
            this.mWriteHeader.used.setClickable(false);
            String postData;
                if (this.mProducts.isUsed()) {
                    UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-取消用过");
                    postData = APIHelper.getProductsCancelUsedParams(new String[]{this.mProducts.getPd()});
                } else {
                    UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-用过");
                    postData = APIHelper.getProductsUsedParams(new String[]{this.mProducts.getPd()});
                }
                ProductsMarkUsed_Pars prodcutPingZanParser = new ProductsMarkUsed_Pars();
                AppDebugLog.logSystemOut("请求用过URL：" + this.mUrlProduct);
                AppDebugLog.logSystemOut("请求用过postData：" + postData);
                request = new AppRequestDataNoCacheAdapter(this.mUrlProduct, postData, "product_useed_net_flag", prodcutPingZanParser);
                request.setCallBack(new ProductsUsedCallback(this));
                request.doRequest();

        }
    }

    /**
     * Same flow as doUsedNetWork for the wanted mark, with the want spinner, the want button and
     * ProductsWantCallback. It posts under the used tag, so the cancel of that tag in
     * onDestroyView covers this request as well.
     */
    final void doWantedNetWork() {
        if (!AppContext.getInstance().isLogin()) {
            ActivityLogin.open(getActivity());
        } else {
            NetRequest request;
            String postData;
            this.mWriteHeader.want_p.setVisibility(View.VISIBLE);
            this.mWriteHeader.want.setClickable(false);
                if (this.mProducts.isWanted()) {
                    UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-取消想用");
                    postData = APIHelper.getProductsCancelWantedParams(new String[]{this.mProducts.getPd()});
                } else {
                    UmengAnalysisUtils.ClickEvent(getActivity(), "产品详情-想用");
                    postData = APIHelper.getProductsMarkWantedParams(new String[]{this.mProducts.getPd()});
                }
                request = new AppRequestDataNoCacheAdapter(this.mUrlProduct, postData, "product_useed_net_flag", new ProductsMarkUsed_Pars());
                request.setCallBack(new ProductsWantCallback(this));
                request.doRequest();
        }
    }

    /**
     * Builds the comment query string from the product id, the three filter values and mPage. The
     * remaining arguments are passed as null or an empty string, as shown.
     */
    private String getPingLunPostData() {
        return VolleyUtils.converMapParamToStr(APIHelper.getProductsPinglun(null, new String[]{this.mPd}, "", null, this.mCondition_Year, this.mCondition_Fen, this.mCondition_Fu, this.mPage));
    }

    /**
     * Builds every list header. The order of the addHeaderView calls is the top-to-bottom order on
     * screen, and the views found here are the ones the setters later write into. It must run
     * after the holders exist and before the first load, because resetStateView and the chart
     * setters use these fields.
     */
    private void initListView(LayoutInflater inflater) {
        // The list's own pull-to-load stays off. Paging uses mLoadMoreFooterView and
        // doLoadMorePing instead.
        this.mListView.setPullLoadEnable(false);
        View viewHeaderjianjie = inflater.inflate(R.layout.activity_products_info_header_jianjie, this.mListView, false);
        this.mProductsHeader.people = (TextView) viewHeaderjianjie.findViewById(R.id.products_people);
        this.mProductsHeader.people.setTypeface(AppContext.getInstance().getTypeface());
        this.mProductsHeader.price = (TextView) viewHeaderjianjie.findViewById(R.id.products_price);
        this.mProductsHeader.price.setTypeface(AppContext.getInstance().getTypeface());
        this.mProductsHeader.src = (ImageView) viewHeaderjianjie.findViewById(R.id.products_src);
        // The image and the description text share jianjieHeaderListener. setProductsViewData
        // stores the image URL and the full description in their view tags.
        this.mProductsHeader.src.setOnClickListener(this.jianjieHeaderListener);
        this.mListView.addHeaderView(viewHeaderjianjie);
        View writeHeader = inflater.inflate(R.layout.activity_products_info_header_write, this.mListView, false);
        this.mWriteHeader.used = (TextView) writeHeader.findViewById(R.id.products_used);
        this.mWriteHeader.used.setTypeface(AppContext.getInstance().getTypeface());
        this.mWriteHeader.want = (TextView) writeHeader.findViewById(R.id.products_want);
        this.mWriteHeader.want.setTypeface(AppContext.getInstance().getTypeface());
        this.mWriteHeader.write = (ImageView) writeHeader.findViewById(R.id.products_write);
        this.mWriteHeader.used_p = (ProgressBar) writeHeader.findViewById(R.id.progress_u);
        this.mWriteHeader.want_p = (ProgressBar) writeHeader.findViewById(R.id.progress_w);
        this.mListView.addHeaderView(writeHeader);
        View tagHeader = inflater.inflate(R.layout.activity_products_info_header_tag, this.mListView, false);
        this.mProductsTag = (ExpandableHeightGridView) tagHeader.findViewById(R.id.products_tag_1);
        this.mProductsTag.setExpanded(true);
        this.mProductsTag.setOnItemClickListener(this.priductsTagClickListener);
        this.mListView.addHeaderView(tagHeader);
        // Spacers get no field, except line5, because line5 is the only spacer that is ever
        // removed.
        View lien1 = inflater.inflate(R.layout.activity_products_info_header_empty_id, this.mListView, false);
        this.mListView.addHeaderView(lien1);
        this.mProductInfoHeader = inflater.inflate(R.layout.activity_products_info_header_products_info, this.mListView, false);
        this.mProductInfoTextHeader = (TextView) this.mProductInfoHeader.findViewById(R.id.products_info_header_textview);
        this.mProductInfoTextHeader.setTypeface(AppContext.getInstance().getTypeface());
        this.mProductInfoTextHeader.setOnClickListener(this.jianjieHeaderListener);
        ((TextView) this.mProductInfoHeader.findViewById(R.id.products_info_header_title)).setTypeface(AppContext.getInstance().getTypeface());
        this.mListView.addHeaderView(this.mProductInfoHeader);
        View lienproductInfo = inflater.inflate(R.layout.activity_products_info_header_empty_id, this.mListView, false);
        this.mListView.addHeaderView(lienproductInfo);
        this.mYearGraphHeader = inflater.inflate(R.layout.activity_products_info_header_linearlayout_barchart, this.mListView, false);
        ((TextView) this.mYearGraphHeader.findViewById(R.id.barchart_title)).setTypeface(AppContext.getInstance().getTypeface());
        ((TextView) this.mYearGraphHeader.findViewById(R.id.barchart_number_yaxis)).setTypeface(AppContext.getInstance().getTypeface());
        this.mListView.addHeaderView(this.mYearGraphHeader);
        View lienNianFen = inflater.inflate(R.layout.activity_products_info_header_empty_id, this.mListView, false);
        this.mListView.addHeaderView(lienNianFen);
        // Kept as a View for findViewById; the bars of the rating chart sit in the inner
        // LinearLayout mBarChartPingFenLayout.
        this.mPingFengraphHeader = (LinearLayout) inflater.inflate(R.layout.activity_products_info_header_linearlayout_barchart_pingfen, this.mListView, false);
        this.mBarChartPingFenLayout = (LinearLayout) this.mPingFengraphHeader.findViewById(R.id.linaerlayout_barchart_changfu);
        this.mListView.addHeaderView(this.mPingFengraphHeader);
        View lienPingFen = inflater.inflate(R.layout.activity_products_info_header_empty_id_, this.mListView, false);
        this.mListView.addHeaderView(lienPingFen);

        // Seller price comparison section. The count label, the expandable seller list and the
        // expand and collapse labels all come from this one header.
        this.mShopsPriceComparison = inflater.inflate(R.layout.component_products_shops_price_comparison, this.mListView, false);
        this.sellerNumber = (TextView)this.mShopsPriceComparison.findViewById(R.id.seller_number);
        this.mShopsCpListView = (ExpandableHeightListView) this.mShopsPriceComparison.findViewById(R.id.price_comparison_listview);
        this.checkmore = (TextView) this.mShopsPriceComparison.findViewById(R.id.begin_pop);
        this.checkmore.setTypeface(AppContext.getInstance().fontFace);
        this.packUp = (TextView) this.mShopsPriceComparison.findViewById(R.id.packup_pop);
        this.packUp.setTypeface(AppContext.getInstance().fontFace);
        this.mShopsCpListView.setExpanded(true);
        this.mShopsCpListView.setOnItemClickListener(this.shopsCpListViewClickListener);
        // Expand and collapse share one listener, and resetStateView decides which of the two
        // labels is visible.
        this.checkmore.setOnClickListener(this.opencloseListener);
        this.packUp.setOnClickListener(this.opencloseListener);
		this.mListView.addHeaderView(this.mShopsPriceComparison);

		this.line5 = inflater.inflate(R.layout.activity_products_info_header_empty_id_, this.mListView, false);
        this.mListView.addHeaderView(this.line5);

        View changeHeaderView = inflater.inflate(R.layout.activity_products_info_header_changing_year, this.mListView, false);
        this.mChangeHeader.fen = (TextView) changeHeaderView.findViewById(R.id.year_fen);
        this.mChangeHeader.fen.setTypeface(AppContext.getInstance().getTypeface());
        this.mChangeHeader.fu = (TextView) changeHeaderView.findViewById(R.id.year_fu);
        this.mChangeHeader.fu.setTypeface(AppContext.getInstance().getTypeface());
        this.mChangeHeader.old = (TextView) changeHeaderView.findViewById(R.id.year_old);
        this.mChangeHeader.old.setTypeface(AppContext.getInstance().getTypeface());
        this.mChangeHeader.line = (ImageView) changeHeaderView.findViewById(R.id.products_info_textview_menu_mic_faxian_line);
        // Seeds the in-list underline tag with the fu tab, matching the pinned bar in onCreateView
        // and the Fu condition that doFirtLoadData sets first.
        this.mChangeHeader.line.setTag(this.mChangeHeader.fu);
        this.mListView.addHeaderView(changeHeaderView);
        this.mChangeHeader.fen.setOnClickListener(this.conditionClickListener);
        this.mChangeHeader.fu.setOnClickListener(this.conditionClickListener);
        this.mChangeHeader.old.setOnClickListener(this.conditionClickListener);

        View view = inflater.inflate(R.layout.activity_products_info_header_empty_id, this.mListView, false);
        this.mListView.addHeaderView(view);
        // The spinner and the empty image are the last headers, so they sit directly above the
        // comment rows. Both start GONE.
        view = inflater.inflate(R.layout.activity_products_info_header_progress, this.mListView, false);
        this.mProgressHeader = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.mProgressHeader.setVisibility(View.GONE);
        this.mListView.addHeaderView(view);
        view = inflater.inflate(R.layout.activity_products_info_header_empty_view, this.mListView, false);
        this.mEmptyHeader = (ImageView) view.findViewById(R.id.empty_view);
        this.mEmptyHeader.setVisibility(View.GONE);
        this.mListView.addHeaderView(view);

        // The footer is added as non-selectable, so taps on it give no item click. Its tag is
        // cleared to the idle state, and the footer stays hidden until showFooterView runs.
        this.mLoadMoreFooterView = UIHelper.initLoadmoreFootView(getActivity());
        this.mListView.addFooterView(this.mLoadMoreFooterView, null, false);
        this.mLoadMoreFooterView.setTag(null);
        this.dismissFooterView();

        this.mListView.setXListViewListener(new ProductsInfoRefreshListener(this));
        this.mListView.setOnScrollListener(new ProductsInfoScrollListener(this));
        this.mListView.setOnItemClickListener(this.commentClick);
    }

    /**
     * The product id travels in the argument bundle, which onCreate reads back under the same "pd"
     * key. Fragment arguments are restored when the system recreates the fragment.
     */
    public static FragmentProductsInfo newInstance(String pd) {
        FragmentProductsInfo fragment = new FragmentProductsInfo();
        Bundle bundle = new Bundle();
        bundle.putString("pd", pd);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cancels pending product and comment requests by tag. The tag shared by the used, wanted and
     * report requests is left alone here; only onDestroyView cancels it.
     */
    private void resetDoWork() {
        VolleyUtils.getInstance().cancelRequest("prodcut_net_flag");
        VolleyUtils.getInstance().cancelRequest("prodcutPing_net_flag");
    }

    /**
     * Must run after any change to mPage or a filter value, because mPostDataPingLun is a snapshot
     * of them taken at this call.
     */
    private void resetPinglunAPI() {
        this.mPostDataPingLun = getPingLunPostData();
    }
    
    /**
     * Sets the views for one kind of reload. CHANGE clears the comment adapter, hides the empty
     * image and footer, and stops the pull-refresh animation. REFRESH shows the expand label and
     * hides the collapse label. If a page request was marked in flight, it also puts the footer
     * back to its normal or no-more state. LOADMORE stops the pull-refresh animation and leaves
     * exactly one seller toggle visible.
     */
    private void resetStateView(FragmentProductsInfo$Options option) {
        this.mProgressHeader.setVisibility(View.GONE);
        if (option == FragmentProductsInfo$Options.CHANGE) {
            this.mEmptyHeader.setVisibility(View.GONE);
            this.dismissFooterView();
            this.mListView.stopRefresh();
            if (this.mAdapter != null) {
                this.mAdapter.clearData();
            }
        } else if (option == FragmentProductsInfo$Options.REFRESH) {
            this.checkmore.setVisibility(View.VISIBLE);
            this.packUp.setVisibility(View.GONE);
            // A non-null tag means a load-more was in flight when the refresh started, so the
            // footer must not stay in its loading look.
            if (this.mAdapter != null && this.mLoadMoreFooterView.getTag() != null) {
                if (this.mAdapter.isMoreData()) {
                    this.showNormalLoadMoreFooterView(this.mLoadMoreFooterView);
                } else {
                    this.showNoMoreDataFooterView(this.mLoadMoreFooterView);
                }
            }
        } else if (option == FragmentProductsInfo$Options.LOADMORE) {
            this.mListView.stopRefresh();
            if(this.checkmore.getVisibility()==View.VISIBLE){
                this.packUp.setVisibility(View.GONE);
            }else if(this.packUp.getVisibility()==View.VISIBLE){
                this.checkmore.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Converts a fraction from 0 to 1 into a bar height in pixels. It computes the maximum on
	 * first use and truncates. Any result that truncates to 0, including a value of 0, becomes 1
	 * px, so a bar is still visible. Example: a maximum of 156 and 0.5 give 78, and 0.004 gives
	 * 0.62, which truncates to 0 and then becomes 1.
	 */
	private int scaleFuzhiBarHeight(float value) {
        if (-1 == this.maxFuZhiBarChartHeight) {
            this.scaleFuzhiBarMaxHeight();
        }
        value = (float) ((int) (((float) this.maxFuZhiBarChartHeight) * value));
        if (((float) ((int) value)) == 0) {
            return 1;
        }
        return (int) value;
    }

    /**
     * Usable bar height is the axis height minus two axis-line sizes and the x-axis name row.
     * Example: 200 - (2 + 2 + 40) = 156 px.
     */
    private void scaleFuzhiBarMaxHeight() {
        this.maxFuZhiBarChartHeight = getResources().getDimensionPixelSize(R.dimen.barchart_y_axis_height) - ((getResources().getDimensionPixelSize(R.dimen.barchart_yaxis_line_size) + getResources().getDimensionPixelSize(R.dimen.barchart_yaxis_line_size)) + getResources().getDimensionPixelSize(R.dimen.barchart_x_axis_height_with_name));
    }

    /**
     * The chart takes half the screen width, less a margin and the name column. Example: a 1080 px
     * screen with 30 px and 130 px gives 540 - 160 = 380. It also records the name width and the
     * width of the value label that the chart setter compares against.
     */
    private void scalePingFenBarMaxWidth() {
        int screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
        int widthwithoutchart = getResources().getDimensionPixelSize(R.dimen.dimen_11);
        this.pingfenNameWidth = getResources().getDimensionPixelSize(R.dimen.barchart_yaxis_line_size);
        this.pingfenCharValuesWidth = getResources().getDimensionPixelSize(R.dimen.barchart_bar_char_values_width);
        this.maxPingfenBarChartWidth = (screenWidth / 2) - (widthwithoutchart + this.pingfenNameWidth);
    }

    /**
     * Maps a fraction to a bar width. Negative input gives 0, and the product is truncated. A
     * positive value that truncates to 0 becomes 1 px, while an exact 0 stays 0. Example: a
     * maximum of 380 and 0.25 give 95, and 0.002 gives 0.76, which becomes 1.
     */
    private int scalePingFenBarWidth(float value) {
        if (-1 == this.maxPingfenBarChartWidth) {
            this.scalePingFenBarMaxWidth();
        }
        int width = 0;
        if (value < 0.0f) {
            width = 0;
        } else {
            width = (int) (((float) this.maxPingfenBarChartWidth) * value);
            if (width == 0 && value > 0.0f) {
                width = 1;
            }
        }
        return width;
    }

    /**
     * Same layout rule as the rating chart, with the x-axis name size as the name column. The
     * value-label width is stored for the overflow check in setYearHeaderData.
     */
    private void scaleYearBarMaxWidth() {
        int screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
        int widthwithoutchart = getResources().getDimensionPixelSize(R.dimen.dimen_11);
        int nameWidth = getResources().getDimensionPixelSize(R.dimen.barchart_x_axis_height_with_name_size);
        this.yearCharValuesWidth = getResources().getDimensionPixelSize(R.dimen.barchart_bar_char_values_width);
        this.maxYearBarChartWidth = (screenWidth / 2) - (widthwithoutchart + nameWidth);
    }

    /**
     * Same rules as scalePingFenBarWidth, applied to the year chart maximum.
     */
    private int scaleYearBarWidth(float value) {
        if (-1 == this.maxYearBarChartWidth) {
            this.scaleYearBarMaxWidth();
        }
        int width = 0;
        if (value < 0.0f) {
            width = 0;
        } else {
            width = (int) (((float) this.maxYearBarChartWidth) * value);
            if (width == 0 && value > 0.0f) {
                width = 1;
            }
        }
        return width;
    }

    /**
     * Chart size cache. The max and name fields start at -1 in the constructor to mean not yet
     * computed. The two value-label widths have no such marker and stay 0 until the matching
     * max-width method runs.
     */
    private int pingfenCharValuesWidth;
    private int maxPingfenBarChartWidth;
    private int pingfenNameWidth;
    private int maxYearBarChartWidth;
    private int yearCharValuesWidth;
    private int yearNameWidth;
    private int maxFuZhiBarChartHeight;

    /**
     * Fills the rating chart: the score text, the count with its suffix, the star rating and up to
     * five percentage bars. The five slots are fixed in the layout. If fewer than five entries
     * arrive, the unused slots keep their layout defaults, and entries past the fifth are ignored.
     */
    private void setPingFenHeaderData(Products.ST st) {
        if (-1 == this.pingfenNameWidth) {
            this.pingfenNameWidth = getResources().getDimensionPixelSize(R.dimen.barchart_yaxis_line_size);
        }
        TextView[] barview_name = new TextView[]{(TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_2_char_name), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_1_char_name), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_0_char_name), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_now_char_name), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_next_char_name)};
        barview_name[0].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[1].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[2].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[3].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[4].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[0].getLayoutParams().width = this.pingfenNameWidth;
        barview_name[1].getLayoutParams().width = this.pingfenNameWidth;
        barview_name[2].getLayoutParams().width = this.pingfenNameWidth;
        barview_name[3].getLayoutParams().width = this.pingfenNameWidth;
        barview_name[4].getLayoutParams().width = this.pingfenNameWidth;

        TextView[] barview_values_short = new TextView[]{(TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_2_char_value), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_1_char_value), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_0_char_value), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_now_char_value), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_next_char_value)};
        barview_values_short[0].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[1].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[2].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[3].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[4].setTypeface(AppContext.getInstance().getTypeface());

        TextView[] barview_values_long = new TextView[]{(TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_2_char_value_long), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_1_char_value_long), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_0_char_value_long), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_prev_now_char_value_long), (TextView) this.mBarChartPingFenLayout.findViewById(R.id.year_next_char_value_long)};
        barview_values_long[0].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[1].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[2].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[3].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[4].setTypeface(AppContext.getInstance().getTypeface());

        View[] bars = new View[]{this.mBarChartPingFenLayout.findViewById(R.id.year_prev_2_bar), this.mBarChartPingFenLayout.findViewById(R.id.year_prev_1_bar), this.mBarChartPingFenLayout.findViewById(R.id.year_prev_0_bar), this.mBarChartPingFenLayout.findViewById(R.id.year_prev_now_bar), this.mBarChartPingFenLayout.findViewById(R.id.year_next_bar)};

        TextView pingfen = (TextView) this.mPingFengraphHeader.findViewById(R.id.pingjia_fenshu);
        TextView countpingfen = (TextView) this.mPingFengraphHeader.findViewById(R.id.pingjia_people);
        TextView pingfenType = (TextView) this.mPingFengraphHeader.findViewById(R.id.pingjia_fenshu_type);
        RatingBar pingfenstar = (RatingBar) this.mPingFengraphHeader.findViewById(R.id.pingjia_fenshu_star);
        pingfen.setTypeface(AppContext.getInstance().getTypeface());
        countpingfen.setTypeface(AppContext.getInstance().getTypeface());
        pingfenType.setTypeface(AppContext.getInstance().getTypeface());
        pingfen.setText(st.getNe());
        countpingfen.setText(st.getTl() + "人点评");
        // The rating string is parsed directly, so a non-numeric value throws
        // NumberFormatException, which is not caught here. The parsed float feeds both the stars
        // and the text, so "4.5" appears as 4.5 in both.
        float staluefu = Float.parseFloat(st.getTe());
        pingfenstar.setRating(staluefu);
        pingfenType.setText("" + staluefu);
		List<ProductsSearchCondition.Key_Value_Str> staluefuLstdata = st.getDe();
		// The list is taken over and cleared on the bean, so a second call with the same object
		// would find null and fail at size(). Each ST can therefore be rendered only once.
		st.setDe(null);
        int barViewsWidthTemp = 0;
        for (int i = 0; i < staluefuLstdata.size() && i < 5; i++) {
            ProductsSearchCondition.Key_Value_Str value_id = staluefuLstdata.get(i);
            String id = value_id.id;
            String value = value_id.value;
            // Entries carry percent strings. "35%" loses its sign, parses to 35 and is passed on
            // as 0.35, while the label keeps the original text.
            float rate = Float.parseFloat(value.replace("%", ""));
            barview_values_short[i].setText(value);
            barview_values_long[i].setText(value);
            bars[i].getLayoutParams().width = scalePingFenBarWidth(rate / 100.0f);
            barview_name[i].setText(id);

            barViewsWidthTemp = bars[i].getLayoutParams().width;
            // This check must follow the scaling call, which computes the maximum on first use.
            // When a bar leaves less room than the value label needs, the long label is shown
            // instead. For example, a maximum of 380 and a label width of 60 switch over above
            // 320. INVISIBLE keeps the hidden label's space.
            if (barViewsWidthTemp > this.maxPingfenBarChartWidth - this.pingfenCharValuesWidth) {
                barview_values_short[i].setVisibility(View.INVISIBLE);
                barview_values_long[i].setVisibility(View.VISIBLE);
            } else {
                barview_values_short[i].setVisibility(View.VISIBLE);
                barview_values_long[i].setVisibility(View.INVISIBLE);
            }
        }
    }

	/**
	 * Writes a loaded product into every header: names, image, price, used count, used and wanted
	 * state, tags, description, the three charts and the seller comparison. It then posts share
	 * data on the event bus. The views from onCreateView and initListView must already exist, and
	 * every nested bean used here must be non-null.
	 */
	final void setProductsViewData(Products products) {
        String pic = null;
        this.mProductsNameCH.setText(products.getPe());
        this.mProductsNameCH.setVisibility(View.VISIBLE);
        // The English name is hidden, not left empty, when it is missing, so it takes no space.
        if (!StringUtils.isEmpty(products.getPee())) {
            this.mProductsNameEN.setText(products.getPee());
            this.mProductsNameEN.setVisibility(View.VISIBLE);
        } else {
            this.mProductsNameEN.setVisibility(View.GONE);
        }
        // Only the first image is shown, scaled into a 150 dp square. Its URL becomes the cache
        // key, the view tag and the picture sent with the share data. Without images, pic stays
        // null and the image view keeps whatever it had.
        if (products.getIy() != null && products.getIy().length > 0) {
            pic = this.mCustomProductImageKey = products.getIy()[0];
            Picasso.with(getActivity()).load(products.getIy()[0]).resize(CommonUtil.dip2px(getActivity(), 150.0f), CommonUtil.dip2px(getActivity(), 150.0f)).centerInside().stableKey(this.mCustomProductImageKey).placeholder(R.drawable.drawable_default_page_loading_logo).into(this.mProductsHeader.src);
            this.mProductsHeader.src.setTag(products.getIy()[0]);
            Log.d("tttt", products.getIy()[0] + "===pro");
            AppDebugLog.logSystemOut("产品详情页图片URL：" + products.getIy()[0]);
        }
        Log.d("tttt", products.getPsyStr() + "===产品价格规格");
        this.mProductsHeader.price.setText(products.getPsyStr());
        this.mProductsHeader.people.setText(products.getPuc() + "个蜜友用过");
        
        // The used and wanted buttons are set separately. The not-yet states receive the counts,
        // and the marked states take none.
        if(products.isUsed()){
            this.mWriteHeader.changeViewToUsed();
        }else{
            this.mWriteHeader.changeViewToNoUsed(products.getPuc());
        }
        if(products.isWanted()){
            this.mWriteHeader.changeViewToWanted();
        }else{
            this.mWriteHeader.changeViewToNoWant(products.getPwc());
        }
        this.mWriteHeader.used.setOnClickListener(this.UseClickListener);
        this.mWriteHeader.want.setOnClickListener(this.WantClickListener);
        this.mWriteHeader.write.setOnClickListener(this.writeCommentClickListener);
        String[] gongxaoTags = products.getGongXiaoTag();
        String[] gongxaoTagIds = products.getGongXiaoTagIds();
        String[] seTags = products.getClassTags();
        String[] seTagIds = products.getClassTagIds();
        // Both tag groups and their ids go into one grid adapter, and the grid's column width
        // comes from that adapter.
        FragmentProductsInfo$ProductsTagAdapter gvAdapter = new FragmentProductsInfo$ProductsTagAdapter(this, gongxaoTags, gongxaoTagIds, seTags, seTagIds);
        this.mProductsTag.setAdapter(gvAdapter);
        this.mProductsTag.setColumnWidth(gvAdapter.getCloumWidth());
        // HTML non-breaking spaces become plain spaces before the text is cut to 80 by
        // StringUtils.subString. The full text stays in the view tag for the header listener.
        String productsInfo = products.getPo().replace("&nbsp;", " ");
        String subString = StringUtils.subString(productsInfo, 80);
        this.mProductInfoTextHeader.setText(subString + "    ");
        this.mProductInfoTextHeader.setTag(productsInfo);
        this.setPingFenHeaderData(products.getSt());
        setYearHeaderData(products.getAe());
        this.setFuZhiHeaderData(products.getSn());
        
        //设置比价
        if(products.getSeller()!=null&&products.getSeller().size()>0){
            selleresList = new ArrayList<>();
            selleresList.add(products.getSeller().get(0));
            sellersNumber = products.getSellerPriceNum();
            setShopsPriceCompare(sellersNumber,selleresList);
            allSellers=products.getSeller();
        }else{
            this.mListView.removeHeaderView(this.line5);
            this.mListView.removeHeaderView(this.mShopsPriceComparison);
        }
        
        // Share URLs are built from the product id. The titles array has five entries and the URL
        // and content arrays have two each, in the order AppShareViewMenu.ShareData takes them.
        String weiboshareURL = APIHelper.createWeiBoShareURL(APIHelper.SHARE_TYPE.CHANPIN, products.getPd());
        String weixinshareURL = APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.CHANPIN, products.getPd());
        String[] weibourls = new String[]{weiboshareURL, weixinshareURL};
        String TITLE = products.getPe();
        String[] weixintitles = new String[]{TITLE, TITLE + "-闺蜜美妆", TITLE + "-闺蜜美妆", TITLE, TITLE};
        String[] contents = new String[]{" 我在#闺蜜美妆#看到一样好东西 " + weiboshareURL + " " + products.getPe() + "和闺蜜一起美 http://misc.beauty.example/common/upc/9373d3eaac/ @美妆社区官方", "分享来自【闺蜜美妆】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！"};
        
        
        // The share data goes out on the bus as an event with type 1; this fragment holds no
        // reference to whoever receives it.
        FragmentProductsInfo$Event event = new FragmentProductsInfo$Event(1, new AppShareViewMenu.ShareData(pic, weixintitles, weibourls, contents));
        BusProvider.getInstance().post(event);
    }

    
    //----------厂商比价
    final void setShopsPriceCompare(int number, List<Products.Sellers> sellres ) {
        // The count label is filled only on the first call that finds it GONE with a positive
        // number, so later calls leave the bracketed count as it was. A new adapter is built on
        // every call, which replaces the rows shown.
        if (number >0&&this.sellerNumber.getVisibility()==View.GONE) {
            this.sellerNumber.setVisibility(View.VISIBLE);
            this.sellerNumber.setText("("+number+")");
        }
        produceSelleAdapter = new FragmentProductsInfo$ProduceSellerPriceAdapter(this, sellres);
        this.mShopsCpListView.setAdapter(produceSelleAdapter);
    }
    
    
    /**
     * Shared by the expand and collapse labels of the seller comparison; set in the constructor.
     */
    private View.OnClickListener opencloseListener;

    /**
     * Fills the year chart in the same way as the rating chart. Each entry's id labels a slot, and
     * its percent value sets the bar width and the short and long value labels, for up to five
     * fixed slots. The name width is read once and cached.
     */
    private void setYearHeaderData(Products.AE ae) {
        if (-1 == this.yearNameWidth) {
            this.yearNameWidth = getResources().getDimensionPixelSize(R.dimen.barchart_x_axis_height_with_name_size);
        }
        TextView[] barview_name = new TextView[]{(TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_2_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_1_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_0_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_now_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_next_char_name)};
        barview_name[0].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[1].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[2].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[3].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[4].setTypeface(AppContext.getInstance().getTypeface());
        barview_name[0].getLayoutParams().width = this.yearNameWidth;
        barview_name[1].getLayoutParams().width = this.yearNameWidth;
        barview_name[2].getLayoutParams().width = this.yearNameWidth;
        barview_name[3].getLayoutParams().width = this.yearNameWidth;
        barview_name[4].getLayoutParams().width = this.yearNameWidth;

        TextView[] barview_values_short = new TextView[]{(TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_2_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_1_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_0_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_now_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_next_char_value)};
        barview_values_short[0].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[1].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[2].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[3].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[4].setTypeface(AppContext.getInstance().getTypeface());

        TextView[] barview_values_long = new TextView[]{(TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_2_char_value_long), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_1_char_value_long), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_0_char_value_long), (TextView) this.mYearGraphHeader.findViewById(R.id.year_prev_now_char_value_long), (TextView) this.mYearGraphHeader.findViewById(R.id.year_next_char_value_long)};
        barview_values_long[0].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[1].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[2].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[3].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_long[4].setTypeface(AppContext.getInstance().getTypeface());

        View[] bars = new View[]{this.mYearGraphHeader.findViewById(R.id.year_prev_2_bar), this.mYearGraphHeader.findViewById(R.id.year_prev_1_bar), this.mYearGraphHeader.findViewById(R.id.year_prev_0_bar), this.mYearGraphHeader.findViewById(R.id.year_prev_now_bar), this.mYearGraphHeader.findViewById(R.id.year_next_bar)};

		List<ProductsSearchCondition.Key_Value_Str> defaulyearLstdata = ae.getDe();
		// Same ownership rule as the rating chart: the list is taken and cleared on the bean, so
		// an AE renders once.
		ae.setDe(null);
        for (int i = 0; i < defaulyearLstdata.size() && i < 5; i++) {
            ProductsSearchCondition.Key_Value_Str value_id = defaulyearLstdata.get(i);
            String id = value_id.id;
            String year = value_id.value;
            float rate = Float.parseFloat(year.replace("%", ""));
            barview_name[i].setText(id);
            barview_values_short[i].setText(year);
            barview_values_long[i].setText(year);
            bars[i].getLayoutParams().width = scaleYearBarWidth(rate / 100.0f);
            // When the bar leaves less room than the short label needs, the long label is shown
            // instead. Example: a maximum of 380 and a label width of 60 switch labels for any bar
            // wider than 320, which is any share above about 84%.
            if (bars[i].getLayoutParams().width > this.maxYearBarChartWidth - this.yearCharValuesWidth) {
                barview_values_short[i].setVisibility(View.INVISIBLE);
                barview_values_long[i].setVisibility(View.VISIBLE);
            } else {
                barview_values_short[i].setVisibility(View.VISIBLE);
                barview_values_long[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Counterpart of dismissFooterView.
     */
    final void showFooterView() {
        this.mListView.setFooterDividersEnabled(true);
        this.mLoadMoreFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports a comment. Without a login it opens the login screen. Otherwise it posts the comment
     * id and the report text under the shared used tag, and ProductsReportCallback handles the
     * reply.
     */
    public void doJuBaoNetWork(String comment_id ,String content ) {
        if(!AppContext.getInstance().isLogin()){
            ActivityLogin.open(getActivity());
        }else {
            String url =  "http://misc.beauty.example/common/?c=mapi";
            String postData = APIHelper.getCommentJuBaoParams(comment_id, content);
            ProductsMarkUsed_Pars prodcutPingZanParser = new ProductsMarkUsed_Pars();
            NetRequest request = new AppRequestDataNoCacheAdapter(url, postData, "product_useed_net_flag", prodcutPingZanParser);
            request.setCallBack(new ProductsReportCallback(this));
            request.doRequest();
        }
    
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Comments reload from page 1 only for request code 1 with result code 65; every other
        // result is ignored here.
        if (1 == arg0 && 65 == arg1) {
            this.doUpdatePingLun(FragmentProductsInfo$Options.REFRESH);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mPage = 1;
        this.mCondition_Fu = "";
        // getArguments is null unless the fragment came from newInstance or was given arguments
        // some other way, so this line requires that path. The product body is built once here and
        // never rebuilt.
        this.mPd = getArguments().getString("pd");
        this.mPostDataProduct = VolleyUtils.converMapParamToStr(APIHelper.getProductsInfo(this.mPd));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The holders must exist before initListView, which writes into their fields.
        this.mProductsHeader = new FragmentProductsInfo$ProductsViewHodler(this);
        this.mWriteHeader = new FragmentProductsInfo$ProductsWantHolder(this);
        this.mChangeHeader = new FragmentProductsInfo$ChangeViewHolder(this);
        View root = inflater.inflate(R.layout.activity_products_info, container, false);
        this.initAppProgress(root);
        this.mProductsNameCH = (TextView) root.findViewById(R.id.products_name);
        this.mProductsNameCH.setTypeface(AppContext.getInstance().getTypeface());
        this.mProductsNameEN = (TextView) root.findViewById(R.id.products_name_en);
        this.mProductsNameEN.setTypeface(AppContext.getInstance().getTypeface());
        this.mListView = (XListView) root.findViewById(R.id.xlistview);
        // INVISIBLE keeps the layout space while the first load runs.
        this.mProductsNameCH.setVisibility(View.INVISIBLE);
        this.mListView.setEnabled(false);
        this.mListView.setVisibility(View.INVISIBLE);
        this.mListView.setVerticalScrollBarEnabled(false);
        // Pinned copy of the filter tabs in the root layout. It starts INVISIBLE and uses the same
        // condition listener as the in-list tabs, so both copies run the same setters.
        this.mChangeHeader.topChangeView = root.findViewById(R.id.switch_topview);
        this.mChangeHeader.topFen = (TextView) this.mChangeHeader.topChangeView.findViewById(R.id.year_fen);
        this.mChangeHeader.topFen.setTypeface(AppContext.getInstance().getTypeface());
        this.mChangeHeader.topFu = (TextView) this.mChangeHeader.topChangeView.findViewById(R.id.year_fu);
        this.mChangeHeader.topFu.setTypeface(AppContext.getInstance().getTypeface());
        this.mChangeHeader.topLine = (ImageView) this.mChangeHeader.topChangeView.findViewById(R.id.products_info_textview_menu_mic_faxian_line);
        this.mChangeHeader.topOld = (TextView) this.mChangeHeader.topChangeView.findViewById(R.id.year_old);
        this.mChangeHeader.topOld.setTypeface(AppContext.getInstance().getTypeface());
        this.mChangeHeader.topLine.setTag(this.mChangeHeader.topFu);
        this.mChangeHeader.topChangeView.setVisibility(View.INVISIBLE);
        this.mChangeHeader.topFen.setOnClickListener(this.conditionClickListener);
        this.mChangeHeader.topFu.setOnClickListener(this.conditionClickListener);
        this.mChangeHeader.topOld.setOnClickListener(this.conditionClickListener);
        this.mChangeHeader.topChangeView.setOnClickListener(this.conditionClickListener);
        // The headers must exist before doFirtLoadData, because that call moves the underlines and
        // changes header visibility.
        this.initListView(inflater);
        this.doFirtLoadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All five tags are cancelled when the views go away, including the one shared by the
        // used, wanted and report requests.
        this.resetDoWork();
        VolleyUtils.getInstance().cancelRequest("product_useed_net_flag");
        VolleyUtils.getInstance().cancelRequest("product_want_net_flag");
        VolleyUtils.getInstance().cancelRequest("prodcutPingZan_net_flag");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each setter stores a filter value and its tab position, moves both underlines and reloads
     * comments from page 1. CHANGE clears the current rows first.
     */
    public void setConditionFen(String con, int position) {
        this.mCondition_Fen = con;
        this.mCondition_fen_position = position;
        this.dispatchAnimator("fen");
        this.doUpdatePingLun(FragmentProductsInfo$Options.CHANGE);
    }

    public void setConditionFu(String con, int position) {
        this.mCondition_Fu = con;
        this.mCondition_fu_position = position;
        this.dispatchAnimator("fu");
        this.doUpdatePingLun(FragmentProductsInfo$Options.CHANGE);
    }

    public void setConditionYear(String con, int position) {
        this.mCondition_Year = con;
        this.mCondition_year_position = position;
        this.dispatchAnimator("old");
        this.doUpdatePingLun(FragmentProductsInfo$Options.CHANGE);
    }

    /**
     * Fills the vertical bar group that sits in the year header. Each entry's value serves as the
     * bar label and, with % removed, as the height fraction, while its id fills the value label.
     * Example: an entry whose value is "20%" gets a label of "20%" and a bar height of 0.2 times
     * the maximum.
     */
    public void setFuZhiHeaderData(Products.SN sn) {
        TextView title = (TextView) this.mYearGraphHeader.findViewById(R.id.barchart_number_yaxis);
        TextView[] barviews_name = new TextView[]{(TextView) this.mYearGraphHeader.findViewById(R.id.year_1_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_2_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_3_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_4_char_name), (TextView) this.mYearGraphHeader.findViewById(R.id.year_5_char_name)};
        barviews_name[0].setTypeface(AppContext.getInstance().getTypeface());
        barviews_name[1].setTypeface(AppContext.getInstance().getTypeface());
        barviews_name[2].setTypeface(AppContext.getInstance().getTypeface());
        barviews_name[3].setTypeface(AppContext.getInstance().getTypeface());
        barviews_name[4].setTypeface(AppContext.getInstance().getTypeface());
        View[] bars = new View[]{this.mYearGraphHeader.findViewById(R.id.year_1_bar), this.mYearGraphHeader.findViewById(R.id.year_2_bar), this.mYearGraphHeader.findViewById(R.id.year_3_bar), this.mYearGraphHeader.findViewById(R.id.year_4_bar), this.mYearGraphHeader.findViewById(R.id.year_5_bar)};
        TextView[] barview_values_short = new TextView[]{(TextView) this.mYearGraphHeader.findViewById(R.id.year_1_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_2_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_3_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_4_char_value), (TextView) this.mYearGraphHeader.findViewById(R.id.year_5_char_value)};
        barview_values_short[0].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[1].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[2].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[3].setTypeface(AppContext.getInstance().getTypeface());
        barview_values_short[4].setTypeface(AppContext.getInstance().getTypeface());
        title.setText(sn.getNe());
		List<ProductsSearchCondition.Key_Value_Str> defaultLstdata = sn.getDe();
		// Same ownership rule as the other charts: the list is cleared on the bean after it is
		// read.
		sn.setDe(null);
        for (int i = 0; i < defaultLstdata.size(); i++) {
            String id;
            String year;
            float rate;
            ProductsSearchCondition.Key_Value_Str value_id = defaultLstdata.get(i);
            year = value_id.id;
            id = value_id.value;
            // Only five slots exist, so the loop returns at the sixth entry instead of going past
            // the arrays.
            if (i < 5) {
                barviews_name[i].setText(id);
                barview_values_short[i].setText(year);
                rate = Float.parseFloat(id.replace("%", ""));
                bars[i].getLayoutParams().height = scaleFuzhiBarHeight(rate / 100.0f);
            } else {
                return;
            }
        }
    }

    /**
     * These four helpers each pass their own state code to UIHelper.changeLoadmoreFootViewShow, so
     * callers choose the helper and never handle the raw number.
     */
    protected void showFailedLoadMoreFooterView(View loadMoreFooterView) {
        UIHelper.changeLoadmoreFootViewShow(loadMoreFooterView, 3);
    }

    protected void showLoadingFooterView(View loadMoreFooterView) {
        UIHelper.changeLoadmoreFootViewShow(loadMoreFooterView, 1);
    }

    protected void showNoMoreDataFooterView(View loadMoreFooterView) {
        UIHelper.changeLoadmoreFootViewShow(loadMoreFooterView, 2);
    }

    protected void showNormalLoadMoreFooterView(View loadMoreFooterView) {
        UIHelper.changeLoadmoreFootViewShow(loadMoreFooterView, 0);
    }
}
