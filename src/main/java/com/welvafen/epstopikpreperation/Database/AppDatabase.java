/*
 * Declares the Room database holding the institute, listening, meaning and video tables and hands
 * out one shared instance, built lazily on first use; each view model asks it for its DAO.
 */
package com.welvafen.epstopikpreperation.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welvafen.epstopikpreperation.Database.institute.Institute;
import com.welvafen.epstopikpreperation.Database.institute.InstituteDao;
import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Database.listening.ListeningDao;
import com.welvafen.epstopikpreperation.Database.meaning.Meaning;
import com.welvafen.epstopikpreperation.Database.meaning.MeaningDao;
import com.welvafen.epstopikpreperation.Database.video.Video;
import com.welvafen.epstopikpreperation.Database.video.VideoDao;

/**
 * The local copy of what Firebase holds; one instance per process.
 */
@Database(entities = {Institute.class, Listening.class, Meaning.class, Video.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile so a thread that reads it outside the lock sees the instance fully built by another
    // thread.
    private static volatile AppDatabase INSTANCE;

    public abstract InstituteDao instituteDao();

    public abstract ListeningDao listeningDao();

    public abstract MeaningDao meaningDao();

    public abstract VideoDao videoDao();

    // Double-checked locking: the outer check skips the lock once built, the inner one stops two
    // threads that both saw null from building two databases; the application context keeps any
    // activity passed in from being held for the life of the process.
    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
