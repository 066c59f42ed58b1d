/*
 * Holds one measurement's skin metrics, which SkinScore reads to build scores, plus an image for
 * each of five measures.
 */
package com.dorvano.ijifuskintest.skincore;

public class SkinAttr {
    public float holes;
    public float grove;
    public float stainArea;
    public float moisture;
    public float stainDegree;
    public float uniformity;
    public float noise;
    public RgbColor color;
    public float colorNorm;

    public img moisImg = new img();
    public img stainImg = new img();
    public img uniformImg = new img();
    public img holeImg = new img();
    public img groveImg = new img();

    public SkinAttr() {
        stainImg = new img();
    }
}
