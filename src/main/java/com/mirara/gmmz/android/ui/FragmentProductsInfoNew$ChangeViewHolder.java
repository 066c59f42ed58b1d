/*
 * Groups widget references for two parallel sets of controls, one unprefixed and one whose fields
 * start with top_, plus topChangeView, together with the owning fragment. It holds no logic. The
 * constructor stores only the fragment, so every widget field stays null until something outside
 * assigns it.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FragmentProductsInfoNew$ChangeViewHolder {
    LinearLayout all_linea_conment;
    public TextView all_comment;
    ImageView iv_fuzhi_products;
    ImageView iv_old_products;
    ImageView iv_pingfen_products;
    public ImageView line_all_up;
    LinearLayout linea_fuzhi_products;
    LinearLayout linea_old_products;
    LinearLayout linea_pingfen_products;
    public TextView recomment_artical;
    public TextView relate_product;
    /**
     * Root view of the top_ set of controls. Like every widget field here, it is null until
     * assigned from outside.
     */
    public View topChangeView;
    public TextView topFen;
    public TextView topFu;
    public TextView topOld;
    public TextView top_all_comment;
    LinearLayout top_all_linea_conment;
    ImageView top_iv_fuzhi_products;
    ImageView top_iv_old_products;
    ImageView top_iv_pingfen_products;
    public ImageView top_line_all_up;
    LinearLayout top_linea_fuzhi_products;
    LinearLayout top_linea_old_products;
    LinearLayout top_linea_pingfen_products;
    public TextView top_recomment_artical;
    public TextView top_relate_product;
    public TextView top_tv_line_all_conment;
    public TextView tv_line_all_conment;
    final FragmentProductsInfoNew fragment;
    public TextView fu;

    public TextView fen;
    public TextView old;

    FragmentProductsInfoNew$ChangeViewHolder(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }
}
