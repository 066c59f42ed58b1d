/*
 * Measures skin attributes from a camera bitmap in two phases that share this object's state.
 * Detection resizes the bitmap into src and walks outward from the middle until the color drops,
 * which locates the center of a dark ring. It then samples colors along radial lines, votes for
 * the lines that saw a black marker, and fits colorCorrector to seven reference colors taken from
 * lines around that marker. Computation crops around the found center, color-corrects every pixel,
 * and builds a luma map plus four box-averaged maps of growing window size from a summed-area
 * table. Each SkinAttr field comes from differences between those maps before SkinScore parses
 * them. GetBlackAlongLine reports through foundPoint and SearchImgAlongLine through lineType, so
 * callers read those fields right after each call.
 */
package com.dorvano.ijifuskintest.skincore;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;

/**
 * ComputeProc(Bitmap) reads center, newR and rCount, which only CalibrateCenter sets, and the
 * colorCorrector that DetectProc fits, so a detection or SureCenter call has to come first;
 * freeAll releases the image buffers afterwards.
 */
public class SkinAnaProc {

    /**
     * Thresholds, step sizes and sample counts for detection; this class only reads them.
     */
    SkinParams detectParams;
    /**
     * Crop size, block size, the four box half-widths and the base color used to tint the moisture
     * image.
     */
    OverlayConfig overlayConfig;

    /**
     * Output of GetBlackAlongLine: where the walk stopped, which may be on or past the image
     * border when no drop was seen, so every caller checks bounds.
     */
    PointF  foundPoint;
    /**
     * Ring center in src pixels while detecting; a successful DetectProc divides it by width and
     * height, so afterwards it holds fractions of the image size.
     */
    PointF center;

    /**
     * One flag per radial line, copied from lineType; GetBlackIdx votes with them.
     */
    boolean[] lineHasBlack;
    /**
     * True for lines whose search returned colors; GetIdxColor only uses colors of lines flagged
     * here.
     */
    boolean[] lineSucc;
    /**
     * Second result of SearchImgAlongLine: true when the leading dark run was judged black and
     * dropped.
     */
    boolean lineType;

    /**
     * One list of cycles RgbColors per radial line; allocated once on first use and reused by
     * later detections, so a line whose search returns null keeps what it held before.
     */
    ArrayList lineColors;
    /**
     * The seven reference colors gathered by GetLumpBlackLineIdx and handed to colorCorrector.fit.
     */
    ArrayList lumpColors;

    /**
     * Holds the resized bitmap during detection and the cropped bitmap during computation.
     */
    public img src;

    ColorCorrector  colorCorrector;
    /**
     * Color-corrected copy of src with the same size, filled by CalibrateSkinColor.
     */
    public img srcCali;

    /**
     * Per-pixel brightness: color length divided by √3, so a grey (v,v,v) maps to v.
     */
    img lumaMap;

    /**
     * Box means of luma at half-widths thinSize, smallSize, mediumSize and largeSize, in the order
     * of these four fields; every attribute comes from differences between scales.
     */
    img noiseMap;
    img groveMap;
    img holeMap;
    img stainMap;

    public SkinAttr     attr;
    public SkinScore    score;

    /**
     * Sum of 3·r over the radii found in the first pass of CalibrateCenter; divided by rCount it
     * gives three times the mean radius.
     */
    float newR;
    /**
     * noPerPan*8 = 40 is the line count GetIdxColor works modulo.
     */
    int noPerPan;   // 每个盘子的点个数
    int pans;       // 盘子数
    /**
     * Colors kept per radial line.
     */
    int cycles;
    /**
     * Radii added into newR; reset to 0 at each CalibrateCenter start and 2 after a success.
     */
    int rCount;
    public SkinAnaProc() {

        detectParams = new SkinParams();
        overlayConfig = new OverlayConfig();
        center = new PointF(0, 0);
        foundPoint = new PointF();
        src = new img();
        colorCorrector = new ColorCorrector();
        srcCali = new img();
        lumaMap = new img();
        noiseMap = new img();
        groveMap = new img();
        holeMap  = new img();
        stainMap = new img();

        attr = new SkinAttr();
        score = new SkinScore();

        // With these values pans*cycles/2 − 1 = 7 lump colors are gathered.
        noPerPan = 5;
        pans = 8;
        cycles = 2;

        rCount = 0;
        newR = 0;
    }

