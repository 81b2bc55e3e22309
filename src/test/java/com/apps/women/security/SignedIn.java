/*
 * Shared helpers for the tests: one signs a registered user in by writing preferences directly,
 * one points the app at a server that always fails, and the rest read the last toast, a text
 * view's text and how many server log lines contain some text.
 */
package com.apps.women.security;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.apps.women.security.Constants.ApiConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import stubs.device.Device;

/** Test helpers: a registered user stored as signed in, the way sign-in leaves her. */
final class SignedIn {

    static final String MOBILE = "9876543210";

    static String user(Device device) {
        // The server assigns the wid; it is stored with the name and mobile so screens can send as
        // this user.
        String wid = device.server().addUser(MOBILE, "Asha", "Rao", "9123456789", "9123456780");
        prefs().edit().putString("wid", wid).putString("name", "Asha Rao").putString("mobile", MOBILE)
                .putBoolean("islogin", true).commit();
        return wid;
    }

    /** Points the app at a server that answers every call with HTTP 500; stop it when done. */
    static HttpServer brokenServer() {
        try {
            // Port 0 lets the system pick a free port, read back below to build the base URL.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                // A length of -1 sends the 500 with no body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            http.start();
            // Replaces the URL the Device constructor set; the next Device constructor sets it
            // again.
            ApiConstants.BaseURL = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v2/";
            return http;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static String lastToast(Device device) {
        List<String> toasts = device.toasts();
        // Null when no toast was shown, so an equality check against a message fails instead of
        // throwing.
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    static String text(Device device, String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** The server's log lines that contain this text. */
    static int logged(Device device, String text) {
        int count = 0;
        for (String line : device.server().log()) {
            // Substring match, so one call may count several kinds of line; tests pass distinctive
            // fragments.
            if (line.contains(text)) {
                count++;
            }
        }
        return count;
    }
}
