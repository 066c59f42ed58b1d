/*
 * Three kinds of load operation: refresh, change and load-more.
 */
package com.mirara.gmmz.android.ui;

enum FragmentProductsInfoNew$Options {
    REFRESH,
    CHANGE,
    LOADMORE
}
