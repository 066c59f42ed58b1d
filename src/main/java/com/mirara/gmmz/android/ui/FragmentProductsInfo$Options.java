/*
 * Modes passed to doUpdatePingLun; ProductsDetailCallback passes REFRESH after each successful
 * detail load.
 */
package com.mirara.gmmz.android.ui;

enum FragmentProductsInfo$Options {
	REFRESH,
	CHANGE,
	LOADMORE;
}
