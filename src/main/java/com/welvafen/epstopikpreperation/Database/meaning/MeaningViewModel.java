/*
 * Hands vocabulary queries from the DAO to screens as LiveData and queues list inserts on the
 * shared single-thread disk executor, so writes leave the main thread and keep their submission
 * order.
 */
package com.welvafen.epstopikpreperation.Database.meaning;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.welvafen.epstopikpreperation.Database.AppDatabase;
import com.welvafen.epstopikpreperation.Database.AppExecutors;

import java.util.List;

public class MeaningViewModel extends AndroidViewModel {

    private final MeaningDao meaningDao;

    public MeaningViewModel(@NonNull Application application) {
        super(application);
        meaningDao = AppDatabase.getDatabase(application).meaningDao();
    }

    public LiveData<List<String>> getLessonFromBook(String book) {
        return meaningDao.getLessonFromBook(book);
    }

    /**
     * Each call builds a new LiveData with its own query, so calling it again for the same lesson
     * starts a second query.
     */
    public LiveData<List<Meaning>> getMeaningFromLesson(String lesson, String book) {
        return meaningDao.getMeaningFromLesson(lesson, book);
    }

    /**
     * Room rejects queries on the main thread, so the insert runs on the disk executor.
     */
    public void insert(List<Meaning> list) {
        AppExecutors.getInstance().diskIO().execute(() -> meaningDao.insert(list));
    }
}
