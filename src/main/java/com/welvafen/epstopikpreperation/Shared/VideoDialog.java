/*
 * Shows a form dialog for adding or editing a video entry with a title, description, video URL and
 * thumbnail URL, prefilled when addEdit is 1. Submit requires the title, video URL and
 * description. The values are then copied onto the passed Video, and its book is fixed to
 * "General". Firebase returns an id that is stored on the video, and the Room insert then runs on
 * the disk executor while the dialog closes.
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
import com.welvafen.epstopikpreperation.Database.video.Video;
import com.welvafen.epstopikpreperation.Helper.FirebaseHelper;
import com.welvafen.epstopikpreperation.R;

public class VideoDialog extends Dialog {

    EditText titleET, descriptionET, videoUrlET, imageUrlET;
    Button submitButton;
    Context context;
    int addEdit;
    Video video;

    public VideoDialog(Context context, int addEdit, Video video) {
        super(context);
        this.context = context;
        this.addEdit = addEdit;
        this.video = video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_video);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        submitButton = findViewById(R.id.submit);
        titleET = findViewById(R.id.title);
        descriptionET = findViewById(R.id.description);
        videoUrlET = findViewById(R.id.video_url);
        imageUrlET = findViewById(R.id.image_url);

        // Any other addEdit value leaves the fields blank for a new entry.
        if (addEdit == 1) {
            submitButton.setText("Update");
            titleET.setText(video.getTitle());
            descriptionET.setText(video.getDescription());
            videoUrlET.setText(video.getUrl());
            imageUrlET.setText(video.getThumbnail());
        }

        submitButton.setOnClickListener(view -> {
            // The thumbnail URL is optional, so an empty image field still saves, with an empty
            // thumbnail.
            if (!TextUtils.isEmpty(titleET.getText().toString()) && !TextUtils.isEmpty(videoUrlET.getText().toString()) && !TextUtils.isEmpty(descriptionET.getText().toString())) {
                video.setTitle(titleET.getText().toString());
                video.setUrl(videoUrlET.getText().toString());
                video.setThumbnail(imageUrlET.getText().toString());
                video.setDescription(descriptionET.getText().toString());
                // Every video saved here, new or edited, ends up in the "General" book whatever
                // its previous book was.
                video.setBook("General");
                String id = FirebaseHelper.getInstance().insertVideo(video);
                // The same id is used for the Room row, so the local and remote copies match.
                video.setId(id);
                AppDatabase db = AppDatabase.getDatabase(getContext());
                AppExecutors.getInstance().diskIO().execute(() -> {
                    db.videoDao().insertOne(video);
                });
                dismiss();
            } else {
                Toast.makeText(context, "Fields Cannot be Empty!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
