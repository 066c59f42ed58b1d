/*
 * Loads a list of brands over the network and shows them four to a row in a ListView under a
 * static header, letting the user follow or unfollow each brand with one tap. onCreate builds
 * net_tag before onCreateView starts the list request, and every request made here carries that
 * tag, so onDestroyView can cancel them together. Adapter splits the list into rows; each tap
 * makes a ClickLi flip the item's isShowProgress and isGuanzhu flags around a follow or cancel
 * request. Adapter.getView reads those flags to redraw each cell. The OK button finishes the host
 * activity.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataByVersionAdapter;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.AppCommEEResult;
import com.mirara.gmmz.android.bean.ProductsHotBrandItem;
import com.mirara.gmmz.android.bean.ProductsHotBrandList;
import com.mirara.gmmz.android.bean.jsonparse.AppCommEEResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsHotBrandList_Parse;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentProductsSelecteGuanZhuBrand extends FragmentBase implements
		OnClickListener {

	/**
	 * Attaches an empty argument Bundle, so getArguments() is non-null even though nothing reads
	 * it here.
	 */
	public static FragmentProductsSelecteGuanZhuBrand newInstance() {
		FragmentProductsSelecteGuanZhuBrand fragment = new FragmentProductsSelecteGuanZhuBrand();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Combines the class name with this instance's hash code, so the tag is tied to this
		// fragment object. It must be set here, before onCreateView, because doHotBrandNetWork and
		// both ClickLi requests pass it to their requests.
		net_tag = FragmentProductsSelecteGuanZhuBrand.class.getName()
				+ this.hashCode();
	}

	String net_tag;
	private Button mOk;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mBaseView = inflater.inflate(
				R.layout.layout_products_select_hot_brand, container, false);
		mOk = (Button) mBaseView.findViewById(R.id.btnOK);
		mOk.setTypeface(AppContext.getInstance().getTypeface());
		mOk.setOnClickListener(this);
		// initAppProgress is given the inflated root before doHotBrandNetWork calls
		// showAppProgress, so the progress view exists when it is first shown.
		super.initAppProgress(mBaseView);
		mListView = (ListView) mBaseView
				.findViewById(R.id.fragment_products_hot_brand_list);
		// The header is added before any adapter is set; the list request below only installs an
		// adapter from its callback.
		addTextViewHeader(getActivity());
		doHotBrandNetWork();

		return mBaseView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels every request still in flight under this fragment's tag, both the brand list and
		// any follow or cancel requests started from the grid, so their callbacks stop arriving
		// once the views are gone.
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	ListView mListView;

	private void addTextViewHeader(Context context) {
		View headerView = LayoutInflater.from(context).inflate(
				R.layout.layout_product_select_hot_brand_list_header,
				mListView, false);
		// As a header view it sits above the grid rows, and ListView positions shift by one
		// relative to Adapter positions.
		mListView.addHeaderView(headerView);
	}

	Adapter mAdapter;

	/**
	 * Shows the progress view, requests the brand list and, on success, replaces mAdapter with one
	 * built from the returned items. Both callbacks hide the progress view unless the fragment is
	 * no longer attached.
	 */
	private void doHotBrandNetWork() {
		super.showAppProgress(true);
		String params = VolleyUtils
				.converMapParamToStr(APIHelper.getProductsHotBrand());
		ProductsHotBrandList_Parse parse = new ProductsHotBrandList_Parse();
		// The anonymous subclass supplies onUpdateLocalVersion; when that hook runs is decided by
		// AppRequestDataByVersionAdapter.
		NetRequest request = new AppRequestDataByVersionAdapter(
				"http://misc.api.example/common/?c=mapi", params, net_tag, parse) {

			@Override
			public String onUpdateLocalVersion() {
				// Stores "1" as the hot-brand version before the parameters are rebuilt, so the
				// rebuilt string comes from APIHelper after that update.
				AppContext.getInstance().updateAPIHotBrandVnb("1");
				return VolleyUtils
						.converMapParamToStr(APIHelper.getProductsHotBrand());
			}

		};
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult data) {
				// The callback can arrive after the fragment has been detached; returning early
				// keeps it from touching views or a missing activity.
				if (getActivity() == null)
					return;
				hideAppProgress();
				ProductsHotBrandList result = (ProductsHotBrandList) data;
				// Only an ee of "1" is treated as success; then the returned vnb is saved through
				// updateAPIHotBrandVnb and the grid is rebuilt from getHby(). Any other code goes
				// to showEEErorr and leaves the list without a new adapter.
				if (result.getEe().equals("1")) {
					AppContext.getInstance().updateAPIHotBrandVnb(
							result.getVnb());
					mAdapter = new Adapter(
							FragmentProductsSelecteGuanZhuBrand.this,
							result.getHby());
					mListView.setAdapter(mAdapter);
				} else {
					UIHelper.showEEErorr(getActivity(), result.getEe());
				}
			}

			@Override
			public void onFailed(NetFailedResult data) {
				if (getActivity() == null)
					return;
				hideAppProgress();
				data.toastFailStr(getActivity());
			}
		});
		request.doRequest();
	}

	@SuppressLint("UseSparseArrays")
	class Adapter extends BaseAdapter {

		ViewHolder holder;
		private LayoutInflater inflater;
		/**
		 * Fixes the grid width. getView also has exactly four cells per row, so this value and the
		 * layout must change together.
		 */
		private final static int colums = 4;
		/**
		 * Maps row index to that row's items. It is filled once in the constructor and never
		 * changed afterward, though the items inside are mutated by ClickLi.
		 */
		private Map<Integer, ProductsHotBrandItem[]> itemMap;
		private Context context;
		private int itemSize;
		private LinearLayout.LayoutParams imageViewLayoutParams;
		/**
		 * Number of rows, not number of brands; getCount returns it.
		 */
		private int count = 0;
		final FragmentProductsSelecteGuanZhuBrand fragment;
		int leftMar;

		public Adapter(FragmentProductsSelecteGuanZhuBrand fragment,
				List<ProductsHotBrandItem> list) {
			super();
			this.fragment = fragment;
			this.context = fragment.getActivity();
			// Cell side in pixels: screen width minus colums + 1 gaps of px_30, split over colums
			// cells. For example, a 1080 px screen with px_30 at 30 px gives (1080 - 5 * 30) / 4 =
			// 232. The same value sizes each Picasso resize.
			itemSize = (AppContext.getInstance().getScreenWidth(
					fragment.getActivity()) - context.getResources()
					.getDimensionPixelSize(R.dimen.px_30) * (colums + 1))
					/ colums;
			// Width 0 with weight 1 lets the LinearLayout divide the row evenly among the four
			// cell groups, while the height is fixed at itemSize.
			imageViewLayoutParams = new LinearLayout.LayoutParams(0, itemSize);
			imageViewLayoutParams.weight = 1;
			leftMar = fragment.getResources().getDimensionPixelSize(
					R.dimen.px_30);

			this.inflater = LayoutInflater.from(this.context);

			// 算出rowCount
			int column = list.size() / colums;
			// Rounds up so a partly filled last row still counts. For 10 brands: 10 / 4 = 2 with
			// remainder 2, so 3 rows; for 8 brands the remainder is 0, so 2 rows. An empty list
			// gives 0 rows and an empty map.
			count = list.size() % colums > 0 ? column + 1 : column;
			itemMap = new HashMap<Integer, ProductsHotBrandItem[]>();
			for (int i = 0; i < count; i++) {
				int start = i * colums;
				ProductsHotBrandItem[] mItem;
				// Only the last row may be shorter. Its length is list.size() - start, so 10
				// brands put 2 items in row 2, since start is 8. When the size divides evenly,
				// this branch still yields a full row of 4.
				if (i == (count - 1)) {
					mItem = new ProductsHotBrandItem[list.size() - start];
					for (int j = 0; j < mItem.length; j++) {
						mItem[j] = list.get(j + start);
					}
				} else {
					mItem = new ProductsHotBrandItem[colums];
					for (int j = 0; j < colums; j++) {
						mItem[j] = list.get(j + start);
					}
				}
				itemMap.put(i, mItem);
			}
		}

		public int getCount() {
			return count;
		}

		public ProductsHotBrandItem[] getItem(int position) {
			return itemMap.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// mItems always has between 1 and colums entries, since the constructor never stores
			// an empty row.
			final ProductsHotBrandItem[] mItems = getItem(position);
			// New row views are looked up once and cached through the ViewHolder tag; recycled
			// views reuse that holder. The shared holder field is reassigned on every call.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_products_select_hot_brand_list_item,
						parent, false);
				convertView.setTag(holder);
				holder.iv1 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image1);
				holder.iv2 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image2);
				holder.iv3 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image3);
				holder.iv4 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image4);

				holder.flag1 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image1_flag);
				holder.flag2 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image2_flag);
				holder.flag3 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image3_flag);
				holder.flag4 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image4_flag);

				holder.tv1 = (TextView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image1_flag_tv);
				holder.tv2 = (TextView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image2_flag_tv);
				holder.tv3 = (TextView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image3_flag_tv);
				holder.tv4 = (TextView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image4_flag_tv);
				holder.tv1.setTypeface(AppContext.getInstance().getTypeface());
				holder.tv2.setTypeface(AppContext.getInstance().getTypeface());
				holder.tv3.setTypeface(AppContext.getInstance().getTypeface());
				holder.tv4.setTypeface(AppContext.getInstance().getTypeface());

				holder.grop1 = (View) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image1_grop);
				holder.grop2 = (View) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image2_grop);
				holder.grop3 = (View) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image3_grop);
				holder.grop4 = (View) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image4_grop);

				// All four cell groups share one LayoutParams object; leftMargin is set to the
				// px_30 gap between the first assignment and the rest.
				holder.grop1.setLayoutParams(imageViewLayoutParams);
				imageViewLayoutParams.leftMargin = leftMar;
				holder.grop2.setLayoutParams(imageViewLayoutParams);
				holder.grop3.setLayoutParams(imageViewLayoutParams);
				holder.grop4.setLayoutParams(imageViewLayoutParams);

				holder.click1 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image1_duihao);
				holder.click2 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image2_duihao);
				holder.click3 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image3_duihao);
				holder.click4 = (ImageView) convertView
						.findViewById(R.id.layout_product_select_hot_brand_list_item_image4_duihao);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Branches on row length to show one cell per item and load its image from getBl().
			// Picasso resizes it to itemSize and uses the launcher icon as both placeholder and
			// error image. Each visible tick view gets a ClickLi bound to its own item.
			if (mItems.length == 4) {
				holder.grop1.setVisibility(View.VISIBLE);
				holder.grop2.setVisibility(View.VISIBLE);
				holder.grop3.setVisibility(View.VISIBLE);
				holder.grop4.setVisibility(View.VISIBLE);

				Picasso.with(context).load(mItems[0].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv1);
				Picasso.with(context).load(mItems[1].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv2);
				Picasso.with(context).load(mItems[2].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv3);
				Picasso.with(context).load(mItems[3].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv4);
				holder.click1.setOnClickListener(new ClickLi(this, mItems[0]));
				holder.click2.setOnClickListener(new ClickLi(this, mItems[1]));
				holder.click3.setOnClickListener(new ClickLi(this, mItems[2]));
				holder.click4.setOnClickListener(new ClickLi(this, mItems[3]));
			} else if (mItems.length == 3) {
				holder.grop1.setVisibility(View.VISIBLE);
				holder.grop2.setVisibility(View.VISIBLE);
				holder.grop3.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the empty cell in the weighted layout. The
				// remaining cells therefore keep the same width as in full rows.
				holder.grop4.setVisibility(View.INVISIBLE);

				Picasso.with(context).load(mItems[0].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv1);
				Picasso.with(context).load(mItems[1].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv2);
				Picasso.with(context).load(mItems[2].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv3);
				holder.click1.setOnClickListener(new ClickLi(this, mItems[0]));
				holder.click2.setOnClickListener(new ClickLi(this, mItems[1]));
				holder.click3.setOnClickListener(new ClickLi(this, mItems[2]));
			} else if (mItems.length == 2) {
				holder.grop1.setVisibility(View.VISIBLE);
				holder.grop2.setVisibility(View.VISIBLE);
				holder.grop3.setVisibility(View.INVISIBLE);
				holder.grop4.setVisibility(View.INVISIBLE);

				Picasso.with(context).load(mItems[0].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv1);
				Picasso.with(context).load(mItems[1].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv2);
				holder.click1.setOnClickListener(new ClickLi(this, mItems[0]));
				holder.click2.setOnClickListener(new ClickLi(this, mItems[1]));
			} else if (mItems.length == 1) {
				holder.grop1.setVisibility(View.VISIBLE);
				holder.grop2.setVisibility(View.INVISIBLE);
				holder.grop3.setVisibility(View.INVISIBLE);
				holder.grop4.setVisibility(View.INVISIBLE);

				Picasso.with(context).load(mItems[0].getBl()).resize(itemSize, itemSize)
						.centerInside().placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher).into(holder.iv1);
				holder.click1.setOnClickListener(new ClickLi(this, mItems[0]));
			}

			// Redraws the state of each filled cell from its item's flags. isGuanzhu shows the
			// flag image and picks which label tv shows. isShowProgress swaps the tick view for
			// that label while a request is pending.
			for (int i = 0; i < mItems.length; i++) {
				if (mItems[i].isGuanzhu) {
					if (i == 0) {
						holder.flag1.setVisibility(View.VISIBLE);
						holder.tv1.setText("正在取消");
					} else if (i == 1) {
						holder.flag2.setVisibility(View.VISIBLE);
						holder.tv2.setText("正在取消");
					} else if (i == 2) {
						holder.flag3.setVisibility(View.VISIBLE);
						holder.tv3.setText("正在取消");
					} else if (i == 3) {
						holder.flag4.setVisibility(View.VISIBLE);
						holder.tv4.setText("正在取消");
					}
				} else {
					if (i == 0) {
						holder.flag1.setVisibility(View.INVISIBLE);
						holder.tv1.setText("正在关注");
					} else if (i == 1) {
						holder.flag2.setVisibility(View.INVISIBLE);
						holder.tv2.setText("正在关注");
					} else if (i == 2) {
						holder.flag3.setVisibility(View.INVISIBLE);
						holder.tv3.setText("正在关注");
					} else if (i == 3) {
						holder.flag4.setVisibility(View.INVISIBLE);
						holder.tv4.setText("正在关注");
					}
				}

				AppDebugLog.logSystemOut("选在要关注的品牌 adapter中是否显示 进度条图："
						+ mItems[i].isShowProgress + "   " + i);

				// While a request is pending the tick view is hidden and the label shown;
				// otherwise the reverse. This state is set by ClickLi.onClick and cleared in its
				// callbacks.
				if (mItems[i].isShowProgress) {
					if (i == 0) {
						holder.click1.setVisibility(View.INVISIBLE);
						holder.tv1.setVisibility(View.VISIBLE);
					} else if (i == 1) {
						holder.click2.setVisibility(View.INVISIBLE);
						holder.tv2.setVisibility(View.VISIBLE);
					} else if (i == 2) {
						holder.click3.setVisibility(View.INVISIBLE);
						holder.tv3.setVisibility(View.VISIBLE);
					} else if (i == 3) {
						holder.click4.setVisibility(View.INVISIBLE);
						holder.tv4.setVisibility(View.VISIBLE);
					}
				} else {
					if (i == 0) {
						holder.click1.setVisibility(View.VISIBLE);
						holder.tv1.setVisibility(View.INVISIBLE);
					} else if (i == 1) {
						holder.click2.setVisibility(View.VISIBLE);
						holder.tv2.setVisibility(View.INVISIBLE);
					} else if (i == 2) {
						holder.click3.setVisibility(View.VISIBLE);
						holder.tv3.setVisibility(View.INVISIBLE);
					} else if (i == 3) {
						holder.click4.setVisibility(View.VISIBLE);
						holder.tv4.setVisibility(View.INVISIBLE);
					}
				}

			}

			return convertView;
		}

		/**
		 * One set of views per cell column (1 to 4): image, flag, label, cell group and tick view.
		 * Fields are numbered to match item indices 0 to 3.
		 */
		class ViewHolder {
			ImageView iv1;
			ImageView iv2;
			ImageView iv3;
			ImageView iv4;

			ImageView flag1;
			ImageView flag2;
			ImageView flag3;
			ImageView flag4;

			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;

			View grop1;
			View grop2;
			View grop3;
			View grop4;

			ImageView click1;
			ImageView click2;
			ImageView click3;
			ImageView click4;
		}

		/**
		 * Click handler for one brand cell. It holds the item itself, so the flags it changes are
		 * the same objects getView reads through itemMap.
		 */
		class ClickLi implements OnClickListener {
			ProductsHotBrandItem item;
			final Adapter adapter;

			public ClickLi(Adapter adapter, ProductsHotBrandItem item) {
				super();
				this.adapter = adapter;
				this.item = item;
			}

			/**
			 * Sends the bid wrapped in a one-element array to APIHelper.getGuanZhuBrand. On an ee
			 * of "1" it marks the item followed.
			 */
			private void doGuanZhuBrand() {
				String createParams = APIHelper.getGuanZhuBrand(new String[] {
					"" + item.getBid()
				});
				AppCommEEResult_Parse parse = new AppCommEEResult_Parse();
				NetRequestCallback callback = new NetRequestCallback() {

					@Override
					public void onSucceed(NetResult data) {
						// Skips all state changes if the fragment is detached; the item then keeps
						// isShowProgress set.
						if (adapter.fragment.getActivity() == null)
							return;
						item.isShowProgress = false;
						AppCommEEResult result = (AppCommEEResult) data;
						// Only "1" counts as success; other codes leave isGuanzhu unchanged and
						// show the error through showEEErorr.
						if ("1".equals(result.getEe())) {
							item.isGuanzhu = true;
						} else {
							UIHelper.showEEErorr(adapter.fragment.getActivity(), result.getEe());
						}
						// Runs whether or not the code was "1", so the pending label is replaced
						// by the tick view again in both cases.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailed(NetFailedResult data) {
						if (adapter.fragment.getActivity() == null)
							return;
						// A network failure clears the pending state without changing isGuanzhu,
						// so the cell returns to its prior state before the failure toast is
						// shown.
						item.isShowProgress = false;
						adapter.notifyDataSetChanged();
						data.toastFailStr(adapter.fragment.getActivity());
					}
				};
				NetRequest request = new AppRequestDataNoCacheAdapter(
						"http://misc.api.example/common/?c=mapi", createParams,
						adapter.fragment.net_tag, parse);
				request.setCallBack(callback);
				request.doRequest();
			}

			public void doCancelGuanZhu() {
				// Mirrors doGuanZhuBrand, but passes the bid as a single string to
				// getCancelBrandGuanZhi. On success it clears isGuanzhu instead of setting it.
				String createParams = APIHelper.getCancelBrandGuanZhi(""
						+ item.getBid());
				AppCommEEResult_Parse parse = new AppCommEEResult_Parse();
				NetRequestCallback callback = new NetRequestCallback() {

					@Override
					public void onSucceed(NetResult data) {
						if (adapter.fragment.getActivity() == null)
							return;
						item.isShowProgress = false;
						AppCommEEResult result = (AppCommEEResult) data;
						// The same success rule as following: only "1" changes the flag, and it is
						// cleared here.
						if ("1".equals(result.getEe())) {
							item.isGuanzhu = false;
						} else {
							UIHelper.showEEErorr(adapter.fragment.getActivity(), result.getEe());
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailed(NetFailedResult data) {
						if (adapter.fragment.getActivity() == null)
							return;
						item.isShowProgress = false;
						adapter.notifyDataSetChanged();
						data.toastFailStr(adapter.fragment.getActivity());
					}
				};
				NetRequest request = new AppRequestDataNoCacheAdapter(
						"http://misc.api.example/common/?c=mapi", createParams,
						adapter.fragment.net_tag, parse);
				request.setCallBack(callback);
				request.doRequest();
			}

			@Override
			public void onClick(View v) {
				// Marks the item pending and redraws first, so the cell switches to its label
				// before the request is sent.
				item.isShowProgress = true;
				adapter.notifyDataSetChanged();
				// The current isGuanzhu value chooses the request: a followed brand is cancelled,
				// an unfollowed one is followed.
				if (item.isGuanzhu) {
					doCancelGuanZhu();
				} else {
					doGuanZhuBrand();
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Only the OK button is routed here. It closes the hosting activity and does not send any
		// follow state back.
		if (v == mOk) {
			getActivity().finish();
		}
	}

}
