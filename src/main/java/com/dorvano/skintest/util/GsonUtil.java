/*
 * Returns a fresh Gson built with default GsonBuilder settings on every call; instances are never
 * shared.
 */
package com.dorvano.skintest.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    public static Gson get() {
        // 创建一个新的的Gson实例 ,它具有现成的配置
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson;
    }
}
