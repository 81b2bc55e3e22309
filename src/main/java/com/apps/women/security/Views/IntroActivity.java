package com.apps.women.security.Views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.apps.women.security.Fragments.IntroFragment3;

/**
 * The app's start: it hosts the intro page, whose "get started" finishes it.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; a restored state already holds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new IntroFragment3()).commit();
        }
    }
}
