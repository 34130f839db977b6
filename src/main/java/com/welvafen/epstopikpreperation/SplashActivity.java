/*
 * Shows the animated logo and app name, then opens MainActivity and finishes after a delay. The
 * delay is 2000 ms on the first launch recorded by Pref and 500 ms on later ones. The first-open
 * flag is cleared at once, so only one launch gets the longer wait.
 */
package com.welvafen.epstopikpreperation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.welvafen.epstopikpreperation.Database.listening.ListeningViewModel;
import com.welvafen.epstopikpreperation.Database.meaning.MeaningViewModel;
import com.welvafen.epstopikpreperation.utils.Pref.Pref;

public class SplashActivity extends AppCompatActivity {


    Animation textAnimation;
    Animation imageAnimation;

    ImageView logo;
    TextView textView;
    MeaningViewModel meaningViewModel;
    ListeningViewModel listeningViewModel;
    Pref pref;
    /**
     * Milliseconds before MainActivity opens; onCreate overwrites it.
     */
    int delay=500;
    boolean timerEnable=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        logo = findViewById(R.id.logo);
        textView = findViewById(R.id.appName);
        pref = new Pref(this);

        imageAnimation = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        textAnimation = AnimationUtils.loadAnimation(this, R.anim.text_animation);
        meaningViewModel = new ViewModelProvider(this).get(MeaningViewModel.class);
        listeningViewModel = new ViewModelProvider(this).get(ListeningViewModel.class);

        logo.startAnimation(imageAnimation);
        textView.startAnimation(textAnimation);
        // The flag is cleared before the wait ends, so leaving the splash early still counts the
        // first open as done.
        if (pref.getFirstOpen()){
            delay=2000;
            pref.setFirstOpen(false);
        }else{
            delay=500;
            timerEnable=true;
        }

        if(timerEnable){
            new Handler().postDelayed(() -> {
                gotoIntent();
            },delay);
        }

    }


    private void gotoIntent() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity leaves the
        // app instead of returning here.
        finish();
    }

}
