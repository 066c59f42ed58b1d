/*
 * Shows two products per row, each with picture, name and price, and a tap on one opens its detail
 * page. getView builds a row of two equal cells once, keeps them in the row's tag, and on reuse
 * only rebinds them. Each data entry supplies the left and right product beans. bind fills a cell
 * or hides it when its bean is null.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.bean.ProductsInfoComment;
import com.mirara.gmmz.android.bean.ProductsInfoCommentBean;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 产品详情"喜欢这个的人也喜欢"列表: 每行两件产品(图、名称、价格), 点一件打开它的详情.
 * 数据与分页(最近一批满一页才可能还有下一页)沿用 ProductsInfoCommentAdapter, 只换行的样子.
 */
public class ProductsInfoCommentLikeAdapter extends ProductsInfoCommentAdapter {

	public ProductsInfoCommentLikeAdapter(Activity context, List<ProductsInfoComment> comments) {
		super(context, comments);
	}

	/**
	 * Views of one half-row, kept so that a reused row is rebound without searching its children.
	 */
	private static class Cell {
		LinearLayout root;
		ImageView image;
		TextView name;
		TextView price;
	}

	private Cell createCell() {
		Cell cell = new Cell();
		cell.root = new LinearLayout(context);
		cell.root.setOrientation(LinearLayout.VERTICAL);
		cell.root.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = CommonUtil.dip2px(context, 8);
		cell.root.setPadding(pad, pad, pad, pad);
		// A 120 dp square image, centered with the name and price below it, and 8 dp padding on
		// every side.
		int size = CommonUtil.dip2px(context, 120);
		cell.image = new ImageView(context);
		cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.root.addView(cell.image, new LinearLayout.LayoutParams(size, size));
		cell.name = new TextView(context);
		cell.name.setMaxLines(2);
		cell.name.setTextColor(0xff333333);
		cell.root.addView(cell.name);
		cell.price = new TextView(context);
		cell.price.setTextColor(0xffff5a8c);
		cell.root.addView(cell.price);
		return cell;
	}

	private void bind(Cell cell, final ProductsInfoCommentBean bean) {
		if (bean == null) {
			// An empty half is made invisible rather than gone, so the other half keeps its width.
			// Its click is cleared so that a reused cell cannot open the product it showed before.
			cell.root.setVisibility(View.INVISIBLE);
			cell.root.setOnClickListener(null);
			return;
		}
		cell.root.setVisibility(View.VISIBLE);
		cell.name.setText(bean.getPn());
		// The price gets the currency sign only when it is non-empty; otherwise it is left blank.
		cell.price.setText(StringUtils.isEmpty(bean.getPrice()) ? "" : "￥" + bean.getPrice());
		if (!StringUtils.isEmpty(bean.getmIl())) {
			Picasso.with(context).load(bean.getmIl()).fit().centerCrop().into(cell.image);
		} else {
			// Without an image URL, any pending load is cancelled and the picture cleared, so a
			// reused cell does not show the previous product's image.
			Picasso.with(context).cancelRequest(cell.image);
			cell.image.setImageDrawable(null);
		}
		cell.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the product detail page by the bean's getMpd value.
				ActivityProductsInfNew.open(context, bean.getMpd());
			}
		});
	}

	// 行不是一条点评, 它的产品由格子自己打开: 列表的点评点击落到行上(连在底栏上按下、下一页来后抬起的)拿到空项, 什么也不开
	@Override
	public ProductsInfoComment getItem(int position) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cell[] cells;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// AbsListView params are needed because the row is placed directly in the list.
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			cells = new Cell[] { createCell(), createCell() };
			for (Cell cell : cells) {
				// A width of 0 with weight 1 splits the row into two equal halves.
				row.addView(cell.root, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			// 行自己接下点击: 单件行空着的半边点了不落到列表的点评点击上
			row.setClickable(true);
			row.setTag(cells);
			convertView = row;
		} else {
			// A reused row always comes from this method, so its tag holds the two cells.
			cells = (Cell[]) convertView.getTag();
		}
		// Each entry in the data list fills one row of two.
		ProductsInfoComment item = getDatas().get(position);
		bind(cells[0], item.getOneBean());
		bind(cells[1], item.getTwoBean());
		return convertView;
	}
}
