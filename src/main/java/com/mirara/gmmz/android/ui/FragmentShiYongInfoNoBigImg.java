/*
 * Shows the details of one trial product and drives its single bottom button from that data. The
 * createURL, createPostData and createFactory overrides supply the address, body and parser for
 * the request that doNetWorkWithoutCache starts, and setData receives the parsed result to fill
 * the views. setData also compares the trial end time with the current time and stores the outcome
 * in mType. onClick reads mType: while the trial is open it runs an eligibility request whose
 * callback messages the handler to open the apply or login screen or show a toast, and after the
 * end it opens the report list. Share data goes out on the event bus, tagged with the host
 * activity's hashCode.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvano.skintest.util.ToastUtil;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelper.SHARE_TYPE;
import com.mirara.gmmz.android.bean.ProductsShiYongInfoNoBigImg;
import com.mirara.gmmz.android.bean.RequestIsTryBean;
import com.mirara.gmmz.android.bean.RequestIsTryParse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsShiYongInfoNoBigImg_Parse;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.picasso.Picasso;

/**
 * 描述:试用详情,小图（老版本试用后）
 */
public class FragmentShiYongInfoNoBigImg extends FragmentBase implements View.OnClickListener
{
	private TextView	mTV_title, mTV_number, mTV_guige1, mTV_guige2, mTV_endTime, mTV_tiyanTime, mTV_rens, mTV_jieshao;
	private View mLL_rootLayout;
	private LinearLayout mLL_number,mLL_guige1,mLL_guige2;
	private ImageView mIV_image,mIV_numberLine,mIV_guige1Line;
	private Button mBTN_do;

	/**
	 * Trial id read from the "tid" argument; used in the detail request, the share URLs and the
	 * apply and report screens.
	 */
	String mTid;


	ProductsShiYongInfoNoBigImg result;
	/**
	 * Request tag built in onCreate from the class name plus this instance's hashCode; passed with
	 * the eligibility request.
	 */
	private String net_flag;

	/**
	 * Intro text and title cached by setData so the intro click can post them; both stay null
	 * until data arrives.
	 */
	private String mJieShao_shiyong;

	private String mTitle_shiyong;

	public static final byte ING =0 ;
	public static final byte OLD_SMALL_IMG = 2;
	/**
	 * Stays ING until setData runs, so a button click before data loads takes the apply path.
	 */
	private byte mType = ING;//0:正在申请, 2:试用结束

	/**
	 * Binds every view in the inflated layout, applies the app typeface to the text views, and
	 * registers this fragment as click listener for the button and the intro text.
	 */
	private void findView(View view)
	{
		mLL_rootLayout = view.findViewById(R.id.id_ll_rootLayout);
		mLL_number = (LinearLayout) view.findViewById(R.id.id_ll_number);
		mIV_numberLine = (ImageView) view.findViewById(R.id.id_iv_numberLine);
		mLL_guige1 = (LinearLayout) view.findViewById(R.id.id_ll_guige1);
		mIV_guige1Line = (ImageView) view.findViewById(R.id.id_iv_guige1Line);
		mLL_guige2 = (LinearLayout) view.findViewById(R.id.id_ll_guige2);
		
		mTV_title = (TextView) view.findViewById(R.id.id_tv_title);
		mIV_image = (ImageView) view.findViewById(R.id.id_iv_image);
		mTV_number = (TextView) view.findViewById(R.id.id_tv_number);
		mTV_guige1 = (TextView) view.findViewById(R.id.id_tv_guige1);
		mTV_guige2 = (TextView) view.findViewById(R.id.id_tv_guige2);
		mTV_endTime = (TextView) view.findViewById(R.id.id_tv_endTime);
		mTV_tiyanTime = (TextView) view.findViewById(R.id.id_tv_tiyanTime);
		mTV_rens = (TextView) view.findViewById(R.id.id_tv_rens);
		mTV_jieshao = (TextView) view.findViewById(R.id.id_tv_jieshao);

		mTV_title.setTypeface(AppContext.getInstance().getTypeface());

		mTV_number.setTypeface(AppContext.getInstance().getTypeface());
		mTV_guige1.setTypeface(AppContext.getInstance().getTypeface());
		mTV_guige2.setTypeface(AppContext.getInstance().getTypeface());
		mTV_endTime.setTypeface(AppContext.getInstance().getTypeface());
		mTV_tiyanTime.setTypeface(AppContext.getInstance().getTypeface());
		mTV_rens.setTypeface(AppContext.getInstance().getTypeface());
		mTV_jieshao.setTypeface(AppContext.getInstance().getTypeface());
		
		
		
		mBTN_do = (Button) view.findViewById(R.id.id_btn_do);
		mBTN_do.setOnClickListener(this);
		mTV_jieshao.setOnClickListener(this);
	}