    /**
     * Finds the ring center in two passes. Steps use −sin(angle) for x and −cos(angle) for y, so
     * angles 0 and π walk up and down from the image middle, and center moves to the midpoint of
     * the two hits. The second pass walks left and right from that new center and takes their
     * midpoint. Every hit must lie inside the image and between innerRadius and outerRadius of the
     * current center, or INNER_BLACK_CYCLE_NOT_FOUND_ERROR is returned.
     */
    Err CalibrateCenter() {
        rCount = 0;
        newR = 0;
        center.x = src.w / 2.0f;
        center.y = src.h / 2.0f;
        float x = 0.0f, y = 0.0f;

        float rStpSize = detectParams.stepSize;
        float start = detectParams.distanceLimit;
        float minRC = detectParams.innerRadius;   // 最小半径系数
        float maxRC = detectParams.outerRadius;

        Err err;
        for (int i = 0; i < 2; i++) {
            float angle = (float)(Math.PI * 2 / (float)2 * i);
            err = Err.SUCC_NO_ERROR;

            int radius;
            // GetBlackAlongLine only fails with BLACK_FOUND_AROUND_IMAGE_CENTER_ERROR; each retry
            // lowers the drop threshold by 5, e.g. 60, 55, 50, until a walk passes or the minimum
            // is reached.
            for (radius = (int) start; radius > detectParams.blackThresholdMin; radius -= 5) {
                err = GetBlackAlongLine(center, angle, rStpSize, radius);
                if (err == Err.SUCC_NO_ERROR)
                    break;
            }
            if (err != Err.SUCC_NO_ERROR)
                return err;
            float r = (float)Math.sqrt((Math.pow((double)(foundPoint.x - center.x), 2.0) + Math.pow((double)(foundPoint.y - center.y), 2.0)));
            if (foundPoint.x >= 0
                    && foundPoint.x < src.w
                    && foundPoint.y >= 0
                    && (foundPoint.y < src.h)
                    && r <= maxRC
                    && r >= minRC)
            {
                rCount++;
                // Only this first pass feeds the radius: hits at 40 and 44 give newR = 3·84 = 252
                // and rCount 2, so ComputeProc later sees avgR 126.
                newR += 3.0f * r;
                x += foundPoint.x;
                y += foundPoint.y;
            } else {
                err = Err.INNER_BLACK_CYCLE_NOT_FOUND_ERROR;
                return err;
            }
        }
        // Midpoint of the top and bottom hits; x stays close to center.x because both walks ran
        // vertically.
        center.x = x / 2;
        center.y = y / 2;
        // Sums are reset for the horizontal pass, which starts from the corrected center.
        x = 0.0f;
        y = 0.0f;

        for (int i = 0; i < 2; i++) {
            // Angles π/2 and 3π/2 step toward smaller and larger x.
            float angle = (float)(Math.PI * 2 / (float)2 * i + Math.PI / 2.0);
            err = Err.SUCC_NO_ERROR;

            int radius;
            for (radius = (int) start; radius > detectParams.blackThresholdMin; radius -= 5) {
                err = GetBlackAlongLine(center, angle, rStpSize, radius);
                if (err == Err.SUCC_NO_ERROR)
                    break;

            }
            if (err != Err.SUCC_NO_ERROR)
                return err;
            float r = (float)Math.sqrt(Math.pow((foundPoint.x - center.x), 2.0) + Math.pow( (double)(foundPoint.y - center.y), 2.0));
            if ( foundPoint.x >= 0 && foundPoint.x < src.w && foundPoint.y >= 0 && foundPoint.y < src.h && r <= maxRC && r >= minRC) {
                x += foundPoint.x;
                y += foundPoint.y;
            } else {
                err = Err.INNER_BLACK_CYCLE_NOT_FOUND_ERROR;
                return err;
            }
        }
        center.x = x / 2;
        center.y = y / 2;

        return Err.SUCC_NO_ERROR;
    }

    /**
     * Runs every src pixel through colorCorrector into srcCali; always returns SUCC_NO_ERROR.
     */
    Err CalibrateSkinColor() {
        srcCali.create(src.h, src.w, src.nCh);
        for (int x = 0; x < src.w; x++) {
            for (int y = 0; y < src.h; y++) {
                RgbColor _rc = src.get(x,y);
                RgbColor _cc = colorCorrector.transform(_rc);
                srcCali.set(x,y,_cc);
            }
        }
        return Err.SUCC_NO_ERROR;
    }

    /**
     * Order matters: srcCali must exist before FrequencyDecompose derives luma from it, and all
     * maps must exist before the Cpt steps, which only read them and write attr; score is parsed
     * last from the finished attr. Both first steps always return SUCC_NO_ERROR.
     */
    Err ComputeProc() {
        Err err;

        err = CalibrateSkinColor();
        if (err == Err.SUCC_NO_ERROR) {
            err = FrequencyDecompose();
            if (err == Err.SUCC_NO_ERROR) {
                CptAvgColor();
                CptUniformity();
                CptMoisture();
                // Writes attr.moisture; CptMoisture above fills only the moisture image.
                ComputeSmoothness();
                CptGrove();
                CptHoles();
                CptStain();
                CptNoise();

                score.ParseFromAttr(attr);

                err = Err.SUCC_NO_ERROR;
            }
        }

        return err;
    }

    /**
     * Needs rCount from a successful CalibrateCenter; with rCount 0 the division yields NaN.
     */
    public Err ComputeProc(Bitmap srcImage) {

        // 计算裁剪宽度
        float avgR = newR/(float)rCount;
        float roiRadius = (float) overlayConfig.size * 115.0f;
        // The cast truncates before multiplying by 8: size 20 gives roiRadius 2300, and with avgR
        // 126, 2300/126/8 ≈ 2.28 becomes 2, so the crop value is 16.
        float _adjust = (int) (roiRadius / avgR / 8.0f) * 8;
        src.LoadUIImageAndCrop(srcImage, (int)_adjust, true, center, overlayConfig.blockSize);

        return ComputeProc();
    }

