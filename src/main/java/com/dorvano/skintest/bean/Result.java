/*
 * Pairs a face_id string with a Landmark object through plain getters and setters; both start null
 * and nothing is validated.
 */
package com.dorvano.skintest.bean;

/**
 * Result实体类
 */
public class Result {
    private String face_id;
    private Landmark landmark;

    public String getFace_id() {
        return face_id;
    }

    public Landmark getLandmark() {
        return landmark;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public void setLandmark(Landmark landmark) {
        this.landmark = landmark;
    }
}
