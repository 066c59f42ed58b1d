/*
 * Plain holder for a video item's display fields. Unlike the other classes here it has no JSON
 * parsing, so every value comes in through its setters and stays null until set.
 */
package com.mirara.gmmz.android.bean.newhome;

import java.util.List;

public class BeautyVideoInfo {
    private String grade;
    /**
     * This is the very list passed to setFunction, and getFunction hands it back unchanged, so
     * changes made through either reference are shared.
     */
    private List<String> function;
    private String attention;
    private String title;
    private String pic;
    private String timeVideo;
    private String name;
    private String showtime;
    private String likes;

    public String getAttention() {
        return attention;
    }
    public List<String> getFunction() {
        return function;
    }
    public String getGrade() {
        return grade;
    }
    public String getLikes() {
        return likes;
    }
    public String getName() {
        return name;
    }
    public String getPic() {
        return pic;
    }
    public String getShowtime() {
        return showtime;
    }
    public String getTimeVideo() {
        return timeVideo;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Setters only assign and check nothing for null or empty, so callers decide what an unset
     * field means.
     */
    public void setAttention(String attention) {
        this.attention = attention;
    }
    public void setFunction(List<String> function) {
        this.function = function;
    }
    public void setGrade(String grade) {
        this.grade = grade;
    }
    public void setLikes(String likes) {
        this.likes = likes;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPic(String pic) {
        this.pic = pic;
    }
    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }
    public void setTimeVideo(String timeVideo) {
        this.timeVideo = timeVideo;
    }
    public void setTitle(String title) {
        this.title = title;
    }


}