    // 按16x16分块统计噪声图的平滑度
    void ComputeSmoothness() {

        // Splits the fine map into 16×16 blocks and scores each block's spread around its own
        // mean.
        float sum = 0.0f;
        float avgSmthness = 0.0f;

        int cnt = 0;
        int w = 16;
        int cntX=new Double(Math.ceil(src.h/w)).intValue();
        int cntY=new Double(Math.ceil(src.w/w)).intValue();
        for (int t = 0; t < cntX; t++) {
            for (int l = 0; l < cntY; l++) {
                int top = t*w;
                int bottom = Math.min(src.h, top+w);
                int left   = l*w;
                int right  = Math.min(src.w, left+w);

                RgbColor blkColor = new RgbColor();
                blkColor.set(0, 0, 0);
                for (int i = top; i < bottom; i++)
                    for (int j = left; j < right; j++)
                        blkColor.add(noiseMap.get(i,j));
                // Reciprocal of the block's pixel count, turning the sum into the block mean.
                float gap = 1.0f / (float)((bottom-top) * (right-left));
                blkColor.scale(gap);

                float smoothness = 0.0f;
                for (int i = top; i < bottom; i++)
                    for (int j = left; j < right; j++)
                        smoothness += blkColor.distance(noiseMap.get(i,j));
                // Mean color distance to the block mean, divided by 255. Only blocks under 0.03
                // count as smooth and are averaged, and 0.03 is the fallback when no block
                // qualifies.
                smoothness /= (right-left) * (bottom-top) * 255;
                if (smoothness < 0.03) {
                    sum +=smoothness;
                    cnt++;
                }
            }

        }
        if (cnt > 0)
            avgSmthness = sum / (float)cnt;
        else
            avgSmthness = 0.03f;

        attr.moisture = avgSmthness;
    }

    /**
     * Mean calibrated color over all pixels and its length; an empty image leaves cnt 0 and scales
     * by an infinite factor.
     */
    void CptAvgColor() {
        attr.color = new RgbColor();
        attr.color.set(0.0f, 0.0f, 0.0f);

        int cnt = 0;
        for (int i = 0; i < src.w; i++)
            for (int j = 0; j < src.h; j++) {
                attr.color.add(srcCali.get(i, j));
                cnt++;
            }
        attr.color.scale(1.0f/cnt);

        attr.colorNorm = (float)attr.color.length();
    }

    /**
     * A pixel counts as a groove when level = 15·(medium mean − fine mean) exceeds 32, a
     * difference above about 2.13; e.g. 120 against 117 gives 45 and counts. attr.grove is the
     * counted fraction of all pixels, while the stored image shows (small mean − medium mean)·20
     * instead.
     */
    void CptGrove() {
        attr.groveImg.create(src.h, src.w, 1);

        int cnt = 0;
        for (int i = 0; i < src.w; i++) {
            for (int j = 0; j < src.h; j++) {
                RgbColor groveC = groveMap.get(i,j);
                RgbColor noiseC = noiseMap.get(i,j);
                RgbColor holeC  = holeMap.get(i,j);

                float grove = groveC.red - noiseC.red;
                float hole  = holeC.red - groveC.red;
                if (grove < 0.0f) grove = 0.0f;
                if (hole < 0.0f) hole = 0.0f;

                float level = MathUtils.clamp(grove*15, 0, 255);
                float hole1 = MathUtils.clamp(hole*20, 0, 255);
                attr.groveImg.set(i, j, hole1);
                if (level > 32.0f) cnt++;
            }
        }
        attr.grove= (float)cnt/(float)holeMap.h/(float)holeMap.w;
    }

    //检测毛孔
    void CptHoles() {
        // A pixel counts as a pore when the medium mean exceeds the small mean by more than
        // corrloss 4. For display the excess is scaled by 50 and clamped to 255, then any non-zero
        // value is lifted into [64, 192]: 0.5 gives 25 shown as 64, 3 gives 150 kept, and 5 gives
        // 250 cut to 192.
        attr.holeImg.create(src.h, src.w, 1);

        int cnt = 0;
        for (int i = 0; i < src.w; i++) {
            for (int j = 0; j < src.h; j++) {
                RgbColor groveC = groveMap.get(i,j);
                RgbColor holeC = holeMap.get(i,j);

                float grove = groveC.red - holeC.red;
                float corrloss = 4.0f;

                grove -= corrloss;
                if (grove < 0.0f) grove = 0.0f;

                if (grove > 0.0f) cnt++;
                grove = MathUtils.clamp(grove*50.0f, 0.0f, 255.0f);
                if (grove != 0) grove=MathUtils.clamp(grove, 64.0f, 192.0f);

                attr.holeImg.set(i, j, grove);
            }
        }
        // Fraction of all pixels that counted as pores.
        attr.holes = (float)cnt/(float)noiseMap.h/(float)noiseMap.w;
    }

