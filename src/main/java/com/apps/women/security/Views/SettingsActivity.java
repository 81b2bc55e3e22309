/*
 * Shows and edits emergency-help settings: the default group and emergency message on one tab, and
 * the user's name, mobile and two emergency numbers on the other. onCreate binds views, sets
 * listeners, then asks the server for settings under the "wid" preference, and the response fills
 * both tabs. selectedGroup is shared by the group picker, the fetched settings and save: 0 means
 * none chosen, and 1 to 4 map to options one-based. Save checks the message, then the group, posts
 * them, and on status 200 caches the message under the "message" preference and closes.
 */
package com.apps.women.security.Views;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.DataModel.SettingInfoModel;
import com.apps.women.security.DataModel.SignupModel;
import com.apps.women.security.R;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 0 means unset; 1 to 4 stand for options in order, so 1 is "Friends" and 4 is "Others".
     */
    int selectedGroup = 0;
    /**
     * The order fixes the group IDs: each entry's index plus one.
     */
    String[] options = {"Friends", "Family", "Relatives", "Others"};
    ImageView mSos, mUserDetails, mBack;
    EditText mMessage;
    TextView mSelectedGroup, mSave, mSelectGroup;
    TextView mName, mMobile, mEmergency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setId();
        setListeners();
        getData();
    }

    /**
     * Results arrive only through settingInfoCallback; an unset "wid" is sent as an empty string.
     */
    private void getData() {
        RestServiceConnector.getService().getSettingInfo(PreferenceManager.
                getDefaultSharedPreferences(this).getString("wid", ""), settingInfoCallback());
    }

    /**
     * Group and message are set only when the default group ID is non-zero: "2" gives
     * selectedGroup 2 and label "Family". The emergency field joins the mobiles of the first two
     * emergency contacts with " , ". Other statuses leave the fields as they were, and non-network
     * failures show nothing.
     */
    private CustomCallBacks<SettingInfoModel> settingInfoCallback() {
        return new CustomCallBacks<SettingInfoModel>(this, true) {
            @Override
            public void onSucess(SettingInfoModel model, Response response) {
                if (model.getStatus() == 200) {
                    if (Integer.parseInt(model.getDefaultGroupID()) != 0) {
                        selectedGroup = Integer.parseInt(model.getDefaultGroupID());
                        // Minus one because options is zero-based while group IDs start at 1.
                        mSelectedGroup.setText(options[selectedGroup - 1]);
                        mMessage.setText(model.getEmergencyMessage());
                    }
                    mName.setText(model.getFname() + " " + model.getLname());
                    mMobile.setText(model.getMobile());
                    mEmergency.setText(model.getEmerConts().get(0).getPersMobile() + " , "
                            + model.getEmerConts().get(1).getPersMobile());
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(SettingsActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void setId() {
        mSos = (ImageView) findViewById(R.id.sos);
        mUserDetails = (ImageView) findViewById(R.id.user_detail);
        mBack = (ImageView) findViewById(R.id.back_arrow);
        mMessage = (EditText) findViewById(R.id.message_edt);
        mSave = (TextView) findViewById(R.id.save);
        mSelectGroup = (TextView) findViewById(R.id.select_group_tv);
        mSelectedGroup = (TextView) findViewById(R.id.selected_group_tv);
        mName = (TextView) findViewById(R.id.name_tv);
        mMobile = (TextView) findViewById(R.id.mobile_tv);
        mEmergency = (TextView) findViewById(R.id.emergency_no_tv);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mSos.setOnClickListener(this);
        mUserDetails.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mSelectGroup.setOnClickListener(this);
    }

    /**
     * The sos and user_detail icons act as two tabs: each acts only when not already selected,
     * then swaps which layout is visible and which icon shows as active.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.save:
                save();
                break;
            case R.id.select_group_tv:
                selectGroup();
                break;
            case R.id.sos:
                if (!mSos.isSelected()) {
                    mSos.setSelected(true);
                    mUserDetails.setSelected(false);
                    findViewById(R.id.user_detail_layout).setVisibility(View.GONE);
                    findViewById(R.id.sos_layout).setVisibility(View.VISIBLE);
                    mSos.setImageResource(R.drawable.sos1);
                    mUserDetails.setImageResource(R.drawable.user);
                }
                break;
            case R.id.user_detail:
                if (!mUserDetails.isSelected()) {
                    mSos.setSelected(false);
                    mUserDetails.setSelected(true);
                    findViewById(R.id.user_detail_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.sos_layout).setVisibility(View.GONE);
                    mSos.setImageResource(R.drawable.sos);
                    mUserDetails.setImageResource(R.drawable.user1);
                }
                break;
        }
    }

    /**
     * Picking an item updates both the label and selectedGroup; closing the dialog without picking
     * leaves both unchanged.
     */
    private void selectGroup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select group");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedGroup.setText(options[which]);
                // Stored one-based so it matches the server IDs read back in settingInfoCallback.
                selectedGroup = which + 1;
            }
        });
        builder.show();
    }

    /**
     * The empty message is checked before the group, so only the first problem is shown. The group
     * ID and the message text as typed are then sent with the "wid" preference.
     */
    private void save() {
        String notify = null;
        if (TextUtils.isEmpty(mMessage.getText().toString())) {
            notify = "Please enter message";
        } else if (selectedGroup == 0) {
            notify = "Please select group";
        }
        if (notify != null) {
            Toast.makeText(this, notify, Toast.LENGTH_SHORT).show();
        } else {
            RestServiceConnector.getService().emergencyHelpSettings(PreferenceManager.
                    getDefaultSharedPreferences(this).getString("wid", ""), selectedGroup, mMessage.getText().toString(), callback());
        }
    }

    /**
     * The message is cached locally only after the server reports 200, and it is read from the
     * field when the response arrives, not when save was pressed. commit writes synchronously, so
     * the value is stored before finish runs.
     */
    private CustomCallBacks<SignupModel> callback() {
        return new CustomCallBacks<SignupModel>(this, true) {
            @Override
            public void onSucess(SignupModel model, Response response) {
                if (model.getStatus() == 200) {
                    Toast.makeText(SettingsActivity.this, "Successfully Saved", Toast.LENGTH_SHORT).show();
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("message", mMessage.getText().toString());
                    editor.commit();
                    SettingsActivity.this.finish();
                } else {
                    Toast.makeText(SettingsActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(SettingsActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
