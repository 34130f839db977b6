/*
 * Room DAO for videos: inserts replace rows with the same id, and getAllVideos emits the whole
 * table again after each change.
 */
package com.welvafen.epstopikpreperation.Database.video;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(Video video);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Video> videos);

    @Query("SELECT * FROM Video")
    LiveData<List<Video>> getAllVideos();
}
