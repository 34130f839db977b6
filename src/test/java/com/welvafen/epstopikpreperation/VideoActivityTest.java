/*
 * Robolectric tests for the video list screen that drive VideoActivity through its lifecycle, add
 * and edit videos through its dialogs, insert videos through FirebaseHelper, and check rows,
 * thumbnails and playback. Firebase data reaches listeners by posts to the main looper, so each
 * check on rows waits for the looper instead of asserting at once. Playback is faked by
 * ShadowMediaPlayer, which is told for each URL how long the video lasts and how long it takes to
 * prepare.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.video.Video;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

public class VideoActivityTest extends AppTestBase {

    @Test
    public void addedVideoShowsWithItsThumbnailAndLongPressEdits() throws Exception {
        // setup() runs create, start and resume, so the screen is already listening when the first
        // check runs.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity activity = controller.get();
        assertEquals("Videos", activity.getSupportActionBar().getTitle());
        View emptyView = activity.findViewById(R.id.emptyView);
        idleUntil(() -> emptyView.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.addVideo).performClick();
        submitLatestDialog(R.id.title, "Lesson 1", R.id.video_url, "http://localhost/lesson1.mp4");
        // The first submit leaves the description empty and is refused; the next submit fills only
        // the description and relies on the refused dialog still holding the title and URL.
        assertEquals("Fields Cannot be Empty!", ShadowToast.getTextOfLatestToast());
        submitLatestDialog(R.id.description, "Greetings");
        RecyclerView list = activity.findViewById(R.id.videoRecyclerView);
        awaitRows(list, R.id.title, Arrays.asList("Lesson 1"));
        assertEquals(Arrays.asList("Greetings"), rows(list, R.id.description));
        assertEquals(View.GONE, emptyView.getVisibility());
        // No thumbnail url: Glide shows the error art.
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbnail);
        idleUntil(() -> thumbnail.getDrawable() != null);
        assertEquals(R.drawable.ic_video, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

        list.getChildAt(0).performLongClick();
        submitLatestDialog(R.id.title, "Lesson one");
        awaitRows(list, R.id.title, Arrays.asList("Lesson one"));
        // One child under the path after renaming shows that the edit overwrote the entry rather
        // than adding a second one.
        assertEquals(1, firebase("V1/Video/General").getChildrenCount());

        // The closed screen no longer listens to Firebase.
        controller.pause().stop().destroy();
        Video video = new Video();
        video.setBook("General");
        video.setTitle("Lesson 2");
        FirebaseHelper.getInstance().insertVideo(video);
        // The local table still holds only the edited title, so the insert made after destroy
        // reached no row.
        assertEquals(Arrays.asList("Lesson one"), stored("SELECT title FROM Video"));
    }

    @Test
    public void aTappedRowPlaysItsVideoAndAnotherTapStopsTheFirst() {
        // Both videos are stored before the activity starts, so its first delivery already holds
        // two rows.
        for (String name : new String[]{"alphabet", "numbers"}) {
            Video video = new Video();
            video.setBook("General");
            video.setTitle(name);
            video.setDescription("Korean " + name);
            video.setUrl("http://example.org/" + name + ".mp4");
            FirebaseHelper.getInstance().insertVideo(video);
            // The device's part: each url holds a one-minute video, ready after 50 ms.
            ShadowMediaPlayer.addMediaInfo(source(video.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 50));
        }
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.videoRecyclerView);
        // Rows come in insertion order because snapshot children are sorted by key.
        awaitRows(list, R.id.title, Arrays.asList("alphabet", "numbers"));
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);

        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.progressBar).getVisibility());
        SeekBar seekBar = first.findViewById(R.id.videoSeekBar);
        // Idling 50 ms matches the preparation delay given to MediaInfo, which is what lets the
        // player become prepared and start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.GONE, first.findViewById(R.id.progressBar).getVisibility());
        // The player sits in a private field, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(source("http://example.org/alphabet.mp4"), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(View.GONE, first.findViewById(R.id.thumbnail).getVisibility());
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // The seek bar's maximum is the 60000 ms duration registered for the URL.
        assertEquals(60000, seekBar.getMax());

        first.findViewById(R.id.volume_control).performClick();
        // The volume button mutes playback, so the left volume reads 0.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        second.performClick();
        // Tapping another row ends the first player and restores its row's thumbnail and hidden
        // seek bar.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(View.VISIBLE, first.findViewById(R.id.thumbnail).getVisibility());
        assertEquals(View.GONE, seekBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, second.findViewById(R.id.videoSeekBar).getVisibility());
        MediaPlayer next = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(source("http://example.org/numbers.mp4"), shadowOf(next).getDataSource());
        // Each video gets a new player instead of reusing the ended one.
        assertFalse(next == player);
    }

    /**
     * Builds the data source the same way for registering media info and for comparing with the
     * player's recorded source, so the two compare equal.
     */
    private static DataSource source(String url) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url));
    }
}
