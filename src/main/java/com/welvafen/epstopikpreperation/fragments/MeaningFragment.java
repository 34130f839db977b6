package com.welvafen.epstopikpreperation.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.ComboActivity;
import com.welvafen.epstopikpreperation.Database.meaning.Meaning;
import com.welvafen.epstopikpreperation.Database.meaning.MeaningViewModel;
import com.welvafen.epstopikpreperation.MainActivity;
import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.Recycle.LessonAdapter;
import com.welvafen.epstopikpreperation.Recycle.MeaningAdapter;
import com.welvafen.epstopikpreperation.Shared.MeaningDialog;
import com.welvafen.epstopikpreperation.utils.TransferChipValue;
import com.welvafen.epstopikpreperation.application.AppConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current book's lessons as a horizontal list and the meanings of the selected lesson
 * below it. Lesson taps arrive through setLesson.
 */
public class MeaningFragment extends Fragment implements TransferChipValue {
    private RecyclerView recyclerView, chapterRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MeaningAdapter meaningAdapter;
    private LessonAdapter lessonAdapter;

    private MeaningViewModel meaningViewModel;
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    String bookName = MainActivity.FIFTY_CHAPTER;
    /**
     * Static, so the selected lesson outlives this fragment and is shared by every instance in the
     * process.
     */
    public static String ACTIVE_LESSON = "";
    public static int ACTIVE_LESSON_POSITION = 0;
    FloatingActionButton addMeaning;
    // The query that fills the word list: the selected lesson's.
    private LiveData<List<Meaning>> shownMeanings;
    // The Firebase listener that mirrors the list, and where it listens; removed with the view.
    private DatabaseReference firebaseReference;
    private ValueEventListener firebaseListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_meaning, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chapterRecyclerView = view.findViewById(R.id.chapterRecycleView);
        addMeaning = view.findViewById(R.id.addMeaning);
        addMeaning.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        chapterRecyclerView.setLayoutManager(linearLayoutManager);
        lessonAdapter = new LessonAdapter(getContext(), this);
        chapterRecyclerView.setAdapter(lessonAdapter);

        meaningViewModel = new ViewModelProvider(this).get(MeaningViewModel.class);

        // Replaces the "50Chapter" default with the active topic.
        bookName = ComboActivity.topic;
        // Each new view starts at the first lesson, which the lesson list names when it arrives.
        ACTIVE_LESSON_POSITION = 0;
        ACTIVE_LESSON = "";
        // Runs on every change to the lesson list; with no lessons nothing is selected or shown.
        // strings.get needs ACTIVE_LESSON_POSITION to be below the list size. The selected lesson's
        // query replaces the one that filled the word list until then.
        meaningViewModel.getLessonFromBook(bookName).observe(getViewLifecycleOwner(), strings -> {
            if (strings.size() > 0) {
                if (shownMeanings != null) shownMeanings.removeObservers(getViewLifecycleOwner());
                shownMeanings = meaningViewModel.getMeaningFromLesson(strings.get(ACTIVE_LESSON_POSITION), bookName);
                shownMeanings.observe(getViewLifecycleOwner(), new Observer<List<Meaning>>() {
                    @Override
                    public void onChanged(List<Meaning> meaningList) {
                        meaningAdapter.setMeanings(meaningList);
                    }
                });
                ACTIVE_LESSON = strings.get(ACTIVE_LESSON_POSITION);
                lessonAdapter.setLessonList(strings);
            }
        });

        recyclerView = view.findViewById(R.id.meaningRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Must exist before the first emission. LiveData delivers no earlier than the STARTED
        // state, which comes after onViewCreated returns.
        meaningAdapter = new MeaningAdapter(getContext(), meaningViewModel);
        recyclerView.setAdapter(meaningAdapter);
        // The observer has not run yet, so ACTIVE_LESSON is "", and the whole book is downloaded
        // for each new view.
        if(!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(ACTIVE_LESSON)) {
            downloadMeaningFromFirebase(bookName, ACTIVE_LESSON);
        }else{
            downloadAllMeaningFromFirebase(bookName);
        }
        addMeaning.setOnClickListener(v->{
            Meaning meaning = new Meaning();
            // A new meaning takes the current topic and the selected lesson; before any lesson
            // loads, that lesson is "".
            meaning.setBook(ComboActivity.topic);
            meaning.setLesson(ACTIVE_LESSON);
            MeaningDialog meaningDialog = new MeaningDialog(getContext(), 0, meaning, meaningViewModel);
            meaningDialog.show();

        });
    }

    /**
     * Lessons are the middle level: every grandchild of V1/Meaning/<book> is read as one Meaning.
     * The listener stays registered while the view lives and re-inserts the whole book on each
     * change.
     */
    private void downloadAllMeaningFromFirebase(String bookName) {

        Log.d("TAG", "downloadAllMeaningFromFirebase: ");
        firebaseReference = firebaseDatabase.getReference().child(AppConfig.FIREBASE_DB_VERSION).child("Meaning").child(bookName);
        firebaseListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Meaning> list = new ArrayList<>();
                Log.d("TAG1", "onDataChange: " + snapshot.getChildrenCount());
                for(DataSnapshot lessonSnapshot : snapshot.getChildren()){
                    for(DataSnapshot meaningSnapshot : lessonSnapshot.getChildren()){
                        Log.d("TAG", "onDataChange: " + meaningSnapshot.getChildrenCount());
                        list.add(meaningSnapshot.getValue(Meaning.class));
                    }
                }
                insertMeaningToDatabase(list);
            }

            // On a read error nothing is inserted and local data stays as it was.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void downloadMeaningFromFirebase(String bookName, String lessonName) {
        // Each direct child of the lesson node is one Meaning.
        firebaseReference = firebaseDatabase.getReference().child(AppConfig.FIREBASE_DB_VERSION).child("Meaning").child(bookName).child(lessonName);
        firebaseListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Meaning> list = new ArrayList<>();
                for(DataSnapshot meaningSnapshot : snapshot.getChildren()){
                    list.add(meaningSnapshot.getValue(Meaning.class));
                }
                insertMeaningToDatabase(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void insertMeaningToDatabase(List<Meaning> list) {
        meaningViewModel.insert(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firebaseReference.removeEventListener(firebaseListener);
    }

    /**
     * Called from LessonAdapter when a lesson is picked. notifyDataSetChanged rebinds every lesson
     * item against the new position, then the meanings of that lesson replace the earlier lesson's.
     */
    @Override
    public void setLesson(String lesson, int position) {
        ACTIVE_LESSON_POSITION = position;
        ACTIVE_LESSON = lesson;
        lessonAdapter.notifyDataSetChanged();
        shownMeanings.removeObservers(getViewLifecycleOwner());
        shownMeanings = meaningViewModel.getMeaningFromLesson(lesson, bookName);
        shownMeanings.observe(getViewLifecycleOwner(), meanings -> meaningAdapter.setMeanings(meanings));
    }
}
