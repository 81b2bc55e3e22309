/*
 * Last intro page: its "get started" button opens the home screen when the "islogin" preference is
 * true and the choose screen otherwise, starts MyService, then finishes the intro activity.
 */
package com.apps.women.security.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.women.security.R;
import com.apps.women.security.Receiver.MyService;
import com.apps.women.security.Views.ChooseActivity;
import com.apps.women.security.Views.HomeActivity;

public class IntroFragment3 extends Fragment {

    TextView mGetStarted;

    View rootView;

    Context  mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.intro_fragment_3, container, false);

        mContext = getActivity();

        initViews();

        return rootView;
    }

    private void initViews() {
            mGetStarted=(TextView)rootView.findViewById(R.id.get_started);

            mGetStarted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // "islogin" defaults to false, so a fresh install goes to ChooseActivity.
                    if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("islogin", false)) {
                        startActivity(new Intent(mContext, HomeActivity.class));
                    } else {
                        startActivity(new Intent(mContext, ChooseActivity.class));
                    }

                    // start the background service
                    getActivity().startService(new Intent(mContext, MyService.class));

                    // Finishing the host means Back from the next screen does not return to the
                    // intro.
                    getActivity().finish();
                }
            });
    }

}
