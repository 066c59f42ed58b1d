/*
 * Plain event object for one water-test result: a body part enum plus score and skin type as text.
 */
package com.mirara.gmmz.android.bean.watertest;

import com.mirara.gmmz.android.api.APIHelper;

/**
 * Otto 事件：一次水份测试的结果，部位、分数（整数字符串）与肤质（干燥、湿润、正常）
 */
public class TestScore {
	public APIHelper.WaterTestType bodyId;
	public String bodyScore;
	public String skinType;
}
