/*
 * Holds one vocabulary entry as a plain bean that Room and Firebase both read and fill through its
 * no-arg constructor and setters; book and lesson together place it, and the DAO filters on both.
 */
package com.welvafen.epstopikpreperation.Database.meaning;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A word and its meaning in a lesson of a book.
 * A Room row, and the Firebase bean under V1/Meaning/{book}/{lesson}/{id}.
 */
@Entity
public class Meaning {

    /**
     * Primary key over the whole table, so an entry in another lesson or book with the same id
     * replaces this one on insert.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String word;
    private String meaning;
    private String lesson;
    private String book;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }
}
