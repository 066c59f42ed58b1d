package com.mirara.gmmz.android.bean;

/**
 * 排行榜中横向排列的一项（RankingInfo 的元素类型）
 */
public class Horizon_rankingInfo {
}
