/*
 * Shows a form dialog for adding or editing a vocabulary entry, made of a word, its meaning and a
 * lesson. The lesson is always prefilled from the passed Meaning, and the word and meaning only
 * when addEdit is 1. On submit all three must be non-empty. The Meaning is then updated in place,
 * pushed to Firebase, given the id Firebase returns, and inserted into Room on the disk executor
 * as the dialog closes.
 */
package com.welvafen.epstopikpreperation.Shared;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvafen.epstopikpreperation.Database.AppDatabase;
import com.welvafen.epstopikpreperation.Database.AppExecutors;
import com.welvafen.epstopikpreperation.Database.meaning.Meaning;
import com.welvafen.epstopikpreperation.Database.meaning.MeaningViewModel;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;
import com.welvafen.epstopikpreperation.R;

public class MeaningDialog extends Dialog {

    EditText wordET, meaningET, lessonET;
    Button submitButton;
    Context context;
    int addEdit;
    Meaning meaning;
    MeaningViewModel meaningViewModel;

    public MeaningDialog(Context context, int addEdit, Meaning meaning, MeaningViewModel mvm) {
        super(context);
        this.context = context;
        this.addEdit = addEdit;
        this.meaning = meaning;
        this.meaningViewModel = mvm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_meaning);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitButton = findViewById(R.id.submit);
        wordET = findViewById(R.id.word);
        meaningET = findViewById(R.id.meaning);
        lessonET = findViewById(R.id.lesson);

        if (addEdit == 1) {
            submitButton.setText("Update");
            wordET.setText(meaning.getWord());
            meaningET.setText(meaning.getMeaning());
        }
        // Set in both modes, so a new entry can arrive with its lesson already chosen by the
        // caller.
        lessonET.setText(meaning.getLesson());

        submitButton.setOnClickListener(view -> {
            // All three fields are required; an empty lesson shows the same toast as an empty
            // word.
            if (!TextUtils.isEmpty(wordET.getText().toString()) && !TextUtils.isEmpty(meaningET.getText().toString()) && !TextUtils.isEmpty(lessonET.getText().toString())) {
                meaning.setWord(wordET.getText().toString());
                meaning.setMeaning(meaningET.getText().toString());
                meaning.setLesson(lessonET.getText().toString());
                String id = FirebaseHelper.getInstance().insertMeaning(meaning);
                // Setting the Firebase id before the Room insert keeps the local row under the
                // same key as the remote record.
                meaning.setId(id);
                AppDatabase db = AppDatabase.getDatabase(getContext());
                AppExecutors.getInstance().diskIO().execute(() -> {
                    db.meaningDao().insertOne(meaning);
                });
                dismiss();
            } else {
                Toast.makeText(context, "Word Or Meaning Cannot be Empty", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