    /**
     * Tints overlayConfig.baseColor by each pixel's luma relative to the image mean: a pixel twice
     * as bright doubles every channel before clamping to 255, and one at half the mean halves it.
     */
    void CptMoisture() {

        float mean = 0.0f;
        for (int i = 0; i < src.h; i++)
            for (int j = 0; j < src.w; j++) mean += lumaMap.get(i,j).red;
        mean /= (float)(src.h * src.w);

        attr.moisImg.create(src.h, src.w, 3);
        float dry = 0;
        for (int i = 0; i < src.h; i++)
            for (int j = 0; j < src.w; j++) {
                float grove = groveMap.get(i,j).red;
                float noise = noiseMap.get(i,j).red;

                if (noise - grove > 2.0f) {
                    dry = dry + noise - grove;
                }

                float level = lumaMap.get(i,j).red / mean;
                RgbColor color = new RgbColor();
                color.set(overlayConfig.baseColor.red, overlayConfig.baseColor.green, overlayConfig.baseColor.blue);
                color.scale(level);
                color.red   = MathUtils.clamp(color.red, 0.0f, 255.0f);
                color.green = MathUtils.clamp(color.green, 0.0f, 255.0f);
                color.blue  = MathUtils.clamp(color.blue, 0.0f, 255.0f);
                attr.moisImg.set(i, j, color);
            }
    }


    //检测细纹
    void CptNoise() {
        // Mean absolute gap between luma and the thinSize box mean, i.e. how much fine detail that
        // window smooths away.
        float fine = 0.0f;
        for (int i = 0; i < noiseMap.w; i++)
            for (int j = 0; j < noiseMap.h; j++)
                fine += Math.abs(lumaMap.get(i,j).red - noiseMap.get(i,j).red);
        attr.noise = fine/(float)noiseMap.h/(float)noiseMap.w;
    }

    /**
     * Stain strength is the large mean above the medium mean, times 40 and clamped. Pixels scoring
     * 30 to 200, a raw difference of 0.75 to 5, count toward stainArea, and their score/255 is
     * averaged into stainDegree, left 0 when none count. The image stores the scaled strength for
     * every pixel, counted or not.
     */
    void CptStain() {
        attr.stainImg.create(src.h, src.w, 1);

        int cnt = 0;
        float degree = 0;
        for (int i = 0; i < src.w; i++)
            for (int j = 0; j < src.h; j++) {
                RgbColor groveC = groveMap.get(i, j);
                RgbColor stainC = stainMap.get(i, j);
                float stain = stainC.red - groveC.red;
                if (stain < 0.0f) stain = 0.0f;

                float stainNorm = MathUtils.clamp(stain*40.0f, 0.0f, 255.0f);
                float stainLevel= MathUtils.clamp(40.0f*stain, 0.0f, 255.0f);
                if (stainNorm >= 30 && stainNorm <= 200) {
                    cnt++;
                    degree += stainNorm / 255.0f;
                }
                attr.stainImg.set(i, j, stainLevel);
            }

        attr.stainArea = (float)cnt/(float)noiseMap.h/(float)noiseMap.w;
        attr.stainDegree= 0;
        if (cnt != 0)
            attr.stainDegree = degree/(float)cnt;
    }

    //检测均匀度
    void CptUniformity() {
        // Mean of the large-scale map, used as the grey level the uniformity image centers on.
        float mean = 0.0f;
        for (int i = 0; i < src.h; i++)
            for (int j = 0; j < src.w; j++)
                mean += stainMap.get(i,j).red;
        mean /= (float)(src.h * src.w);

        attr.uniformImg.create(src.h, src.w, 1);

        // This local score shadows the SkinScore field, which stays untouched here.
        float score = 0.0f;
        for (int i = 0; i < src.w; i++) {
            for (int j = 0; j < src.h; j++) {
                float grove = groveMap.get(i,j).red;
                float stain = stainMap.get(i,j).red;

                float level = grove - stain;
                // Shows the medium-minus-large difference magnified tenfold around that mean; mean
                // 120 with level −3 gives 90.
                float uniformLevel = MathUtils.clamp(mean + level*10.0f, 0, 255);
                attr.uniformImg.set(i, j, uniformLevel);

                // Differences beyond 100 are left out of the sum, yet the divisor still counts
                // every pixel.
                if (Math.abs(level) <= 100)
                    score += Math.abs(level);
            }
        }
        attr.uniformity = score/(float)(src.h * src.w);
    }

    /**
     * Chains the detection steps and stops at the first error: center, line colors, marker vote,
     * lump colors, color fit. Only full success converts center to fractions of width and height;
     * after any failure it stays in pixels of the resized image.
     */
    Err DetectProc() {
        Err err = CalibrateCenter();
        if (err == Err.SUCC_NO_ERROR) {
            err = GetLineColorsLineNum(detectParams.sampleCount);
            if (err != Err.SUCC_NO_ERROR)
                return err;
            // Returns -1 when no line saw black, and detection fails then.
            int idx = GetBlackIdx();
            if (idx < 0)
                err = Err.CANNOT_GET_BLACK_LUMP_ERROR;
            if (err == Err.SUCC_NO_ERROR) {
                err = GetLumpBlackLineIdx(idx);
                if (err == Err.SUCC_NO_ERROR) {
                    // fit is given the lump colors and detectParams.colors; a false result maps to
                    // CF_RECOVER_ERROR.
                    if (!colorCorrector.fit(lumpColors, detectParams.colors, 0))
                        err = Err.CF_RECOVER_ERROR;
                    else {  // 检测成功，置中心坐标为相对值
                        center.x /= (float)src.w;
                        center.y /= (float)src.h;
                        err = Err.SUCC_NO_ERROR;
                    }
                }
            }
        }

        return err;
    }

