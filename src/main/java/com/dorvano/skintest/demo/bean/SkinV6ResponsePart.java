/*
 * Leaf of the result tree: one region's exceed, img and score, all plain strings stored without
 * parsing or checks.
 */
package com.dorvano.skintest.demo.bean;

public class SkinV6ResponsePart {

    private String exceed;
    /**
     * img holds whatever string was set, and no format is enforced.
     */
    private String img;
    private String score;

    //region Getters

    public String getExceed() {
        return exceed;
    }

    public String getImg() {
        return img;
    }

    public String getScore() {
        return score;
    }

    //endregion

    //region Setters

    public void setExceed(String exceed) {
        this.exceed = exceed;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setScore(String score) {
        this.score = score;
    }

    //endregion
}
