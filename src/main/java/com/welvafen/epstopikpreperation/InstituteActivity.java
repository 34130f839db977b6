package com.welvafen.epstopikpreperation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.institute.Institute;
import com.welvafen.epstopikpreperation.Database.institute.InstituteViewModel;
import com.welvafen.epstopikpreperation.Recycle.InstituteAdapter;
import com.welvafen.epstopikpreperation.Shared.InstituteDialog;
import com.welvafen.epstopikpreperation.application.AppConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists institutes from the local database, with live search and a Firebase download that refills
 * it.
 */
public class InstituteActivity extends AppCompatActivity {

    FloatingActionButton addInstitute;
    InstituteViewModel instituteViewModel;
    TextInputLayout search;


    //Fields
    private RecyclerView recyclerView;
    private InstituteAdapter recycleAdapter;
    private LinearLayoutManager linearLayoutManager;
    TextView emptyView;
    // The query that fills the list: the full list, then the one for the current search text.
    private LiveData<List<Institute>> shownInstitutes;
    // The Firebase listener that mirrors the list, and where it listens; removed with the screen.
    private DatabaseReference firebaseReference;
    private ValueEventListener firebaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute);
        //Setting toolbar
        getSupportActionBar().setTitle("Institutes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addInstitute = findViewById(R.id.addInstitute);
        addInstitute.setVisibility(View.VISIBLE);
        search = findViewById(R.id.search);
        recyclerView = findViewById(R.id.instituteRecyclerView);
        emptyView = findViewById(R.id.emptyView);
        linearLayoutManager =new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleAdapter = new InstituteAdapter(this);
        recyclerView.setAdapter(recycleAdapter);

        instituteViewModel = new ViewModelProvider(this).get(InstituteViewModel.class);
        // The full list drives the adapter until a search. The empty view shows only when the list has
        // zero rows.
        shownInstitutes = instituteViewModel.getAllInstitutes();
        shownInstitutes.observe(this, institutes -> {
            if (institutes.size() == 0) emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
            recycleAdapter.setInstitutes(institutes);
        });

        addInstitute.setOnClickListener(v -> {
            InstituteDialog instituteDialog = new InstituteDialog(this, 0, new Institute());
            instituteDialog.show();
        });
        downloadInstituteFromFirebase();
        search.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each text change stops observing the earlier query and observes the one for the
                // current text, so only its result reaches the adapter and empty view.
                shownInstitutes.removeObservers(InstituteActivity.this);
                shownInstitutes = instituteViewModel.getInstituteFromNameOrAddress(s.toString());
                shownInstitutes.observe(InstituteActivity.this, institutes -> {
                    if (institutes.size() == 0) emptyView.setVisibility(View.VISIBLE);
                    else emptyView.setVisibility(View.GONE);
                    recycleAdapter.setInstitutes(institutes);
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    //Download institutes from firebase and store them locally
    private void downloadInstituteFromFirebase() {
        // addValueEventListener fires once at start and again on every change under V1/Institute,
        // until the screen is destroyed.
        // Each time it passes the whole child list to the local insert.
        firebaseReference = FirebaseDatabase.getInstance().getReference().child(AppConfig.FIREBASE_DB_VERSION).child("Institute");
        firebaseListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Institute> data = new ArrayList<>();
                // An empty node gives an empty list, which is still passed to insert.
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Institute institute = dataSnapshot.getValue(Institute.class);
                    data.add(institute);
                }
                insertInstituteToDatabase(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void insertInstituteToDatabase(List<Institute> data) {
        instituteViewModel.insert(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        firebaseReference.removeEventListener(firebaseListener);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
