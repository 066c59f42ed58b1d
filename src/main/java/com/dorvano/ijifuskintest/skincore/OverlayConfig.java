/*
 * Drawing settings for an overlay: pixel sizes scaled from a 1080 reference, three colors, a
 * radius range and a ratio.
 */
package com.dorvano.ijifuskintest.skincore;

public class OverlayConfig {
    public int size = 1080;

    /**
     * Field initializers run in order after size is set and use integer division. At 1080 they
     * give 64, 1, 2, 12 and 30, and changing size later does not update them.
     */
    public int blockSize = 64 * size / 1080;
    public int thinSize = 1 * size / 1080;
    public int smallSize = 2 * size / 1080;
    public int mediumSize = 12 * size / 1080;
    public int largeSize = 30 * size / 1080;

    public RgbColor baseColor;
    public float minRadius;
    public float maxRadius;
    public RgbColor shadowColor;
    public RgbColor highlightColor;

    public float ratio;

    public OverlayConfig() {
        baseColor = new RgbColor();
        baseColor.set(144, 224, 249);
        minRadius = 100;
        maxRadius = 400;
        shadowColor = new RgbColor();
        shadowColor.set(203, 160, 135);
        highlightColor = new RgbColor();
        highlightColor.set(209, 146, 129);
        ratio = 0.20f;
    }
}
