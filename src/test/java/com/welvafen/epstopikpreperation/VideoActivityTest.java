package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class VideoActivityTest extends AppTestBase {

    @Test
    public void addedVideoShowsWithItsThumbnailAndLongPressEdits() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals("Videos", activity.getSupportActionBar().getTitle());
        View emptyView = activity.findViewById(R.id.emptyView);
        idleUntil(() -> emptyView.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.addVideo).performClick();
        submitLatestDialog(R.id.title, "Lesson 1", R.id.video_url, "http://localhost/lesson1.mp4");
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
        assertEquals(1, firebase("V1/Video/General").getChildrenCount());
    }
}
