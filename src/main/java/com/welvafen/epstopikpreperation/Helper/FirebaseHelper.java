/*
 * Each insert method works the same way: it picks the item's reference, copies that reference's
 * key into the item's id, then writes the whole bean with setValue. Institutes sit directly under
 * their node, tracks and videos one level down under their book, and vocabulary two levels down
 * under book and then lesson. The three methods that return a value hand back the final id.
 */
package com.welvafen.epstopikpreperation.Helper;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.welvafen.epstopikpreperation.Database.institute.Institute;
import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Database.meaning.Meaning;
import com.welvafen.epstopikpreperation.Database.video.Video;
import com.welvafen.epstopikpreperation.application.AppConfig;

/**
 * Writes items where the screens read them, under AppConfig.FIREBASE_DB_VERSION. A new item gets a
 * push key as its id before it is written, so the downloaded copy carries it; an edited item keeps
 * its id, so the edit replaces it.
 */
public class FirebaseHelper {

    private static FirebaseHelper instance;

    /**
     * synchronized so that two threads calling it first at the same time still get one helper.
     */
    public static synchronized FirebaseHelper getInstance() {
        if (instance == null) instance = new FirebaseHelper();
        return instance;
    }

    public void insertInstitute(Institute institute) {
        DatabaseReference ref = itemReference(node("Institute"), institute.getId());
        // Done before setValue, so the stored bean carries the same id as its key.
        institute.setId(ref.getKey());
        ref.setValue(institute);
    }

    public String insertListening(Listening listening) {
        DatabaseReference ref = itemReference(node("Listening").child(listening.getBook()), listening.getId());
        listening.setId(ref.getKey());
        ref.setValue(listening);
        return listening.getId();
    }

    public String insertMeaning(Meaning meaning) {
        DatabaseReference ref = itemReference(node("Meaning").child(meaning.getBook()).child(meaning.getLesson()), meaning.getId());
        meaning.setId(ref.getKey());
        ref.setValue(meaning);
        return meaning.getId();
    }

    public String insertVideo(Video video) {
        DatabaseReference ref = itemReference(node("Video").child(video.getBook()), video.getId());
        video.setId(ref.getKey());
        ref.setValue(video);
        return video.getId();
    }

    private DatabaseReference node(String name) {
        return FirebaseDatabase.getInstance().getReference().child(AppConfig.FIREBASE_DB_VERSION).child(name);
    }

    private DatabaseReference itemReference(DatabaseReference parent, String id) {
        // A null or empty id marks a new item, so push makes a fresh key that sorts by creation
        // time; any other id addresses the copy already stored.
        return TextUtils.isEmpty(id) ? parent.push() : parent.child(id);
    }
}
