/*
 * Message pairing an integer flag with share data, both stored in final fields set once in the
 * constructor.
 */
package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;

public class FragmentProductsInfoNew$Event {
    public final int flag;
    public final AppShareViewMenu.ShareData shareData;

    public FragmentProductsInfoNew$Event(int flag, AppShareViewMenu.ShareData shareData) {
        this.flag = flag;
        this.shareData = shareData;
    }
}
