/*
 * Groups one measured aspect of a result: its own exceed, score and last_score strings plus five
 * SkinV6ResponsePart entries, one per region field. SkinV6ResponseData holds six of these, and
 * each part carries its own score too. Nothing here keeps item-level and part-level values
 * consistent, and any region left unset stays null.
 */
package com.dorvano.skintest.demo.bean;

public class SkinV6ResponseItem {

    private String exceed;
    private String score;
    /**
     * The getter and setter keep the underscore, as getLast_score and setLast_score, so renaming
     * the field or either accessor alone breaks the match between them.
     */
    private String last_score;
    private SkinV6ResponsePart t;
    private SkinV6ResponsePart fronthead;
    private SkinV6ResponsePart leftface;
    private SkinV6ResponsePart rightface;
    private SkinV6ResponsePart jaw;

    //region Getters

    public String getExceed() {
        return exceed;
    }

    public SkinV6ResponsePart getFronthead() {
        return fronthead;
    }

    public SkinV6ResponsePart getJaw() {
        return jaw;
    }

    public String getLast_score() {
        return last_score;
    }

    public SkinV6ResponsePart getLeftface() {
        return leftface;
    }

    public SkinV6ResponsePart getRightface() {
        return rightface;
    }

    public String getScore() {
        return score;
    }

    public SkinV6ResponsePart getT() {
        return t;
    }

    //endregion

    //region Setters

    public void setExceed(String exceed) {
        this.exceed = exceed;
    }

    public void setFronthead(SkinV6ResponsePart fronthead) {
        this.fronthead = fronthead;
    }

    public void setJaw(SkinV6ResponsePart jaw) {
        this.jaw = jaw;
    }

    public void setLast_score(String last_score) {
        this.last_score = last_score;
    }

    public void setLeftface(SkinV6ResponsePart leftface) {
        this.leftface = leftface;
    }

    public void setRightface(SkinV6ResponsePart rightface) {
        this.rightface = rightface;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setT(SkinV6ResponsePart t) {
        this.t = t;
    }

    //endregion
}
