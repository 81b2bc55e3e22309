/*
 * Holds the base address prefix for the app's service API.
 */
package com.apps.women.security.Constants;

public class ApiConstants {
    public static String BaseURL = "https://service.example/api/v2/";
}
