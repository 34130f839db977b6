/*
 * Plays a three-track book through MusicPlayerActivity with Robolectric's ShadowMediaPlayer. It
 * checks the chosen start track, wrap-around on next and previous, seeking, reload after a
 * database change and moving on when a track finishes. Tracks go straight into the local database
 * through the listening DAO. The static SELECTED_BOOK and selected fields point the player at them
 * and are set before the activity is built. The ready condition counts a track as loaded once its
 * dialog has closed and its 3:05 end time is laid out.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvafen.epstopikpreperation.Database.AppDatabase;
import com.welvafen.epstopikpreperation.Database.listening.Listening;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class MusicPlayerActivityTest extends AppTestBase {

    @Test
    public void playsTheBookFromTheChosenTrackAndWrapsAround() throws Exception {
        List<Listening> tracks = new ArrayList<>();
        for (String title : new String[]{"one", "two", "three"}) {
            Listening track = new Listening();
            track.setId(title);
            track.setBook("Book A");
            track.setTitle(title);
            track.setUrl("http://localhost/" + title + ".mp3");
            tracks.add(track);
            // The device's part: each url holds a 3:05 track.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(track.getUrl())), new ShadowMediaPlayer.MediaInfo(185000, 0));
        }
        // The insert runs on a separate thread, and join makes the rows present before the player
        // is built.
        Thread insert = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).listeningDao().insert(tracks));
        insert.start();
        insert.join();

        // Each track is prepared off the main thread while the screen is laid out and idle.
        holdBackgroundTasks();
        MusicPlayerActivity.SELECTED_BOOK = "Book A";
        // selected counts from zero, so 2 picks the third track, three.
        MusicPlayerActivity.selected = 2;
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        TextView title = player.findViewById(R.id.listening_title);
        TextView fullTime = player.findViewById(R.id.full_time);
        // A track is ready once its dialog is gone; its end time is then shown and laid out.
        BooleanSupplier ready = () -> !ShadowDialog.getLatestDialog().isShowing()
                && "3:05".equals(fullTime.getText().toString()) && !fullTime.isLayoutRequested();
        idleUntil(() -> "three".equals(title.getText().toString()) && ready.getAsBoolean());

        // Next from the last track wraps to one; previous from one wraps back to three, then steps
        // to two.
        player.findViewById(R.id.button_next).performClick();
        idleUntil(() -> "one".equals(title.getText().toString()) && ready.getAsBoolean());
        player.findViewById(R.id.button_previous).performClick();
        idleUntil(() -> "three".equals(title.getText().toString()) && ready.getAsBoolean());
        player.findViewById(R.id.button_previous).performClick();
        idleUntil(() -> "two".equals(title.getText().toString()) && ready.getAsBoolean());

        SeekBar seekBar = player.findViewById(R.id.music_seekBar);
        TextView currentTime = player.findViewById(R.id.current_time);
        // Once two is prepared, the seek bar's max equals its 185000 ms length.
        idleUntil(() -> seekBar.getMax() == 185000);
        // Seeking to 65000 ms and running 200 ms of clock gives a current time of 1:05, since 65 s
        // is 1 min 5 s and minutes carry no leading zero.
        player.onProgressChanged(seekBar, 65000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1:05", currentTime.getText().toString());

        // A change to the book reloads the track; the player that was playing it goes.
        Thread change = new Thread(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).listeningDao().insert(tracks));
        change.start();
        change.join();
        // The reload starts two again from 0:00 and prepares it anew.
        idleUntil(() -> "0:00".equals(currentTime.getText().toString()) && ready.getAsBoolean());
        // 130000 ms is under the 185000 ms length, so two is still the current track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(130000));
        assertEquals("two", title.getText().toString());

        // A finished track goes on to the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(185000));
        // Another 185000 ms takes two past its end, so the player has moved on to three.
        idleUntil(() -> "three".equals(title.getText().toString()) && ready.getAsBoolean());
    }
}
