/*
 * Lazily created single instance that checks e-mail format with Android's Patterns.EMAIL_ADDRESS.
 */
package com.apps.women.security.Commons;

import android.util.Patterns;

public class CommonMethods {

    private static CommonMethods instance;

    public static CommonMethods getInstance() {
        if (instance == null) {
            instance = new CommonMethods();
        }
        return instance;
    }

    public boolean validateEmail(String email) {
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
