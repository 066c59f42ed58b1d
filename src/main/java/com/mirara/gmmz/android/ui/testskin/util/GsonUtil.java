/*
 * Returns a new Gson with default settings on each call; no instance is cached or shared.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    // JSon解析

    public static Gson get() {

        Gson gson = new GsonBuilder().create();
        return gson;
    }

}
