/*
 * Analysis parameters scaled from a 360-pixel reference size, plus seven reference skin colors
 * stored as RgbColor in an untyped list.
 */
package com.dorvano.ijifuskintest.skincore;

import java.util.ArrayList;

public class SkinParams {
    public int size = 360;

    public ArrayList colors = new ArrayList();

    public float scaleFactor;
    public float distanceLimit;
    public int stepSize;
    public float innerRadius;
    public float outerRadius;
    public int sampleCount;
    public float searchRadius;
    public float upperLimit;
    public float blackThresholdMin;
    public int stride;
    public float tolerance;
    public float margin;

    public SkinParams() {
        RgbColor color1 = new RgbColor();
        colors.add(color1.set(173, 112, 102));
        RgbColor color2 = new RgbColor();
        colors.add(color2.set(181, 165, 132));
        RgbColor color3 = new RgbColor();
        colors.add(color3.set(140, 99, 123));
        RgbColor color4 = new RgbColor();
        colors.add(color4.set(214, 173, 132));
        RgbColor color5 = new RgbColor();
        colors.add(color5.set(173, 102, 123));
        RgbColor color6 = new RgbColor();
        colors.add(color6.set(181, 140, 140));
        RgbColor color7 = new RgbColor();
        colors.add(color7.set(140, 107, 99));

        // size is assigned before the constructor body runs, so with 360 the results are:
        // scaleFactor = min(2.5, 1) = 1, innerRadius 22, outerRadius 100, searchRadius 162 and
        // margin 15. stepSize and stride use integer division: min(2, 1) = 1.
        scaleFactor = Math.min(5 * size / 720.0f, 1);
        distanceLimit = 60;
        stepSize = Math.min(2 * size / 360, 1);
        innerRadius = 22 * size / 360.0f;
        outerRadius = 100 * size / 360.0f;
        sampleCount = 40;
        searchRadius = 162 * size / 360.0f;
        upperLimit = 100;
        blackThresholdMin = 40;
        stride = Math.min(2 * size / 360, 1);
        tolerance = 20;
        margin = 15 * size / 360.0f;
    }
}
