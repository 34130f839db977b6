/*
 * Lists the videos kept in Room and plays one at a time inline. onCreate binds the adapter to the
 * video LiveData, gives each row a click listener as it attaches, and starts a Firebase listener
 * that writes every downloaded video to Room, which refreshes the list in turn. A tap calls play,
 * which first ends any current playback through stopPlaying and then attaches a new SurfaceView
 * and MediaPlayer to the tapped row; the player, surface, playing holder and volume are the state
 * these methods share. onDestroy stops playback and detaches the Firebase listener.
 */
package com.welvafen.epstopikpreperation;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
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
import com.welvafen.epstopikpreperation.Recycle.VideoViewHolder;
import com.welvafen.epstopikpreperation.Shared.VideoDialog;
import com.welvafen.epstopikpreperation.application.AppConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos from the local database, with a Firebase download that refills it. A tap on a row
 * plays its video in the row's media container, one row at a time.
 */
public class VideoActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback {

    FloatingActionButton addVideo;
    VideoViewModel videoViewModel;

    private RecyclerView recyclerView;
    private VideoAdapter recycleAdapter;
    TextView emptyView;
    /**
     * Holds the last list the LiveData delivered, so play can turn a row's adapter position into
     * its video url; it stays empty until the first emission.
     */
    private List<Video> videoList = new ArrayList<>();

    // One player for the list, shown in the playing row's media container.
    private MediaPlayer mediaPlayer;
    private VideoViewHolder playing;
    private SurfaceView surfaceView;
    /**
     * Kept across taps, so after a row is muted the next video also starts muted; only 1 and 0 are
     * ever set.
     */
    private float volume = 1;
    private Handler myHandler = new Handler();
    // The Firebase listener that mirrors the list, and where it listens; removed with the screen.
    private DatabaseReference firebaseReference;
    private ValueEventListener firebaseListener;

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
            // Shows the empty message while Room has no videos, for example before the first
            // download lands.
            if (videos.size() == 0) emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
            // Taking the emitted list keeps play's index lookup in step with what the adapter
            // shows.
            videoList = videos;
            recycleAdapter.setVideos(videos);
        });
        // A tap on a row plays it; the holder comes back from the item view's tag.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Set again on every attach because recycled views attach again; each new listener
                // replaces the last.
                view.setOnClickListener(v -> play((VideoViewHolder) v.getTag()));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });

        addVideo.setOnClickListener(v -> {
            VideoDialog videoDialog = new VideoDialog(this, 0, new Video());
            videoDialog.show();
        });
        // Started after the observer is registered, so whatever the download writes to Room
        // reaches the list through that observer.
        downloadVideoFromFirebase();
    }

    //Download videos from firebase and store them locally
    private void downloadVideoFromFirebase() {
        // Videos sit two levels down: every grandchild of V1/Video is one Video.
        firebaseReference = FirebaseDatabase.getInstance().getReference().child(AppConfig.FIREBASE_DB_VERSION).child("Video");
        // Firebase calls the listener once with the current data and again after every change
        // under the node; addValueEventListener returns the same listener, which is kept for
        // onDestroy.
        firebaseListener = firebaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<Video> data = new ArrayList<>();
                for (DataSnapshot bookSnapshot : snapshot.getChildren()) {
                    for (DataSnapshot videoSnapshot : bookSnapshot.getChildren()) {
                        // Firebase fills each Video through its setters; a field missing in
                        // Firebase stays null, and book comes from the stored field, not from the
                        // parent key.
                        data.add(videoSnapshot.getValue(Video.class));
                    }
                }
                // Writes every downloaded video on the disk executor, replacing rows whose id is
                // already stored; an empty node gives an empty list, so nothing is written.
                videoViewModel.insert(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void play(VideoViewHolder holder) {
        // Ends any earlier playback first, so only one row holds the player and surface at a time.
        stopPlaying();
        // Recorded before preparing, because stopPlaying, setVolume and the seek-bar runnable all
        // update this row.
        playing = holder;
        holder.progressBar.setVisibility(View.VISIBLE);
        // A new SurfaceView for each play; its callback gives the surface to the player in
        // surfaceCreated once it exists.
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        ((FrameLayout) holder.itemView.findViewById(R.id.media_container)).addView(surfaceView, 0);
        mediaPlayer = new MediaPlayer();
        // Runs when prepareAsync finishes; only then does the row swap its spinner and thumbnail
        // for the controls, and the seek-bar polling starts.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            holder.progressBar.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
            holder.volumeControl.setVisibility(View.VISIBLE);
            holder.videoSeekBar.setVisibility(View.VISIBLE);
            setVolume(volume);
            // The seek bar max is the duration in ms, so its progress maps straight onto seekTo.
            holder.videoSeekBar.setMax(mp.getDuration());
            myHandler.postDelayed(UpdateVideoTime, 100);
        });
        // Toggles the volume: 1 gives 0 and 0 gives 1.
        holder.volumeControl.setOnClickListener(v -> setVolume(1 - volume));
        holder.videoSeekBar.setOnSeekBarChangeListener(this);
        try {
            // The row's adapter position indexes videoList, which holds the same list the adapter
            // was given.
            mediaPlayer.setDataSource(this, Uri.parse(videoList.get(holder.getAdapterPosition()).getUrl()));
            // Returns at once and prepares in the background; playback starts in the prepared
            // listener.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("VideoFileError", "Could not open file for playback.", e);
        }
    }

    /**
     * Releases the player and shows the playing row's thumbnail again; does nothing before the
     * first tap.
     */
    private void stopPlaying() {
        if (mediaPlayer == null) return;
        // Stops the seek-bar polling before release, since the runnable reads the player's
        // position.
        myHandler.removeCallbacks(UpdateVideoTime);
        mediaPlayer.release();
        mediaPlayer = null;
        ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        // Returns the row to its idle look: thumbnail shown, spinner and controls hidden.
        playing.thumbnail.setVisibility(View.VISIBLE);
        playing.progressBar.setVisibility(View.GONE);
        playing.volumeControl.setVisibility(View.GONE);
        playing.videoSeekBar.setVisibility(View.GONE);
    }

    // 0 is silent and 1 full; the volume control's image tells which.
    private void setVolume(float volume) {
        this.volume = volume;
        mediaPlayer.setVolume(volume, volume);
        playing.volumeControl.setImageResource(volume == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
    }

    // Moves the playing row's seek bar every 100 ms until the player is stopped.
    private Runnable UpdateVideoTime = new Runnable() {
        public void run() {
            // getCurrentPosition is in ms, the same unit as the seek bar's max, so it sets the
            // progress directly; 30,000 ms into a 60,000 ms video puts the thumb halfway.
            playing.videoSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags seek; the runnable's own setProgress calls arrive with fromUser false.
        if (fromUser) mediaPlayer.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Connects the new surface to the player so the video draws inside the row.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and removes its surface as the activity goes, and removes the
        // Firebase listener so later changes no longer write to Room for this screen.
        stopPlaying();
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
