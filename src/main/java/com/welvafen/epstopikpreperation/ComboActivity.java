/*
 * Shows one study topic chosen on the launching screen. The topic string from the intent becomes
 * the action bar title and a static field, and a bottom navigation bar switches between the
 * destinations of this layout's navigation host.
 */
package com.welvafen.epstopikpreperation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ComboActivity extends AppCompatActivity {

    private static final String TAG = ComboActivity.class.getName();
    /**
     * Static, so it can be read without a reference to this activity; it holds a value only
     * between onCreate and onDestroy.
     */
    public static String topic;
    BottomNavigationView bottomNavigationView;
    NavController navController;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo);
        // The intent must carry extras, or getExtras() returns null and this line throws.
        topic = getIntent().getExtras().getString("TOPIC");
        getSupportActionBar().setTitle(topic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bottomNavigationView = findViewById(R.id.bottom_navigation);


        navController = Navigation.findNavController(this, R.id.combo_nav_host_fragment);

        NavigationUI.setupWithNavController(bottomNavigationView, navController);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        topic = null;
    }

}
