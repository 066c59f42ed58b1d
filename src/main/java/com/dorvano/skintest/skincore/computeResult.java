/*
 * Turns one captured image into skin scores, then smooths the scores across a list of captures.
 * setOriImage must run first: it stores the image and brightness and creates the SkinAnaProc that
 * computeResult hands the scaled eye region to. postProcessStore takes the per-capture SkinAnaProc
 * results and handles six score fields one at a time. For each field it copies the values into an
 * array, damps outliers in processResult, pulls values toward a reference mean in
 * postProcessResult, and writes them back before totals are recomputed. free releases the stored
 * bitmap.
 */
package com.dorvano.skintest.skincore;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

public class computeResult {
    Bitmap oriImage ;
    float imgW,imgH;
    float picBrightness;
    public SkinAnaProc skinAnaProc;

    float[] finalScoreArr;

    private float finalResult(float[] finalFeatureVec, float[] w){
        float feature = 0;
        for(int i=0;i<finalFeatureVec.length;i++){
            feature = feature + finalFeatureVec[i]*w[i];
        }
        return feature;
    }

    //对于不同层次的特征要加上不同的抬举因子
    //抬举因子:均值与当前值的差*抬举因子
    private float[] postProcessResult(float featureValueArr[], float scaleInU, float scaleInO){
        // Works in place on featureValueArr and returns the same array. u is the mean of entries 0
        // and 1 only, so at least two entries are needed. Entries 0 to 2 then move toward u by
        // scaleInU, and the rest move by scaleInO. Example: {6, 8, 5, 7, 9} with scaleInU 0.5
        // gives u = 7, so entry 0 becomes 6 + (7 - 6) * 0.5 = 6.5 and entry 2 becomes 6.
        float u = 0;
        for(int i=0;i<2;i++){
            u = u + featureValueArr[i];
        }
        u = u/2;
        for(int i=0;i<featureValueArr.length;i++){
            float orivalue = featureValueArr[i];
            if(i<3){
                featureValueArr[i] = orivalue + (u-orivalue)*scaleInU;
            }
            else {
                featureValueArr[i] = orivalue + (u-orivalue)*scaleInO;
            }
        }
        return featureValueArr;
    }

    //异常值处理
    private float[] processResult(float featureValueArr[], float num_2, float num_7,
                                  float processStep){
        // getMedianNum sorts a copy, so featureValueArr keeps the order of the list.
        float stdnum = skinSisCommon.getMedianNum(featureValueArr);
        // An entry counts as an outlier when it lies more than num_2 from the median or is at or
        // below num_7; judgeArr marks the kept entries and outerNumbers counts the rest.
        boolean[] judgeArr = new boolean[featureValueArr.length];
        int outerNumbers = 0;
        for(int i=0;i<featureValueArr.length;i++) {
            float current_value = featureValueArr[i];
            if(Math.abs(current_value - stdnum) > num_2) {
                judgeArr[i] = false;
                outerNumbers = outerNumbers + 1;
                continue;
            }
            if(current_value <= num_7){
                judgeArr[i] = false;
                outerNumbers = outerNumbers + 1;
                continue;
            }
            judgeArr[i] = true;
        }

        // With one or two outliers, the kept entries, not the outliers, are blended toward their
        // own mean by processStep. The divisor 5 - outerNumbers equals the kept count when the
        // array has five entries. Example: {6, 7, 8, 2, 7} with num_2 3, num_7 3 and processStep
        // 0.5 gives median 7 and one outlier (2), so the mean is 7, 6 becomes 6.5, 8 becomes 7.5
        // and 2 stays.
        if(outerNumbers==1 || outerNumbers==2) {
            float mean = 0;
            for(int i=0;i<judgeArr.length;i++) {
                if(judgeArr[i]){
                    mean = mean + featureValueArr[i];
                }
            }
            mean = mean / (5 - outerNumbers);
            for(int i=0;i<judgeArr.length;i++) {
                if(judgeArr[i]){
                    featureValueArr[i] = featureValueArr[i]*processStep + mean*(1-processStep);
                }
            }
        }
        else if(outerNumbers==3 || outerNumbers==4 || outerNumbers==5) {
            int n = 0;
            float mean = 0;
            for(int i=0;i<featureValueArr.length;i++) {
                if(featureValueArr[i] >= num_7){
                    mean = mean + featureValueArr[i];
                    n = n +1;
                }
            }

            if(n>0){
                mean = mean / n;
            }
            else {
                mean = 7.5f;
            }

            for(int i=0;i<featureValueArr.length;i++) {
                if(featureValueArr[i] < num_7){
                    featureValueArr[i] = featureValueArr[i]*processStep + mean*(1-processStep);
                }
            }
        }
        return featureValueArr;
    }

