/*
 * Exercises InstituteActivity: its list of institutes taken from Firebase, the search box that
 * filters by name or address, and the add and edit dialog. addInstitute seeds records with a fixed
 * phone through FirebaseHelper. The tests then check recycler rows, the empty view, the local
 * Institute table and the Firebase node.
 */
package com.welvafen.epstopikpreperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.welvafen.epstopikpreperation.Database.institute.Institute;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class InstituteActivityTest extends AppTestBase {

    /**
     * Teacher is left unset, which the list shows as Teacher Not Added.
     */
    private static void addInstitute(String name, String address) {
        Institute institute = new Institute();
        institute.setName(name);
        institute.setAddress(address);
        institute.setPhone("010-0000-0000");
        FirebaseHelper.getInstance().insertInstitute(institute);
    }

    @Test
    public void listMirrorsFirebaseAndSearchesByNameOrAddress() throws Exception {
        ActivityController<InstituteActivity> controller = Robolectric.buildActivity(InstituteActivity.class).setup();
        InstituteActivity activity = controller.get();
        assertEquals("Institutes", activity.getSupportActionBar().getTitle());
        View emptyView = activity.findViewById(R.id.emptyView);
        // With no data yet, the empty view must become visible.
        idleUntil(() -> emptyView.getVisibility() == View.VISIBLE);

        addInstitute("Hana Academy", "Kathmandu");
        addInstitute("Seoul Institute", "Pokhara");
        RecyclerView list = activity.findViewById(R.id.instituteRecyclerView);
        awaitRows(list, R.id.name, Arrays.asList("Hana Academy", "Seoul Institute"));
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals("Teacher Not Added", rows(list, R.id.teachers).get(0));

        EditText search = ((TextInputLayout) activity.findViewById(R.id.search)).getEditText();
        // The search ignores case and also matches addresses: pokh finds Seoul Institute through
        // Pokhara, while Busan matches nothing and brings back the empty view.
        search.setText("pokh");
        awaitRows(list, R.id.name, Arrays.asList("Seoul Institute"));
        search.setText("Hana");
        awaitRows(list, R.id.name, Arrays.asList("Hana Academy"));
        search.setText("Busan");
        awaitRows(list, R.id.name, Collections.emptyList());
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        // The closed screen no longer listens to Firebase.
        controller.pause().stop().destroy();
        addInstitute("Busan Centre", "Busan");
        // Only the two earlier names are in the local table, so the institute added after destroy
        // never arrived.
        assertEquals(Arrays.asList("Hana Academy", "Seoul Institute"), stored("SELECT name FROM Institute ORDER BY name"));
    }

    /**
     * With pokh searched, a new Pokhara institute must join the filtered rows, and the full list
     * must never reappear.
     */
    @Test
    public void aChangeDuringASearchShowsOnlyTheSearchedRows() {
        addInstitute("Hana Academy", "Kathmandu");
        addInstitute("Seoul Institute", "Pokhara");
        InstituteActivity activity = Robolectric.buildActivity(InstituteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.instituteRecyclerView);
        awaitRows(list, R.id.name, Arrays.asList("Hana Academy", "Seoul Institute"));
        ((TextInputLayout) activity.findViewById(R.id.search)).getEditText().setText("pokh");
        awaitRows(list, R.id.name, Arrays.asList("Seoul Institute"));

        // Were the full list's query still observed, its rows would arrive after the search's.
        holdBackgroundTasks();
        addInstitute("Busan Centre", "Pokhara");
        // Checked each time the condition is evaluated, so Hana Academy showing even briefly fails
        // the test.
        idleUntil(() -> {
            assertFalse(rows(list, R.id.name).contains("Hana Academy"));
            return rows(list, R.id.name).equals(Arrays.asList("Seoul Institute", "Busan Centre"));
        });
    }

    /**
     * With phone still empty, submitting shows the toast. Adding the phone in the same dialog
     * saves the institute, and the row's teachers field then shows Kim.
     */
    @Test
    public void addingNeedsNameAddressAndPhoneAndTappingEdits() {
        InstituteActivity activity = Robolectric.buildActivity(InstituteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.instituteRecyclerView);
        activity.findViewById(R.id.addInstitute).performClick();
        Dialog dialog = submitLatestDialog(R.id.name, "Hana Academy", R.id.address, "Kathmandu", R.id.teacher_name, "Kim");
        assertEquals("Fields Cannot be Empty!", ShadowToast.getTextOfLatestToast());
        submitLatestDialog(R.id.phone, "010-1234-5678");
        assertFalse(dialog.isShowing());
        awaitRows(list, R.id.teachers, Arrays.asList("Kim"));

        // A plain tap, not a long press, opens the edit dialog pre-filled. Renaming must update
        // the same record, leaving one child under V1/Institute.
        list.getChildAt(0).performClick();
        Dialog edit = submitLatestDialog(R.id.name, "Hana Language Academy");
        assertEquals("Kathmandu", ((EditText) edit.findViewById(R.id.address)).getText().toString());
        awaitRows(list, R.id.name, Arrays.asList("Hana Language Academy"));
        assertEquals(1, firebase("V1/Institute").getChildrenCount());
    }
}
