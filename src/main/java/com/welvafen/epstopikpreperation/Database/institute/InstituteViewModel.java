/*
 * Gives screens the institute table: reads return the DAO's LiveData unchanged, and list inserts
 * go to the shared single-thread disk executor, so they run off the main thread one after another
 * in the order they were submitted.
 */
package com.welvafen.epstopikpreperation.Database.institute;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.welvafen.epstopikpreperation.Database.AppDatabase;
import com.welvafen.epstopikpreperation.Database.AppExecutors;

import java.util.List;

public class InstituteViewModel extends AndroidViewModel {

    private final InstituteDao instituteDao;

    public InstituteViewModel(@NonNull Application application) {
        super(application);
        // The DAO comes from the one process-wide database, so every view model of every screen
        // reads and writes the same tables.
        instituteDao = AppDatabase.getDatabase(application).instituteDao();
    }

    public LiveData<List<Institute>> getAllInstitutes() {
        return instituteDao.getAllInstitutes();
    }

    public LiveData<List<Institute>> getInstituteFromNameOrAddress(String text) {
        return instituteDao.getInstituteFromNameOrAddress(text);
    }

    /**
     * Room rejects queries on the main thread, so the insert runs on the disk executor.
     */
    public void insert(List<Institute> list) {
        AppExecutors.getInstance().diskIO().execute(() -> instituteDao.insert(list));
    }
}
