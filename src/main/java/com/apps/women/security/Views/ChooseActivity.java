/*
 * Entry choice screen with a single option. Tapping the women entry opens the returning-user
 * sign-in screen and finishes this one, so pressing back there does not come back here. The click
 * switch handles no other view id.
 */
package com.apps.women.security.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.apps.women.security.R;

public class ChooseActivity extends AppCompatActivity implements View.OnClickListener {


    TextView mWomen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);

        mWomen = (TextView) findViewById(R.id.women);

        mWomen.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.women:
                startActivity(new Intent(this, AlreadyRegisterActivity.class));
                finish();
                break;
        }
    }


}
