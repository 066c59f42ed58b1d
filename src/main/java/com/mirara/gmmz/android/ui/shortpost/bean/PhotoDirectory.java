/*
 * Groups photos under a directory that has an id, a name, a cover path and a date added. addPhoto
 * builds Photo entries from an id and a path, and getPhotoPaths copies their paths into a new
 * list.
 */
package com.mirara.gmmz.android.ui.shortpost.bean;

import java.util.ArrayList;
import java.util.List;

public class PhotoDirectory {
    private String id;
    private String coverPath;
    private String name;
    private long dateAdded;

    /**
     * setPhotos replaces this list with the caller's own list and getPhotos hands it out directly,
     * so changes made through either side affect the directory.
     */
    private List<Photo> photos = new ArrayList<>();

    public void addPhoto(int imageId,String imagePath){

        photos.add(new Photo(imageId,imagePath));

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for(Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }


    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if (obj instanceof PhotoDirectory) {
            PhotoDirectory directory = (PhotoDirectory) obj;
            // Equality and the hash both read id and name, so both must be set before a directory
            // is compared or kept in a hash-based collection; the photos and the cover are
            // ignored.
            return this.id.equals(directory.id) && this.name.equals(directory.name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + name.hashCode();
    }
}
