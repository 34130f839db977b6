/*
 * Holds one listening track as a plain bean that Room maps to a row and Firebase fills from a
 * snapshot through its no-arg constructor and setters; book is the column the DAO groups and
 * filters tracks by.
 */
package com.welvafen.epstopikpreperation.Database.listening;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A listening track of a book.
 * A Room row, and the Firebase bean under V1/Listening/{book}/{id}.
 */
@Entity
public class Listening {

    /**
     * Primary key; inserting a track whose id is already stored replaces that row.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String title;
    private String url;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }
}
