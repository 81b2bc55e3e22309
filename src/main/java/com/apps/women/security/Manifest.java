/*
 * Declares one string constant naming an app-scoped permission, nested under permission.
 */
package com.apps.women.security;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.apps.women.security.permission.C2D_MESSAGE";
    }
}
