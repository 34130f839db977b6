/*
 * Gives VideoActivity the video table as LiveData straight from the DAO and writes downloaded
 * lists on the shared single-thread disk executor, off the main thread and in arrival order.
 */
package com.welvafen.epstopikpreperation.Database.video;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.welvafen.epstopikpreperation.Database.AppDatabase;
import com.welvafen.epstopikpreperation.Database.AppExecutors;

import java.util.List;

public class VideoViewModel extends AndroidViewModel {

    private final VideoDao videoDao;

    public VideoViewModel(@NonNull Application application) {
        super(application);
        // The DAO of the one process-wide database.
        videoDao = AppDatabase.getDatabase(application).videoDao();
    }

    public LiveData<List<Video>> getAllVideos() {
        return videoDao.getAllVideos();
    }

    /**
     * Room rejects queries on the main thread, so the insert runs on the disk executor.
     */
    public void insert(List<Video> list) {
        AppExecutors.getInstance().diskIO().execute(() -> videoDao.insert(list));
    }
}
