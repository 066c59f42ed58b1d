/*
 * Holds five PointF points (center, both eyes, both mouth corners, nose) and two float sizes, each
 * with a plain getter and setter and no validation. The points start null and the sizes start at 0
 * until set.
 */
package com.dorvano.skintest.bean;

import android.graphics.PointF;

/**
 * Position实体类
 */
public class Position {


    private PointF center;


    private PointF eye_left;


    private PointF eye_right;


    /**
     * Unlike the PointF fields, width and height read as 0 rather than null when never set.
     */
    private float height;


    private PointF mouth_left;


    private PointF mouth_right;


    private PointF nose;


    private float width;

    public PointF getCenter() {
        return center;
    }

    public PointF getEye_left() {
        return eye_left;
    }

    public PointF getEye_right() {
        return eye_right;
    }

    public float getHeight() {
        return height;
    }

    public PointF getMouth_left() {
        return mouth_left;
    }

    public PointF getMouth_right() {
        return mouth_right;
    }

    public PointF getNose() {
        return nose;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Each PointF setter keeps the caller's object, not a copy, so later changes to that PointF
     * show through the getter.
     */
    public void setCenter(PointF center) {
        this.center = center;
    }

    public void setEye_left(PointF eye_left) {
        this.eye_left = eye_left;
    }

    public void setEye_right(PointF eye_right) {
        this.eye_right = eye_right;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setMouth_left(PointF mouth_left) {
        this.mouth_left = mouth_left;
    }

    public void setMouth_right(PointF mouth_right) {
        this.mouth_right = mouth_right;
    }

    public void setNose(PointF nose) {
        this.nose = nose;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
