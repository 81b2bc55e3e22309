/*
 * Gson mapping of a server reply that carries a numeric status and a message.
 */
package com.apps.women.security.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EveTeasingModel {

    /**
     * Status is a Double because Gson reads the JSON number into the declared field type.
     */
    @SerializedName("status")
    @Expose
    public Double status;

    @SerializedName("msg")
    @Expose
    public String msg;

    public Double getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
