/*
 * Drives ComboActivity under Robolectric for each topic extra, checking its title, its bottom-bar
 * moves between the meaning, book and listening tabs, the textbook viewer, and the vocabulary
 * lists. The addMeaning helpers write Meaning records through FirebaseHelper before or while a
 * screen is open. The tests then compare the recycler rows, and in places the local Meaning table
 * read through stored(), against what was written. Most tests use open; one builds its first
 * screen through a controller so that it can destroy it.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welvafen.epstopikpreperation.Database.meaning.Meaning;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ComboActivityTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start, resume and visible, so the returned screen
     * already has its navigation host and first tab in place.
     */
    private ComboActivity open(String topic) {
        Intent intent = new Intent().putExtra("TOPIC", topic);
        return Robolectric.buildActivity(ComboActivity.class, intent).setup().get();
    }

    /**
     * Shorthand that files the word under the fifty-chapter book, the topic most tests here open.
     */
    private static void addMeaning(String lesson, String word, String meaning) {
        addMeaning(MainActivity.FIFTY_CHAPTER, lesson, word, meaning);
    }

    /**
     * Fills book, lesson, word and meaning on a new Meaning and inserts it through the
     * FirebaseHelper singleton.
     */
    private static void addMeaning(String book, String lesson, String word, String meaning) {
        Meaning item = new Meaning();
        item.setBook(book);
        item.setLesson(lesson);
        item.setWord(word);
        item.setMeaning(meaning);
        FirebaseHelper.getInstance().insertMeaning(item);
    }

    /**
     * The start destination is the meaning tab. The up button must return there from the listening
     * tab, as the final assertion shows.
     */
    @Test
    public void topicScreenIsTitledAndItsBarSwitchesTabs() {
        ComboActivity combo = open(MainActivity.BASIC);
        assertEquals("Basic", combo.getSupportActionBar().getTitle());
        NavController nav = Navigation.findNavController(combo, R.id.combo_nav_host_fragment);
        assertEquals(R.id.meaningFragment, nav.getCurrentDestination().getId());
        BottomNavigationView bar = combo.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.bookFragment);
        // The destination is checked with idleUntil rather than at once, which gives the main
        // looper room to run the tab switch.
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.bookFragment);
        bar.setSelectedItemId(R.id.listeningFragment);
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.listeningFragment);
        // Up from a non-start tab: the meaning destination must be current straight after the
        // call, with no idling.
        combo.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(R.id.meaningFragment, nav.getCurrentDestination().getId());
    }

    /**
     * Runs once per topic. Only BASIC has no book, so for it the empty view is expected instead of
     * the PDF viewer.
     */
    @Test
    public void textbookShowsTheTopicsPdfOrTheEmptyView() {
        for (String topic : new String[]{MainActivity.FIFTY_CHAPTER, MainActivity.SIXTY_CHAPTER, MainActivity.BASIC}) {
            ComboActivity combo = open(topic);
            ((BottomNavigationView) combo.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bookFragment);
            // The book tab's views exist only after the switch has run, so pdfView is looked up
            // after this wait.
            idleUntil(() -> combo.findViewById(R.id.pdfView) != null);
            boolean hasBook = !topic.equals(MainActivity.BASIC);
            assertEquals(hasBook ? View.VISIBLE : View.GONE, combo.findViewById(R.id.pdfView).getVisibility());
            assertEquals(hasBook ? View.GONE : View.VISIBLE, combo.findViewById(R.id.emptyView).getVisibility());
            if (hasBook) {
                // The viewer copies the asset that it was given into the cache before rendering it.
                String asset = topic.equals(MainActivity.FIFTY_CHAPTER) ? "fifty.pdf" : "sixty.pdf";
                // Cache files are matched by prefix, so any suffix added to the copy still counts;
                // fifty maps to fifty.pdf and sixty to sixty.pdf.
                idleUntil(() -> Arrays.stream(combo.getCacheDir().list()).anyMatch(name -> name.startsWith(asset)));
            }
        }
    }

    /**
     * Three words over two lessons. Lesson titles show upper-cased, so "lesson 1" becomes "LESSON
     * 1". The first lesson is selected on open, so only its word shows and row 0 carries the
     * purple_700 highlight.
     */
    @Test
    public void vocabularyShowsLessonsAndTheChosenLessonsWords() {
        addMeaning("lesson 1", "사과", "apple");
        addMeaning("lesson 2", "물", "water");
        addMeaning("lesson 2", "책", "book");
        ComboActivity combo = open(MainActivity.FIFTY_CHAPTER);
        RecyclerView lessons = combo.findViewById(R.id.chapterRecycleView);
        RecyclerView words = combo.findViewById(R.id.meaningRecyclerView);
        awaitRows(lessons, R.id.lesson, Arrays.asList("LESSON 1", "LESSON 2"));
        awaitRows(words, R.id.words, Arrays.asList("사과"));
        int highlight = ContextCompat.getColor(combo, R.color.purple_700);
        assertEquals(highlight, ((TextView) lessons.getChildAt(0).findViewById(R.id.lesson)).getCurrentTextColor());

        // Tapping the second lesson swaps the word list to that lesson's two entries in insert
        // order and moves the highlight. The lesson rows may repaint later, so the new highlight
        // is awaited while the old one is checked as gone.
        lessons.getChildAt(1).performClick();
        awaitRows(words, R.id.words, Arrays.asList("물", "책"));
        assertEquals(Arrays.asList("water", "book"), rows(words, R.id.meaning));
        idleUntil(() -> ((TextView) lessons.getChildAt(1).findViewById(R.id.lesson)).getCurrentTextColor() == highlight);
        assertTrue(((TextView) lessons.getChildAt(0).findViewById(R.id.lesson)).getCurrentTextColor() != highlight);

        // Back on this tab, the list starts at the first lesson and the whole book is mirrored.
        BottomNavigationView bar = combo.findViewById(R.id.bottom_navigation);
        // Leaving for the book tab removes the meaning view, and its absence shows that the
        // fragment is gone before the test comes back.
        bar.setSelectedItemId(R.id.bookFragment);
        idleUntil(() -> combo.findViewById(R.id.meaningRecyclerView) == null);
        bar.setSelectedItemId(R.id.meaningFragment);
        idleUntil(() -> combo.findViewById(R.id.meaningRecyclerView) != null);
        // A word added after the return must appear under lesson 1, so the new view observes the
        // first lesson again and still picks up Firebase changes.
        addMeaning("lesson 1", "나무", "tree");
        awaitRows(combo.findViewById(R.id.meaningRecyclerView), R.id.words, Arrays.asList("사과", "나무"));
    }

    /**
     * After the tap, a later change to Lesson 2 must never bring Lesson 1's word back into the
     * list.
     */
    @Test
    public void aChangeAfterALessonTapShowsOnlyThatLessonsWords() {
        addMeaning(MainActivity.BASIC, "Lesson 1", "하나", "one");
        addMeaning(MainActivity.BASIC, "Lesson 2", "둘", "two");
        ComboActivity combo = open(MainActivity.BASIC);
        RecyclerView lessons = combo.findViewById(R.id.chapterRecycleView);
        RecyclerView words = combo.findViewById(R.id.meaningRecyclerView);
        awaitRows(lessons, R.id.lesson, Arrays.asList("LESSON 1", "LESSON 2"));
        awaitRows(words, R.id.words, Arrays.asList("하나"));
        lessons.getChildAt(1).performClick();
        awaitRows(words, R.id.words, Arrays.asList("둘"));

        // Were Lesson 1's query still observed, its rows would arrive after Lesson 2's.
        holdBackgroundTasks();
        addMeaning(MainActivity.BASIC, "Lesson 2", "셋", "three");
        // The assertion runs each time the condition is evaluated, so a single moment showing
        // Lesson 1's word fails the test, not only the final state.
        idleUntil(() -> {
            assertFalse(rows(words, R.id.words).contains("하나"));
            return rows(words, R.id.words).equals(Arrays.asList("둘", "셋"));
        });
    }

    /**
     * Two topics share one database. The BASIC screen is moved to Lesson 2 and then destroyed. The
     * SIXTY_CHAPTER screen opened afterwards must start at its own first lesson and list only
     * lessons 1 and 3.
     */
    @Test
    public void aTopicOpenedAfterAnotherShowsItsOwnLessonsAndWords() throws Exception {
        addMeaning(MainActivity.BASIC, "Lesson 1", "안녕하세요", "hello");
        addMeaning(MainActivity.BASIC, "Lesson 2", "학교", "school");
        addMeaning(MainActivity.SIXTY_CHAPTER, "Lesson 1", "회사", "company");
        addMeaning(MainActivity.SIXTY_CHAPTER, "Lesson 3", "공장", "factory");
        // Built through the controller rather than open so that pause, stop and destroy can be run
        // on it.
        ActivityController<ComboActivity> basic = Robolectric.buildActivity(ComboActivity.class,
                new Intent().putExtra("TOPIC", MainActivity.BASIC)).setup();
        RecyclerView basicLessons = basic.get().findViewById(R.id.chapterRecycleView);
        awaitRows(basicLessons, R.id.lesson, Arrays.asList("LESSON 1", "LESSON 2"));
        basicLessons.getChildAt(1).performClick();
        awaitRows(basic.get().findViewById(R.id.meaningRecyclerView), R.id.words, Arrays.asList("학교"));
        basic.pause().stop().destroy();
        // The closed topic screen no longer listens to Firebase.
        addMeaning(MainActivity.BASIC, "Lesson 2", "운동장", "playground");
        // stored queries the local Meaning table; the word written to Firebase after destroy must
        // not have been copied there.
        assertFalse(stored("SELECT word FROM Meaning").contains("운동장"));

        // Only the Lesson 1 word of this book may show, so neither the Basic screen's lesson
        // choice nor its words carry over.
        ComboActivity sixty = open(MainActivity.SIXTY_CHAPTER);
        awaitRows(sixty.findViewById(R.id.chapterRecycleView), R.id.lesson, Arrays.asList("LESSON 1", "LESSON 3"));
        awaitRows(sixty.findViewById(R.id.meaningRecyclerView), R.id.words, Arrays.asList("회사"));
    }

    /**
     * The engine is taken from Robolectric's shadow after the first click. The second check reads
     * that same instance's spoken list, so a new engine created when rows are bound again would
     * fail it.
     */
    @Test
    public void tappingAWordSpeaksIt() {
        addMeaning("lesson 1", "사과", "apple");
        ComboActivity combo = open(MainActivity.FIFTY_CHAPTER);
        RecyclerView words = combo.findViewById(R.id.meaningRecyclerView);
        awaitRows(words, R.id.words, Arrays.asList("사과"));
        words.getChildAt(0).performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("사과", shadowOf(engine).getLastSpokenText());

        // The rows bound again for a new word speak through the same engine.
        addMeaning("lesson 1", "물", "water");
        awaitRows(words, R.id.words, Arrays.asList("사과", "물"));
        words.getChildAt(1).performClick();
        assertEquals(Arrays.asList("사과", "물"), shadowOf(engine).getSpokenTextList());
    }

    @Test
    public void addingAndEditingAWordReachesFirebaseAndTheList() {
        addMeaning("lesson 1", "사과", "apple");
        ComboActivity combo = open(MainActivity.FIFTY_CHAPTER);
        RecyclerView words = combo.findViewById(R.id.meaningRecyclerView);
        awaitRows(words, R.id.words, Arrays.asList("사과"));
        // The first submit fills only the word, so a toast appears and the dialog stays open. The
        // lesson field arrives pre-filled with the selected lesson.
        combo.findViewById(R.id.addMeaning).performClick();
        Dialog dialog = submitLatestDialog(R.id.word, "물");
        assertEquals("lesson 1", ((EditText) dialog.findViewById(R.id.lesson)).getText().toString());
        assertEquals("Word Or Meaning Cannot be Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Filling the meaning in the same dialog completes it: the dialog closes and the row is
        // added.
        submitLatestDialog(R.id.meaning, "water");
        assertFalse(dialog.isShowing());
        awaitRows(words, R.id.words, Arrays.asList("사과", "물"));
        // Two children under the V1/Meaning/50Chapter/lesson 1 node means the dialog added one
        // record beside the seeded one.
        assertEquals(2, firebase("V1/Meaning/50Chapter/lesson 1").getChildrenCount());

        // A long press opens the dialog in edit mode, with its submit button reading Update.
        // Saving must replace the meaning in place, so the child count stays at two.
        words.getChildAt(1).performLongClick();
        Dialog edit = submitLatestDialog(R.id.meaning, "cold water");
        assertEquals("Update", ((Button) edit.findViewById(R.id.submit)).getText().toString());
        idleUntil(() -> rows(words, R.id.meaning).equals(Arrays.asList("apple", "cold water")));
        assertEquals(2, firebase("V1/Meaning/50Chapter/lesson 1").getChildrenCount());
    }
}