    boolean between (double x, double min, double max) {
        return (x-min) < 0.00000001 && (x-max) > -0.00000001 || (x-max) < 0.000001 && (x-min) > -0.00000001;
    }

    /**
     * Needs setOriImage to have run, since both skinAnaProc and oriImage come from it.
     */
    public Err computeResult(Rect leftEyeRect, Rect rightEyeRect, Rect innerEyeRect,String position) {
        Err err = Err.SUCC_NO_ERROR;

        //视图宽度
        float viewWidth = 240;
        //拟合比例
        float fixRatio = 2 * viewWidth / (leftEyeRect.width() + rightEyeRect.width());
        skinAnaProc.score.picBrightness = picBrightness;  //亮度值直接传入
        skinAnaProc.score.postion = position;
        // fixRatio maps the mean of the two eye widths to 240; the inner rectangle's scaled width
        // is truncated, then floored to a multiple of 8. Example: eye widths 100 and 140 give
        // fixRatio 2, so an inner width of 101 becomes 202 and then 25 * 8 = 200.
        float innEyeWSize = (int)((int)(innerEyeRect.width() * fixRatio)/8f)*8;

        //先做拟合
        err = skinAnaProc.ComputeNoCard(oriImage, innerEyeRect, innEyeWSize,picBrightness);

        // Returns what ComputeNoCard reports; the initial SUCC_NO_ERROR is always replaced.
        return err;
    }

