/*
 * Lists of option labels for filtering product reviews by skin type, rating and age. Each list has
 * six labels, and the first one is the no-filter choice.
 */
package com.mirara.gmmz.android;

/**
 * 产品详情页点评筛选的可选条件(按肤质、按评分、按年龄), 第一项为不限.
 */
public class Global {

	public static final String[] mCondition_Fuzhi = { "全部肤质", "干性", "油性", "混合性", "中性", "敏感性" };

	public static final String[] mCondition_Pingfen = { "全部评分", "5分", "4分", "3分", "2分", "1分" };

	public static final String[] mCondition_Age = { "全部年龄", "18岁以下", "18-24岁", "25-29岁", "30-34岁", "35岁以上" };
}
