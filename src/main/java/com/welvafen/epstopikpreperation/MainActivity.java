/*
 * Home screen of cards, each opening one section. The three chapter cards start ComboActivity with
 * a topic string in the TOPIC extra, and the other cards start their own activities with no
 * extras. Nothing is returned from the started screens, and this activity stays on the back stack
 * beneath them.
 */
package com.welvafen.epstopikpreperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class MainActivity extends AppCompatActivity {


    /**
     * These values go out as the TOPIC extra, where ComboActivity shows them as its title, so
     * changing one changes that title.
     */
    public static final String FIFTY_CHAPTER = "50Chapter";
    public static final String SIXTY_CHAPTER = "60Chapter";
    public static final String BASIC = "Basic";
    CardView exam, chapter50, chapter60, basic ,institute,about,listening,video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Initializing
        exam = findViewById(R.id.exam);
        chapter50 = findViewById(R.id.fiftyChapter);
        chapter60 = findViewById(R.id.sixtyChapter);
        basic = findViewById(R.id.basic);
        institute = findViewById(R.id.institute);
        about = findViewById(R.id.aboutUs);
        listening = findViewById(R.id.listening);
        video = findViewById(R.id.video);
        //Setting Onclick Listeners
        basic.setOnClickListener(v -> gotoCombo(BASIC));
        chapter50.setOnClickListener(v -> gotoCombo(FIFTY_CHAPTER));
        chapter60.setOnClickListener(v -> gotoCombo(SIXTY_CHAPTER));
        exam.setOnClickListener(v -> gotoExam());
        about.setOnClickListener(v -> gotoAbout());
        listening.setOnClickListener(v-> gotoListening());
        institute.setOnClickListener(v-> gotoInstitutes());
        video.setOnClickListener(v -> gotoVideos());

    }

    /**
     * The chapter cards use this; the key must match the TOPIC key that ComboActivity reads, or
     * its topic and title come out null.
     */
    public void gotoCombo(String topic) {
        Intent i = new Intent(MainActivity.this, ComboActivity.class);
        i.putExtra("TOPIC", topic);
        startActivity(i);
    }

    public void gotoAbout(){
        startActivity(new Intent(MainActivity.this,AboutActivity.class));
    }

    public void gotoExam(){
        startActivity(new Intent(MainActivity.this,ExamActivity.class));
    }

    public void gotoInstitutes(){
        startActivity(new Intent(MainActivity.this,InstituteActivity.class));
    }

    public void gotoListening(){
        startActivity(new Intent(MainActivity.this,ListeningActivity.class));
    }

    public void gotoVideos(){
        startActivity(new Intent(MainActivity.this,VideoActivity.class));
    }

}