    public Err DetectProc(Bitmap srcImage) {
        src.resizeUIImage(srcImage, detectParams.size);
        return DetectProc();
    }

    /**
     * Builds luma and its summed-area table, then the four box-mean maps; always returns
     * SUCC_NO_ERROR.
     */
    Err FrequencyDecompose() {
        lumaMap.create(src.h, src.w, 1);
        for (int i = 0; i < src.h; i++)
            for (int j = 0; j < src.w; j++) {
                RgbColor c = srcCali.get(i,j);
                lumaMap.set(i, j, (float)(c.length()/ Math.sqrt(3.0)));
            }

        img sat = new img();
        sat.create(src.h, src.w, 1);
        // Each entry adds its own luma to the sums beside and before it and subtracts their
        // overlap, so entry (i,j) holds the sum of the rectangle from (0,0) to (i,j) inclusive.
        for (int i = 0; i < src.w; i++) {
            for (int j = 0; j < src.h; j++) {
                float v = lumaMap.get(i, j).red;
                if (i == 0) {
                    if (j == 0) {
                        sat.set(i,j,v);
                    }
                    else
                        sat.set(i,j,v + sat.get(i,j-1).red) ;
                } else if (j == 0) {
                    sat.set(i,j,v + sat.get(i-1,j).red);
                } else {
                    float vl = sat.get(i-1,j).red;
                    float vt = sat.get(i,j-1).red;
                    float vtl = sat.get(i-1, j-1).red;
                    sat.set(i,j,v + (vl + vt - vtl));
                }
            }
        }

        // Half-widths of the four windows, from finest to coarsest.
        int w1 = overlayConfig.thinSize;
        int w2 = overlayConfig.smallSize;
        int w3 = overlayConfig.mediumSize;
        int w4 = overlayConfig.largeSize;

        noiseMap.create(src.h, src.w, 1);
        holeMap.create(src.h, src.w, 1);
        groveMap.create(src.h, src.w, 1);
        stainMap.create(src.h, src.w, 1);
        float lv;
        for (int i = 0; i < src.h; i++) {
            for (int j = 0; j < src.w; j++) {
                // Windows are clipped to the image, so border pixels average fewer samples; with
                // w1 = 2 a corner pixel averages 3×3 instead of 5×5.
                int i1 = Math.max((i - w1), 0);
                int j1 = Math.max((j - w1), 0);
                int i2 = Math.min((i + w1), (src.h - 1));
                int j2 = Math.min((j + w1), (src.w - 1));
                lv = GetSATValue(sat, i1, j1, i2, j2);

                i1 = Math.max((i - w2), 0);
                j1 = Math.max((j - w2), 0);
                i2 = Math.min((i + w2), (src.h - 1));
                j2 = Math.min((j + w2), (src.w - 1));
                float lv1 = GetSATValue(sat, i1, j1, i2, j2);

                i1 = Math.max((i - w3), 0);
                j1 = Math.max((j - w3), 0);
                i2 = Math.min((i + w3), (src.h - 1));
                j2 = Math.min((j + w3), (src.w - 1));
                float lv2 = GetSATValue(sat, i1, j1, i2, j2);

                i1 = Math.max((i - w4), 0);
                j1 = Math.max((j - w4), 0);
                i2 = Math.min((i + w4), (src.h - 1));
                j2 = Math.min((j + w4), (src.w - 1));
                float lv3 = GetSATValue(sat, i1, j1, i2, j2);

                noiseMap.set(i, j, lv);
                holeMap.set(i, j, lv1);
                groveMap.set(i, j, lv2);
                stainMap.set(i, j, lv3);
            }
        }

        return Err.SUCC_NO_ERROR;
    }

