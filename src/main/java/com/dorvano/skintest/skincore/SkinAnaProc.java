/*
 * Turns a cropped skin photo into per-feature measurements and scores without a reference card.
 * CalibrateSkinColorNoCard first fills srcCali, and FrequencyDecompose then derives a luminance
 * map and four box-blurred copies of it at different radii. Each Cpt method compares pairs of
 * those blurs, or the luminance map against one of them, and writes its result into attr. Most of
 * them also fill a preview image in attr. The cheek filters read score.postion, so it must be set
 * before ComputeProcNoCard runs, and scoring needs every Cpt step to have finished.
 */
package com.dorvano.skintest.skincore;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SkinAnaProc {
    /**
     * Set by ComputeNoCard and later passed to ComputeStandard to choose the scoring tables.
     */
    float picBrightness;

    /**
     * Supplies the four blur radii freq0 to freq3 and blueColor, which is used for the moisture
     * preview.
     */
    ComputationParam cParam=new ComputationParam();				//算法处理所需参数

    public img src, srcCali;					    //原图、校色后图像

    /**
     * One channel, scaled so that a neutral grey pixel (g,g,g) maps to g.
     */
    img     lMap;							//亮度图
    /**
     * Box means of lMap, one per radius from cParam, all with the same size as src.
     */
    img  smNoise, smGrove, smHole, smStain;			//噪点、细纹、纹理、斑点图

    public SkinAttr attr;							//单项指标
    public SkinScore score;						//指标评分

    public SkinAnaProc()
    {
        // Must run before FrequencyDecompose and CptMoisture read the radii and colour.
        cParam.ComputationParam();
        src=new img();
        srcCali=new img();
        lMap=new img();
        smNoise=new img(); smGrove=new img(); smHole=new img();smStain=new img();
        attr=new SkinAttr();
        score=new SkinScore();
    }

    /**
     * Every calibrated pixel takes the single skin colour oriColor and scales it by that pixel's
     * brightness relative to the image mean. Only the brightness pattern of src is kept, not its
     * hue.
     */
    Err CalibrateSkinColorNoCard()																			//校色
    {

        // Mean RGB vector length over the whole source. An empty or all-black src leaves this at
        // zero, so the per-pixel ratio below is not a finite number.
        float sumNorm=0;
        for (int h=0; h<src.h; h++)
            for (int w=0; w<src.w; w++)
                sumNorm+=(float)(src.get(h, w).norm());
        sumNorm/=src.h*src.w;

        //计算原始肤色平均值
        vec3 oriColor=new vec3();
        {
            // A piecewise table: srcPart holds the brightness knots, and each channel array holds
            // the matching output levels.
            float[] srcPart=new float[]{0,236.68312f,298.74216f,308.1325f,442};
            float[] RGB0 = new float[]{0,194.11569f,235.39351f,235.80911f,255};
            float[] GGB0 = new float[]{0,158.7778f,192.43642f,194.4975f,255};
            float[] BGB0 = new float[]{0,87.53896f,126.73997f,124.560104f,255};
            oriColor.r=skinSisCommon.NoCardcalculateColor(srcPart, RGB0, sumNorm);
            oriColor.g=skinSisCommon.NoCardcalculateColor(srcPart, GGB0, sumNorm);
            oriColor.b=skinSisCommon.NoCardcalculateColor(srcPart, BGB0, sumNorm);

        }

        //校色后原始图像
        srcCali.create(src.h, src.w, src.nCh);
        for (int h=0; h<src.h; h++){
            for (int w=0; w<src.w; w++)
            {
                float norm=(float)(src.get(h, w).norm());

                vec3 temp1 = new vec3();

                temp1.initRGB(oriColor.r,oriColor.g,oriColor.b);

                // A pixel at exactly the mean brightness gets oriColor unchanged. One at twice the
                // mean gets twice oriColor before the bounds are applied.
                temp1.mul(norm/sumNorm);

                // Each channel is passed to getMiddleNum together with the bounds 0 and 255.
                temp1.r=skinSisCommon.getMiddleNum(0, 255,temp1.r);
                temp1.g=skinSisCommon.getMiddleNum(0, 255,temp1.g);
                temp1.b=skinSisCommon.getMiddleNum(0, 255,temp1.b);
                srcCali.set(h, w, temp1);
            }
        }

        return Err.SUCC_NO_ERROR;
    }

    /**
     * Replaces src with a crop of bmpSrc, then runs the full pipeline on it.
     */
    public Err ComputeNoCard(Bitmap bmpSrc, Rect rectClient,float proportion,float brightness)
    {
        picBrightness=brightness;
        src=new img();
        src.NoCardImageCrop(bmpSrc, rectClient,proportion);
        return ComputeProcNoCard();
    }

    /**
     * The order matters: lMap and the blurs are built from srcCali, and every Cpt step reads those
     * blurs. Only calibration or decomposition can end the run early with a different Err.
     */
    public Err ComputeProcNoCard()
    {
        Err err=Err.SUCC_NO_ERROR;
        err=CalibrateSkinColorNoCard();				//图像校色

        if (err == Err.SUCC_NO_ERROR)
        {
            err = FrequencyDecompose();		//频域分解
            if (err == Err.SUCC_NO_ERROR)
            {
                // CptMoisture leaves attr.moisture to ComputeSmoothness. Both methods read
                // score.postion to restrict the area they measure.
                CptAvgColor();
                CptUniformity();
                CptMoisture();
                CptHoles();
                CptGrove();
                CptStain();
                CptNoise();
                // Scoring runs only after every attr field has been filled.
                ScoreStandard fd = new ComputeStandard().computeStandard(picBrightness);

                score.computeScore(attr, fd);
                err=Err.SUCC_NO_ERROR;
            }
        }

        return err;
    }

    /**
     * Measures local flatness of smNoise in 16x16 tiles, with the last row and column of tiles cut
     * short at the image edge. A tile's value is its mean colour distance from its own average,
     * divided by area times 255. Only tiles under 0.03 are averaged. If no tile qualifies, the
     * result defaults to 0.03.
     */
    void ComputeSmoothness(int nFlag, float fRangeSum, float fRangeDiff)
    {

        float fHoleSum = 0;
        int nHoleCount = 0;
        for (int hIndex = 0 ; hIndex <  Math.ceil(src.h/16.0) ; hIndex++)        // 16×16区块划分，计算平滑度
        {
            for (int wIndex = 0 ; wIndex < Math.ceil(src.w/16.0) ; wIndex ++)
            {
                int blockHStart = hIndex *16 , blockHEnd = Math.min(src.h , (hIndex+1)*16);
                int blockWStart = wIndex *16 , blockWEnd = Math.min(src.w , (wIndex+1)*16);

                if (nFlag == 0)							//只计算左脸颊
                {
                    // Example with fRangeSum 0.5 and src.w 400: a tile is skipped once blockWEnd
                    // plus blockHEnd exceeds 600.
                    if (blockWEnd + blockHEnd > src.w * (2.0f - fRangeSum))	continue;
                    // With fRangeDiff 0.25 and width 400, tiles ending past column 300 are
                    // dropped.
                    if (1.0f * src.w - fRangeDiff * src.w < blockWEnd) continue;
                }
                if (nFlag ==1)							//只计算右脸颊
                {
                    // Mirrors the left-cheek test. nFlag 2 matches neither branch, so every tile
                    // is measured.
                    if (blockHEnd - blockWStart > 1.0f * src.w - fRangeSum * src.w)		continue;
                    if (src.w * fRangeDiff > blockWStart) continue;
                }

                vec3 temp1 = new vec3();
                temp1.initRGB(0,0,0);

                for (int h=blockHStart; h<blockHEnd; h++)
                    for (int w=blockWStart; w<blockWEnd; w++)
                        temp1.add(smNoise.get(h,w));

                // Tile mean, divided by the tile's real area so that the short edge tiles are
                // averaged correctly.
                temp1.mul(1.0f/((blockHEnd-blockHStart)*(blockWEnd-blockWStart)));

                float fTemp=0;
                for (int h=blockHStart; h<blockHEnd; h++)
                    for (int w=blockWStart; w<blockWEnd; w++)
                        fTemp+=temp1.getDist(smNoise.get(h,w));
                float fHoleCnts = fTemp / ((blockWEnd - blockWStart)* (blockHEnd -blockHStart)*255);

                // A tile with value 0.03 or more counts as textured and has no effect on the
                // average.
                if (fHoleCnts < 0.03)
                {
                    nHoleCount ++;
                    fHoleSum += fHoleCnts;
                }
            }
        }
        if (nHoleCount > 0) fHoleSum /=  nHoleCount;
        else fHoleSum = 0.03f;

        attr.moisture = fHoleSum;
    }

    /**
     * Averages srcCali over the whole image. colorNorm is the length of that mean RGB vector and
     * is what color scoring reads.
     */
    void CptAvgColor()
    {
        attr.color = new vec3();
        attr.color.initRGB(0,0,0);

        for (int w=0; w<src.w; w++)
            for (int h=0; h<src.h; h++)
                attr.color.add(srcCali.get(w, h));
        attr.color.mul(1.0f/(src.w*src.h));

        attr.colorNorm = (float)attr.color.norm();
    }

    /**
     * Writes a hole-minus-grove map to groveImg. It counts pixels where grove minus noise, scaled
     * by 15, exceeds 32, which means a raw difference above about 2.13.
     */
    void CptGrove()
    {
        attr.groveImg.create(src.h, src.w, 1);
        float fGroveSum = 0;
        for (int w=0; w<src.w; w++)
            for (int h=0; h<src.h; h++)
            {
                float fTemp0=smGrove.get(w, h).r;
                float fTemp1 = smNoise.get(w, h).r;
                float fTemp2 = smHole.get(w, h).r;

                fTemp2 -= fTemp0;
                fTemp0 -= fTemp1;
                fTemp1 = fTemp2;
                fTemp0 = fTemp0<0 ? 0 : fTemp0;
                fTemp1 = fTemp1<0 ? 0 : fTemp1;
                fTemp0 = skinSisCommon.getMiddleNum(fTemp0*15, 0.0f, 255.0f);
                fTemp1 = skinSisCommon.getMiddleNum(fTemp1*20, 0.0f, 255.0f);

                // Written before the cheek filter, so groveImg covers the whole frame even where
                // the count skips pixels.
                attr.groveImg.set(w, h, fTemp1);

                // The left cheek skips pixels where the integer (w+h)/2 reaches three quarters of
                // the width. The right cheek skips pixels where h-w does.
                if (score.postion.equals("左面颊"))
                {
                    if ((w+h)/2 >= (src.w ) * 0.75) continue;
                }
                else if (score.postion.equals("右面颊"))
                {
                    if (h-w >= (src.w ) * 0.75) continue;
                }
                fGroveSum = fTemp0 > 32 ? fGroveSum+1 : fGroveSum;
            }
        // The count is divided by the full image area, not just the cheek area.
        attr.grove = fGroveSum / smHole.h / smHole.w;
    }

    /**
     * Marks pixels where the grove blur is more than 4 above the hole blur, and stores them in
     * holeImg. attr.holes is the share of counted pixels that are marked, over the full area.
     */
    void CptHoles()
    {
        attr.holeImg.create(src.h, src.w, 1);
        float fHoleSum = 0;
        for (int w=0; w<src.w; w++)
            for (int h=0; h<src.h; h++)
            {
                // Example: a difference of 4.5 leaves 0.5, and times 50 that is 25.
                float fTemp = smGrove.get(w, h).r - smHole.get(w, h).r-4;
                fTemp = fTemp < 0 ? 0 : fTemp;
                fTemp = skinSisCommon.getMiddleNum(fTemp*50, 0.0f, 255.0f);
                // Zero stays zero, so the later test fTemp > 0 still tells unmarked pixels apart.
                fTemp = fTemp!=0 ? skinSisCommon.getMiddleNum(fTemp, 0x40, 0xC0) : fTemp;

                attr.holeImg.set(w, h, fTemp);
                if (score.postion.equals("左面颊"))
                {
                    if ((w+h)/2 >= (src.w ) * 0.75) continue;
                }
                else if (score.postion.equals("右面颊"))
                {
                    if (h-w >= (src.w ) * 0.75) continue;
                }
                fHoleSum = fTemp > 0 ? fHoleSum+1 : fHoleSum;
            }
        attr.holes = fHoleSum / smNoise.h / smNoise.w;

    }

    /**
     * Fills moisImg with blueColor scaled by each pixel's luminance relative to the mean. A pixel
     * at the mean luminance gets blueColor itself. The moisture value comes from
     * ComputeSmoothness.
     */
    void CptMoisture()
    {
        float fAvgLum=0;					//平均亮度
        for (int h=0; h<src.h; h++)
            for (int w=0; w<src.w; w++)
                fAvgLum += lMap.get(h, w).r;
        fAvgLum /= (src.h * src.w);

        attr.moisImg.create(src.h, src.w, 3);

        //反应水分图像、经络/脂肪点
        float fEven=0;

        for (int h=0; h<src.h; h++)
            for (int w=0; w<src.w; w++)
            {
                float fTemp=smGrove.get(h, w).r;

                fTemp = smNoise.get(h, w).r - fTemp;
                fEven = fTemp>2 ? fEven + fTemp : fEven;

                // fAvgLum is zero only for an all-black lMap.
                fTemp = lMap.get(h, w).r/fAvgLum;
                vec3 temp1=new vec3();
                temp1.initRGB(cParam.blueColor.r,cParam.blueColor.g,cParam.blueColor.b);
                temp1.mul(fTemp);
                temp1.r = skinSisCommon.getMiddleNum(temp1.r, 0.0f, 255.0f);
                temp1.g = skinSisCommon.getMiddleNum(temp1.g, 0.0f, 255.0f);
                temp1.b = skinSisCommon.getMiddleNum(temp1.b, 0.0f, 255.0f);
                attr.moisImg.set(h, w, temp1);
            }

        //Smoothness
        if (score.postion.equals("左面颊"))	//左面颊
        {
            // Left and right cheeks use the region limits 0.5 and 0.25. Any other postion,
            // including the empty default, measures the whole image.
            ComputeSmoothness(0, 0.5f, 0.25f);
        }
        else if (score.postion.equals("右面颊"))
        {
            ComputeSmoothness(1, 0.5f, 0.25f);
        }
        else								//其它
        {
            ComputeSmoothness(2, 0, 0);
        }

    }

    /**
     * The mean absolute difference between luminance and its smallest-radius blur, taken over the
     * whole image with no cheek filter.
     */
    void CptNoise()
    {
        float fNoise = 0;
        for (int w=0; w<smNoise.w; w++)
            for (int h=0; h<smNoise.h; h++)
            {
                fNoise += Math.abs(lMap.get(w, h).r - smNoise.get(w, h).r);
            }
        attr.noise = fNoise / smNoise.h / smNoise.w;
    }

    /**
     * Uses stain minus grove, floored at 0 and scaled by 40. A pixel counts as stain when the
     * scaled value lies between 30 and 200, which means a raw difference of 0.75 to 5.
     */
    void CptStain()
    {
        float fStainSum = 0, fNumSum = 0;								//用于计算色斑区域面积、色斑面积密集程度
        attr.stainImg.create(src.h, src.w, 1);
        for (int w=0; w<src.w; w++)
            for (int h=0; h<src.h; h++)
            {
                float fTemp = smGrove.get(w, h).r;
                float fTemp1 = smStain.get(w, h).r - fTemp;						//色斑图 - 细纹
                fTemp1 = fTemp1<0 ? 0 : fTemp1;
                float fTemp3 = skinSisCommon.getMiddleNum(fTemp1 * 40, 0.0f, 255.0f);
                fTemp1 = skinSisCommon.getMiddleNum(fTemp1*40, 0.0f, 255.0f);

                if (score.postion.equals("左面颊"))
                {
                    if ((w+h)/2 >= (src.w ) * 0.75) continue;
                }
                else if (score.postion.equals("右面颊"))
                {
                    if (h-w >= (src.w ) * 0.75) continue;
                }

                // stainArea divides this count by the full area. stainDegree is the mean of
                // value/255 over the counted pixels, and is 0 when there are none.
                fNumSum += (fTemp1 >= 30 && fTemp1 <= 200) ? 1 : 0;
                fStainSum += fTemp1/255 * (fTemp1 >= 30 && fTemp1 <= 200? 1 : 0);
                attr.stainImg.set(w, h, fTemp3);
            }
        attr.stainArea = fNumSum / smNoise.h / smNoise.w;
        attr.stainDegree = fNumSum == 0 ? 0 : fStainSum / fNumSum;
    }

    /**
     * Compares the grove and stain blurs. uniformImg shows fAvgStain plus ten times the
     * difference.
     */
    void CptUniformity()
    {
        //反应均匀度的图像
        float fAvgStain = 0;
        for (int h=0; h<src.h; h++) for (int w=0; w<src.w; w++)
            fAvgStain += smStain.get(h, w).r;
        fAvgStain /= src.h * src.w;

        attr.uniformImg.create(src.h, src.w, 1);
        float fTemp2 = 0;
        for (int w=0; w<src.w; w++)
            for (int h=0; h<src.h; h++)
            {
                float fTemp0 = smGrove.get(w, h).r;
                float fTemp1 = smStain.get(w, h).r;

                fTemp1 = fTemp0 - fTemp1;
                fTemp0 = skinSisCommon.getMiddleNum(fAvgStain + 10 * fTemp1, 0.0f, 255.0f);
                attr.uniformImg.set(w, h, fTemp0);
                if (score.postion.equals("左面颊"))
                {
                    if ((w+h)/2 >= (src.w ) * 0.75) continue;
                }
                else if (score.postion.equals("右面颊"))
                {
                    if (h-w >= (src.w ) * 0.75) continue;
                }
                // Differences larger than 100 in magnitude add nothing to the sum. The sum is
                // divided by the full area, not just the cheek area.
                fTemp2 =  Math.abs(fTemp1) <= 100 ? fTemp2 + Math.abs(fTemp1) :  fTemp2 ;
            }
        attr.uniformity = fTemp2 / (src.h * src.w);
    }

    /**
     * Builds lMap from srcCali and a summed-area table of it. It then box-averages lMap at the
     * four radii, so each output pixel costs four table reads per radius whatever the window size.
     */
    Err FrequencyDecompose()
    {
        //亮度图(0-255)
        lMap.create(src.h, src.w, 1);
        for (int h=0; h<src.h; h++)
            for (int w=0; w<src.w; w++)
            {
                vec3 color = srcCali.get(h, w);
                // Dividing by sqrt(3) keeps the result in the 0 to 255 range of one channel.
                lMap.set(h, w,(float)(color.norm()/Math.sqrt(3)));
            }

        //积分图
        img integralImg=new img();
        integralImg.create(src.h, src.w, 1);

        // Each entry holds the sum of lMap over the rectangle from the origin to that point,
        // inclusive. The table uses the usual recurrence: left plus above minus the diagonal.
        for (int w=0; w<src.w; w++)
            for (int h=0; h<src.h; h++)
            {
                float temp = lMap.get(w, h).r;
                if (w == 0)
                {
                    if (h == 0)
                        integralImg.set(w, h, temp);
                    else
                        integralImg.set(w, h, temp+integralImg.get(w, h-1).r);
                }
                else
                {
                    if (h == 0)
                        integralImg.set(w, h, temp+integralImg.get(w-1, h).r);
                    else
                        integralImg.set(w, h, temp+(integralImg.get(w-1, h).r+integralImg.get(w, h-1).r-integralImg.get(w-1, h-1).r));
                }
            }

        //生成噪点、细纹、纹理图
        int freqNoise  = cParam.freq0;
        int freqHole   = cParam.freq1;
        int freqGrove = cParam.freq2;
        int freqStain = cParam.freq3;

        smNoise.create(src.h, src.w, 1);
        smHole.create(src.h, src.w, 1);
        smGrove.create(src.h, src.w, 1);
        smStain.create(src.h, src.w, 1);

        for (int h=0; h<src.h; h++)
            for (int w=0; w<src.w; w++)
            {
                // The window is clamped to the image. With radius 2 at the corner (0,0), it covers
                // rows 0 to 2 and columns 0 to 2, which is 9 pixels instead of the interior 25.
                int temp0=Math.max(h-freqNoise, 0);
                int temp1=Math.max(w-freqNoise, 0);
                int temp2=Math.min(h+freqNoise, src.h-1);
                int temp3=Math.min(w+freqNoise, src.w-1);
                float noise = GetSATValue(integralImg, temp0, temp1, temp2, temp3);

                temp0=Math.max(h-freqHole, 0);
                temp1=Math.max(w-freqHole, 0);
                temp2=Math.min(h+freqHole, src.h-1);
                temp3=Math.min(w+freqHole, src.w-1);
                float hole = GetSATValue(integralImg, temp0, temp1, temp2, temp3);

                temp0=Math.max(h-freqGrove, 0);
                temp1=Math.max(w-freqGrove, 0);
                temp2=Math.min(h+freqGrove, src.h-1);
                temp3=Math.min(w+freqGrove, src.w-1);
                float grove = GetSATValue(integralImg, temp0, temp1, temp2, temp3);

                temp0=Math.max(h-freqStain, 0);
                temp1=Math.max(w-freqStain, 0);
                temp2=Math.min(h+freqStain, src.h-1);
                temp3=Math.min(w+freqStain, src.w-1);
                float stain = GetSATValue(integralImg, temp0, temp1, temp2, temp3);
                smStain.set(h, w, stain);

                //设定图像
                smNoise.set(h, w, noise);
                smHole.set(h, w, hole);
                smGrove.set(h, w, grove);

            }
        return Err.SUCC_NO_ERROR;
    }

    /**
     * Returns the mean over the inclusive rectangle from top,left to bottom,right. The branches
     * avoid reading index -1 when the rectangle touches the first row or column.
     */
    float GetSATValue(img integralImg, int top, int left, int bottom, int right)
    {
        float res = 0;
        float val0 = top == 0 && left == 0 ? integralImg.get(bottom, right).r :
                top == 0 && left != 0 ? integralImg.get(bottom, right).r-integralImg.get(bottom, left-1).r :
                        top != 0 && left == 0 ? integralImg.get(bottom, right).r-integralImg.get(top-1, right).r :
                                integralImg.get(bottom, right).r+integralImg.get(top-1, left-1).r-integralImg.get(bottom, left-1).r-integralImg.get(top-1, right).r;
        // Divides by the clamped window's real pixel count, so edge pixels are true means too.
        res = val0 / (bottom - top + 1) / (right - left + 1);
        return res;
    }

    /**
     * Releases every working image and then asks the JVM for a collection. The instance must not
     * run the pipeline again without new images.
     */
    public void freeAll()
    {
        src.freeImg();
        srcCali.freeImg();
        lMap.freeImg();
        smNoise.freeImg();
        smGrove.freeImg();
        smHole.freeImg();
        smStain.freeImg();
        System.gc();
    }
}