	/**
	 * Requires the arguments set by newInstance; getArguments returns null on a fragment built
	 * without them.
	 */
	private void initData()
	{
		String tid = getArguments().getString("tid");
		mTid = tid;
	}

	public static FragmentShiYongInfoNoBigImg newInstance(String tid)
	{
		FragmentShiYongInfoNoBigImg fragment = new FragmentShiYongInfoNoBigImg();
		Bundle bundle = new Bundle();
		bundle.putString("tid", tid);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Packs the cover image, title texts and share URLs into a ShareData and posts it with action
	 * code 1.
	 */
	private void postShareData(ProductsShiYongInfoNoBigImg result)
	{

		// After detach getActivity is null, and getActivity().hashCode() below would throw.
		if (getActivity() == null)
		{
			return;
		}

		String image = result.getTl();
		final String title = result.getNe();
		String weiboShareURL = APIHelper.createWeiBoShareURL(SHARE_TYPE.SHIYONG, mTid);
		String weiXinShareURL = APIHelper.createWeiXinShareURL(SHARE_TYPE.SHIYONG, mTid);
		// Holds the Weibo share URL first and the WeChat share URL second, both built from mTid.
		String[] imageArray = new String[] {weiboShareURL, weiXinShareURL};
		// Five text variants, all built from the product title.
		String[] textArray = new String[] { title, title + "-示例应用", "我在申请"+title+"免费试用，你也快来看看吧！-示例应用", title, title };

		ShareData shareData = new ShareData(image, textArray, imageArray, new String[]
		{
				" 我在#示例应用#看到一样好东西 " + weiboShareURL + " " + title + "和闺蜜一起美 http://misc.beauty.example/common/upc/9373d3eaac/@示例网站",
				"我在申请"+title+"免费试用，你也快来看看吧！-示例应用"
		});
		BusProvider.getInstance().post(
				new FragmentShiYongInfo.Event(getActivity().hashCode(), 1, shareData));
	}

	/**
	 * Builds the same ShareData as postShareData but posts it with action code 2 instead of 1.
	 */
	private void postShowShareMenu(ProductsShiYongInfoNoBigImg result)
	{

		if (getActivity() == null)
		{
			return;
		}

		String image = result.getTl();
		final String title = result.getNe();
		String weiboShareURL = APIHelper.createWeiBoShareURL(SHARE_TYPE.SHIYONG, mTid);
		String weiXinShareURL = APIHelper.createWeiXinShareURL(SHARE_TYPE.SHIYONG, mTid);
		String[] imageArray = new String[] {weiboShareURL, weiXinShareURL};
		String[] textArray = new String[] { title, title + "-示例应用", "我在申请"+title+"免费试用，你也快来看看吧！-示例应用", title, title };
		ShareData shareData = new ShareData(image, textArray, imageArray, new String[]
		{
				" 我在#示例应用#看到一样好东西 " + weiboShareURL+ " " + title + "和闺蜜一起美 http://misc.beauty.example/common/upc/9373d3eaac/ @示例网站",
				"我在申请"+title+"免费试用，你也快来看看吧！-示例应用"
		});
		BusProvider.getInstance().post(
				new FragmentShiYongInfo.Event(getActivity().hashCode(), 2, shareData));
	}

	@Override
	public NetResultFactory createFactory()
	{
		return new ProductsShiYongInfoNoBigImg_Parse();
	}

	@Override
	public String createPostData()
	{
		return APIHelper.getShiYongInfoNoBigImg(mTid);
	}

	@Override
	public String createURL()
	{
		return "http://misc.beauty.example/common/?c=mapi";
	}

	/**
	 * When the host is ActivityShiYongInfo, its event button replaces the one found in the layout,
	 * so setData, onActivityResult and onClick's identity check all use the activity's button from
	 * here on.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		if (activity instanceof ActivityShiYongInfo)
		{
			ActivityShiYongInfo a = (ActivityShiYongInfo) activity;
			mBTN_do = a.getEventButton();
		}
		
		doNetWorkWithoutCache();
	}

	@Override
	public void onClick(View v)
	{
		// Compared by identity, so only the button currently held in mBTN_do matches.
		if (v == mBTN_do)
		{
			if (mType == ING)
			{
				requestNetIsTryData();
			}
			else if(mType == OLD_SMALL_IMG){
				
				UmengAnalysisUtils.ClickEvent(getActivity(), "试用详情-查看试用报告");
				
				//老数据,查看试用报告
				ActivityShiYongReply.open(getActivity(),mTid);
			}
		}else if (v == mTV_jieshao)
		{
			// Posts the cached title and intro with isOpen set, tagged with this activity's
			// hashCode.
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent event = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent(
					getActivity().hashCode());
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder holder = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder();
			holder.titleCH = mTitle_shiyong;
			holder.jianjieStr = mJieShao_shiyong;
			event.isOpen = true;
			event.dataHolder = holder;
			BusProvider.getInstance().post(event);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 with result 1: the application was sent.
		if (requestCode == 0 && 1 == resultCode)
		{
			mBTN_do.setEnabled(false);
			mBTN_do.setText("已申请");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initData();
		// Tag is unique per fragment instance, for example the class name followed by the hashCode
		// digits.
		net_flag = getClass().getName() + hashCode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_shiyong_infono_bigimg, container, false);
		findView(root);
		initAppProgress(root);
		// The content stays hidden until setData makes it visible, so empty fields never show.
		mLL_rootLayout.setVisibility(View.INVISIBLE);
		return root;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void setData(NetResult result)
	{
		mLL_rootLayout.setVisibility(View.VISIBLE);

		//底部按钮
		mBTN_do.setVisibility(View.VISIBLE);
		
		
		this.result = (ProductsShiYongInfoNoBigImg) result;

		// getTwm() is turned into a string by appending "", so its value always prints.
		String mNumberStr = this.result.getTwm() + "";
		// tee and tse are seconds since the epoch, matching now below and multiplied by 1000 for
		// formatting; a missing or non-numeric value makes parseLong throw NumberFormatException.
		long endTime = Long.parseLong(this.result.getTee());
		long startTime = Long.parseLong(this.result.getTse());
		long now = System.currentTimeMillis()/1000;
		
		String itime = StringUtils.getDateStringByMill(startTime * 1000, "MM月dd日");
		String gtime = StringUtils.getDateStringByMill(endTime * 1000, "MM月dd日");
		// Shows as a range such as "03月01日-03月15日".
		String timestuff = itime + "-" + gtime;

		String title = this.mTitle_shiyong = this.result.getNe();
		String imagurl = this.result.getTl();
		String tm = this.result.getTm();
		String tcm = this.result.getTcm();
		String tpe = this.result.getTpe();

		// Label in grey #333333 and count in pink #ef7b8f, rendered through Html.fromHtml.
		String mrens = "<font color='#333333'>" + "申请人数" + "</font>" + "<font color='#ef7b8f'>" + mNumberStr + "</font>";
		Spanned rens = Html.fromHtml(mrens);
		
		String jieshao = this.mJieShao_shiyong = this.result.getTdc();
		

		Picasso.with(getActivity()).load(imagurl).resizeDimen(R.dimen.adat_width_250px, R.dimen.adat_width_250px).centerInside().placeholder(R.drawable.ic_default_ls).error(R.drawable.ic_default_ls)
				.into(mIV_image);

		mTV_title.setText(title);
		// An empty tm hides the number row and the divider after it.
		if(StringUtils.isEmpty(tm)){
			mLL_number.setVisibility(View.GONE);
			mIV_numberLine.setVisibility(View.GONE);
		}else{
			mTV_number.setText(tm);
		}
		
		
		// An empty tcm hides the first spec row and also the number divider.
		if(StringUtils.isEmpty(tcm)){
			mIV_numberLine.setVisibility(View.GONE);
			mLL_guige1.setVisibility(View.GONE);
		}else{
			mTV_guige1.setText(tcm);
		}

		// The second spec row is hidden only when tpe is empty and tcm is not "正品"; with tcm "正品"
		// the row stays visible even when tpe is empty.
		if(StringUtils.isEmpty(tpe) && !"正品".equals(tcm)){
			mIV_guige1Line.setVisibility(View.GONE);
			mLL_guige2.setVisibility(View.GONE);
		}else{
			mTV_guige2.setText(tpe);
		}
		
		// 时间处理
		int days;
		if(endTime > now)
		{
			mType=ING;
			// Integer division rounds down: 200000 seconds left gives 200000/86400 = 2 days, and
			// less than a day left shows 0.
			days = (int) ((endTime-now)/60/60/24);
			String fromHtml = "<font color='#333333'>" + "距离结束：" + "</font>" + "<font color='#ef7b8f'>" + days + "</font>" + "<font color='#333333'>" + "天"+ "</font>";
			Spanned fromHtml2 = Html.fromHtml(fromHtml);
			mTV_endTime.setText(fromHtml2);
		}
		else{
			// An end time equal to or before now counts as ended.
			mType=OLD_SMALL_IMG;
			mTV_endTime.setText("活动已结束");
		}
		mTV_tiyanTime.setText(timestuff);

		

		// 认领人
		mTV_rens.setText(rens);
		// 介绍
		mTV_jieshao.setText(jieshao);
		
		
		
		
		//底部按钮
		if(mType == OLD_SMALL_IMG){//试用老版本(小图), --> 查看试用报告
			// Ended trials can show a report only when isIrp is true; otherwise the button is
			// disabled.
			if(this.result.isIrp()){
				//有试用报告
				mBTN_do.setEnabled(true);
				mBTN_do.setText("查看试用报告");
			}else{
				//无试用报告
				mBTN_do.setEnabled(false);
				mBTN_do.setText("暂无试用报告");
			}
		}else if (mType == ING)
		{
			// An iap of 0 allows applying; any other value is shown as already applied.
			int status = this.result.getIap();
			if(status == 0){
				mBTN_do.setEnabled(true);
				mBTN_do.setText("申请试用");
			}else{
				//已申请试用
				mBTN_do.setEnabled(false);
				mBTN_do.setText("已申请");
			}
			
		}

		//分享
		postShareData(this.result);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment; message
	 * 1 means applying is allowed and message 2 means blocked.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			super.handleMessage(msg);
			// Messages can arrive after the fragment detaches, and every branch below needs the
			// activity.
			if (getActivity() == null)
			{
				return;
			}
			switch (msg.what)
			{
				case 1:
					if (AppContext.getInstance().isLogin())
					{
						UmengAnalysisUtils.ClickEvent(getActivity(), "试用详情-申请试用");
						// A logged-in user goes to the apply screen; otherwise the login screen
						// opens. Both use request code 0.
						ActivityShiYongApplyOne.openForResult(FragmentShiYongInfoNoBigImg.this,mTid,0);
					}
					else{
						ActivityLogin.openForResult(getActivity(), 0);
					}
					break;
				case 2:
					ToastUtil.show(getActivity(), "您需要在您的【我的闺房】补缴试用心得，另外提交两篇精华帖或20条点评，并审核通过后才可再次申请试用活动。", 0);
					break;
			}
		}
	};

	/**
	 * Checks whether the user may apply, using a no-cache request tagged with net_flag.
	 */
	private void requestNetIsTryData()
	{

		String postData = APIHelper.getRequestIsTry();

		RequestIsTryParse factory = new RequestIsTryParse();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beauty.example/common/mapi/v250/?", postData,net_flag, factory);
		request.setCallBack(new NetRequest.NetRequestCallback()
		{

			@Override
			public void onSucceed(NetResult result)
			{
				RequestIsTryBean bean = (RequestIsTryBean) result;

				// Only ee codes "1" and "704" trigger anything; other codes and failed requests
				// leave the screen unchanged.
				if ("1".equals(bean.getEe())) //允许申请试用
				{
					handler.sendEmptyMessage(1);
				}else if("704".equals(bean.getEe())){
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailed(NetFailedResult result)
			{
			}
		});

		request.doRequest();
	}
}