    /**
     * Walks from ct in steps of stpSize, comparing averaged colors with a bright reference, and
     * leaves the stop position in foundPoint.
     */
    Err GetBlackAlongLine(PointF ct, float angle, float stpSize, float displacement) {
        float aStpSize = (float)(-stpSize*Math.sin(angle));
        float bStpSize = (float) (-stpSize*Math.cos(angle));
        float xt = ct.x;
        float yt = ct.y;

        // The reference starts as the color at ct and, within innerRadius, is replaced by any
        // brighter sample, so it follows the brightest color near the start.
        RgbColor sCompressedColor = src.getAvg(xt, yt, detectParams.stride);

        float compensateDist = 0;
        while (xt > 0 && xt < src.w && yt > 0 && yt < src.h) {

            RgbColor sCColor  = new RgbColor();
            RgbColor sSColor = src.getAvg(xt, yt, detectParams.stride);
            sCColor.copyFrom(sSColor);

            if (compensateDist <= detectParams.innerRadius) {
                double sNorm = sCColor.length();
                double sCNorm = sCompressedColor.length();
                if (sNorm > sCNorm)
                    sCompressedColor = sCColor;
                // Falling more than displacement below that reference while still inside
                // innerRadius means dark lies next to the start, and the walk is rejected.
                if (sCNorm - sNorm > displacement)
                    return Err.BLACK_FOUND_AROUND_IMAGE_CENTER_ERROR;
            } else {
                double sNorm = sCColor.length();
                double sCNorm = sCompressedColor.length();
                double sDist = sCColor.distance(sCompressedColor);
                // Past innerRadius, the walk stops at the first sample that is both darker than
                // the reference and farther than displacement from it in color.
                if (sDist > displacement && sNorm < sCNorm) {
                    Log.e("111", "_sNorm:"+sNorm + "_sCNorm:" + sCNorm+ "_sDist"+sDist);
                    Log.e("222", "xt:"+xt+"yt:"+yt);
                    break;
                }
            }

            xt += aStpSize;
            yt += bStpSize;
            compensateDist += stpSize;
        }

        // If the walk left the image without stopping, foundPoint lies on or past the border and
        // the callers' bounds checks reject it.
        foundPoint.x = xt;
        foundPoint.y = yt;

        return Err.SUCC_NO_ERROR;
    }

    int GetBlackIdx() {
        int lineCnt = detectParams.sampleCount;
        int[] votes = new int[lineCnt/2];
        for (int i = 0; i < lineCnt/2; i++) votes[i] = 0;

        for (int i = 0; i < lineCnt; i++) {
            if (lineHasBlack[i]) {
                for (int k = -2; k <= 2; k++) votes[((i+k+lineCnt/2) % (lineCnt/2))]++;
            }
        }

        int pos = -1;
        int v = 0;
        for (int j = 0; j < lineCnt/2; j++) {
            if (votes[j] > v) {
                v = votes[j];
                pos = j;
            }
        }

        return pos;
    }

    /**
     * Returns cycles colors for line idx, with indices taken modulo noPerPan*8 = 40; idx1 is the
     * line opposite idx. When both lines succeeded, each color is the average of the two lines'
     * colors at that position.
     */
    ArrayList GetIdxColor(int idx, int off) {
        ArrayList aCs = new ArrayList(cycles);
        for (int s = 0; s < cycles; s++) {
            RgbColor aC = new RgbColor();
            aC.set(0, 0, 0);
            aCs.add(aC);
        }
        int idx1 = (noPerPan * 8/2 + idx) % (noPerPan * 8);
        boolean success = lineSucc[idx];
        boolean success1 = lineSucc[idx1];

        int i = idx1;
        if (success && success1) {
            for (int k = 0; k < cycles; k++) {
                aCs.set(k, (RgbColor)((ArrayList)lineColors.get(idx1)).get(k));
                RgbColor aC = (RgbColor)(aCs.get(k));
                aC.add((RgbColor)(((ArrayList)lineColors.get(idx)).get(k)));
                aC.scale(0.5f);
            }
        } else {
            // Otherwise takes the first succeeding line among idx ± u and its opposite, for u from
            // 0 to off. Java % keeps the sign, so idx - u can be negative; the i >= 0 test skips
            // those.
            for (int u = 0; u <= off; u++) {
                i = (idx + u) % (noPerPan*8);
                if (i >= 0 && i < lineSucc.length) {
                    if (lineSucc[(idx + u) % (noPerPan*8)])
                        break;
                }
                i = (idx - u) % (noPerPan*8);
                if (i >= 0 && i < lineSucc.length) {
                    if (lineSucc[(idx - u) % (noPerPan*8)])
                        break;
                }
                i = (idx + u + noPerPan*8/2) % (noPerPan*8);
                if (i >= 0 && i < lineSucc.length) {
                    if (lineSucc[(idx + u + noPerPan*8/2) % (noPerPan*8)])
                        break;
                }
                i = (idx - u + noPerPan*8/2) % (noPerPan*8);
                if (i >= 0 && i < lineSucc.length) {
                    if (lineSucc[(idx - u + noPerPan*8/2) % (noPerPan*8)])
                        break;
                }
                i = -1;
            }
            // No line succeeded: an empty list, which the callers report as CANNOT_GET_LUMP_COLOR.
            if (i == -1)
                return new ArrayList();
            // Otherwise the found line's colors are returned without averaging.
            for (int s = 0; s < cycles; s++)
                aCs.set(s, (RgbColor)((ArrayList)lineColors.get(i)).get(s));
        }
        return aCs;
    }

