/*
 * Gson mapping of a reply carrying a status, the "WID" and "LoginId" identifiers, an otp and a
 * message. MyService also uses it as the reply type of its location call.
 */
package com.apps.women.security.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignupModel {

    @SerializedName("status")
    @Expose
    public Double status;

    @SerializedName("WID")
    @Expose
    public String wID;

    @SerializedName("LoginId")
    @Expose
    public String loginId;

    @SerializedName("otp")
    @Expose
    public String otp;

    @SerializedName("msg")
    @Expose
    public String msg;

    public Double getStatus() {
        return status;
    }

    public String getWID() {
        return wID;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getOtp() {
        return otp;
    }

    public String getMsg() {
        return msg;
    }
}
