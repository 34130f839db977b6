/*
 * Lists the listening entries of one book and keeps them filled from that book's Firebase node.
 * The book comes from ComboActivity.topic, or from the navigation argument when the topic is null.
 * That same book drives the view model query, the book preset on new entries and the Firebase
 * path. Firebase snapshots are inserted through ListeningViewModel and reach the list only through
 * the observed LiveData. The listener registered in onViewCreated is removed in onDestroyView.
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

import com.welvafen.epstopikpreperation.ComboActivity;
import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Database.listening.ListeningViewModel;
import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.Recycle.ListeningAdapter;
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

public class ListeningFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ListeningAdapter recycleAdapter;
    ListeningViewModel listeningViewModel;
    FloatingActionButton addListening;
    TextView emptyTextView;
    // The Firebase listener that mirrors the list, and where it listens; removed with the view.
    private DatabaseReference firebaseReference;
    private ValueEventListener firebaseListener;

    /**
     * The returned fragment's argument bundle is empty, so the book read through
     * ListeningFragmentArgs from it falls back to "".
     */
    public static ListeningFragment newInstance(String book, String lesson) {
        ListeningFragment fragment = new ListeningFragment();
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

        return inflater.inflate(R.layout.fragment_listening, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.listeningRecyclerView);
        addListening = view.findViewById(R.id.addListening);
        addListening.setVisibility(View.VISIBLE);
        emptyTextView = view.findViewById(R.id.emptyListening);
        
        listeningViewModel = new ViewModelProvider(this).get(ListeningViewModel.class);
        
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Unlike the all-books adapter, this one also receives the hosting activity.
        recycleAdapter = new ListeningAdapter(getContext(), getActivity());
        // The active topic wins; navigation arguments are the fallback
        String book;
        try{
            book = ComboActivity.topic;
            // This falls back to the navigation argument. fromBundle needs getArguments() to be
            // non-null, and it yields "" when the bundle has no book key.
            if(book == null){
                book = ListeningFragmentArgs.fromBundle(getArguments()).getBook();
            }
        }catch (Exception e){
            // Any exception from the try block leads to a second read of the navigation argument.
            book = ListeningFragmentArgs.fromBundle(getArguments()).getBook();
        }
        // The query is bound to the book chosen above, and a later change of topic does not
        // re-query this view.
        listeningViewModel.getListeningFromBook(book).observe(getViewLifecycleOwner(),list -> {
            if(list.size() == 0 ){
                emptyTextView.setVisibility(View.VISIBLE);
            }else{
                emptyTextView.setVisibility(View.GONE);
            }
            recycleAdapter.setListeningList(list);
        });

        recyclerView.setAdapter(recycleAdapter);
        // The lambda needs an effectively final copy, because book is reassigned above.
        String finalBook = book;
        addListening.setOnClickListener(v-> {
            Listening listening = new Listening();
            listening.setBook(finalBook);
            ListeningDialog dialog = new ListeningDialog(getContext(), 0, listening);
            dialog.show();
        });
        // This is called after the observer is set up, with the same book, so its inserts show in
        // this list.
        downloadListeningFromFirebase(book);
        
    }

    private void downloadListeningFromFirebase(String topic) {
        // Unlike the all-books download, each direct child of V1/Listening/<topic> is one entry.
        // The listener stays registered while the view lives and re-inserts the full node on every
        // change.
        firebaseReference = FirebaseDatabase.getInstance().getReference().child(AppConfig.FIREBASE_DB_VERSION).child("Listening").child(topic);
        firebaseListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Listening> list = new ArrayList<>();
                // Example: a book node with 4 children becomes a list of 4, inserted in one call.
                for(DataSnapshot listeningSnapshot : snapshot.getChildren()){
                    list.add(listeningSnapshot.getValue(Listening.class));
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
        // Both fields are set in onViewCreated, and removing the listener stops inserts once the
        // view is gone.
        firebaseReference.removeEventListener(firebaseListener);
    }
}
