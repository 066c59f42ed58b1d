package com.mirara.gmmz.android.ui;

import java.io.Serializable;

/**
 * This class must stay Serializable because it is passed through fragment arguments.
 */
public class FragmentProductsInfoJianJie$FragmentProductsInfoJianJieDataHolder implements Serializable {
    public String titleCH;
    public String englishTitle;
    public String jianjieStr;
    public String priceStr;
}
