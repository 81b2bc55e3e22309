/*
 * Sign-in screen for a returning user. The user enters a mobile number, and submitting it sends a
 * SignIn request. On success the callback stores the returned account details in default shared
 * preferences and moves on to the registration-key entry screen. Cancel closes the screen, and the
 * get-key link opens sign-up instead. The success callback reads the mobile field again, so the
 * text in it when the response arrives is what gets saved.
 */
package com.apps.women.security.Views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.DataModel.SigninModel;
import com.apps.women.security.R;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlreadyRegisterActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mCancel, mSubmit, mGetRegistrationkey;
    EditText mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_register);

        mCancel = (TextView) findViewById(R.id.cancel);
        mSubmit = (TextView) findViewById(R.id.submit);
        mMobile = (EditText) findViewById(R.id.mobile_number);
        mGetRegistrationkey =  (TextView) findViewById(R.id.get_reg_key);

        mSubmit.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mGetRegistrationkey.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.get_reg_key:
                // Finishing after starting sign-up removes this screen from the back stack, so
                // pressing back in sign-up does not return here.
                startActivity(new Intent(this, SignUpActivity.class));
                finish();
                break;
            case R.id.submit:
                // Only a number of exactly ten characters is sent; any other input, including an
                // empty field, shows a toast and sends no request.
                if (!TextUtils.isEmpty(mMobile.getText().toString()) && mMobile.getText().toString().length() == 10) {
                    RestServiceConnector.getService().SignIn(mMobile.getText().toString(), callback());
                } else {
                    Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private CustomCallBacks<SigninModel> callback() {
        return new CustomCallBacks<SigninModel>(this, true) {
            @Override
            public void onSucess(SigninModel signinModel, Response response) {

                // A status of 200 in the body marks success; any other status shows the server's
                // message and leaves the user on this screen.
                if (signinModel.getStatus() == 200) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AlreadyRegisterActivity.this);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("wid", signinModel.getwID());
                    editor.putString("otp", signinModel.getOtp());
                    editor.putString("mobile", mMobile.getText().toString());
                    editor.putString("name", signinModel.getName() + " " + signinModel.getlName());
                    // commit writes synchronously, so wid, otp, mobile and name are stored before
                    // the next screen starts and reads them.
                    editor.commit();

                    Toast.makeText(AlreadyRegisterActivity.this, "You will receive registration key shortly via SMS", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(AlreadyRegisterActivity.this, EnterRegistrationkeyActivity.class));
                    finish();
                } else {
                    Toast.makeText(AlreadyRegisterActivity.this, signinModel.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(RetrofitError error) {
                // This override shows a toast only for network errors; other failure kinds get no
                // message from this code.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(AlreadyRegisterActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


}
