package com.apps.women.security.api;

import com.apps.women.security.Constants.ApiConstants;

import retrofit.RestAdapter;

public class RestServiceConnector {

    /**
     * Builds the service on ApiConstants.BaseURL as it stands at the call, so a changed base URL
     * takes effect on the next call.
     */
    public static RestAPI getService() {
        // A new adapter and service are built on every call; nothing is cached.
        return new RestAdapter.Builder()
                .setEndpoint(ApiConstants.BaseURL)
                .build()
                .create(RestAPI.class);
    }
}
