/*
 * Holds six pairs of lookup tables, one per skin measure, each pairing a value array with a level
 * array of scores from 0 to 10. InitializeValue can replace the pairs, and interplate can blend
 * the value arrays of two other standards. Values fall as levels rise for every measure but color.
 */
package com.dorvano.skintest.skincore;

public class ScoreStandard {
	// 色素评分标准value
	float[] colorValueArr = { 68, 160.4f, 314.4f, 345.2f, 376.0f };
	float[] colorLevelArr = { 0, 6, 7.5f, 9, 10 };
	// 均匀度评分标准value
	float[] uniValueArr = { 4, 2.48f, 2.22f, 1.57f, 0.92f, 0.66f, 0.4f };
	float[] uniLevelArr = { 0, 5, 6, 7, 8, 9, 10 };
	// 皱纹评分标准value
	float[] groveValueArr = { 0.4f, 0.28f, 0.08f, 0.04f, 0.00001f };
	float[] groveLevelArr = { 0, 6, 7, 8, 9, 10 };
	// 毛孔评分标准value
	float[] holeValueArr = { 0.2f, 0.14f, 0.09f, 0.04f, 0.02f, 0.00001f };
	float[] holeLevelArr = { 0, 6, 7, 8, 9, 10 };
	// 色斑评分标准value
	float[] stainValueArr = { 0.6f, 0.42f, 0.27f, 0.233f, 0.111f, 0.00001f };
	float[] stainLevelArr = { 0, 6, 7, 8, 9, 10 };
	// 含水量评分标准value
	float[] moiValueArr = { 0.03f, 0.0135f, 0.0095f, 0.0069f, 0.00001f };
	float[] moiLevelArr = { 0, 6, 7, 8.5f, 10 };

	/**
	 * Row i of both arguments replaces pair i, in the order color, uniformity, wrinkles, pores,
	 * stains, moisture. Rows past the sixth are ignored, and an empty array keeps the defaults.
	 * The arrays are stored by reference, and levelParameter needs at least as many rows as
	 * valueParameter.
	 */
	public void InitializeValue(float[][] valueParameter, float[][] levelParameter) {
		if (valueParameter.length != 0) {
			for (int i = 0; i < valueParameter.length; i++) {
				switch (i) {
				case 0:
					colorValueArr = valueParameter[i];
					colorLevelArr = levelParameter[i];
					break;
				case 1:
					uniValueArr = valueParameter[i];
					uniLevelArr = levelParameter[i];
					break;
				case 2:
					groveValueArr = valueParameter[i];
					groveLevelArr = levelParameter[i];
					break;
				case 3:
					holeValueArr = valueParameter[i];
					holeLevelArr = levelParameter[i];
					break;
				case 4:
					stainValueArr = valueParameter[i];
					stainLevelArr = levelParameter[i];
					break;
				case 5:
					moiValueArr = valueParameter[i];
					moiLevelArr = levelParameter[i];
					break;
				}
			}
		}
	}
	
	//进行标准参数缓动计算
	public void interplate(ScoreStandard standard1,ScoreStandard standard2,float t) {
		// Overwrites this object's value arrays in place, looping over this object's lengths, so
		// both standards need arrays at least as long; level arrays are left alone. t = 0 copies
		// standard1, and t = 1 copies standard2.
		for(int i=0; i<colorValueArr.length; i++)
		{
			colorValueArr[i] = standard1.colorValueArr[i]*(1-t) + standard2.colorValueArr[i]*t;
		}
		// After the flip, every array below gives standard1 the weight t and standard2 the rest,
		// the same as color. E.g. t = 0.25: color = 0.75*s1 + 0.25*s2, the rest = 0.75*s1 +
		// 0.25*s2.
		t = (1-t);
		for(int i=0; i<uniValueArr.length; i++)
		{
			uniValueArr[i] = standard1.uniValueArr[i]*t + standard2.uniValueArr[i]*(1-t);
		}
		for(int i=0; i<groveValueArr.length; i++)
		{
			groveValueArr[i] = standard1.groveValueArr[i]*t + standard2.groveValueArr[i]*(1-t);
		}
		for(int i=0; i<holeValueArr.length; i++)
		{
			holeValueArr[i] = standard1.holeValueArr[i]*t + standard2.holeValueArr[i]*(1-t);
		}
		for(int i=0; i<stainValueArr.length; i++)
		{
			stainValueArr[i] = standard1.stainValueArr[i]*t + standard2.stainValueArr[i]*(1-t);
		}
		for(int i=0; i<moiValueArr.length; i++)
		{
			// Equals t*s1 + (1-t)*s2, the same blend as the arrays above.
			moiValueArr[i] = standard2.moiValueArr[i] + t*(standard1.moiValueArr[i]-standard2.moiValueArr[i]);
		}
	}
	
}
