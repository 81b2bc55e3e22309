/*
 * Feedback form screen with a category spinner and name, email, mobile and message fields.
 * initViews fills the spinner from a fixed array whose first entry is a placeholder. It wires both
 * the submit button and the message field's Done key to the same ordered validation chain. The
 * first failing check shows its message as a long toast and stops there. When every check passes,
 * the screen only shows a short toast and sends nothing.
 */
package com.apps.women.security.Views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.Commons.CommonMethods;
import com.apps.women.security.R;

public class AppFeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView mBack;
    Spinner mCategorySpinner;
    /**
     * Set when the activity object is constructed, so it refers to this activity; only the final
     * toast uses it.
     */
    Context mContext = this;
    Button mSubmit;
    EditText mName, mEmail, mMobile, mMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback);

        //------Initialisation Code------
        mBack = (ImageView) findViewById(R.id.back_arrow);

        //-----Listeners Code------
        mBack.setOnClickListener(this);


        // initViews must run after setContentView, because it looks up the spinner, button and
        // fields in the inflated layout.
        initViews();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
        }

    }

    public void initViews() {
        // Index 0 is a prompt, not a category; the submit checks compare the selected text against
        // it to detect that no real type was chosen.
        String items[] = {"Feedback Type", "Support", "Services","Mobile App","General"};
        mCategorySpinner = (Spinner) findViewById(R.id.category_spinner);
        // The inner SpinnerAdapter gives the closed spinner and its drop-down rows the same
        // 12-size text and padding.
        SpinnerAdapter adapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, items);
        mCategorySpinner.setAdapter(adapter);

        mSubmit = (Button) findViewById(R.id.submit);
        mName = (EditText) findViewById(R.id.name);
        mEmail = (EditText) findViewById(R.id.email);
        mMobile = (EditText) findViewById(R.id.mobile);
        mMessage = (EditText) findViewById(R.id.message);

        // Both callbacks are empty; the submit checks read the selection straight from the spinner
        // instead.
        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Checks run in a fixed order: category, name present, email present, email format
               // via CommonMethods, mobile present, mobile length, message present. Only the first
               // failure is reported, so with an empty name and a bad email the user sees the name
               // message first.
               if(mCategorySpinner.getSelectedItem().toString().equals("Feedback Type")){
                    Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.select_feedback_type), Toast.LENGTH_LONG).show();
                }else if(mName.getText().toString().equals("")){
                    Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_name), Toast.LENGTH_LONG).show();
                }else if(mEmail.getText().toString().equals("")){
                    Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_email), Toast.LENGTH_LONG).show();
                }else if(!CommonMethods.getInstance().validateEmail(mEmail.getText().toString())){
                   Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_valid_email), Toast.LENGTH_LONG).show();
               }else if(mMobile.getText().toString().equals("")){
                   Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_mobile), Toast.LENGTH_LONG).show();
               }else if(mMobile.getText().length()<10){
                   Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_valid_mobile), Toast.LENGTH_LONG).show();
               }else if(mMessage.getText().toString().equals("")){
                   Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_message), Toast.LENGTH_LONG).show();
               }else{
                   Toast.makeText(mContext,"Under Development",Toast.LENGTH_SHORT).show();
               }
            }
        });

        // The Done key in the message field runs the same checks as the submit button, so a change
        // to one chain needs the same change in the other.
        mMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(mCategorySpinner.getSelectedItem().toString().equals("Feedback Type")){
                        Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.select_feedback_type), Toast.LENGTH_LONG).show();
                    }else if(mName.getText().toString().equals("")){
                        Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_name), Toast.LENGTH_LONG).show();
                    }else if(mEmail.getText().toString().equals("")){
                        Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_email), Toast.LENGTH_LONG).show();
                    }else if(!CommonMethods.getInstance().validateEmail(mEmail.getText().toString())){
                        Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_valid_email), Toast.LENGTH_LONG).show();
                    }else if(mMobile.getText().toString().equals("")){
                        Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_mobile), Toast.LENGTH_LONG).show();
                    }else if(mMobile.getText().length()<10){
                        Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_valid_mobile), Toast.LENGTH_LONG).show();
                    }else if(mMessage.getText().toString().equals("")){
                        Toast.makeText(AppFeedbackActivity.this, getResources().getString(R.string.enter_message), Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(mContext,"Under Development",Toast.LENGTH_SHORT).show();
                    }
                    // Returning true only for the Done action consumes it; other editor actions
                    // return false and keep their default handling.
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * Array adapter that keeps its own reference to the item array and builds each row from the
     * platform's simple spinner item layout.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {

        String[] items = new String[]{};
        Context context;
        public SpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused, and its text, size and padding are set again below, so no
            // stale text remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            // Text comes from the adapter's own items array, not from getItem, so it relies on the
            // array passed to the constructor.
            tv.setText(items[position]);
            tv.setTextSize(12);
            tv.setPadding(5, 10, 5, 10);

            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row setup matches the drop-down, so the selected item in the closed spinner looks
            // like the list rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setPadding(5, 10, 5, 10);
            tv.setTextSize(12);

            return convertView;
        }
    }
}
