/*
 * Turns measured skin attributes into 0..10 scores. Each metric goes through a piecewise-linear
 * table, rising for colorNorm and falling for the others, and is then clamped. The moisture score
 * is finally replaced by a weighted blend of four scores, and noise becomes a 0/1 flag.
 */
package com.dorvano.ijifuskintest.skincore;

public class SkinScore {
    public float holeScore;
    public float groveScore;
    public float stainScore;
    public float uniScore;
    public float moiScore;
    public float noiseScore;
    public float colorScore;

    public double scoreTime;

    public void ParseFromAttr(SkinAttr attr) {
        // Whole seconds: the long millisecond count is divided as an integer before being widened
        // to double.
        scoreTime = System.currentTimeMillis() / 1000;
        final float colorScores[] = {68, 160.4f, 237.4f, 314.4f, 345.2f, 376};
        final float scoreLevels[] = {0, 6, 7, 8, 9, 10};
        colorScore = MathUtils.interpolate(colorScores, scoreLevels, attr.colorNorm);
        colorScore = MathUtils.clamp(colorScore, 0, 10);
        final float uniScores[] = {4, 2.48f, 2.22f, 1.57f, 0.92f, 0.66f, 0.4f};
        final float uniScoreLevels[] = {0, 5, 6, 7, 8, 9, 10};

        // Lower uniformity scores higher; for example, 2.0 falls between 2.22 and 1.57 and maps to
        // about 6.34.
        uniScore = MathUtils.interpolateDescending(uniScores, uniScoreLevels, attr.uniformity);
        uniScore = MathUtils.clamp(uniScore, 0, 10);
        final float groveScores[] = {0.40f, 0.28f, 0.18f, 0.08f, 0.04f, 0.00001f};
        final float groveScoreLevels[] = {0, 6, 7, 8, 9, 10};

        groveScore = MathUtils.interpolateDescending(groveScores, groveScoreLevels, attr.grove);
        groveScore = MathUtils.clamp(groveScore, 0, 10);
        final float holeScores[] = {0.2f, 0.14f, 0.09f, 0.04f, 0.02f, 0.00001f};
        final float holeScoreLevels[] = {0, 6, 7, 8, 9, 10};

        holeScore = MathUtils.interpolateDescending(holeScores, holeScoreLevels, attr.holes);
        holeScore = MathUtils.clamp(holeScore, 0, 10);
        final float stainScores[] = {0.60f, 0.42f, 0.27f, 0.233f, 0.111f, 0.00002f};
        final float stainScoreLevels[] = {0, 6, 7, 8, 9, 10};

        stainScore = MathUtils.interpolateDescending(stainScores, stainScoreLevels, attr.stainArea);
        stainScore = MathUtils.clamp(stainScore, 0, 10);
        final float moiScores[] = {0.015f, 0.0075f, 0.005f, 0.0025f, 0.001f, 0.000001f};
        final float moiScoreLevels[] = {0, 6, 7, 8, 9, 10};
        moiScore = MathUtils.interpolateDescending(moiScores, moiScoreLevels, attr.moisture);
        moiScore = MathUtils.clamp(moiScore, 0, 10);

        // The weights 0.2, 0.48, 0.16 and 0.16 sum to 1, so the blend stays within 0..10. It reads
        // moiScore, holeScore, groveScore and stainScore, so all four must be computed first.
        moiScore = (float) (0.2 * moiScore + 0.48 * holeScore + groveScore * 0.16000000000000003 + stainScore * 0.16000000000000003);

        // 1 when noise exceeds 3.5, otherwise 0.
        noiseScore = attr.noise > 3.5 ? 1.0f : 0;
    }
}
