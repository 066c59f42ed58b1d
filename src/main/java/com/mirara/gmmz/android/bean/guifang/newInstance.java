/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.mirara.gmmz.android.bean.guifang;

public class newInstance {
}
