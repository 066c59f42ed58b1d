/*
 * Converts a SkinAttr into per-feature scores and a weighted total. ParseFromAttr maps each value
 * linearly between two fixed anchors. computeScore instead looks the values up in ScoreStandard
 * tables. Both use the same weights, which add up to 1.0, and both leave the noise flag out of the
 * total.
 */
package com.dorvano.skintest.skincore;

public class SkinScore
{
    public float	colorScore;			//颜色	20
    public float	uniScore;				//均匀度	10
    public float	groveScore;			//细纹	10
    public float	holeScore; 			//纹理	20
    public float	stainScore; 		    //斑点	20
    public float	noiseScore;			//噪点
    public float	moiScore;				//水分	20

    public float    picBrightness;

    public float	totalScore;

    /**
     * Seconds since the epoch. The integer division drops the milliseconds before the result is
     * stored.
     */
    public double	scoreTime;

    /**
     * Read by SkinAnaProc to restrict measurement to one cheek.
     */
    public String postion;

    public SkinScore()
    { postion=new String();}

    public void ParseFromAttr(SkinAttr attr)
    {
        float	base = 65+3;

        scoreTime = System.currentTimeMillis()/1000L;

        // colorNorm 68 maps to 0 and 376 maps to 10. For example, 222 gives (222-68)*10/308 = 5.
        colorScore = (attr.colorNorm - base) * 10 / (376-base);
        colorScore = skinSisCommon.getMiddleNum(colorScore, 0.f, 10.f);

        base = 3.f;
        // Lower moisture scores higher: 3 gives 0 and 0.8 gives 10. For example, 1.9 gives
        // 1.1*10/2.2 = 5.
        moiScore = (base-attr.moisture) * 10 / (base-0.8f);
        moiScore = skinSisCommon.getMiddleNum(moiScore, 0.f, 10.f);

        base = 4.f;
        uniScore = (base-attr.uniformity) * 10 / (base-0.8f);
        uniScore = skinSisCommon.getMiddleNum(uniScore, 0.f, 10.f);

        base = 0.3f;
        holeScore = (base - attr.holes) * 10 / (base - 0.03f);
        holeScore = skinSisCommon.getMiddleNum(holeScore, 0.f, 10.f);

        base = 0.5f;
        groveScore = (base - attr.grove) * 10 / (base - 0.1f);
        groveScore = skinSisCommon.getMiddleNum(groveScore, 0.f, 10.f);

        base = 0.5f;
        stainScore = (base - attr.stainArea) * 10 / (base - 0.1f);
        stainScore = skinSisCommon.getMiddleNum(stainScore, 0.f, 10.f);

        // A 0 or 1 flag, set to 1 above 3.5.
        noiseScore = attr.noise>3.5f ? 1.f : 0.f;
        // total score 没加噪音
        totalScore = (float)(colorScore * 0.2
                + uniScore * 0.1f
                + groveScore *0.1f
                + holeScore * 0.2f
                + stainScore * 0.2f
                + moiScore * 0.2f);

    }

    public void computeScore(SkinAttr attrM, ScoreStandard standard)
    {
        // 开始时间，单位为秒
        scoreTime = System.currentTimeMillis()/1000L;

        // Color is looked up through calculateColor. Every other feature goes through
        // calculateNotColor with its own table pair.
        colorScore = skinSisCommon.calculateColor(standard.colorValueArr, standard.colorLevelArr, attrM.colorNorm);
        uniScore = skinSisCommon.calculateNotColor(standard.uniValueArr, standard.uniLevelArr, attrM.uniformity);
        groveScore = skinSisCommon.calculateNotColor(standard.groveValueArr, standard.groveLevelArr, attrM.grove);
        holeScore = skinSisCommon.calculateNotColor(standard.holeValueArr, standard.holeLevelArr, attrM.holes);
        stainScore = skinSisCommon.calculateNotColor(standard.stainValueArr, standard.stainLevelArr, attrM.stainArea);
        moiScore = skinSisCommon.calculateNotColor(standard.moiValueArr, standard.moiLevelArr, attrM.moisture);
        noiseScore = attrM.noise > 3.5f ? 1.f : 0.0f;
        // total score 没加噪音
        totalScore = (float)(colorScore * 0.2
                + uniScore *0.1
                + groveScore *0.1
                + holeScore *0.2
                + stainScore * 0.2
                + moiScore *0.2);
    }

    /**
     * Recomputes the weighted total from the current feature scores, for use after those scores
     * have been changed directly.
     */
    public void computeTotalScore()
    {
        totalScore = (float)(colorScore * 0.2
                + uniScore *0.1
                + groveScore *0.1
                + holeScore *0.2
                + stainScore * 0.2
                + moiScore *0.2);
    }


}
