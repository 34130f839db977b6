package com.welvafen.epstopikpreperation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.welvafen.epstopikpreperation.Database.AppDatabase;
import com.welvafen.epstopikpreperation.Database.AppExecutors;
import com.welvafen.epstopikpreperation.fragments.MeaningFragment;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Each test starts from a fresh process: the singletons and the statics that screens share are
 * cleared after every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Room's and AsyncTask's background tasks while holdBackgroundTasks is in force; null otherwise. */
    private static List<Runnable> heldBackgroundTasks;

    @After
    public void resetProcessState() throws Exception {
        AppDatabase db = (AppDatabase) clear(AppDatabase.class, "INSTANCE");
        if (db != null) db.close();
        clear(FirebaseDatabase.class, "instance");
        // Robolectric makes a new Application for each test; this factory would keep the first.
        clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        ComboActivity.topic = null;
        MeaningFragment.ACTIVE_LESSON = "";
        MusicPlayerActivity.selected = 0;
        ArchTaskExecutor.getInstance().setDelegate(null);
        heldBackgroundTasks = null;
    }

    /**
     * From now on Room's queries and AsyncTasks wait until idleUntil runs them, after the main
     * looper is idle and the newest first, so that of the queries that a change sets off, the
     * earliest observed one sends its rows last.
     */
    protected static void holdBackgroundTasks() {
        heldBackgroundTasks = Collections.synchronizedList(new ArrayList<>());
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                heldBackgroundTasks.add(runnable);
            }
        });
        ShadowPausedAsyncTask.overrideExecutor(heldBackgroundTasks::add);
    }

    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    /** Runs the main looper until the condition holds; Room and the stand-in deliver through it. */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // Room rejects queries on the main thread, so each held task runs on its own thread.
                while (heldBackgroundTasks != null && !heldBackgroundTasks.isEmpty()) {
                    Thread task = new Thread(heldBackgroundTasks.remove(heldBackgroundTasks.size() - 1));
                    task.start();
                    task.join();
                }
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * The first column of the query's rows in the local database, once the listeners that Firebase
     * has told and the writes that they asked for are done.
     */
    protected static List<String> stored(String sql) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<List<String>> read = new FutureTask<>(() -> {
            List<String> values = new ArrayList<>();
            try (Cursor cursor = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).query(sql, null)) {
                while (cursor.moveToNext()) values.add(cursor.getString(0));
            }
            return values;
        });
        AppExecutors.getInstance().diskIO().execute(read);
        return read.get();
    }

    /** What the Firebase stand-in holds at the path, read as the screens read it. */
    protected static DataSnapshot firebase(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idleUntil(() -> read[0] != null);
        return read[0];
    }

    /** The text of view textId in each row that the list shows. */
    protected static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Waits until the list shows exactly these texts in view textId of its rows. */
    protected static void awaitRows(RecyclerView list, int textId, List<String> expected) {
        idleUntil(() -> rows(list, textId).equals(expected));
    }

    /** Fills the latest dialog's fields (id, text, id, text, ...) and presses its submit button. */
    protected static Dialog submitLatestDialog(Object... idsAndTexts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }
}
