/*
 * Room DAO for institutes: both inserts replace any row with the same id, and each query returns
 * LiveData that Room runs off the main thread and runs again after every change to the Institute
 * table.
 */
package com.welvafen.epstopikpreperation.Database.institute;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface InstituteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(Institute institute);

    /**
     * Writes the whole list in one transaction; an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Institute> institutes);

    @Query("SELECT * FROM Institute")
    LiveData<List<Institute>> getAllInstitutes();

    /**
     * Institutes whose name or address contains the text.
     */
    @Query("SELECT * FROM Institute WHERE name LIKE '%' || :text || '%' OR address LIKE '%' || :text || '%'")
    LiveData<List<Institute>> getInstituteFromNameOrAddress(String text);
}