    /**
     * Afterwards oriImage is null, so setOriImage must supply a new bitmap before computeResult
     * runs again; a second call does nothing.
     */
    public  void free(){
        //释放原图
        if(oriImage != null && !oriImage.isRecycled()){
            oriImage.recycle();
            oriImage = null;
        }
    }
    /**
     * Each parameter array is read at indexes 0 to 5, one per field in the order colorScore,
     * moiScore, uniScore, holeScore, groveScore and stainScore, so each needs six entries.
     * num_1[k] becomes processResult's distance-from-median limit and num_2[k] its lower floor.
     */
    public void postProcessStore(ArrayList<SkinAnaProc> skinAnaProList, float[] processStep, float[] scaleInU,
                                 float[] scaleInO, float[] num_1, float[] num_2){
        //滧斑value的异常处理以及抬举
        float[] colorScoreArr = new float[skinAnaProList.size()];
        for (int i = 0; i < skinAnaProList.size(); i++){
            colorScoreArr[i] = skinAnaProList.get(i).score.colorScore;
        }
        // Both calls change colorScoreArr in place, so the list order decides which captures
        // postProcessResult treats as its first two and first three.
        float[] processResult = processResult(colorScoreArr, num_1[0], num_2[0],
                processStep[0]);
        float[] postProcessResult = postProcessResult(processResult, scaleInU[0],
                scaleInO[0]);
        //对其值进行赋值
        for (int i = 0; i < skinAnaProList.size(); i++){
            skinAnaProList.get(i).score.colorScore= postProcessResult[i];
        }
        //Moi_value
        float[] moi100ScoreArr = new float[skinAnaProList.size()];
        for (int i = 0; i < skinAnaProList.size(); i++){
            moi100ScoreArr[i] = skinAnaProList.get(i).score.moiScore;
        }
        float[] moi100ProcessResult = processResult(moi100ScoreArr, num_1[1], num_2[1],
                processStep[1]);
        float[] moi100PostProcessResult = postProcessResult(moi100ProcessResult, scaleInU[1],
                scaleInO[1]);
        for (int i = 0; i < skinAnaProList.size(); i++){
            skinAnaProList.get(i).score.moiScore = moi100PostProcessResult[i];
        }
        //uniformity
        float[] uniformityScoreArr = new float[skinAnaProList.size()];
        for (int i = 0; i < skinAnaProList.size(); i++){
            uniformityScoreArr[i] = skinAnaProList.get(i).score.uniScore;
        }
        float[] uniformityProcessResult = processResult(uniformityScoreArr, num_1[2], num_2[2],
                processStep[2]);
        float[] uniformityPostProcessResult = postProcessResult(uniformityProcessResult, scaleInU[2],
                scaleInO[2]);
        for (int i = 0; i < skinAnaProList.size(); i++){
            skinAnaProList.get(i).score.uniScore = uniformityPostProcessResult[i];
        }
        //pore
        float[] poreScoreArr = new float[skinAnaProList.size()];
        for (int i = 0; i < skinAnaProList.size(); i++){
            poreScoreArr[i] = skinAnaProList.get(i).score.holeScore;
        }
        float[] poreProcessResult = processResult(poreScoreArr, num_1[3], num_2[3],
                processStep[3]);
        float[] porePostProcessResult = postProcessResult(poreProcessResult, scaleInU[3],
                scaleInO[3]);
        for (int i = 0; i < skinAnaProList.size(); i++){
            skinAnaProList.get(i).score.holeScore = porePostProcessResult[i];
        }
        //wrinkle
        float[] wrinkleScoreArr = new float[skinAnaProList.size()];
        for (int i = 0; i < skinAnaProList.size(); i++){
            wrinkleScoreArr[i] = skinAnaProList.get(i).score.groveScore;
        }
        float[] wrinkleProcessResult = processResult(wrinkleScoreArr, num_1[4], num_2[4],
                processStep[4]);
        float[] wrinklePostProcessResult = postProcessResult(wrinkleProcessResult, scaleInU[4],
                scaleInO[4]);
        for (int i = 0; i < skinAnaProList.size(); i++){
            skinAnaProList.get(i).score.groveScore = wrinklePostProcessResult[i];
        }
        //stain
        float[] stainScoreArr = new float[skinAnaProList.size()];
        for (int i = 0; i < skinAnaProList.size(); i++){
            stainScoreArr[i] = skinAnaProList.get(i).score.stainScore;
        }
        float[] stainProcessResult = processResult(stainScoreArr, num_1[5], num_2[5],
                processStep[5]);
        float[] stainPostProcessResult = postProcessResult(stainProcessResult, scaleInU[5],
                scaleInO[5]);
        for (int i = 0; i < skinAnaProList.size(); i++){
            skinAnaProList.get(i).score.stainScore = stainPostProcessResult[i];
        }
        //最后计算总分score
        for (int i = 0; i < skinAnaProList.size(); i++){
            // Totals are recomputed only after all six fields have been adjusted, so each total
            // sees the smoothed values.
            skinAnaProList.get(i).score.computeTotalScore();
        }
    }

    /**
     * A null img fails at getHeight. The new SkinAnaProc replaces any earlier one along with its
     * scores.
     */
    public void setOriImage(Bitmap img, float pointBrightness) {
        picBrightness = pointBrightness;

        oriImage = img;
        imgH = oriImage.getHeight();
        imgW = oriImage.getWidth();
        skinAnaProc = new SkinAnaProc();
    }
}
