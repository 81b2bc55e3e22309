package com.apps.women.security;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

import stubs.device.Device;

/** Test helpers: a registered user stored as signed in, the way sign-in leaves her. */
final class SignedIn {

    static final String MOBILE = "9876543210";

    static String user(Device device) {
        String wid = device.server().addUser(MOBILE, "Asha", "Rao", "9123456789", "9123456780");
        prefs().edit().putString("wid", wid).putString("name", "Asha Rao").putString("mobile", MOBILE)
                .putBoolean("islogin", true).commit();
        return wid;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static String lastToast(Device device) {
        List<String> toasts = device.toasts();
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    static String text(Device device, String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** The server's log lines that contain this text. */
    static int logged(Device device, String text) {
        int count = 0;
        for (String line : device.server().log()) {
            if (line.contains(text)) {
                count++;
            }
        }
        return count;
    }
}
