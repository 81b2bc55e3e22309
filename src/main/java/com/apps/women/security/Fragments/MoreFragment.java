/*
 * The More tab. Three fixed entries open the profile, settings and feedback screens, and four
 * group entries open ContactsActivity. For a group, the position of the tapped view in GROUPS plus
 * one is sent as "number", and the view's text is sent as "fromWhere".
 */
package com.apps.women.security.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.women.security.R;
import com.apps.women.security.Views.AppFeedbackActivity;
import com.apps.women.security.Views.ContactsActivity;
import com.apps.women.security.Views.ProfileActivity;
import com.apps.women.security.Views.SettingsActivity;

/**
 * The More tab: profile, settings, feedback and the four emergency contact groups.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Group views in the order of the server's group IDs 1 to 4.
     */
    private static final int[] GROUPS = {R.id.friends, R.id.family, R.id.relatives, R.id.others};

    /**
     * Holds the inflated layout, assigned in onCreateView.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.more_fragment, container, false);
        rootView.findViewById(R.id.profile).setOnClickListener(this);
        rootView.findViewById(R.id.settings).setOnClickListener(this);
        rootView.findViewById(R.id.feedback).setOnClickListener(this);
        // All four group views share this fragment as their click listener.
        for (int group : GROUPS) {
            rootView.findViewById(group).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), AppFeedbackActivity.class));
                break;
            // Any id not matched above is looked up in GROUPS. An id found nowhere opens nothing.
            default:
                // Linear search over the group ids. Example: tapping R.id.relatives matches index
                // 2 and sends number 3.
                for (int i = 0; i < GROUPS.length; i++) {
                    if (GROUPS[i] == v.getId()) {
                        // Group views must be TextViews, because their label is read as
                        // "fromWhere".
                        startActivity(new Intent(getActivity(), ContactsActivity.class)
                                .putExtra("fromWhere", ((TextView) v).getText().toString())
                                .putExtra("number", i + 1));
                    }
                }
                break;
        }
    }
}
