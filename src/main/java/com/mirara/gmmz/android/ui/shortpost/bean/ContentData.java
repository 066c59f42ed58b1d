/*
 * Plain holder for a name and an Integer kept in bitmap; both fields start null and are set
 * without checks.
 */
package com.mirara.gmmz.android.ui.shortpost.bean;

public class ContentData {


    private String name;
    private Integer bitmap;


    public Integer getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public void setBitmap(Integer bitmap) {
        this.bitmap = bitmap;
    }

    public void setName(String name) {
        this.name = name;
    }
}
