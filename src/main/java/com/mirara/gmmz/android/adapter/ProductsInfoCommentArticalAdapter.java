/*
 * Shows two articles or posts per row, and a tap on one opens it. getView builds a row of two
 * equal cells once, keeps them in the row's tag, and on reuse only rebinds them. Each data entry
 * supplies the left and right article beans. bind fills a cell or hides it when its bean is null,
 * and sets the click that opens the article page or the post page.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.bean.ProductsArticalItem;
import com.mirara.gmmz.android.bean.ProductsInfoComment;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 产品详情"相关文章"列表: 每行两篇文章或帖子(图、标题、回复数), 点一篇打开它(文章页或帖子页).
 * 数据与分页(最近一批满一页才可能还有下一页)沿用 ProductsInfoCommentAdapter, 只换行的样子.
 */
public class ProductsInfoCommentArticalAdapter extends ProductsInfoCommentAdapter {

	public ProductsInfoCommentArticalAdapter(Activity context, List<ProductsInfoComment> comments) {
		super(context, comments);
	}

	/**
	 * Views of one half-row, kept so that a reused row is rebound without searching its children.
	 */
	private static class Cell {
		LinearLayout root;
		ImageView image;
		TextView title;
		TextView replies;
	}

	private Cell createCell() {
		Cell cell = new Cell();
		cell.root = new LinearLayout(context);
		cell.root.setOrientation(LinearLayout.VERTICAL);
		// Padding of 8 dp on every side, with a 100 dp high image that fills the cell width.
		int pad = CommonUtil.dip2px(context, 8);
		cell.root.setPadding(pad, pad, pad, pad);
		cell.image = new ImageView(context);
		cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.root.addView(cell.image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				CommonUtil.dip2px(context, 100)));
		cell.title = new TextView(context);
		cell.title.setMaxLines(2);
		cell.title.setTextColor(0xff333333);
		cell.root.addView(cell.title);
		cell.replies = new TextView(context);
		cell.replies.setTextColor(0xff999999);
		cell.root.addView(cell.replies);
		return cell;
	}

	private void bind(Cell cell, final ProductsArticalItem bean) {
		if (bean == null) {
			// An empty half is made invisible rather than gone, so the other half keeps its width.
			// Its click is cleared so that a reused cell cannot open the item it showed before.
			cell.root.setVisibility(View.INVISIBLE);
			cell.root.setOnClickListener(null);
			return;
		}
		cell.root.setVisibility(View.VISIBLE);
		// Uses tt when it is non-empty, and falls back to title otherwise. The chosen text is also
		// the title passed to the opened page.
		final String title = StringUtils.isEmpty(bean.getTt()) ? bean.getTitle() : bean.getTt();
		cell.title.setText(title);
		// Reply count with the reply suffix, or nothing when the count is empty.
		cell.replies.setText(StringUtils.isEmpty(bean.getRm()) ? "" : bean.getRm() + "回复");
		if (!StringUtils.isEmpty(bean.getIu())) {
			Picasso.with(context).load(bean.getIu()).fit().centerCrop().into(cell.image);
		} else {
			// Without an image URL, any pending load is cancelled and the picture cleared, so a
			// reused cell does not show the previous article's image.
			Picasso.with(context).cancelRequest(cell.image);
			cell.image.setImageDrawable(null);
		}
		cell.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// a row with a type AppUIHelper knows (an article "ard", a post "th", by val) opens that
				// page; any other is a post by its tid
				if (!AppUIHelper.openPageByType(context, bean.getType(), bean.getVal(), title)) {
					ActivityPostContantWebView.open(context, bean.getTid(), title);
				}
			}
		});
	}

	// 行不是一条点评, 它的文章或帖子由格子自己打开: 列表的点评点击落到行上(连在底栏上按下、下一页来后抬起的)拿到空项, 什么也不开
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
		bind(cells[0], item.getOneArticalBean());
		bind(cells[1], item.getTwoArticalBean());
		return convertView;
	}
}
