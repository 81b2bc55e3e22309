package com.apps.women.security.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.apps.women.security.DataModel.EveTeasingModel;
import com.apps.women.security.R;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The Kidnap tab: its SOS control asks, then sends the "Kidnapping" report. Shown after a shake
 * ("fromShake" set), or showing when a shake sets it, it sends at once without asking and clears
 * the flag.
 */
public class KidnapFragment extends Fragment implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    View rootView;

    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kidnap_fragment, container, false);
        mContext = getActivity();
        rootView.findViewById(R.id.kidnap_sos).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContext != null) {
            sendIfFromShake();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(mContext).registerOnSharedPreferenceChangeListener(this);
        if (getUserVisibleHint()) {
            sendIfFromShake();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(mContext).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if ("fromShake".equals(key) && getUserVisibleHint()) {
            sendIfFromShake();
        }
    }

    private void sendIfFromShake() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (sp.getBoolean("fromShake", false)) {
            sp.edit().putBoolean("fromShake", false).commit();
            sendSos();
        }
    }

    @Override
    public void onClick(View v) {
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
    }

    private void sendSos() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        String msg = sp.getString("message", "");
        RestServiceConnector.getService().sendHelpReport(sp.getString("wid", ""), "Kidnapping",
                msg.equals("") ? "Plz help" : msg, null, null, null, null, sp.getString("locLink", ""), callback());
    }

    private CustomCallBacks<EveTeasingModel> callback() {
        return new CustomCallBacks<EveTeasingModel>(mContext, true) {
            @Override
            public void onSucess(EveTeasingModel model, Response response) {
                if (model.getStatus() == 200) {
                    Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(mContext, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
