/*
 * Shows a form dialog for adding or editing a listening item with a title, audio URL and book, and
 * saves it to Firebase and the local Room database. The book field is always prefilled from the
 * passed Listening, while title and URL are prefilled only when addEdit is 1.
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
import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;
import com.welvafen.epstopikpreperation.R;

public class ListeningDialog extends Dialog {

    EditText titleET, urlET, bookET;
    Button submitButton;
    Context context;
    int addEdit;
    Listening listening;

    public ListeningDialog(Context context, int addEdit, Listening listening) {
        super(context);
        this.context = context;
        this.addEdit = addEdit;
        this.listening = listening;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_listening);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        submitButton = findViewById(R.id.submit);
        titleET = findViewById(R.id.title);
        urlET = findViewById(R.id.url);
        bookET = findViewById(R.id.book);

        if (addEdit == 1) {
            submitButton.setText("Update");
            titleET.setText(listening.getTitle());
            urlET.setText(listening.getUrl());
        }
        // This runs outside the if, so even in add mode the caller's Listening supplies the
        // initial book value.
        bookET.setText(listening.getBook());

        submitButton.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(titleET.getText().toString()) && !TextUtils.isEmpty(urlET.getText().toString()) && urlET.getText().toString().startsWith("http") && urlET.getText().toString().endsWith("mp3") && !TextUtils.isEmpty(bookET.getText().toString())) {
                listening.setTitle(titleET.getText().toString());
                listening.setUrl(urlET.getText().toString());
                listening.setBook(bookET.getText().toString());
                // The id returned by Firebase is stored on the object before the Room insert, so
                // both copies share the same key.
                String id = FirebaseHelper.getInstance().insertListening(listening);
                listening.setId(id);
                AppDatabase db = AppDatabase.getDatabase(getContext());
                AppExecutors.getInstance().diskIO().execute(() -> {
                    db.listeningDao().insertOne(listening);
                });
                // Dismisses immediately; the Room write may still be running on the disk executor.
                dismiss();
            } else {
                Toast.makeText(context, "Fields Cannot be Empty or Incorrect!!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
