/*
 * Serializable photo record with an id, a file path, a type and two flags, where equality depends
 * on the id alone.
 */
package com.mirara.gmmz.android.ui.shortpost.bean;

import java.io.Serializable;

public class Photo implements Serializable{

    private int id;
    private String path;
    /**
     * The selection and first-show flags are left out of equals and hashCode, so toggling them
     * does not change how a photo is matched in sets or lists.
     */
    private boolean isSelected = false;
    private boolean isFirstShow = false;

    private int type = 0;
    public Photo() {

    }

    public Photo(int id, String path) {

        this.id = id;
        this.path = path;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if(obj instanceof Photo){
            Photo p = (Photo) obj;
            // Two photos with the same id are equal even when their paths differ, and hashCode
            // returns that same id to stay consistent with this.
            return this.id == p.id;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isbit) {
        this.isSelected = isbit;
    }
    public boolean isFirstShow() {
        return isFirstShow;
    }

    public void setIsFirstShow(boolean bit) {
        this.isFirstShow = bit;
    }



}
