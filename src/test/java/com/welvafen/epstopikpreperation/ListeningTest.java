/*
 * Covers audio tracks in two places. In ComboActivity, the listening tab lists one book's tracks,
 * opens MusicPlayerActivity when online, warns when offline and has an add and edit dialog. In
 * ListeningActivity, a list of books leads to the chosen book's tracks. addTrack seeds Listening
 * records through FirebaseHelper with an mp3 url built from the title. openTopicTracks opens the
 * fifty-chapter topic and switches to its listening tab before handing the screen back.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ListeningTest extends AppTestBase {

    /**
     * The url ends in .mp3, the form the dialog test shows is accepted on submit.
     */
    static void addTrack(String book, String title) {
        Listening track = new Listening();
        track.setBook(book);
        track.setTitle(title);
        track.setUrl("http://localhost/" + title + ".mp3");
        FirebaseHelper.getInstance().insertListening(track);
    }

    private ComboActivity openTopicTracks() {
        ComboActivity combo = Robolectric.buildActivity(ComboActivity.class, new Intent().putExtra("TOPIC", MainActivity.FIFTY_CHAPTER)).setup().get();
        ((BottomNavigationView) combo.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.listeningFragment);
        // The tab's list exists only after the switch has run, so it is looked up after this wait.
        idleUntil(() -> combo.findViewById(R.id.listeningRecyclerView) != null);
        return combo;
    }

    @Test
    public void topicTracksOpenThePlayerOnlineAndWarnOffline() {
        addTrack(MainActivity.FIFTY_CHAPTER, "one");
        addTrack(MainActivity.FIFTY_CHAPTER, "two");
        // A track in another book must not appear in the fifty-chapter list.
        addTrack("Other", "elsewhere");
        ComboActivity combo = openTopicTracks();
        RecyclerView tracks = combo.findViewById(R.id.listeningRecyclerView);
        awaitRows(tracks, R.id.title, Arrays.asList("one", "two"));

        // Robolectric's networks have no type names, which a device gives them.
        ConnectivityManager connectivity = (ConnectivityManager) combo.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network is named WIFI or MOBILE according to its type.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Tapping the second row sets MusicPlayerActivity's static selected index to 1 and
        // SELECTED_BOOK to the topic.
        tracks.getChildAt(1).performClick();
        Intent player = shadowOf(combo).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, MusicPlayerActivity.selected);
        assertEquals(MainActivity.FIFTY_CHAPTER, MusicPlayerActivity.SELECTED_BOOK);

        // Marking every network disconnected makes the next tap show an alert instead of starting
        // an activity.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        tracks.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off Robolectric's list, so null here means no
        // second start.
        assertEquals(null, shadowOf(combo).getNextStartedActivity());
        TextView alertTitle = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("No Internet Connection!", alertTitle.getText().toString());
    }

    /**
     * The wav url is rejected with a toast, and the book field arrives pre-filled with the topic.
     * Replacing the url with an mp3 one in the same dialog saves the track.
     */
    @Test
    public void addingAndEditingATrackNeedsAnMp3Url() {
        ComboActivity combo = openTopicTracks();
        RecyclerView tracks = combo.findViewById(R.id.listeningRecyclerView);
        combo.findViewById(R.id.addListening).performClick();
        Dialog dialog = submitLatestDialog(R.id.title, "one", R.id.url, "http://localhost/one.wav");
        assertEquals(MainActivity.FIFTY_CHAPTER, ((EditText) dialog.findViewById(R.id.book)).getText().toString());
        assertEquals("Fields Cannot be Empty or Incorrect!!", ShadowToast.getTextOfLatestToast());
        submitLatestDialog(R.id.url, "http://localhost/one.mp3");
        awaitRows(tracks, R.id.title, Arrays.asList("one"));

        // A long press opens the edit dialog. After the rename, V1/Listening/50Chapter still holds
        // one child, so the edit changed the record rather than adding one.
        tracks.getChildAt(0).performLongClick();
        submitLatestDialog(R.id.title, "first");
        awaitRows(tracks, R.id.title, Arrays.asList("first"));
        assertEquals(1, firebase("V1/Listening/50Chapter").getChildrenCount());
    }

    /**
     * The book list shows one row per book among the tracks: Book B appears once despite having
     * two tracks.
     */
    @Test
    public void listeningBooksOpenTheChosenBooksTracks() throws Exception {
        addTrack("Book A", "a1");
        addTrack("Book B", "b1");
        addTrack("Book B", "b2");
        ActivityController<ListeningActivity> controller = Robolectric.buildActivity(ListeningActivity.class).setup();
        ListeningActivity activity = controller.get();
        assertEquals("Listening", activity.getSupportActionBar().getTitle());
        RecyclerView books = activity.findViewById(R.id.listeningRecyclerView);
        awaitRows(books, R.id.title, Arrays.asList("Book A", "Book B"));

        books.getChildAt(1).performClick();
        NavController nav = Navigation.findNavController(activity, R.id.listening_nav_host_fragment);
        assertEquals(R.id.listeningFragment, nav.getCurrentDestination().getId());
        // The book list and the track list share the listeningRecyclerView id, so the new fragment
        // is detected by that id resolving to a different view.
        idleUntil(() -> activity.findViewById(R.id.listeningRecyclerView) != books);
        awaitRows(activity.findViewById(R.id.listeningRecyclerView), R.id.title, Arrays.asList("b1", "b2"));

        // Up returns to the book list.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(R.id.listeningBookFragment, nav.getCurrentDestination().getId());

        // Neither list listens to Firebase once its view is gone.
        controller.pause().stop().destroy();
        addTrack("Book B", "b3");
        // b3 is absent from the local table, so neither list copied it after destroy.
        assertEquals(Arrays.asList("a1", "b1", "b2"), stored("SELECT title FROM Listening ORDER BY title"));
    }
}
