package com.apps.women.security.Constants;

public class ApiConstants {
    public static String BaseURL = "http://service.example/api/v2/";
}
