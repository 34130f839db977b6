/*
 * Room DAO for vocabulary: inserts replace rows with the same id, and each query returns LiveData
 * that emits again after any change to the Meaning table.
 */
package com.welvafen.epstopikpreperation.Database.meaning;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MeaningDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(Meaning meaning);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Meaning> meanings);

    /**
     * The distinct lessons of a book.
     */
    @Query("SELECT DISTINCT lesson FROM Meaning WHERE book = :book")
    LiveData<List<String>> getLessonFromBook(String book);

    /**
     * Filters on both columns, so a lesson name used by two books returns only the given book's
     * words.
     */
    @Query("SELECT * FROM Meaning WHERE lesson = :lesson AND book = :book")
    LiveData<List<Meaning>> getMeaningFromLesson(String lesson, String book);
}
