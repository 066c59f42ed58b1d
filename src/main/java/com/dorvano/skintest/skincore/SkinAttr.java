package com.dorvano.skintest.skincore;

/**
 * The measured values of one analysed region, read by SkinScore.computeScore. Each image starts
 * empty and is created by the Cpt step that fills it.
 */
public class SkinAttr {
    public float holes;
    public float grove;
    public float stainArea;
    public float moisture;
    public float stainDegree;
    public float uniformity;
    public float noise;
    public vec3 color;
    public float colorNorm;

    public img moisImg = new img();
    public img stainImg = new img();
    public img uniformImg = new img();
    public img holeImg = new img();
    public img groveImg = new img();
}
