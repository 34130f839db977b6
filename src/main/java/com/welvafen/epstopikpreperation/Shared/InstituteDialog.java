/*
 * Shows a form dialog for creating or editing an institute, prefilling the fields and labelling
 * the button Update when addEdit is 1. On submit, the name, address and phone must be non-empty.
 * The entered values are then copied onto the passed Institute, which is marked active with a
 * point of 1, sent to FirebaseHelper, and written to the local Room database on the disk executor.
 * The dialog closes right after queuing that write, without waiting for it.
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
import com.welvafen.epstopikpreperation.Database.institute.Institute;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;
import com.welvafen.epstopikpreperation.R;

public class InstituteDialog extends Dialog {

    EditText nameET, addressET, phoneET, descriptionET, teacherNameET;
    Button submitButton;
    Context context;
    int addEdit;
    Institute institute;

    /**
     * The institute is changed in place on submit, so the caller's object reflects the edits; it
     * must be non-null in both modes.
     */
    public InstituteDialog(Context context, int addEdit, Institute institute) {
        super(context);
        this.context = context;
        this.addEdit = addEdit;
        this.institute = institute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_institute);
        // Stretches the dialog to full screen width while its height follows the form content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        submitButton = findViewById(R.id.submit);
        nameET = findViewById(R.id.name);
        addressET = findViewById(R.id.address);
        phoneET = findViewById(R.id.phone);
        descriptionET = findViewById(R.id.description);
        teacherNameET = findViewById(R.id.teacher_name);

        // Any value other than 1 is treated as add mode and leaves the fields blank.
        if (addEdit == 1) {
            submitButton.setText("Update");
            nameET.setText(institute.getName());
            addressET.setText(institute.getAddress());
            phoneET.setText(institute.getPhone());
            descriptionET.setText(institute.getDescription());
            teacherNameET.setText(institute.getTeacherName());
        }

        submitButton.setOnClickListener(view -> {
            // Description and teacher name may be left blank; for example, name "A", address "B"
            // and an empty phone show the toast and keep the dialog open.
            if (!TextUtils.isEmpty(nameET.getText().toString()) && !TextUtils.isEmpty(addressET.getText().toString()) && !TextUtils.isEmpty(phoneET.getText().toString())) {
                institute.setName(nameET.getText().toString());
                institute.setAddress(addressET.getText().toString());
                institute.setPhone(phoneET.getText().toString());
                institute.setDescription(descriptionET.getText().toString());
                institute.setTeacherName(teacherNameET.getText().toString());
                institute.setStatus(true);
                institute.setPoint(1);

                FirebaseHelper.getInstance().insertInstitute(institute);
                AppDatabase db = AppDatabase.getDatabase(getContext());
                // Room rejects queries on the main thread by default, so the insert runs on the
                // executor.
                AppExecutors.getInstance().diskIO().execute(() -> {
                    db.instituteDao().insertOne(institute);
                });
                dismiss();
            } else {
                Toast.makeText(context, "Fields Cannot be Empty!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
