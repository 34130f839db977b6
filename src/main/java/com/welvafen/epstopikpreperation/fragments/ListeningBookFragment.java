/*
 * Lists the listening entries of every book from the local store behind ListeningViewModel, and
 * keeps that store filled from Firebase. onViewCreated wires the views and subscribes the adapter
 * to the view model's LiveData. It then starts a Firebase listener whose snapshots are inserted
 * through the same view model, so remote changes reach the list through the local data rather than
 * directly. The listener and its reference stay in fields from onViewCreated until onDestroyView
 * unregisters it, and onDestroyView relies on onViewCreated having set both.
 */
package com.welvafen.epstopikpreperation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Database.listening.ListeningViewModel;
import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.Recycle.ListeningBookAdapter;
import com.welvafen.epstopikpreperation.Shared.ListeningDialog;
import com.welvafen.epstopikpreperation.application.AppConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ListeningBookFragment extends Fragment {
private RecyclerView recyclerView;
private LinearLayoutManager linearLayoutManager;
private ListeningBookAdapter recycleAdapter;
    ListeningViewModel listeningViewModel;
    FloatingActionButton addListening;
    TextView emptyTextView;
    // The Firebase listener that mirrors the list, and where it listens; removed with the view.
    private DatabaseReference firebaseReference;
    private ValueEventListener firebaseListener;

    /**
     * The returned fragment's argument bundle is empty.
     */
    public static ListeningBookFragment newInstance(String book, String lesson) {
        ListeningBookFragment fragment = new ListeningBookFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_listening_book, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.listeningRecyclerView);
        addListening = view.findViewById(R.id.addListening);
        addListening.setVisibility(View.VISIBLE);
        emptyTextView = view.findViewById(R.id.emptyListening);

        // The view model is scoped to this fragment, so a recreated view gets the same
        // ListeningViewModel instance as long as the fragment itself survives.
        listeningViewModel = new ViewModelProvider(this).get(ListeningViewModel.class);

        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleAdapter = new ListeningBookAdapter(getContext());

        // The observer is bound to the view lifecycle, so updates stop when the view is destroyed
        // and never touch stale views. An empty list shows the empty-state text and is still
        // handed to the adapter, so earlier rows are replaced.
        listeningViewModel.getBookFromListening().observe(getViewLifecycleOwner(),list -> {
            if(list.size() == 0 ){
                emptyTextView.setVisibility(View.VISIBLE);
            }else{
                emptyTextView.setVisibility(View.GONE);
            }
             recycleAdapter.setListeningBooks(list);
        });

        recyclerView.setAdapter(recycleAdapter);

        addListening.setOnClickListener(v-> {
                Listening listening = new Listening();
                // A new entry starts with an empty book name, since this screen is not tied to one
                // book.
                listening.setBook("");
                ListeningDialog dialog = new ListeningDialog(getContext(), 0, listening);
                dialog.show();
        });
        // The download starts after the observer is registered, so rows inserted from the first
        // snapshot show up through the LiveData above.
        downloadListeningFromFirebase();

    }

    /**
     * The listener stays registered while the view lives and fires again on every remote change,
     * re-inserting the full snapshot each time. Entries sit two levels down: every grandchild of
     * V1/Listening is read as one Listening.
     */
    private void downloadListeningFromFirebase() {
        firebaseReference = FirebaseDatabase.getInstance().getReference().child(AppConfig.FIREBASE_DB_VERSION).child("Listening");
        firebaseListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Listening> list = new ArrayList<>();
                // Example: with two books holding 3 and 2 entries, the snapshot yields a list of
                // 5, inserted in a single call.
                for(DataSnapshot bookSnapshot : snapshot.getChildren()){
                    for(DataSnapshot listeningSnapshot : bookSnapshot.getChildren()){
                        list.add(listeningSnapshot.getValue(Listening.class));
                    }
                }
                insertListeningToDatabase(list);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void insertListeningToDatabase(List<Listening> list) {
        listeningViewModel.insert(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops snapshots, and their inserts, from arriving after the view and
        // its observer are gone. The next onViewCreated registers a fresh listener.
        firebaseReference.removeEventListener(firebaseListener);
    }
}
