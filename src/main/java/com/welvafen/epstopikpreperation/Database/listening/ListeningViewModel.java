/*
 * Passes track queries straight to the DAO as LiveData and sends list inserts to the shared disk
 * executor, whose single thread runs them off the main thread in the order given.
 */
package com.welvafen.epstopikpreperation.Database.listening;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.welvafen.epstopikpreperation.Database.AppDatabase;
import com.welvafen.epstopikpreperation.Database.AppExecutors;

import java.util.List;

public class ListeningViewModel extends AndroidViewModel {

    private final ListeningDao listeningDao;

    public ListeningViewModel(@NonNull Application application) {
        super(application);
        // Looked up once per view model; a view model from ViewModelProvider survives rotation, so
        // rotating does not look the DAO up again.
        listeningDao = AppDatabase.getDatabase(application).listeningDao();
    }

    public LiveData<List<Listening>> getListeningFromBook(String book) {
        return listeningDao.getListeningFromBook(book);
    }

    public LiveData<List<String>> getBookFromListening() {
        return listeningDao.getBookFromListening();
    }

    /**
     * Room rejects queries on the main thread, so the insert runs on the disk executor.
     */
    public void insert(List<Listening> list) {
        AppExecutors.getInstance().diskIO().execute(() -> listeningDao.insert(list));
    }
}
