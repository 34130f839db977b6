package com.welvafen.epstopikpreperation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvafen.epstopikpreperation.Database.video.Video;
import com.welvafen.epstopikpreperation.Database.video.VideoViewModel;
import com.welvafen.epstopikpreperation.Recycle.VideoAdapter;
import com.welvafen.epstopikpreperation.Shared.VideoDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos from the local database, with a Firebase download that refills it.
 */
public class VideoActivity extends AppCompatActivity {

    FloatingActionButton addVideo;
    VideoViewModel videoViewModel;

    private RecyclerView recyclerView;
    private VideoAdapter recycleAdapter;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getSupportActionBar().setTitle("Videos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addVideo = findViewById(R.id.addVideo);
        addVideo.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.videoRecyclerView);
        emptyView = findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleAdapter = new VideoAdapter(this, Glide.with(this));
        recyclerView.setAdapter(recycleAdapter);

        videoViewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        videoViewModel.getAllVideos().observe(this, videos -> {
            if (videos.size() == 0) emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
            recycleAdapter.setVideos(videos);
        });

        addVideo.setOnClickListener(v -> {
            VideoDialog videoDialog = new VideoDialog(this, 0, new Video());
            videoDialog.show();
        });
        downloadVideoFromFirebase();
    }

    //Download videos from firebase and store them locally
    private void downloadVideoFromFirebase() {
        // Videos sit two levels down: every grandchild of V1/Video is one Video.
        FirebaseDatabase.getInstance().getReference().child("V1").child("Video").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Video> data = new ArrayList<>();
                for (DataSnapshot bookSnapshot : snapshot.getChildren()) {
                    for (DataSnapshot videoSnapshot : bookSnapshot.getChildren()) {
                        data.add(videoSnapshot.getValue(Video.class));
                    }
                }
                videoViewModel.insert(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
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
