/*
 * Gson model for the sign-in response, mapping JSON keys such as "WID", "LoginId", "fname" and
 * "lname" onto fields through @SerializedName, so the Java names may differ from the wire names.
 * Status is a Double, so a numeric reply such as 200 or 200.0 parses; @Expose only affects Gson
 * instances built to exclude fields that lack it. Only lName, LoginId and Name have setters; the
 * rest are read-only through getters but still public.
 */
package com.apps.women.security.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SigninModel {



    @SerializedName("status")
    @Expose
    public Double status;

    @SerializedName("WID")
    @Expose
    public String wID;

    @SerializedName("LoginId")
    @Expose
    public String LoginId;

    @SerializedName("otp")
    @Expose
    public String otp;

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    @SerializedName("lname")
    @Expose
    public String lName;

    @SerializedName("fname")
    @Expose
    public String Name;

    @SerializedName("msg")
    @Expose
    public String msg;

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOtp() {
        return otp;
    }

    public Double getStatus() {
        return status;
    }

    public String getwID() {
        return wID;
    }

    public String getMsg() {
        return msg;

    }



}
