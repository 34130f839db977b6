/*
 * Room DAO for tracks: inserts replace rows that share an id, and both queries return LiveData
 * that emits again after any change to the Listening table.
 */
package com.welvafen.epstopikpreperation.Database.listening;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ListeningDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(Listening listening);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Listening> listenings);

    /**
     * Matches book exactly; a null book matches no row, since comparing with NULL is never true in
     * SQL.
     */
    @Query("SELECT * FROM Listening WHERE book = :book")
    LiveData<List<Listening>> getListeningFromBook(String book);

    /**
     * The distinct book names.
     */
    @Query("SELECT DISTINCT book FROM Listening")
    LiveData<List<String>> getBookFromListening();
}
