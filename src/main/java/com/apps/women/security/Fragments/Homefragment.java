/*
 * Home screen that shows the stored user name and an id built from "wid", clears the "fromShake"
 * flag when its view is created, and routes taps. Two of the buttons open the crime and
 * eve-teasing report screens. The third asks for confirmation and then posts a "Kidnapping" report
 * with no attachments through the same sendHelpReport endpoint.
 */
package com.apps.women.security.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.women.security.DataModel.EveTeasingModel;
import com.apps.women.security.R;
import com.apps.women.security.Views.CrimeReportActivity;
import com.apps.women.security.Views.EveTeasingActivity;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class Homefragment extends Fragment implements View.OnClickListener {

    TextView mId, mCrimeReport, mEveTeasing, mKidnapping, mName;

    View rootView;

    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        mContext = getActivity();

        initViews();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        SharedPreferences.Editor editor = sp.edit();

        // commit() writes the flag synchronously, so the stored value is already false before this
        // view is returned.
        editor.putBoolean("fromShake", false);

        editor.commit();

        return rootView;

    }

    private void initViews() {

        mId = (TextView) rootView.findViewById(R.id.id);
        mCrimeReport = (TextView) rootView.findViewById(R.id.crime_report);
        mEveTeasing = (TextView) rootView.findViewById(R.id.eve_teasing);
        mKidnapping = (TextView) rootView.findViewById(R.id.kidnapping);
        mName = (TextView) rootView.findViewById(R.id.name);

        mCrimeReport.setOnClickListener(this);
        mEveTeasing.setOnClickListener(this);
        mKidnapping.setOnClickListener(this);

        mName.setText(PreferenceManager.getDefaultSharedPreferences(mContext).getString("name", ""));
        // The displayed id is "AW0000" followed by the stored wid as text. For example, wid "12"
        // shows "AW000012", and a missing wid shows just "AW0000".
        mId.setText("AW0000" + PreferenceManager.getDefaultSharedPreferences(mContext).getString("wid", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crime_report:
                startActivity(new Intent(mContext, CrimeReportActivity.class));
                break;
            case R.id.eve_teasing:
                startActivity(new Intent(mContext, EveTeasingActivity.class));
                break;

            case R.id.kidnapping:

                // The SOS goes out only after the user confirms with YES; NO just closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Do you really want to send SOS messages?");
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendSos();
                    }
                });

                builder.show();

                break;
        }
    }

    /**
     * Sends the "Kidnapping" report with the saved message and the last location link.
     */
    void sendSos() {
        // An empty saved message is replaced by "Plz help" so the report never carries a blank
        // message. The four attachment slots are passed as null.
        String msg = PreferenceManager.getDefaultSharedPreferences(mContext).getString("message", "");
        RestServiceConnector.getService().sendHelpReport(PreferenceManager.getDefaultSharedPreferences(mContext).getString("wid", "")
                , "Kidnapping", msg.equals("") ? "Plz help" : msg,
                null, null, null, null,
                PreferenceManager.getDefaultSharedPreferences(mContext).getString("locLink", ""), callback());
    }

    private CustomCallBacks<EveTeasingModel> callback() {
        // Toasts use mContext, the activity captured in onCreateView, and run when the
        // asynchronous upload completes.
        return new CustomCallBacks<EveTeasingModel>(mContext, true) {
            @Override
            public void onSucess(EveTeasingModel model, Response response) {

                // The server's own message is shown; on a status other than 200 it tells why the
                // SOS was not sent.
                if (model.getStatus() == 200) {
                    Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "SOS not sent: " + model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                // A network error gets a connectivity hint; any other failure suggests retrying.
                if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(mContext, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "SOS not sent, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