    /**
     * Searches lineCnt radial lines from center and records, per line, whether black was seen,
     * whether colors came back, and up to cycles run colors. Always returns SUCC_NO_ERROR;
     * failures show only in the flags.
     */
    Err GetLineColorsLineNum(int lineCnt) {
        if (lineColors == null) {
            lineColors = new ArrayList(lineCnt);
            for (int indx = 0; indx < lineCnt; indx++) {
                ArrayList aCs = new ArrayList(cycles);
                for (int s = 0; s < cycles; s++) {
                    RgbColor aC = new RgbColor();
                    aC.set(0, 0, 0);
                    aCs.add(aC);
                }
                lineColors.add(aCs);
            }
        }


        lineHasBlack = new boolean[lineCnt];
        lineSucc = new boolean[lineCnt];
        for (int indx = 0; indx < lineCnt; indx++) {
            lineHasBlack[indx] = false;
            lineSucc[indx] = false;
        }

        for (int idx = 0; idx < lineCnt; idx++) {
            // Half-step offset: with lineCnt 40 the lines sit at 4.5°, 13.5° and so on, so none
            // lies on the 0° or 90° axes.
            float angle = (float) (Math.PI * 2 / (float)lineCnt * ((float)idx + 0.5f));
            float dist = detectParams.searchRadius;
            ArrayList lineTemp = this.SearchImgAlongLine(center, angle, dist);
            // Read at once, since the next search overwrites lineType.
            lineHasBlack[idx] = lineType;

            // A null result leaves lineSucc false and the line's earlier colors in place.
            if(lineTemp==null)
                continue;

            if (lineTemp.size()!=0) {

                {
                    ArrayList aCs = new ArrayList(cycles);
                    for (int s = 0; s < cycles; s++) {
                        RgbColor aC = new RgbColor();
                        aC.set(0, 0, 0);
                        aCs.add(aC);
                    }
                    // Copies at most cycles run colors; a search with a single run leaves the
                    // second slot at (0,0,0).
                    for (int k = 0; k < cycles; k++) {
                        if (k < lineTemp.size()) {
                            aCs.set(k, lineTemp.get(k));
                            lineColors.set(idx, aCs);
                        }
                    }
                    lineSucc[idx] = true;
                }

            } else {
                lineSucc[idx] = false;

                {
                    ArrayList aCs = new ArrayList(cycles);
                    for (int s = 0; s < cycles; s++) {
                        RgbColor aC = new RgbColor();
                        aC.set(0, 0, 0);
                        aCs.set(s, aC);
                    }
                    lineColors.set(idx, aCs);
                }
            }

        }

        return Err.SUCC_NO_ERROR;
    }

    Err GetLumpBlackLineIdx(int idx) {
        ArrayList aLmpColor = GetIdxColor(idx, 1);
        if (aLmpColor.size() != 0) {
            lumpColors = new ArrayList(pans * cycles / 2 - 1);
            for (int j = 0; j < pans * cycles / 2 - 1; j++) {
                RgbColor c = new RgbColor();
                c.set(0.0f, 0.0f, 0.0f);
                lumpColors.add(c);
            }

            int k = 0;
            lumpColors.set(k++, aLmpColor.get(0));

            for (int i = 1; i < 4; i++) {
                int lmpIdx = (i * 5 + idx) % 20;
                ArrayList r = GetIdxColor(lmpIdx, 1);
                if (r.size() < 2)
                    return Err.CANNOT_GET_LUMP_COLOR;


                lumpColors.set(k++, r.get(0));
                lumpColors.set(k++, r.get(1));
            }
            return Err.SUCC_NO_ERROR;
        } else {
            return Err.CANNOT_GET_LUMP_COLOR;
        }
    }

    /**
     * Mean over rows i1..i2 and columns j1..j2 inclusive by inclusion–exclusion; the branches skip
     * terms that would index row or column −1. E.g. i1=2, j1=3, i2=4, j2=5 gives S(4,5) + S(1,2) −
     * S(4,2) − S(1,5), divided by 3·3 = 9.
     */
    float GetSATValue(img sat, int i1, int j1, int i2, int j2) {
        float x = 0;
        if ((i1 == 0 && j1 == 0))
            x = sat.get(i2,j2).red;
        else if (i1 == 0 && j1 != 0)
            x = sat.get(i2,j2).red - sat.get(i2,j1-1).red;
        else if (i1 != 0 && j1 == 0)
            x = sat.get(i2,j2).red - sat.get(i1-1,j2).red;
        else
            x = sat.get(i2,j2).red + sat.get(i1-1,j1-1).red - sat.get(i2,j1-1).red - sat.get(i1-1,j2).red;

        x = x / (i2 - i1 + 1) / (j2 - j1 + 1);

        return x;
    }

