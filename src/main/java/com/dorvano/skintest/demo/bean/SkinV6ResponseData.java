/*
 * Holds one skin-test result as a mutable bean: six scalar strings plus six SkinV6ResponseItem
 * sections, each grouping its own SkinV6ResponsePart entries. Nothing is computed or checked here.
 * Every field starts null until its setter runs, and getters hand back the stored reference, so
 * changing a returned item changes this object too.
 */
package com.dorvano.skintest.demo.bean;

public class SkinV6ResponseData {

    /**
     * All scalar fields are Strings, even score and age, so callers must parse them and handle
     * null or non-numeric text themselves.
     */
    private String age;
    private String exceed;
    private String score;
    private String gender;
    private String id;
    private String summary;

    /**
     * Each section is set separately, and any may still be null, so check before reading its
     * parts.
     */
    private SkinV6ResponseItem color;
    private SkinV6ResponseItem holes;
    private SkinV6ResponseItem moisture;
    private SkinV6ResponseItem microgroove;
    private SkinV6ResponseItem stain;
    private SkinV6ResponseItem uniformity;

    //region Getters

    public String getAge() {
        return age;
    }

    public SkinV6ResponseItem getColor() {
        return color;
    }

    public String getExceed() {
        return exceed;
    }

    public String getGender() {
        return gender;
    }

    public SkinV6ResponseItem getHoles() {
        return holes;
    }

    public String getId() {
        return id;
    }

    public SkinV6ResponseItem getMicrogroove() {
        return microgroove;
    }

    public SkinV6ResponseItem getMoisture() {
        return moisture;
    }

    public String getScore() {
        return score;
    }

    public SkinV6ResponseItem getStain() {
        return stain;
    }

    public String getSummary() {
        return summary;
    }

    public SkinV6ResponseItem getUniformity() {
        return uniformity;
    }

    //endregion

    //region Setters

    public void setAge(String age) {
        // Setters store the argument exactly as given, with no trimming, range check or null
        // guard, so passing null clears the field.
        this.age = age;
    }

    public void setColor(SkinV6ResponseItem color) {
        this.color = color;
    }

    public void setExceed(String exceed) {
        this.exceed = exceed;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHoles(SkinV6ResponseItem holes) {
        this.holes = holes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMicrogroove(SkinV6ResponseItem microgroove) {
        this.microgroove = microgroove;
    }

    public void setMoisture(SkinV6ResponseItem moisture) {
        this.moisture = moisture;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStain(SkinV6ResponseItem stain) {
        this.stain = stain;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUniformity(SkinV6ResponseItem uniformity) {
        this.uniformity = uniformity;
    }

    //endregion
}
