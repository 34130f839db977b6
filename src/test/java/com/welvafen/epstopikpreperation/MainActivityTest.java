/*
 * Checks that each card on MainActivity launches its screen. The three topic cards open
 * ComboActivity with their TOPIC extra, and the other five open their own activities.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    /**
     * Returns the started intent and takes it off Robolectric's list, so each loop step sees only
     * its own.
     */
    private Intent click(MainActivity main, int cardId) {
        main.findViewById(cardId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachCardOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] topicCards = {R.id.basic, R.id.fiftyChapter, R.id.sixtyChapter};
        String[] topics = {MainActivity.BASIC, MainActivity.FIFTY_CHAPTER, MainActivity.SIXTY_CHAPTER};
        for (int i = 0; i < topicCards.length; i++) {
            Intent intent = click(main, topicCards[i]);
            assertEquals(ComboActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(topics[i], intent.getStringExtra("TOPIC"));
        }
        // cards and screens are paired by index, so the two arrays must stay in the same order.
        int[] cards = {R.id.exam, R.id.institute, R.id.aboutUs, R.id.listening, R.id.video};
        Class<?>[] screens = {ExamActivity.class, InstituteActivity.class, AboutActivity.class, ListeningActivity.class, VideoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(screens[i].getName(), click(main, cards[i]).getComponent().getClassName());
        }
    }
}
