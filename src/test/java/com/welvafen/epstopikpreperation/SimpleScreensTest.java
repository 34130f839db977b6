/*
 * Checks the About and Exam screens for their action bar titles and that the up button finishes
 * them; About must also show the build's version name.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class SimpleScreensTest extends AppTestBase {

    /**
     * Up is sent as a fake android.R.id.home item, and isFinishing shows that the screen finished
     * in response.
     */
    private static void assertTitledAndUpGoesBack(AppCompatActivity screen, String title) {
        assertEquals(title, screen.getSupportActionBar().getTitle());
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version " + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertTitledAndUpGoesBack(about, "About");
    }

    @Test
    public void examIsTitled() {
        assertTitledAndUpGoesBack(Robolectric.buildActivity(ExamActivity.class).setup().get(), "Exam");
    }
}
