package com.dorvano.skintest.skincore;

/**
 * Builds the score standard for the light a photo was taken in. brightness is the level that
 * ConvertUtil.getBrightness gives for the light sensor's reading (0.5 dim, 2 normal, 3 bright).
 * ScoreStandard's own tables are the normal-light standard; in dim light a photo is darker and
 * noisier, so the colour breakpoints are lower and the other indicators are allowed more; in
 * bright light the reverse. Levels between two standards are blended with ScoreStandard.interplate.
 */
public class ComputeStandard {
    static final float DIM = 0.5f;
    static final float NORMAL = 2f;
    static final float BRIGHT = 3f;

    public ScoreStandard computeStandard(float brightness) {
        ScoreStandard standard = new ScoreStandard();
        ScoreStandard normal = new ScoreStandard();
        if (brightness <= DIM) {
            return scaled(0.85f, 1.2f);
        }
        if (brightness >= BRIGHT) {
            return scaled(1.1f, 0.85f);
        }
        if (brightness < NORMAL) {
            standard.interplate(scaled(0.85f, 1.2f), normal, (brightness - DIM) / (NORMAL - DIM));
        } else {
            standard.interplate(normal, scaled(1.1f, 0.85f), (brightness - NORMAL) / (BRIGHT - NORMAL));
        }
        return standard;
    }

    /** The normal standard with the colour breakpoints times colorScale and the others times otherScale. */
    private static ScoreStandard scaled(float colorScale, float otherScale) {
        ScoreStandard s = new ScoreStandard();
        scale(s.colorValueArr, colorScale);
        scale(s.uniValueArr, otherScale);
        scale(s.groveValueArr, otherScale);
        scale(s.holeValueArr, otherScale);
        scale(s.stainValueArr, otherScale);
        scale(s.moiValueArr, otherScale);
        return s;
    }

    private static void scale(float[] values, float factor) {
        for (int i = 0; i < values.length; i++) {
            values[i] *= factor;
        }
    }
}
