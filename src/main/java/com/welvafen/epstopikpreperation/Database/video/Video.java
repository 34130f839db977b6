/*
 * Holds one video as a plain bean that Room maps to a row and Firebase fills from a snapshot
 * through its no-arg constructor and setters; VideoActivity plays the url of the row that is
 * tapped.
 */
package com.welvafen.epstopikpreperation.Database.video;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video with its thumbnail.
 * A Room row, and the Firebase bean under V1/Video/{book}/{id}.
 */
@Entity
public class Video {

    /**
     * Primary key; a download that brings an id already stored replaces that row rather than
     * adding another.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String title;
    private String description;
    private String url;
    private String thumbnail;
    /**
     * Names the Firebase child the video is written under, one level below the Video node.
     */
    private String book;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }
}
