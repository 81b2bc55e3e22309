/*
 * The Kidnap tab, built on Homefragment and reusing its rootView, mContext, click handling and
 * sendSos. A "fromShake" flag in the default shared preferences makes it send without asking. The
 * flag is checked when the page becomes visible, when it resumes while visible, and when the flag
 * changes while the page is visible and resumed. sendIfFromShake clears the flag before sending,
 * so one flag produces one send.
 */
package com.apps.women.security.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.women.security.R;

/**
 * The Kidnap tab: its SOS control asks, then sends the "Kidnapping" report as home's does. Shown
 * after a shake ("fromShake" set), or showing when a shake sets it, it sends at once without asking
 * and clears the flag.
 */
public class KidnapFragment extends Homefragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the kidnapping control is wired here; its click goes to the inherited onClick.
        rootView = inflater.inflate(R.layout.kidnap_fragment, container, false);
        mContext = getActivity();
        rootView.findViewById(R.id.kidnapping).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, while mContext is still null. This check
        // skips that call, and onResume then performs the check.
        if (isVisibleToUser && mContext != null) {
            sendIfFromShake();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference listener is registered only between onResume and onPause, so flag changes
        // while paused are picked up by the next onResume.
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
            // commit writes synchronously. Because the flag is false before sendSos runs, the
            // change callback this write triggers reads false and does not send a second time.
            sp.edit().putBoolean("fromShake", false).commit();
            sendSos();
        }
    }
}
