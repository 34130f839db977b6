/*
 * Plays the audio tracks of one book in order, with play and pause, previous, next and a seek bar.
 * Tracks come from a view model query on SELECTED_BOOK, and each emission loads the track at the
 * static index selected. Loading runs in an AsyncTask: the player and a blocking progress dialog
 * are made on the UI thread, then the track's URL is set, prepared and started in the background.
 * While isPlaying holds, a handler ticks every 100 ms, copying the player position in milliseconds
 * to the elapsed-time text and to the seek bar, whose maximum is the duration in milliseconds.
 */
package com.welvafen.epstopikpreperation;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Database.listening.ListeningViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    private TextView currentTime, endTime;
    private SeekBar seekbar;
    private List<Listening> listeningList = new ArrayList<>();

    private MediaPlayer mediaPlayer;
    private ProgressDialog pd;
    private TextView title;
    private ImageButton playButton;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private Boolean isPlaying = false;
    private long startTime = 0;
    private long fullTime = 0;
    /**
     * Both are static, so they keep their values across launches of this screen; selected indexes
     * into listeningList and must be in range whenever a track loads.
     */
    public static String SELECTED_BOOK = "";
    public static int selected = 0;

    private ListeningViewModel listeningViewModel;

    /**
     * Created in a field initializer, so it posts to the thread that builds the activity, which is
     * the main thread, where UpdateSongTime may touch views.
     */
    private Handler myHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        playButton = findViewById(R.id.button_play);
        prevButton = findViewById(R.id.button_previous);
        nextButton = findViewById(R.id.button_next);
        title = findViewById(R.id.listening_title);
        currentTime = findViewById(R.id.current_time);
        endTime = findViewById(R.id.full_time);
        seekbar = findViewById(R.id.music_seekBar);

        listeningViewModel = new ViewModelProvider(this).get(ListeningViewModel.class);
        // Every list emission restarts playback at selected in a new player, after releasing the
        // one that played until then, so a database change reloads the current track.
        listeningViewModel.getListeningFromBook(SELECTED_BOOK).observe(this, listeningList -> {
            this.listeningList = listeningList;
            startPlaying();
        });


        playButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        seekbar.setProgress((int) startTime);
        seekbar.setOnSeekBarChangeListener(this);
        if (isPlaying) {
            playButton.setImageResource(R.drawable.ic_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Releases any earlier player first; ReadyMedia makes the new one. An empty list makes the get
     * throw.
     */
    private void startPlaying() {
        killMediaPlayer();
        title.setText(listeningList.get(selected).getTitle());
        play();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void nextPlay() {
        killMediaPlayer();
        // Wraps from the last track to the first: with three tracks, selected 2 becomes -1 and the
        // pre-increment below gives 0.
        if (selected == listeningList.size() - 1) selected = -1;
        // The field keeps its reference after release, so this check fails only when no player has
        // been made yet.
        if (mediaPlayer != null) {
            title.setText(listeningList.get(++selected).getTitle());
            play();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_play:
                // Pausing clears isPlaying, which stops the ticker from rescheduling itself, so
                // resuming must post it again.
                if (isPlaying) {
                    playButton.setImageResource(R.drawable.ic_play);
                    mediaPlayer.pause();
                    isPlaying = false;

                } else {
                    playButton.setImageResource(R.drawable.ic_pause);
                    mediaPlayer.start();
                    isPlaying = true;
                    myHandler.postDelayed(UpdateSongTime, 100);
                }
                break;
            case R.id.button_next:
                nextPlay();

                break;
            case R.id.button_previous:
                killMediaPlayer();
                // Wraps from the first track to the last: with three tracks, 0 becomes 3 and the
                // pre-decrement gives 2. The selected != 0 test below is then false only for an
                // empty list.
                if (selected == 0) selected = listeningList.size();
                playButton.setImageResource(R.drawable.ic_play);
                if (mediaPlayer != null && selected != 0) {
                    title.setText(listeningList.get(--selected).getTitle());
                    play();

                }
                break;
        }
    }

    private void play() {


        // An AsyncTask instance runs only once, so each load builds a new one.
        new ReadyMedia().execute();


    }


    // Methods to download and prepare audio media file
    public class ReadyMedia extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Replaces the field with a fresh player; callers release the earlier one before this
            // point.
            mediaPlayer = new MediaPlayer();
            pd = new ProgressDialog(MusicPlayerActivity.this);
            pd.setTitle("Processing...");
            pd.setMessage("Please wait.");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {

                Uri myUri = Uri.parse(listeningList.get(selected).getUrl());
                Log.i("Music", listeningList.get(selected).getUrl());
                mediaPlayer.setDataSource(MusicPlayerActivity.this, myUri);
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlaying = true;
                // At the end of a track, the player is released and the next one loads, wrapping
                // to the first after the last.
                mediaPlayer.setOnCompletionListener(mp -> {
                    mp.release();
                    isPlaying = false;
                    nextPlay();
                });
                // Views are touched on the UI thread only; this method runs on a background one.
                runOnUiThread(() -> playButton.setImageResource(R.drawable.ic_pause));
                myHandler.postDelayed(UpdateSongTime, 100);
                fullTime = mediaPlayer.getDuration();
                runOnUiThread(() -> seekbar.setMax((int) fullTime));
                // Duration is in milliseconds; 185000 gives 185 seconds, shown as 3:05.
                int duration = mediaPlayer.getDuration() / 1000;
                int minutes = duration / 60;
                int seconds = duration % 60;
                runOnUiThread(() -> endTime.setText(String.format("%d:%02d", minutes, seconds)));

            } catch (IOException e) {
                Log.e("AudioFileError", "Could not open file for playback.", e);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Reschedules itself every 100 ms only while isPlaying holds; once it is false, the loop ends
     * until playback starts again.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (isPlaying) {
                startTime = mediaPlayer.getCurrentPosition();
                //Setting current time text
                int start = (int) (startTime / 1000);

                int minutes = start / 60;
                int seconds = start % 60;
                currentTime.setText(String.format("%d:%02d", minutes, seconds));

                //Setting SeekBar
                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);
            }
        }
    };

    private void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            try {
                // isPlaying goes false first, so a queued UpdateSongTime does nothing and stops
                // rescheduling.
                isPlaying = false;
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Adding Seekbar to media Player

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mediaPlayer != null) {
            // Only drags by the user seek; the ticker's setProgress calls arrive with fromUser
            // false, so they never move the player. Progress is in milliseconds, which matches
            // seekTo.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
                seekBar.setProgress(progress);
            }
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
