package com.mirara.gmmz.android.ui;

public class FragmentProductsInfoJianJie$FragmentProductsInfoJianJie_InfoEvent {
    /**
     * Holds the posting activity's hash code, set once in the constructor.
     */
    public final int flag;

    public FragmentProductsInfoJianJie$FragmentProductsInfoJianJieDataHolder dataHolder;
    public boolean isOpen = false;

    public FragmentProductsInfoJianJie$FragmentProductsInfoJianJie_InfoEvent(int hash) {
        flag = hash;
    }
}
