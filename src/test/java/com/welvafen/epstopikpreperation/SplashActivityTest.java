/*
 * Times SplashActivity's hand-off to MainActivity. The first launch waits 2000 ms and clears the
 * first-open flag in Pref, while a later launch waits 500 ms. assertOpensMainAfter builds the
 * splash with create only and checks that its logo and text are animating. It then moves the main
 * looper clock to one millisecond before the delay and then to the delay itself.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welvafen.epstopikpreperation.utils.Pref.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    /**
     * Works on the same first-open flag the splash reads, so a test can preset it or check it
     * afterwards.
     */
    private final Pref pref = new Pref(RuntimeEnvironment.getApplication());

    private void assertOpensMainAfter(long delayMillis) {
        // By default Robolectric moves its clock on for each animation frame; here frames wait for it.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNotNull(splash.logo.getAnimation());
        assertNotNull(splash.textView.getAnimation());
        // One millisecond short of the delay nothing has started. The next millisecond must start
        // MainActivity and finish the splash, which pins the delay exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMillis - 1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstOpenWaits2000msAndIsRecorded() {
        assertOpensMainAfter(2000);
        assertFalse(pref.getFirstOpen());
    }

    /**
     * Clearing the flag first makes this launch count as a later one.
     */
    @Test
    public void laterOpenWaits500ms() {
        pref.setFirstOpen(false);
        assertOpensMainAfter(500);
    }
}
