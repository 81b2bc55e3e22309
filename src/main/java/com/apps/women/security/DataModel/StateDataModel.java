/*
 * Gson mapping of a reply whose "state" key holds a list of strings.
 */
package com.apps.women.security.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateDataModel {

    @SerializedName("state")
    @Expose
    public List<String> state;

    public List<String> getState() {
        return state;
    }
}