    /**
     * Tries drop thresholds from upperLimit down in steps of 10 until a walk stops inside the
     * image nearer to center than maxDistance. It then samples the line from there out to
     * maxDistance, splits the samples into runs of similar brightness, and returns each
     * long-enough run's mean color once the runs start dark or start brighter than the next.
     */
    ArrayList SearchImgAlongLine(PointF ct, float angle, float maxDistance) {

        lineType = false;

        float stp = detectParams.stepSize;
        float aStepSize = (float)(-stp*Math.sin(angle));
        float bStepSize = (float) (-stp*Math.cos(angle));
        foundPoint.x = 0;
        float radius = detectParams.upperLimit;
        while (radius >= detectParams.blackThresholdMin) {
            Err err = Err.SUCC_NO_ERROR;
            err = GetBlackAlongLine(ct, angle, stp, radius);
            // Lowered before the check, so a hit found with the last allowed threshold fails the
            // next test and returns null.
            radius -= 10.0f;
            if (err == Err.SUCC_NO_ERROR && foundPoint.x > 0 && foundPoint.x < src.w &&
                    foundPoint.y > 0 && foundPoint.y < src.h) {
                if (radius < detectParams.blackThresholdMin) {
                    lineType = false;
                    return null;
                }

                // Distance of the stop point from center, backed off by 2 pixels; a stop at or
                // beyond maxDistance moves on to the next threshold.
                float cDist = (float)(Math.pow(Math.pow(foundPoint.x-center.x, 2) + Math.pow(foundPoint.y-center.y, 2), 0.5) - 2.0f);
                if (maxDistance <= cDist)
                    continue;
                if (cDist < 0.0f)
                    cDist = 0.0f;
                int b, e;
                // b is the first sample index and e the count up to maxDistance: cDist 30,
                // maxDistance 60 and step 2 start 15 steps out and take 16 samples.
                b = (int)(cDist/stp);
                e = (int)((maxDistance-cDist)/stp) + 1;

                ArrayList points = new ArrayList(e);
                float[] srcGrey = new float[e];
                float minGrey = 1000.0f;
                for (int q = 0; q < e; q++) {
                    int q1 = (q + b);
                    RgbColor scrColor = src.getAvg(center.x+q1*aStepSize, center.y+q1*bStepSize, (int) detectParams.scaleFactor);
                    points.add(scrColor);
                    float grey = (float)scrColor.length();
                    srcGrey[q] = grey;
                    // minGrey only considers the first half of the samples, nearest the stop
                    // point.
                    if (q <= e/2) {
                        if ((grey < minGrey))
                            minGrey = grey;
                    }
                }

                float mrd = detectParams.margin;
                float mgdd = detectParams.tolerance;

                // Runs shorter than margin/stepSize samples are dropped; margin 6 with step 2
                // needs 3.
                int minReliableLength = (int)(mrd/stp);
                RgbColor meanColor;
                float meanGrey;

                ArrayList tempColors = new ArrayList();
                meanColor = new RgbColor();
                meanColor.set(0.0f, 0.0f, 0.0f);
                meanGrey = 0.0f;
                int cnt = 1;
                for (int t = 0; t < e; t++) {
                    // A sample joins the run when it is within tolerance of the previous sample's
                    // brightness, not of the run mean, so a slow gradient can stay one run.
                    if (Math.abs(srcGrey[t] - meanGrey) < mgdd) {
                        RgbColor color = (RgbColor)points.get(t);
                        meanColor.add(color);
                        meanGrey = srcGrey[t];
                        cnt++;
                    } else {
                        if (cnt >= minReliableLength) {
                            meanColor.scale(1.0f/cnt);
                            tempColors.add(meanColor);
                        }
                        RgbColor color = (RgbColor)points.get(t);
                        meanColor = color;
                        meanGrey = srcGrey[t];
                        cnt = 1;
                    }
                }
                if (cnt >= minReliableLength) {
                    meanColor.scale(1.0f/cnt);
                    tempColors.add(meanColor);
                }

                if (tempColors.size()>= 2) {
                    float tc =(float)(((RgbColor)tempColors.get(0)).length());

                    boolean idx = false;
                    if (tempColors.size() >= 1) {
                        tc = Math.abs(tc-minGrey);
                        // The first run counts as black when its brightness is within 30 of the
                        // darkest early sample; 40 against 25 gives 15 and counts. A black run is
                        // removed and lineType set.
                        idx = (tc < 30);
                    }
                    float gd = (float)(((RgbColor)tempColors.get(0)).length());
                    float gdi = (float)(((RgbColor)tempColors.get(1)).length());
                    // A non-black first run that is darker than the second sends the search to the
                    // next threshold.
                    if (idx || !(gd < gdi)) {
                        if (idx)
                            tempColors.remove(0);
                    } else {
                        continue;
                    }

                    lineType = idx;
                    return tempColors;
                }
            }
        }
        lineType = false;
        return null;
    }

    /**
     * Runs only the center search on a resized bitmap, and both switch branches return err
     * unchanged. Unlike DetectProc, center stays in pixels; newR and rCount are refreshed for a
     * later ComputeProc.
     */
    public Err SureCenter(Bitmap bm) {

        src.resizeUIImage(bm, detectParams.size);
        Err err = CalibrateCenter();

        switch(err) {
            case SUCC_NO_ERROR:
                return Err.SUCC_NO_ERROR;
            default:
                return err;
        }
    }

    /**
     * Releases the working image buffers, not the attr images, then asks the VM for a collection.
     */
    public void freeAll(){
        src.freeImg();
        srcCali.freeImg();
        lumaMap.freeImg();
        noiseMap.freeImg();
        groveMap.freeImg();
        holeMap.freeImg();
        stainMap.freeImg();
        System.gc();
    }
}
