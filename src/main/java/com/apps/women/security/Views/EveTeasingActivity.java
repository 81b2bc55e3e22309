/*
 * Single-fragment activity that puts EveTeasingFragment into the content area.
 */
package com.apps.women.security.Views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.apps.women.security.Fragments.EveTeasingFragment;

/**
 * The eve-teasing screen opened from home: it hosts EveTeasingFragment.
 */
public class EveTeasingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new EveTeasingFragment()).commit();
        }
    }
}
