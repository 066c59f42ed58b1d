package com.mirara.gmmz.android.event;

/**
 * 品牌导航中的Brand品牌事件
 */
public class Findcomment_BrandNav_Brand_Event {
}
