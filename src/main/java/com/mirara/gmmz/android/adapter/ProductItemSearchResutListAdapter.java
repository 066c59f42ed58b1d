/*
 * Shows product search results in rows of the search_prductitem_item layout, each with a name,
 * price text, comment and use counts, a star rating and a thumbnail. The adapter keeps the
 * caller's list and changes it in place. refreshData replaces its contents, addMore appends a page
 * and clearAllData empties it, and each then notifies the list view. getView reuses a ViewHolder
 * stored in the row's tag, so view lookups and typefaces happen only when a row is first inflated.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FindClassifyDataItemBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductItemSearchResutListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<FindClassifyDataItemBean> data = null;

    private byte type;

    private int title_left_marg;

    public ProductItemSearchResutListAdapter(Context c,
                                             List<FindClassifyDataItemBean> data) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
        this.data = data;
        title_left_marg = context.getResources().getDimensionPixelSize(R.dimen.search_left_margin);
    }

    /**
     * Clears, then copies, so the argument must not be the adapter's own list or it ends up empty.
     */
    public void refreshData(List<FindClassifyDataItemBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addMore(List<FindClassifyDataItemBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FindClassifyDataItemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.search_prductitem_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.pic = (ImageView) convertView.findViewById(R.id.ivicon);
            holder.pinglun = (TextView) convertView
                    .findViewById(R.id.ptnumber_pinglun);
            holder.price = (TextView) convertView.findViewById(R.id.prrice);
            holder.title_number = (TextView) convertView
                    .findViewById(R.id.title_number);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.used = (TextView) convertView.findViewById(R.id.ptnumber_used);
            holder.xing = (RatingBar) convertView.findViewById(R.id.xingxing);

            holder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
            holder.price.setTypeface(AppContext.getInstance().getTypeface());
            holder.title_number.setTypeface(AppContext.getInstance().getTypeface());
            holder.title.setTypeface(AppContext.getInstance().getTypeface());
            holder.used.setTypeface(AppContext.getInstance().getTypeface());

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindClassifyDataItemBean item = data.get(position);

        // The comment and use counts are formatted into string resources before binding.
        String pl = String.format(context.getResources().getString(R.string.ping_lun_number), item.getPvn());
        String use = String.format(context.getResources().getString(R.string.usednumber), item.getPwn());
        holder.title.setText(item.getPe());

        // Four cases on whether price and sub are empty. Both empty hides the text, price alone
        // gives "￥" and the price, and sub alone shows sub. Both together give sub, a slash and
        // the price, for example "50ml/￥99".
        if (StringUtils.isEmpty(item.getPrice()) && StringUtils.isEmpty(item.getSub())) {
            // INVISIBLE keeps the row layout stable, and the text is cleared so a recycled row
            // shows nothing stale.
            holder.price.setVisibility(View.INVISIBLE);
            holder.price.setText("");
        } else if (!StringUtils.isEmpty(item.getPrice()) && StringUtils.isEmpty(item.getSub())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("￥"+ item.getPrice());
        } else if (StringUtils.isEmpty(item.getPrice()) && !StringUtils.isEmpty(item.getSub())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(item.getSub());
        } else if (!StringUtils.isEmpty(item.getPrice()) && !StringUtils.isEmpty(item.getSub())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(item.getSub() +"/￥"+ item.getPrice());
        }

        holder.pinglun.setText(pl);
        holder.used.setText(use);
        // The rating comes from getPt's string form, which must parse as a float or parseFloat
        // throws NumberFormatException.
        holder.xing.setRating(Float.parseFloat(item.getPt().toString()));
        // Picasso's centerCrop needs a target size, given here by resizeDimen with the dimen_64
        // resource for both sides.
        Picasso.with(context)
                .load(item.getIl())
                .centerCrop()
                .placeholder(R.drawable.image_placefolder_noborder120)
                .error(R.drawable.image_placefolder_noborder120)
                .resizeDimen(R.dimen.dimen_64, R.dimen.dimen_64)
                .into(holder.pic);

        return convertView;
    }

    // 缓存
    class ViewHolder {
        /**
         * Child views of one row, found once at inflation and fetched from the tag on reuse.
         */
        public ImageView pic;
        public TextView title_number; // 第多少期
        public TextView title; // 名称
        public TextView pinglun; // 评论
        public TextView used;
        public TextView price;
        public TextView tv_sub;
        public RatingBar xing;
    }
}
