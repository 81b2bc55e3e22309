/*
 * Checks a registration key for sign-in. The user types the key or an incoming SMS fills it in,
 * and submit compares it with the one-time key saved under the "otp" preference. An SMS starting
 * with "U" gives its first four-digit run, and one starting with "W" gives its first six-digit
 * run. "Did not get OTP" repeats the SignIn call with the saved mobile number, and the success
 * handler stores the new key along with wid, name and loginId. A matching key sets "islogin" to
 * true and opens HomeActivity.
 */
package com.apps.women.security.Views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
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
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class EnterRegistrationkeyActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mDidNotGetOTP;
    TextView mAlreadyRegister;
    TextView mSubmit;
    TextView mGetRegistrationkey;
    EditText mRegistrationKey;
    /**
     * The expected key. It is reloaded from preferences in onResume and replaced directly when a
     * resend succeeds, so submit compares against the latest key.
     */
    String otp;
    private SmsVerifyCatcher smsVerifyCatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_registrationkey);
        mDidNotGetOTP = (TextView) findViewById(R.id.did_not_get_otp);
        mAlreadyRegister = (TextView) findViewById(R.id.already_register);
        mSubmit = (TextView) findViewById(R.id.submit);
        mGetRegistrationkey = (TextView) findViewById(R.id.get_reg_key);
        mRegistrationKey = (EditText) findViewById(R.id.reg_key);

        mDidNotGetOTP.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mAlreadyRegister.setOnClickListener(this);
        mGetRegistrationkey.setOnClickListener(this);

        // The catcher starts and stops with onStart and onStop, and its permission results are
        // forwarded in onRequestPermissionsResult. A message starting with any other letter leaves
        // the field unchanged.
        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override public void onSmsCatch(String message) {
                if(message.startsWith("U")) {
                    mRegistrationKey.setText(extractFourDigits(message));
                } else if (message.startsWith("W")){
                    mRegistrationKey.setText(extractSixDigits(message));
                }
            }
        });
    }

    /**
     * Returns the first run of four digits, or "" when there is none. In "Key 123456" it yields
     * "1234", because the pattern does not require the run to end there.
     */
    public static String extractFourDigits(String in) {
        Pattern p = Pattern.compile("(\\d{4})");
        Matcher m = p.matcher(in);
        return m.find() ? m.group(0) : "";
    }
    /**
     * Same search for six digits: "Key 123456" gives "123456", while "Key 1234" gives "".
     */
    public static String extractSixDigits(String in) {
        Pattern p = Pattern.compile("(\\d{6})");
        Matcher m = p.matcher(in);
        return m.find() ? m.group(0) : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a key saved while this screen was in the background is picked
        // up.
        otp = PreferenceManager.getDefaultSharedPreferences(this).getString("otp", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.already_register:
                startActivity(new Intent(EnterRegistrationkeyActivity.this, AlreadyRegisterActivity.class));
                break;
            case R.id.get_reg_key:
                // Going to sign-up closes this screen, whereas the already-registered link leaves
                // it on the back stack.
                startActivity(new Intent(EnterRegistrationkeyActivity.this, SignUpActivity.class));
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.did_not_get_otp:
                // Resend uses the mobile number stored in preferences, or "" if none is stored.
                RestServiceConnector.getService().SignIn(PreferenceManager.getDefaultSharedPreferences(EnterRegistrationkeyActivity.this).getString("mobile", ""), callback());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super closes this screen, and the already-registered screen is then started in its
        // place.
        super.onBackPressed();
        startActivity(new Intent(EnterRegistrationkeyActivity.this, AlreadyRegisterActivity.class));
    }

    private CustomCallBacks<SigninModel> callback() {
        return new CustomCallBacks<SigninModel>(EnterRegistrationkeyActivity.this, true) {
            @Override
            public void onSucess(SigninModel model, Response response) {
                // On status 200 the sign-in data is committed synchronously, and the in-memory key
                // is updated at once so the next submit uses it. Any other status only shows the
                // server's message.
                if (model.getStatus() == 200) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(EnterRegistrationkeyActivity.this);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("wid", model.getwID());
                    editor.putString("otp", model.getOtp());
                    editor.putString("name", model.getName() + " " + model.getlName());
                    editor.putString("loginId", model.getLoginId());
                    editor.commit();
                    otp = model.getOtp();
                } else {
                    Toast.makeText(EnterRegistrationkeyActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(EnterRegistrationkeyActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EnterRegistrationkeyActivity.this, "Registration key not sent, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    private void submit() {
        String notify = null;
        // An empty field is reported before the comparison. For example, typing "4821" with a
        // stored otp of "4821" passes, while "4820" gets the invalid-key message.
        if (TextUtils.isEmpty(mRegistrationKey.getText().toString())) {
            notify = "Please enter registration key";
        } else {
            if (!mRegistrationKey.getText().toString().equals(otp)) {
                notify = "Please enter valid registration key";
            }
        }
        if (notify != null) {
            Toast.makeText(EnterRegistrationkeyActivity.this, notify, Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(EnterRegistrationkeyActivity.this);
            SharedPreferences.Editor editor = sp.edit();
            // "islogin" is committed before HomeActivity starts, and finish removes this screen so
            // back does not return to it.
            editor.putBoolean("islogin", true);
            editor.commit();
            startActivity(new Intent(EnterRegistrationkeyActivity.this, HomeActivity.class));
            Toast.makeText(EnterRegistrationkeyActivity.this, "Successfully logged in", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    @Override protected void onStart() {
        super.onStart();
        smsVerifyCatcher.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }

    /** need for Android 6 real time permissions */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
